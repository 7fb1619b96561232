/*
 * Loads the native library with the class; init returns AssetDecoder's key.
 */
package com.cytario.ramcleaner.engine;

import android.content.Context;

public class Engine {

    static {
        System.loadLibrary("hemera");
    }

    public static native String init(Context arg0);

}
