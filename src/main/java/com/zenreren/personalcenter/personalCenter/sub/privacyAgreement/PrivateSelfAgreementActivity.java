package com.zenreren.personalcenter.personalCenter.sub.privacyAgreement;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenreren.personalcenter.R;

/**
 * An agreement page that its caller names: the title (titleName) and the web page (helpUrl) come
 * with the intent, as the VIP screens open the purchase agreement by this class's name.
 */
public class PrivateSelfAgreementActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perc_activity_user_agreement);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("titleName"));
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("helpUrl"));
    }
}
