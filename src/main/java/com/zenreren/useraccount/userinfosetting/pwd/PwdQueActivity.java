/*
 * Lets the signed-in user pick a security question from a string array and type an answer. Both go
 * to the sign-in service's SetSecQA, using the address and token extras that Personalset sets. A
 * reply of error 0 with data.result "true" closes the screen; any other reply leaves it open with
 * a failure toast.
 */
package com.zenreren.useraccount.userinfosetting.pwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Spinner;

import com.zenreren.aiLessonPreparatio.toc.R;
import com.zenreren.cpbase.authentication.activities.BaseActivity;
import com.zenreren.cpbase.authentication.base.BaseTask;
import com.zenreren.cpbase.authentication.utils.LoginNetUtil;
import com.zenreren.useraccount.userinfosetting.base.Personalset;

import org.json.JSONObject;

/**
 * Sets the signed-in account's security question and answer (the ones that password recovery
 * asks) through the sign-in service's SetSecQA; question ids count from 1, as in recovery.
 */
public class PwdQueActivity extends BaseActivity {
    private Spinner spQue;
    private EditText etAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.klg_account_activity_pwd_que);
        spQue = findViewById(R.id.sp_pwd_que);
        etAnswer = findViewById(R.id.et_pwd_answer);
        // The spinner shows the array in resource order, so the selected position maps straight to
        // the question id that save sends.
        spQue.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.authentication_security_questions)));
        ((TextView) findViewById(R.id.tv_klg_title)).setText(R.string.klg_account_que_title);
        findViewById(R.id.tv_klg_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_pwd_que_save).setOnClickListener(v -> save());
    }

    private void save() {
        String answer = etAnswer.getText().toString().trim();
        // A Spinner with items selects its first one by default, so the answer is the only input
        // that can be missing.
        if (TextUtils.isEmpty(answer)) {
            toast(R.string.authentication_login_find_answer_cant_null);
            return;
        }
        LoginNetUtil netUtil = new LoginNetUtil();
        // The arguments go in this order: the token, the question id as position plus one
        // (position 0 is sent as 1), the question's own text, then the trimmed answer.
        String url = getIntent().getStringExtra(Personalset.EXTRA_ADDRESS) + "UserMgr/Login/API/Login.ashx"
                + netUtil.changeParams("SetSecQA", new String[]{getIntent().getStringExtra(Personalset.EXTRA_TOKEN),
                String.valueOf(spQue.getSelectedItemPosition() + 1), String.valueOf(spQue.getSelectedItem()), answer});
        new BaseTask(netUtil, this, url) {
            @Override
            public void onSuccess(JSONObject json) {
                // This is the same success test as the password change: error 0, with a missing
                // error counting as -1, and data.result "true" in any case. A reply with no data
                // object is a failure.
                if (json.optInt("error", -1) == 0 && "true".equalsIgnoreCase(json.optJSONObject("data") == null ? ""
                        : json.optJSONObject("data").optString("result"))) {
                    toast(R.string.klg_account_que_saved);
                    finish();
                } else {
                    toast(R.string.klg_account_que_save_failed);
                }
            }
        }.execute();
    }
}
