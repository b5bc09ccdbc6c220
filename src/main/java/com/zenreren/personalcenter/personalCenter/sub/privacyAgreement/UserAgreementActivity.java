/*
 * Shows the user agreement or the privacy policy in a WebView, chosen by the boolean extra
 * "isUserAgreement" that launch sets. The title string and the page address from ScopedStorageUtil
 * both follow that one flag.
 */
package com.zenreren.personalcenter.personalCenter.sub.privacyAgreement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenreren.cpbase.authentication.utils.ScopedStorageUtil;
import com.zenreren.personalcenter.R;

/**
 * The user agreement or the privacy policy, as a web page.
 */
public class UserAgreementActivity extends AppCompatActivity {

    /**
     * Only the flag is passed; the title and the page are both worked out on the receiving side.
     */
    public static void launch(Context context, boolean isUserAgreement) {
        context.startActivity(new Intent(context, UserAgreementActivity.class).putExtra("isUserAgreement", isUserAgreement));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perc_activity_user_agreement);
        // A missing extra defaults to true, so the user agreement is shown.
        boolean isUserAgreement = getIntent().getBooleanExtra("isUserAgreement", true);
        ((TextView) findViewById(R.id.tv_title)).setText(isUserAgreement ? R.string.perc_user_agreement : R.string.perc_privacy_policy);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        ((WebView) findViewById(R.id.web_view)).loadUrl(isUserAgreement ? ScopedStorageUtil.service_html : ScopedStorageUtil.privacy_html);
    }
}
