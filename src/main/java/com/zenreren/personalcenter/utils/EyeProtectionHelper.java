/*
 * Adds or removes a full-size, translucent orange layer on top of an activity's decor view to
 * match a boolean in shared preferences. Because the tag finds a layer from an earlier call,
 * repeated calls never stack layers.
 */
package com.zenreren.personalcenter.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Eye protection: a warm translucent layer over the screen while the setting is on.
 */
public class EyeProtectionHelper {
    private static final String TAG = "eye_protection_layer";

    public static void initEyeView(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View layer = decor.findViewWithTag(TAG);
        boolean on = activity.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE)
                .getBoolean("key_eye_protection", false);
        if (on && layer == null) {
            layer = new View(activity);
            layer.setTag(TAG);
            // Alpha 48 of 255, about 19% opaque.
            layer.setBackgroundColor(Color.argb(48, 255, 160, 0));
            // Not clickable, so touches pass through to the views underneath.
            layer.setClickable(false);
            decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (!on && layer != null) {
            decor.removeView(layer);
        }
    }
}
