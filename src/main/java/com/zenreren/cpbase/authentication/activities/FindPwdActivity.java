/*
 * Runs the recovery in one container: onCreate shows the answer fragment, and goToNewPwd keeps the
 * chosen question and answer before swapping in the new-password fragment; the getters expose
 * account, question and answer to any holder of the activity. One progress dialog is created
 * lazily and reused, and finishByRequest ends with RESULT_OK.
 */
package com.zenreren.cpbase.authentication.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenreren.cpbase.authentication.R;
import com.zenreren.cpbase.authentication.fragment.FindAnswerFragment;
import com.zenreren.cpbase.authentication.fragment.FindNewpwdFragment;
import com.zenreren.cpbase.authentication.view.ProDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Password recovery for an account: answer a security question, then set a new password.
 */
public class FindPwdActivity extends BaseActivity {
    private String account, que, answer;
    private ProDialog proDialog;

    /**
     * The account travels as the "account" extra; onCreate reads it back, null if the extra is
     * missing.
     */
    public static void launch(Context context, String account) {
        context.startActivity(new Intent(context, FindPwdActivity.class).putExtra("account", account));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.authentication_activity_find_pwd);
        account = getIntent().getStringExtra("account");
        // Replacing on every create means a recreated activity starts again at the first step.
        getFragmentManager().beginTransaction().replace(R.id.fl_find_pwd, new FindAnswerFragment()).commit();
    }

    public String getAccount() {
        return account;
    }

    public String getQue() {
        return que;
    }

    public String getAnswer() {
        return answer;
    }

    /** The security questions, by id. */
    public Map<String, String> getQueMap() {
        // Ids start at 1 in string-array order, which LinkedHashMap keeps; three questions give
        // keys "1", "2", "3".
        Map<String, String> map = new LinkedHashMap<>();
        String[] questions = getResources().getStringArray(R.array.authentication_security_questions);
        for (int i = 0; i < questions.length; i++) {
            map.put(String.valueOf(i + 1), questions[i]);
        }
        return map;
    }

    public void goToNewPwd(String que, String answer) {
        this.que = que;
        this.answer = answer;
        // Stored before the swap, so they are set before the new fragment is created.
        getFragmentManager().beginTransaction().replace(R.id.fl_find_pwd, new FindNewpwdFragment()).commit();
    }

    public void showDialog() {
        // The first call creates the dialog; later calls reshow the same one.
        if (proDialog == null) {
            proDialog = ProDialog.show(this);
        } else {
            proDialog.show();
        }
    }

    public void closeDialog() {
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
    }

    public void finishByRequest() {
        setResult(RESULT_OK);
        finish();
    }
}
