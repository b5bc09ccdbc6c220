package com.zenreren.useraccount.userinfosetting.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zenreren.aiLessonPreparatio.toc.R;
import com.zenreren.useraccount.userinfosetting.pwd.PwdModifyActivity;
import com.zenreren.useraccount.userinfosetting.pwd.PwdQueActivity;

/**
 * The account's security settings, each on the sign-in service at baseAddress for the signed-in
 * token: password change and security question. Third-party binding and password-free sign-in
 * are services this build has no stand-in for; they say so.
 */
public class Personalset {
    public static final String EXTRA_ADDRESS = "baseAddress";
    public static final String EXTRA_TOKEN = "token";

    public void goPwdModifyActivity(Context context, String baseAddress, String token) {
        start(context, PwdModifyActivity.class, baseAddress, token);
    }

    public void goPwdQueActivity(Context context, String baseAddress, String token) {
        start(context, PwdQueActivity.class, baseAddress, token);
    }

    public void goBindThirdActivity(Context context, String baseAddress, String token) {
        Toast.makeText(context, R.string.klg_account_not_supported, Toast.LENGTH_SHORT).show();
    }

    public void goNoPasswordActivity(Context context, String baseAddress, String token, String userID, String userName) {
        Toast.makeText(context, R.string.klg_account_not_supported, Toast.LENGTH_SHORT).show();
    }

    private static void start(Context context, Class<?> screen, String baseAddress, String token) {
        Intent intent = new Intent(context, screen).putExtra(EXTRA_ADDRESS, baseAddress).putExtra(EXTRA_TOKEN, token);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
