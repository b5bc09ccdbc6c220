/*
 * Reads the old, new and confirmation passwords and checks them in order. Only after every check
 * passes does it build one request URL for the sign-in service's UpdatePwd, and the reply decides
 * whether the screen closes. The base address and token come from the intent extras that
 * Personalset puts in. onCreate only wires the back and save buttons; save does all the work on
 * each tap.
 */
package com.zenreren.useraccount.userinfosetting.pwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.zenreren.aiLessonPreparatio.toc.R;
import com.zenreren.cpbase.authentication.activities.BaseActivity;
import com.zenreren.cpbase.authentication.base.BaseTask;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.cpbase.authentication.utils.LoginNetUtil;
import com.zenreren.cpbase.authentication.utils.StringUtil;
import com.zenreren.useraccount.userinfosetting.base.Personalset;

import org.json.JSONObject;

/**
 * Changes the signed-in account's password: the old one (as reverse MD5, the form passwords leave
 * the device in) and the new one (in the sign-in protocol's reversible code) go to the sign-in
 * service's UpdatePwd.
 */
public class PwdModifyActivity extends BaseActivity {
    private EditText etOld, etNew, etConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.klg_account_activity_pwd_modify);
        etOld = findViewById(R.id.et_pwd_old);
        etNew = findViewById(R.id.et_pwd_new);
        etConfirm = findViewById(R.id.et_pwd_confirm);
        ((TextView) findViewById(R.id.tv_klg_title)).setText(R.string.klg_account_pwd_title);
        findViewById(R.id.tv_klg_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_pwd_save).setOnClickListener(v -> save());
    }

    private void save() {
        // Each value is trimmed, so leading or trailing spaces never become part of a password
        // that is checked or sent.
        String oldPwd = etOld.getText().toString().trim();
        String newPwd = etNew.getText().toString().trim();
        String confirm = etConfirm.getText().toString().trim();
        // The checks stop at the first failure: an empty old or new password, then the new
        // password's pattern, then the match with the confirmation. An empty confirmation with a
        // valid new password is caught by the match check.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
            toast(R.string.authentication_login_input_passwordIsNull);
        } else if (!StringUtil.checkPassword(newPwd)) {
            toast(R.string.authentication_login_input_password_pattern);
        } else if (!newPwd.equals(confirm)) {
            toast(R.string.authentication_login_input_password_not_equals);
        } else {
            LoginNetUtil netUtil = new LoginNetUtil();
            // The URL is the address, the handler path, and the encoded action with three
            // arguments in this order: the token, the old password as reverse MD5, and the new
            // password from EncryptCode with "UserMgr_Login" as its first argument.
            String url = getIntent().getStringExtra(Personalset.EXTRA_ADDRESS) + "UserMgr/Login/API/Login.ashx"
                    + netUtil.changeParams("UpdatePwd", new String[]{getIntent().getStringExtra(Personalset.EXTRA_TOKEN),
                    EncryptUtil.reverseMD5(oldPwd), EncryptUtil.EncryptCode("UserMgr_Login", newPwd)});
            new BaseTask(netUtil, this, url) {
                @Override
                public void onSuccess(JSONObject json) {
                    // Success needs error equal to 0, where a missing error counts as -1, and
                    // data.result equal to "true" in any case. A missing data object is read as
                    // empty text, so it counts as a failure.
                    if (json.optInt("error", -1) == 0 && "true".equalsIgnoreCase(json.optJSONObject("data") == null ? ""
                            : json.optJSONObject("data").optString("result"))) {
                        toast(R.string.klg_account_pwd_changed);
                        // The screen closes only on success, so the typed fields stay for another
                        // try after a failure.
                        finish();
                    } else {
                        toast(R.string.klg_account_pwd_change_failed);
                    }
                }
            }.execute();
        }
    }
}
