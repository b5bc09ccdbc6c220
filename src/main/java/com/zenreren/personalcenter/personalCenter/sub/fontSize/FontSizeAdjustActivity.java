/*
 * Lets the user pick a reading font size on a four-step seek bar. Each step indexes SIZES; the
 * sample text is resized at once and the step is stored in the shared preferences file
 * "zenreren_freeStudy_sp". The stored step is read back when the screen opens.
 */
package com.zenreren.personalcenter.personalCenter.sub.fontSize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenreren.personalcenter.R;

/**
 * Picks the reading font size (four steps), kept under "key_font_size_level".
 */
public class FontSizeAdjustActivity extends AppCompatActivity {
    /**
     * Sizes in sp, indexed by seek-bar steps 0 to 3; the bar's maximum comes from this array's
     * length.
     */
    private static final float[] SIZES = {14f, 16f, 18f, 20f};

    public static void launcher(Activity activity) {
        activity.startActivity(new Intent(activity, FontSizeAdjustActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perc_activity_font_size);
        SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        TextView sample = findViewById(R.id.tv_sample);
        SeekBar seekBar = findViewById(R.id.seek_bar);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        seekBar.setMax(SIZES.length - 1);
        // Step 1, which is 16sp, when nothing is stored yet.
        int level = sp.getInt("key_font_size_level", 1);
        // Set before the listener exists, so opening the screen does not write the preference
        // again.
        seekBar.setProgress(level);
        sample.setTextSize(TypedValue.COMPLEX_UNIT_SP, SIZES[level]);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                sample.setTextSize(TypedValue.COMPLEX_UNIT_SP, SIZES[progress]);
                // apply() writes in the background; every move of the bar, whether by the user or
                // not, stores the step.
                sp.edit().putInt("key_font_size_level", progress).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }
}
