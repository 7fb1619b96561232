/*
 * Builds a context whose configuration uses a given language code, choosing the locale call that
 * fits the platform level, and also makes that locale the JVM default.
 */
package com.cytario.ramcleaner.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

public class LocaleContextWrapper extends ContextWrapper {
    public LocaleContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, String language) {
        Configuration config = context.getResources().getConfiguration();
        Locale sysLocale;

        sysLocale = new Locale(language);

        // Also changes the default locale used by formatting calls that take no locale argument.
        Locale.setDefault(sysLocale);

        if (Build.VERSION.SDK_INT >= 24) {
            setLocaleApi24(config, sysLocale);
        } else {
            setLocaleLegacy(config, sysLocale);
        }

        // From API 17 a new context carries the changed configuration; before that the existing
        // resources are updated in place.
        if (Build.VERSION.SDK_INT >= 17) {
            context = context.createConfigurationContext(config);
        } else {
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }

        return new LocaleContextWrapper(context);
    }

    @SuppressWarnings("deprecation")
    public static void setLocaleLegacy(Configuration config, Locale locale) {
        config.locale = locale;
    }

    @TargetApi(24)
    public static void setLocaleApi24(Configuration config, Locale target) {
        config.setLocale(target);
    }
}
