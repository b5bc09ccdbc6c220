/*
 * Builds and shows a two-button confirm dialog (logo, title, content) from one layout and reports
 * the pressed button through a ConfirCallBack. Every overload fills in defaults and ends in the
 * eight-argument method. Those defaults are the kindly-prompt title string, logo 0 for the blue
 * icon, and not cancelable. That method inflates the view, sizes the window, sets the texts and
 * wires the buttons. All dialogs share one static click timestamp, so a click is dropped if an
 * accepted click in any of these dialogs came less than 200 ms earlier.
 */
package com.zenreren.answer.helper;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenreren.answer.R;

public class ConfirmDialogHelper {


    /**
     * Time in milliseconds of the last accepted button click; being static, the 200 ms guard spans
     * every dialog opened by this class.
     */
    private static long subTime;

    /**
     * Wraps plain content in a SpannableString and passes canDismiss false, so only the two
     * buttons close the dialog.
     */
    public static AlertDialog showConfirmDialog(Context context, int logoResId, String buttonLeftText, String content, String buttonLeftRightText, String buttonRightText, ConfirCallBack confirmCallBack) {
        return showConfirmDialog(context, logoResId, buttonLeftText, new SpannableString(content), buttonLeftRightText, buttonRightText, false, confirmCallBack);
    }

    /**
     * 一般提示弹出框
     *
     * @param context           上下文
     * @param logoResId         logo类型：-1不显示，1黄色提示，2红色错误，3绿色正确，其他为蓝色提示
     * @param buttonLeftText    标题名称
     * @param content           提示内容
     * @param buttonLeftRightText     确认按钮文字
     * @param buttonRightText    取消按钮文字
     * @param canDismiss        是否可取消
     * @param confirmCallBack   按钮点击的回调
     * @return 显示的对话框
     */
    public static AlertDialog showConfirmDialog(Context context, int logoResId, String buttonLeftText, Spanned content, String buttonLeftRightText, String buttonRightText, boolean canDismiss, ConfirCallBack confirmCallBack) {
        //dialog的布局
        View view = LayoutInflater.from(context).inflate(R.layout.ev_dialog_switch_answer_type, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.ev_dialogStyle);
        builder.setView(view);
        // With canDismiss false, neither back press nor an outside tap cancels the dialog.
        builder.setCancelable(canDismiss);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // Without a window, the dialog is returned already shown but with no width change, texts
        // or click listeners, so neither callback method can ever run.
        if (window == null) {
            return alertDialog;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        float dpi = context.getResources().getDisplayMetrics().density;
        // Three quarters of the screen width in pixels, multiplied before the integer division;
        // for example, 1080 px gives 810.
        int width = screenWidth * 3 / 4;
        int widthPixels = Math.min(width, width);
        params.width = widthPixels;
        params.dimAmount = 0.3f; //设置window背景色透明度
        alertDialog.getWindow().setAttributes(params);


        TextView tvLeft = view.findViewById(R.id.tv_cancel);
        TextView tvRight = view.findViewById(R.id.tv_sure);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView imgLogo = view.findViewById(R.id.img_logo);

        // logoResId selects a drawable rather than being one: -1 clears and hides the image, 1, 2
        // and 3 give the yellow, red and green icons, and any other value, including 0 from the
        // shorter overloads, shows the blue one.
        switch (logoResId) {
            case -1:
                imgLogo.setImageResource(0);
                imgLogo.setVisibility(View.GONE);
                break;
            case 1:
                imgLogo.setImageResource(R.drawable.ev_vector_prompt_yellow);
                break;
            case 2:
                imgLogo.setImageResource(R.drawable.ev_vector_error_red);
                break;
            case 3:
                imgLogo.setImageResource(R.drawable.ev_vector_correct_green);
                break;
            default:
                imgLogo.setImageResource(R.drawable.ev_vector_prompt_blue);
                break;
        }
        // The tv_cancel view shows buttonRightText, tv_sure shows buttonLeftRightText, and
        // buttonLeftText becomes the title, matching the Javadoc roles of these parameters.
        tvLeft.setText(buttonRightText);
        tvRight.setText(buttonLeftRightText);
        tvContent.setText(content);
        // LinkMovementMethod makes clickable spans inside a Spanned content respond to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvTitle.setText(buttonLeftText);

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce example: after an accepted click at 1000 ms, a tap at 1150 is ignored,
                // while a tap at 1200 goes through and records 1200.
                if ((System.currentTimeMillis() - subTime) < 200) {
                    return;
                }
                subTime = System.currentTimeMillis();
                // The dialog is dismissed before the callback runs; confirmCallBack must be
                // non-null, or the click throws after dismissing.
                alertDialog.dismiss();
                confirmCallBack.onCancel();
            }
        });

        // Uses the same guard and order as the cancel button, but calls onSure.
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            if ((System.currentTimeMillis() - subTime) < 200) {
                return;
            }
            subTime = System.currentTimeMillis();
            alertDialog.dismiss();
            confirmCallBack.onSure();
        });
        return alertDialog;
    }

    public static AlertDialog showConfirmDialog(Context context, String content, String buttonLeftRightText, String buttonRightText, ConfirCallBack confirmCallBack) {
        // Uses the kindly-prompt string as the title and goes through the overload that passes
        // logo 0, so the blue icon shows.
        return showConfirmDialog(context, context.getString(R.string.ev_kindly_prompt), content, buttonLeftRightText, buttonRightText, confirmCallBack);
    }

    public static AlertDialog showConfirmDialog(Context context, int logoResId, String content, String buttonLeftRightText, String buttonRightText, ConfirCallBack confirmCallBack) {
        return showConfirmDialog(context, logoResId, context.getString(R.string.ev_kindly_prompt), content, buttonLeftRightText, buttonRightText, confirmCallBack);
    }

    /**
     * 一般提示弹出框
     *
     * @param context           上下文
     * @param buttonLeftText    标题名称
     * @param content           提示内容
     * @param buttonLeftRightText     确认按钮文字
     * @param buttonRightText     取消按钮文字
     * @param confirmCallBack   按钮点击的回调
     * @return 显示的对话框
     */
    public static AlertDialog showConfirmDialog(Context context, String buttonLeftText, String content, String buttonLeftRightText, String buttonRightText, ConfirCallBack confirmCallBack) {
        // Logo 0 falls into the default branch and shows the blue prompt icon; the dialog is not
        // cancelable.
        return showConfirmDialog(context, 0, buttonLeftText, content, buttonLeftRightText, buttonRightText, confirmCallBack);
    }

    public static AlertDialog showConfirmDialog(Context context, int logoResId, String title, Spanned content, String buttonLeftRightText, String buttonRightText, ConfirCallBack confirmCallBack) {
        return showConfirmDialog(context, logoResId, title, content, buttonLeftRightText, buttonRightText, false, confirmCallBack);
    }

    /**
     * The only overload that takes canDismiss together with plain String content; it wraps the
     * content and uses logo 0.
     */
    public static AlertDialog showConfirmDialog(Context context, String title, String content, String buttonLeftRightText, String buttonRightText, boolean canDismiss, ConfirCallBack confirmCallBack) {
        return showConfirmDialog(context, 0, title, new SpannableString(content), buttonLeftRightText, buttonRightText, canDismiss, confirmCallBack);
    }



    /**
     * Both methods are empty defaults, so callers override only the button they care about.
     */
    public static abstract class ConfirCallBack {
        public void onSure() {

        }
        public void onCancel() {

        }
    }
}
