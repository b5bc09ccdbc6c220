package com.zenreren.klgcourseware.ui.newKlg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;

/**
 * Opens the knowledge card screen. The configuration last given stays in klgConfigBean, where the
 * module's screens read the user and the base platform address.
 */
public class KlgManager {
    public static KlgConfigBean klgConfigBean;

    public static void gotoKlgCardMainActivity(Context context, KlgConfigBean configBean) {
        klgConfigBean = configBean;
        Intent intent = new Intent(context, KlgCardMainActivity.class);
        intent.putExtra(KlgCardMainActivity.EXTRA_CONFIG, configBean);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
