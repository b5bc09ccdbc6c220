/*
 * Stand-in for Fresco's entry point (com.facebook.drawee.backends.pipeline.Fresco), whose image
 * pipeline loads native libraries and so cannot run here. The app draws no Fresco views; the
 * stand-in only records that it was set up.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public final class Fresco {
    private static boolean initialized;

    private Fresco() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean hasBeenInitialized() {
        return initialized;
    }
}
