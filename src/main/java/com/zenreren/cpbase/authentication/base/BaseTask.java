/*
 * Runs one GET through LoginNetUtil on AsyncTask's background thread and, back on the main thread,
 * hands a non-null JSON answer to the subclass's onSuccess; otherwise it shows a time-out toast
 * unless the activity is finishing. execute() starts it without parameters.
 */
package com.zenreren.cpbase.authentication.base;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zenreren.cpbase.authentication.R;
import com.zenreren.cpbase.authentication.utils.LoginNetUtil;
import com.zenreren.cpbase.authentication.utils.ToastUtil;

import org.json.JSONObject;

/**
 * A GET of the sign-in service off the main thread; a JSON answer goes to onSuccess.
 */
public abstract class BaseTask extends AsyncTask<Void, Void, JSONObject> {
    private final LoginNetUtil netUtil;
    private final Activity activity;
    private final String url;

    public BaseTask(LoginNetUtil netUtil, Activity activity, String url) {
        this.netUtil = netUtil;
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        try {
            return netUtil.get(url);
        } catch (Exception e) {
            // Any exception collapses into null, so onPostExecute cannot tell a time-out from
            // other failures.
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        if (jsonObject != null) {
            onSuccess(jsonObject);
        } else if (!activity.isFinishing()) {
            ToastUtil.show(activity, R.string.authentication_network_timeout, Toast.LENGTH_SHORT);
        }
    }

    public abstract void onSuccess(JSONObject jsonObject);

    public void execute() {
        super.execute();
    }
}
