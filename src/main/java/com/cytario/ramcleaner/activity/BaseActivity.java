/*
 * Base for the app's screens: it wraps each activity's context in the chosen language, runs a
 * fixed creation sequence that asks subclasses for a layout, their content setup and bar colors,
 * and restarts the screen when the language has changed. The language comes from the static
 * AppUtils.language, which is recorded when the context is attached and compared again on every
 * resume.
 */
package com.cytario.ramcleaner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.cytario.ramcleaner.engine.Engine;
import com.cytario.ramcleaner.util.AppUtils;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Language in effect when the context was attached; onResume compares it with the current one.
     */
    private String savedLanguage;

    public abstract int getLayoutId();

    public abstract void setupContent();

    public abstract int getStatusBarColor();

    public abstract int getNavigationBarColor();

    // Hook for subclasses, called before the layout is set.
    protected void beforeCreate() {

    }

    /**
     * Runs only on Lollipop and later, where the window bar color calls exist.
     */
    private void applyWindowColors() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTransparentStatusBar();
            setStatusBarColor(getStatusBarColor());
            setNavigationBarColor(getNavigationBarColor());
        }
    }

    private void setTransparentStatusBar() {
        Window window = getWindow();
        // Clearing the translucent flag and asking the window to draw the bar backgrounds are both
        // needed before a status bar color set on the window is shown.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    protected void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        savedLanguage = AppUtils.language;
        // Runs before onCreate, so every resource the activity looks up already resolves in this
        // language.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, AppUtils.language));
    }

    protected void setNavigationBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(color);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Engine is initialised before the subclass hook and the layout, so both may use it.
        Engine.init(this);
        beforeCreate();

        setContentView(getLayoutId());
        // Binding must follow setContentView because it looks the annotated views up in the
        // inflated layout; setupContent runs after it so it can use the bound fields.
        ButterKnife.bind(this);
        setupContent();

        applyWindowColors();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restart the activity when the language changed since it was attached.
        if (savedLanguage != null && !savedLanguage.equals(AppUtils.language)) {
            // A new instance of the same class is started and this one finished, so the new
            // instance's context is wrapped again with the new language.
            startActivity(new Intent(getApplicationContext(), this.getClass()));
            finish();
        }

    }

}
