/*
 * Final step of password recovery: reads a new password twice, checks it and asks the server to
 * reset it. Checks run in order: new password non-empty, confirmation non-empty, pattern via
 * StringUtil.checkPassword, then equality, and the first failure shows a toast and stops. A
 * passing password is MD5-hashed and sent in a ResetPwd request. The request also carries the
 * account, the device IP, and the security question and answer held by the host activity, each of
 * those two encrypted. A true result ends the flow through finishByRequest, and anything else
 * shows a failure toast.
 */
package com.zenreren.cpbase.authentication.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenreren.cpbase.authentication.R;
import com.zenreren.cpbase.authentication.activities.FindPwdActivity;
import com.zenreren.cpbase.authentication.base.BaseTask;
import com.zenreren.cpbase.authentication.base.FileManager;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.cpbase.authentication.utils.LoginNetUtil;
import com.zenreren.cpbase.authentication.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来设置新密码的界面
 */
public class FindNewpwdFragment extends Fragment implements View.OnClickListener {

    private EditText etNewPwd, etConfirmPwd;
    /**
     * Host activity, cast in onCreate; it supplies the account, question and answer gathered in
     * the earlier step.
     */
    private FindPwdActivity activity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (FindPwdActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.authentication_ragment_find_newpwd, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etNewPwd = (EditText) view.findViewById(R.id.etNewPwd);
        etConfirmPwd = (EditText) view.findViewById(R.id.etConfirmPwd);
        view.findViewById(R.id.btnFinish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // btnFinish is the only view registered with this listener, so every click runs the check.
        vertifyNewPadssword();
    }

    /**
     * 验证输入新密码是否合法,并进行更改操作
     */
    public void vertifyNewPadssword() {
        String newPwd = etNewPwd.getText().toString().trim();
        String confirmPwd = etConfirmPwd.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            activity.toast("新密码不能为空!");
            return;
        }
        if (TextUtils.isEmpty(confirmPwd)) {
            activity.toast("确认密码不能为空！");
            return;
        }
        // The pattern is checked on the new password only; the confirmation is held to it by the
        // equality check that follows.
        if (!StringUtil.checkPassword(newPwd)) {
            activity.toast(R.string.authentication_login_input_password_pattern);
            return;
        }
        if (newPwd.equals(confirmPwd)) {
            // The MD5 hash, not the typed text, is what resetPwd puts into the request.
            resetPwd(EncryptUtil.MD5(newPwd));
        } else {
            activity.toast(R.string.authentication_login_input_password_not_equals);
        }

    }

    /**
     * 向新密码网络接口发送设置新密码请求
     *
     * @param newPwd 新的密码
     */
    private void resetPwd(String newPwd) {
        activity.showDialog();
        LoginNetUtil netUtil = new LoginNetUtil();
        String address = FileManager.getInstence().getAddress();
        // Question and answer are each encrypted with the "UserMgr_Login" key and joined by a
        // comma into a single parameter.
        String QA = EncryptUtil.EncryptCode("UserMgr_Login", activity.getQue()) + ","
                + EncryptUtil.EncryptCode("UserMgr_Login", activity.getAnswer());
        // ResetPwd parameters in order: account, hashed password, device IP, then the encrypted
        // question-answer pair.
        String url = address + "UserMgr/Login/API/Login.ashx"
                + netUtil.changeParams("ResetPwd", new String[]{activity.getAccount(), newPwd, netUtil.getIPAddress(), QA});
        BaseTask task = new BaseTask(netUtil, activity, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                // Calls super first, then closes the progress dialog opened at the start of
                // resetPwd.
                super.onPostExecute(jsonObject);
                activity.closeDialog();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // Success needs error 0 and data.result "true" in any case; a different
                    // result, a non-zero error or a JSON parse failure all fall through to the
                    // failure toast.
                    if (jsonObject.getInt("error") == 0) {
                        String result = jsonObject.getJSONObject("data").getString("result");
                        if ("true".equalsIgnoreCase(result)) {
                            activity.toast(R.string.authentication_login_find_resetpwd_success);
                            activity.finishByRequest();
                            return;
                        }
                    }
                } catch (JSONException e) {
                    Log.e("FindNewpwFragment", e.getCause() + e.getMessage());
                }
                activity.toast(R.string.authentication_login_find_resetpwd_failed);
            }
        };
        task.execute();
    }
}
