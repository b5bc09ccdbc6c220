/*
 * Lets the user in the password recovery flow pick one of their security questions and submit an
 * answer for the server to check. The question map comes from the host FindPwdActivity. Its
 * entries are copied into a list, and their texts go into a separate name list that feeds the
 * pickers. Choosing a question, through the lazily built popup list or the picker dialog, updates
 * both the shown text and queID, which verifyAnswer later reads. Tapping Next trims the answer and
 * rejects blanks, then sends a CheckSecQA request; on a true result it hands the question and
 * answer back to the activity.
 */
package com.zenreren.cpbase.authentication.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreren.cpbase.authentication.R;
import com.zenreren.cpbase.authentication.activities.FindPwdActivity;
import com.zenreren.cpbase.authentication.base.BaseTask;
import com.zenreren.cpbase.authentication.base.FileManager;
import com.zenreren.cpbase.authentication.utils.DimensionUtils;
import com.zenreren.cpbase.authentication.utils.LoginNetUtil;
import com.zenreren.cpbase.authentication.view.PickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择密保问题并验证用户输入的答案
 */
public class FindAnswerFragment extends Fragment implements View.OnClickListener {

    private TextView tvQue;
    private RelativeLayout rlQue;
    /**
     * Question entries as (id, text) pairs, filled in onViewCreated; used to map a chosen text
     * back to its id.
     */
    private List<Map.Entry<String, String>> list;
    /**
     * Host activity, cast in onCreate; the fragment must be attached to a FindPwdActivity or the
     * cast throws ClassCastException.
     */
    private FindPwdActivity activity;
    /**
     * Popup of question rows, built on first use and then reused, so its rows reflect quenamelist
     * as it was at that first call.
     */
    private PopupWindow mPwDropDownList;
    private EditText etAnswer;
    //存储所有问题名称的列表
    private List<String> quenamelist;
    /**
     * Holds the text last picked in the picker dialog; empty until the user lands on an item.
     */
    private StringBuffer sb;
    private Set<Map.Entry<String, String>> set;
    /**
     * Picker dialog, created once and afterwards only shown again.
     */
    private AlertDialog mchoicDialog;
    /**
     * Id of the currently chosen question, sent with the answer; starts as the first entry's key.
     */
    private String queID;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (FindPwdActivity) getActivity();
        list = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.authentication_ffragment_ind_answer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        etAnswer = view.findViewById(R.id.etAnswer);
        tvQue = view.findViewById(R.id.tvQue);
        rlQue = view.findViewById(R.id.rlQue);
        ImageView ivChoiceFlag = view.findViewById(R.id.ivChoiceFlag);
        rlQue.setOnClickListener(this);
        view.findViewById(R.id.btnNext).setOnClickListener(this);

        // Expects at least one entry in the question map, since get(0) below throws on an empty
        // list; the first entry is shown by default.
        set = activity.getQueMap().entrySet();
        list.addAll(set);
        Map.Entry<String, String> entry = list.get(0);
        tvQue.setText(entry.getValue());
        queID = entry.getKey();
        // With a single question there is nothing to choose, so the dropdown arrow is hidden,
        // though the row stays clickable.
        if (list.size() <= 1) {
            ivChoiceFlag.setVisibility(View.GONE);
        }
        // Names come from the same entry set that filled list; pickers show these texts, and
        // selections are mapped back to ids through list.
        quenamelist = new ArrayList<>();
        for (Map.Entry<String, String> stringStringEntry : set) {
            quenamelist.add(stringStringEntry.getValue());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the question row toggles the popup: a showing popup is closed, otherwise it is
        // shown.
        if (id == R.id.rlQue) {
            if (mPwDropDownList != null && mPwDropDownList.isShowing()) {
                mPwDropDownList.dismiss();
            } else {
                showSelectQueDropDownListDialog(tvQue);
            }
        } else if (id == R.id.btnNext) {
            dealAnswerEvent();
        }
    }

    /**
     * Wheel-picker alternative to the popup list; the dialog, its picker data and its listeners
     * are built on the first call only, and later calls just show it again.
     */
    private void showChoiceDialog(final TextView tv) {
        if (mchoicDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
            View v = inflater.inflate(R.layout.authentication_dialog_select_que, null);
            PickerView pv = (PickerView) v.findViewById(R.id.pv_login_dialog_choosequestion);
            pv.setData(quenamelist);
            sb = new StringBuffer();

            v.findViewById(R.id.tv_login_dialog_selectque_Sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing picked yet, so the middle name is shown, at index size/2; with 5
                    // questions that is index 2.
                    if (TextUtils.isEmpty(sb.toString())) {
                        if (quenamelist.size() >= 0) {
                            tv.setText(quenamelist.get(quenamelist.size() / 2));
                        } else {
                            tv.setText("");
                        }
                    } else {
                        tv.setText(sb.toString());
                    }
                    mchoicDialog.dismiss();
                }
            });
            v.findViewById(R.id.tv_login_dialog_selectque_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mchoicDialog.dismiss();
                }
            });
            pv.setSelectedListener(new PickerView.OnItemSelectListener() {
                @Override
                public void onItemSelect(String pick) {
                    // Clears the previous pick before appending, so sb always holds exactly one
                    // name.
                    if (sb.length() > 0) {
                        sb.delete(0, sb.length());
                    }
                    sb.append(pick);
                    // Maps the picked text back to its id; if two questions share a text, the last
                    // matching entry in list wins.
                    for (Map.Entry<String, String> stringStringEntry : list) {
                        if (pick.equals(stringStringEntry.getValue())) {
                            queID = stringStringEntry.getKey();
                        }
                    }
                }
            });

            mchoicDialog = new AlertDialog.Builder(getActivity()).setView(v).create();
        }
        mchoicDialog.show();
    }

    /**
     * 显示密保问题的下拉选择框
     *
     * @param tvQue 显示所选问题的控件
     */
    private void showSelectQueDropDownListDialog(final TextView tvQue) {
        if (quenamelist != null && quenamelist.size() >= 0) {
            if (mPwDropDownList == null) {
                // One plain TextView row per question name, stacked in a white vertical
                // LinearLayout, each at least 40dp high with 10dp left padding.
                LinearLayout mLinearLayout = new LinearLayout(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                mLinearLayout.setLayoutParams(params);
                mLinearLayout.setBackgroundColor(Color.WHITE);
                mLinearLayout.setOrientation(LinearLayout.VERTICAL);
                for (int i = 0; i < quenamelist.size(); i++) {
                    final TextView textView = new TextView(getActivity());

                    textView.setMinHeight(DimensionUtils.dip2px(getActivity(), 40));
                    textView.setLayoutParams(params);
                    textView.setText(quenamelist.get(i));

                    textView.setPadding(DimensionUtils.dip2px(getActivity(), 10), 0, 0, 10);
                    textView.setGravity(Gravity.CENTER_VERTICAL);

                    // Each row shows its name in tvQue, looks up the matching id (on duplicate
                    // texts the last match wins) and closes the popup.
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String name = textView.getText().toString();
                            tvQue.setText(textView.getText().toString());
                            for (Map.Entry<String, String> stringStringEntry : list) {
                                if (name.equals(stringStringEntry.getValue())) {
                                    queID = stringStringEntry.getKey();
                                }
                            }
                            mPwDropDownList.dismiss();
                        }
                    });
                    mLinearLayout.addView(textView);
                }
                mPwDropDownList = new PopupWindow(mLinearLayout,
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            // Places the popup directly under the question row at its screen y plus its height; a
            // row at y=300 with height 96 puts the popup top at 396 px.
            int[] location = new int[2];
            rlQue.getLocationOnScreen(location);
            mPwDropDownList.showAtLocation(rlQue, Gravity.TOP, 0, location[1] + rlQue.getHeight());
        }
    }

    /**
     * 处理用户输入的密保答案
     */
    public void dealAnswerEvent() {
        // Trimmed, so an answer made only of spaces counts as empty and no request is sent.
        final String answer = etAnswer.getText().toString().trim();
        if (TextUtils.isEmpty(answer)) {
            activity.toast(R.string.authentication_login_find_answer_cant_null);
        } else {
            verifyAnswer(answer);
        }
    }

    /**
     * 验证答案是否合法
     *
     * @param answer 答案
     */
    private void verifyAnswer(final String answer) {
        // The progress dialog opened here is closed in the overridden onPostExecute below.
        activity.showDialog();
        LoginNetUtil netUtil = new LoginNetUtil();
        String address = FileManager.getInstence().getAddress();
        // Question text for the chosen id, sent with the id and later passed to goToNewPwd.
        final String que = activity.getQueMap().get(queID);
        // URL is the server address from FileManager, then the Login.ashx endpoint, then the
        // CheckSecQA action with account, question id, question text and answer encoded by
        // changeParams.
        String url = address + "UserMgr/Login/API/Login.ashx"
                + netUtil.changeParams("CheckSecQA", new String[]{activity.getAccount(), queID, que, answer});
        BaseTask task = new BaseTask(netUtil, activity, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                super.onPostExecute(jsonObject);
                activity.closeDialog();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // Error 0 with data.result equal to "true" in any case moves on to the
                    // new-password step; error 0 with any other result reports a wrong answer.
                    if (jsonObject.getInt("error") == 0) {
                        String result = jsonObject.getJSONObject("data").getString("result");
                        if ("true".equalsIgnoreCase(result)) {
                            activity.goToNewPwd(que, answer);
                        } else {
                            activity.toast(R.string.authentication_login_find_answer_error);
                        }

                        // Returning here means the generic failure toast below appears only for a
                        // non-zero error code or a JSON parse failure, such as a missing data
                        // object.
                        return;
                    }
                } catch (JSONException e) {

                    Log.e("FindAndswerFragment", e.getCause() + e.getMessage());

                }
                activity.toast(R.string.authentication_login_find_answer_verify_failed);
            }
        };
        task.execute();
    }
}
