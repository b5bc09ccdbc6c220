/*
 * Shows a three-page welcome carousel with a dot indicator and requires agreement to a privacy
 * dialog before the user can move on. onCreate locks portrait, goes full screen with a transparent
 * status bar, builds the pager and opens the privacy dialog at once. Tapping "agree" stores false
 * under "private_protect_self3" in the "zenreren_freeStudy_sp" preferences. The enter button reads
 * that key: while it is still true the dialog opens again. Otherwise the button resets the stored
 * address and file cache, starts the splash screen and finishes this activity. The dialog is built
 * once, cached in alertDialog and shown again on later calls.
 */
package com.zenreren.aiLessonPreparatio.toc.ui.welcome;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.ivan.stu.dialoglib.DialogManager;
import com.zenreren.aiLessonPreparatio.toc.R;
import com.zenreren.aiLessonPreparatio.toc.ui.welcome.fragment.AiWelcomeFragment2;
import com.zenreren.aiLessonPreparatio.toc.utils.MyPreferences;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.FileManager;
import com.zenreren.personalcenter.personalCenter.sub.privacyAgreement.UserAgreementActivity;
import com.zenreren.personalcenter.personalCenter.widget.ScaleCircleNavigator;
import com.opensource.svgaplayer.SVGAParser;

import java.io.IOException;

import zenreren.com.learningbaselib.utils.ToolsUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AiWelcomeActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener
{
    private static final String TAG = "AiWelcomeActivity";

    /**
     * Built on the first call to showPrivacyServiceAlert and reused after that, so its spans and
     * button listeners are set up only once.
     */
    private AlertDialog alertDialog;

    private MagicIndicator magicIndicator;

    /**
     * Time in milliseconds of the last click that onClick accepted. It starts at 0, so the first
     * click always passes the 500 ms check.
     */
    private long time;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_welcome);
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //全屏，隐藏状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //设置状态栏背景透明
        setStatusBarColor(AiWelcomeActivity.this);
        // Initialises the shared SVGA parser with this activity before the pager and its pages are
        // built.
        SVGAParser.Companion.shareParser().init(this);
        initView();
        // Runs on every creation whatever consent is stored; only onClick checks the stored flag.
        showPrivacyServiceAlert();
    }

    public static void launch(Context context)
    {
        Log.e("aaaa", "AiWelcomeActivity,launch");
        Intent intent = new Intent();
        intent.setClass(context, AiWelcomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 设置状态栏背景透明
     */
    protected void setStatusBarColor(Activity activity)
    {
        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        //由窗口绘制系统栏背景，内容延伸到状态栏下方
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps the
        // layout insets fixed when the bars show or hide.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // 0 is ARGB fully transparent, so the content drawn under the status bar shows through it.
        window.setStatusBarColor(0);
    }

    private void initView()
    {

        // The placeholder view at the top is given the status bar height, so the rest of the
        // layout starts below the transparent bar instead of behind it.
        int statusBarHeight = ToolsUtils.getStatusHeight(this);
        //占位视图高度=状态栏高度
        findViewById(R.id.view_height).getLayoutParams().height = statusBarHeight;

        findViewById(R.id.tv_enter).setOnClickListener(this);

        ViewPager2 viewPager = findViewById(R.id.viewPager);
        // With only three pages, a limit of 3 keeps every page alive, so swiping back and forth
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentStateAdapter(this)
        {
            @Override
            public Fragment createFragment(int position)
            {
                // Each position gets a new fragment that carries its index under the "position"
                // argument.
                AiWelcomeFragment2 aiWelcomeFragment = new AiWelcomeFragment2();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                aiWelcomeFragment.setArguments(bundle);
                return aiWelcomeFragment;
            }

            @Override
            public int getItemCount()
            {
                // This count must match setCircleCount(3) in initMagicIndicator, or the dots and
                // pages would fall out of step.
                return 3;
            }
        });
        // Assigns magicIndicator, which the callback below uses on every page event, so it has to
        // run before any paging can happen.
        initMagicIndicator();
        // MagicIndicator is not bound to the ViewPager2 here, so each scroll, select and state
        // event is passed to it by hand.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback()
        {
            @Override
            public void onPageSelected(int position)
            {
                super.onPageSelected(position);
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
                super.onPageScrollStateChanged(state);
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }


    private void initMagicIndicator()
    {
        magicIndicator = findViewById(R.id.magic_indicator);

        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(this);
        scaleCircleNavigator.setCircleCount(3);
        // 0x44000000 is black with alpha 0x44 (68 of 255, about 27% opacity), which dims the dots
        // that are not selected.
        scaleCircleNavigator.setNormalCircleColor(0x44000000);
        scaleCircleNavigator.setSelectedCircleColor(Color.WHITE);
        magicIndicator.setNavigator(scaleCircleNavigator);
    }

    /**
     * These ViewPager listener methods are empty; only the ViewPager2 callback in initView drives
     * the indicator.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {

    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void onClick(View v)
    {
        int btnId = v.getId();
        // Debounce: a click at 1000 ms stores 1000, a second at 1300 ms gives 300 < 500 and is
        // dropped, and a third at 1600 ms passes.
        if (System.currentTimeMillis() - time < 500)
        {
            return;
        }
        time = System.currentTimeMillis();
        if (btnId == R.id.tv_enter)
        {

            //点击了进入,进入启动页
            SharedPreferences mPerferences = getSharedPreferences("zenreren_freeStudy_sp",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPerferences.edit();
            // The default is true, so an install with no stored value counts as not yet agreed and
            // gets the dialog.
            boolean protectSelf = mPerferences.getBoolean("private_protect_self3",
                    true);
            if (protectSelf)
            {
                //需要弹出隐私协议框
                showPrivacyServiceAlert();
            }
            else
            {
                editor.putBoolean("sp_start_movie_13", true);
                // apply writes to disk in the background, but the in-memory value changes at once,
                // before the splash screen reads it.
                editor.apply();
                AddressOperater spraddress = new AddressOperater(this);
                // Failures while writing the address are only logged, so the cache reset and
                // navigation still go ahead.
                try
                {
                    spraddress.writeAddress("");
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Clears the FileManager memory and file state before the splash screen starts.
                FileManager.getInstence().clearMemory();
                FileManager.getInstence().resetFile();

                // The splash screen is named by a string in this package, not by a class
                // reference, so renaming that class breaks this launch without a compile error.
                ComponentName componentName = new ComponentName(getPackageName(), "com.zenreren.aiLessonPreparatio.toc.ui.splash.SplashActivity");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                startActivity(intent);
                // Finishing removes the welcome screen from the back stack, so pressing back on
                // the splash screen does not return here.
                finish();
            }
        }
    }


    /**
     * 弹出用户隐私协议同意框
     */
    private void showPrivacyServiceAlert()
    {
        // Only the first call builds the dialog; later calls just show the cached instance again.
        if (alertDialog == null)
        {
            View rootView = LayoutInflater.from(this).inflate(R.layout.ai_alert_privacy_agreement, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NoBgColorStyle);
            //设置禁止通过点击对话框外部区域、按下返回按钮来取消对话框
            builder.setCancelable(false);
            //设置弹窗的视图文件
            builder.setView(rootView);
            alertDialog = builder.create();
            // The dialog is shown before its window attributes are changed, so the width set below
            // is applied to a window that already exists.
            alertDialog.show();

            int widthInPx = ToolsUtils.getWidthInPx(this);
            // On tablets wider than 430dp the dialog is narrowed to 430dp. Phones and narrower
            // tablets keep the width set by the layout.
            if (ToolsUtils.isPad(this) && widthInPx > ToolsUtils.dip2px(this, 430))
            {
                Window window = alertDialog.getWindow();
                if (window == null)
                {
                    return;
                }
                //获取弹窗属性并设置弹窗大小
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = ToolsUtils.dip2px(this, 430);
                layoutParams.alpha = 1f;

                window.setAttributes(layoutParams);
            }

            TextView tvContent = rootView.findViewById(R.id.tv_message);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            SpannableString str1 = new SpannableString("《小鸽AI考辅数字人用户使用协议》");
            // The link text is coloured, underlined and made clickable; the click opens the user
            // agreement page by passing true to UserAgreementActivity.launch.
            str1.setSpan(new ForegroundColorSpan(Color.parseColor("#0aa9fb")), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str1.setSpan(new UnderlineSpan(), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str1.setSpan(new ClickableSpan()
            {
                @Override
                public void onClick(View widget)
                {
                    Log.e("aaaa", "点击了。。。。");
                    //用户协议
                    UserAgreementActivity.launch(AiWelcomeActivity.this, true);
                }

                @Override
                public void updateDrawState(TextPaint ds)
                {
                    // super applies the default link styling first, then the colour and underline
                    // are forced here and any text shadow is removed.
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#0aa9fb"));
                    ds.setUnderlineText(true);
                    ds.clearShadowLayer();
                }
            }, 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Set up like str1, but its click passes false, which opens the privacy policy page.
            SpannableString str2 = new SpannableString("《小鸽AI考辅数字人隐私政策》");
            str2.setSpan(new ForegroundColorSpan(Color.parseColor("#0aa9fb")), 0, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str2.setSpan(new UnderlineSpan()
            {
                @Override
                public void updateDrawState(TextPaint ds)
                {
                    ds.setColor(Color.parseColor("#0aa9fb"));
                    ds.setUnderlineText(false);
                }
            }, 0, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            str2.setSpan(new ClickableSpan()
            {
                @Override
                public void onClick(View widget)
                {
                    //隐私政策
                    UserAgreementActivity.launch(AiWelcomeActivity.this, false);
                }

                @Override
                public void updateDrawState(TextPaint ds)
                {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#0aa9fb"));
                    ds.setUnderlineText(true);
                    ds.clearShadowLayer();
                }
            }, 0, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            String appName = getString(R.string.toc_app_name);
            // Html.fromHtml turns each &nbsp; into a non-breaking space that indents the
            // paragraph; plain spaces at the start of a line could be collapsed or wrapped.
            spannableStringBuilder.append(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"));
            spannableStringBuilder.append(new SpannableString(getString(R.string.ai_user_privacy_protect_alert_content1)));
            // The <br/> ends the first paragraph, and nine non-breaking spaces indent the second.
            spannableStringBuilder.append(Html.fromHtml("<br/>" + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"));
            spannableStringBuilder.append(appName + "为了更好地保护您的隐私和信息，根据国家相关法律规定制定了");
            spannableStringBuilder.append(str1);
            spannableStringBuilder.append("、");
            spannableStringBuilder.append(str2);
            spannableStringBuilder.append("，请您在使用前务必仔细阅读并透彻理解，您同意并接受全面条款后再开始使用我们的产品/服务。");
            tvContent.setText(spannableStringBuilder);

            // A transparent highlight stops a tapped link from flashing a background colour.
            tvContent.setHighlightColor(getResources().getColor(
                    android.R.color.transparent));
            // Without LinkMovementMethod, touches never reach the ClickableSpan onClick handlers
            // and the links do nothing.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());

            // Agreeing dismisses the dialog and writes false to the same key that onClick reads,
            // which unlocks the enter button. It also records consent through MyPreferences.
            rootView.findViewById(R.id.tv_agree).setOnClickListener(v -> {
                alertDialog.dismiss();
                SharedPreferences mPerferences = getSharedPreferences("zenreren_freeStudy_sp",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mPerferences.edit();
                editor.putBoolean("private_protect_self3", false);
                editor.apply();
                MyPreferences.getInstance(AiWelcomeActivity.this).setAgreePrivacyAgreement(true);

                new Thread(() -> {
                }).start();
            });

            // Declining only closes the dialog; the stored flag stays true, so the next tap on
            // enter shows the dialog again.
            rootView.findViewById(R.id.tv_disagree).setOnClickListener(v -> {
                alertDialog.dismiss();
            });

        }
        else
        {
            alertDialog.show();
        }
    }


    /**
     * 安卓版本限制
     */
    private void showVersionBuildLimitDialog()
    {
        // Shows a one-button notice through DialogManager. Confirming it dismisses the dialog and
        // finishes this activity, while the cancel and dismiss callbacks do nothing.
        DialogManager.getInstance().showEnsureDialog(this, "温馨提示",
                "抱歉，当前设备系统版本过低，请在更高的系统版本设备上使用", "我知道了", new DialogManager.DialogCallBack()
                {
                    @Override
                    public void onEnsure(AlertDialog dialog)
                    {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onCancel(AlertDialog dialog)
                    {

                    }

                    @Override
                    public void onDismiss()
                    {

                    }
                });
    }
}
