/*
 * Shows the personal centre on a screen of its own. launch starts the screen with a bare intent,
 * and onCreate puts the fragment that TocMainHelper supplies into the frame layout.
 */
package com.zenreren.toclibrary.main.personalCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenreren.toclibrary.R;
import com.zenreren.toclibrary.main.TocMainHelper;

/**
 * The personal centre as a screen of its own (from the level badge of the main screen).
 */
public class TocPersonCenterActivity extends AppCompatActivity {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, TocPersonCenterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toc_activity_person_center);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the earlier fragment itself, and replacing it again would only throw away the
        // restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.framelayout, TocMainHelper.getPersonFragment(this)).commit();
        }
    }
}
