/*
 * Shows the VIP purchase screen and drives one payment. The presenter's level list fills a level
 * row, a price row for the selected level and a fixed pair of payment methods. A submit tap passes
 * the agreement gate, then gotoPay asks the presenter for a payment payload. getPayCallBack loads
 * a web page that reads that payload through the Storage bridge, and enablePay hands the page's
 * weixin or alipay redirect to the external app. While isNeedRefreshOrder is true, each onResume
 * asks the presenter to update the trade until updateVipState reports a result.
 */
package com.example.memberVip.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.memberVip.R;
import com.example.memberVip.VipManager;
import com.example.memberVip.bean.VipLevelPricesBean;
import com.example.memberVip.bean.VipPayBean;
import com.example.memberVip.bean.VipPricesBeanItem;
import com.example.memberVip.ui.record.VipPayForRecordListActivity;
import com.example.memberVip.util.TxtTypeFaceUtil;
import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.helper.SingleConfirmDialogHelper;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.ToolsUtils;

/**
 * 开通会员
 */
public class VipPayForActivity extends BaseActivity implements IVipPayForView, OnItemClickListener {
    /**
     * Levels from the presenter, each carrying its own price list; cleared and refilled in place
     * by loadingSuccess and updateVipState.
     */
    private List<VipLevelPricesBean> vipLevelList;
    /**
     * Prices of the selected level only; the same list instance is given to priceAdapter, so
     * refilling it in changeVipLevelPrice changes what the price row shows.
     */
    private List<VipPricesBeanItem> vipPriceList;
    private VipPriceAdapter priceAdapter;
    private VipPayMethodAdapter payAdapter;
    /**
     * Agreement state: tapping tv_agreement toggles it and confirming the agreement dialog forces
     * it true; gotoPay is only reached from onClick when it is true.
     */
    private boolean isSelectAgreement;
    /**
     * Index into vipLevelList of the selected level, read by showVipState, showAgreementDialog and
     * the pre-draw scroll of the level row.
     */
    private int currentLevelIndex = 0;
    /**
     * True once a payment payload has arrived and the result is still unknown; onResume polls the
     * trade while it is set, and enablePay refuses to open the payment app when it is false.
     */
    private boolean isNeedRefreshOrder;
    private VipPayForPresenter mPresenter;
    private RecyclerView rv_vip;
    private AlertDialog loadingDialog;

    /**
     * productType is compared with each level's getProductType in loadingSuccess to pick the
     * initial level; with no match the first level is used.
     */
    public static void launcher(Context context, int productType) {
        Intent intent = new Intent(context, VipPayForActivity.class);
        intent.putExtra("productType", productType);
        context.startActivity(intent);
    }

    /**
     * Uses productType 0, which selects a level whose product type is 0 if one exists, otherwise
     * the first.
     */
    public static void launcher(Context context) {
        launcher(context, 0);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.vip_activity_payfor;
    }

    @Override
    protected String getTitleName() {
        return "开通会员";
    }

    @Override
    protected void setUpViewAndData() {
        vipLevelList = new ArrayList<>();
        vipPriceList = new ArrayList<>();
        // 0 is a fully transparent color, so the header shows through the toolbar.
        mToolbar.setBackgroundColor(0);
        mPresenter = new VipPayForPresenter(this, this, this);
        // The main content stays an uninflated stub until loadingSuccess runs.
        mPresenter.requestInfo();
    }

    @Override
    public void loadingSuccess(List<VipLevelPricesBean> dataList, BasePresenter.LoadStatus loadStatus) {
        vipLevelList.clear();
        vipLevelList.addAll(dataList);
        /*
         * 根据 productType 选中对应的会员等级，找不到时选第一个
         */
        int productType = getIntent().getIntExtra("productType", 0);
        // Counts the levels before the first match. Example: product types [1, 2, 3] with
        // productType 2 stops at index 1; productType 5 ends at 3, which equals the size and is
        // reset to 0.
        int currentLevelIndex = 0;
        for (VipLevelPricesBean levelPricesBean : vipLevelList) {
            if (productType == levelPricesBean.getProductType()) {
                break;
            }
            currentLevelIndex++;
        }
        if (currentLevelIndex >= vipLevelList.size()) {
            currentLevelIndex = 0;
        }
        // Stored before changeVipLevelPrice, because showVipState reads the field rather than its
        // argument.
        this.currentLevelIndex = currentLevelIndex;

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // A ViewStub inflates once and then leaves the hierarchy, so findViewById returns null on
        // later loads and inflation is skipped.
        ViewStub viewStubMainData = findViewById(R.id.viewstub_main_data);
        if (viewStubMainData != null) {
            viewStubMainData.inflate();
        }
        TxtTypeFaceUtil.setShuHeiTiBoldTxtStyle((TextView) findViewById(R.id.tv_vip_name));
        RecyclerView rv1 = findViewById(R.id.recycler_view_level);
        rv1.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));//布局管理器
        rv1.addItemDecoration(new SpacingItemDecoration(10));
        // The level adapter receives the chosen index for its highlight; taps come back through
        // onItemClick.
        VipPayForLevelAdapter levelAdapter = new VipPayForLevelAdapter(dataList, currentLevelIndex);
        levelAdapter.setOnItemClickListener(this);
        rv1.setAdapter(levelAdapter);

        rv_vip = findViewById(R.id.recycler_view_vip);
        rv_vip.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));//布局管理器
        rv_vip.addItemDecoration(new SpacingItemDecoration(15));
        // Choosing a price only rewrites the submit button text; the choice itself is read later
        // from getCurrentChoiceIndex.
        priceAdapter = new VipPriceAdapter(vipPriceList);
        priceAdapter.setPriceChoiceCallBack(position -> showSubmitContent());
        rv_vip.setAdapter(priceAdapter);
        // Must come after priceAdapter and rv_vip are assigned, since it resets the choice and
        // scrolls rv_vip.
        changeVipLevelPrice(currentLevelIndex);

        RecyclerView rv2 = findViewById(R.id.recycler_view_pay);
        rv2.setLayoutManager(new LinearLayoutManager(this));//布局管理器
        // Order matters: index 0 is Alipay and any other index is WeChat, as gotoPay and
        // getPayCallBack read getChoicePayForIndex.
        List<VipPayBean> list2 = new ArrayList<>();
        list2.add(new VipPayBean(R.mipmap.vip_icon_pay_zfb, "支付宝支付"));
        list2.add(new VipPayBean(R.mipmap.vip_icon_pay_wx, "微信支付"));
        payAdapter = new VipPayMethodAdapter(list2);
        rv2.setAdapter(payAdapter);
        showSubmitContent();
        // The scroll waits for the first pre-draw so the row has been laid out; the listener
        // removes itself so it runs once, and returning false skips that one frame so the next
        // frame is drawn already scrolled.
        rv1.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                try {
                    rv1.getViewTreeObserver().removeOnPreDrawListener(this);
                    rv1.scrollToPosition(VipPayForActivity.this.currentLevelIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return false;
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(this);

        View headBgView = findViewById(R.id.rl_head);
        // Header rule: available width is screen width minus 60 dp, and the header is pinned to
        // 480 dp only when 480 dp is narrower. Example: 1280 px at density 1 gives 1220 px, and
        // 480 px is narrower, so the width becomes 480 px.
        final int widthPx = ToolsUtils.getWidthInPx(this);
        final int widthPadding = ToolsUtils.dip2px(this, 30 * 2);
        int headBgWidth = widthPx - widthPadding;
        Log.e("333333", "整屏幕宽度->" + headBgWidth);
        Log.e("333333", "470dp->" + ToolsUtils.dip2px(this, 470));
        int fixWidth = ToolsUtils.dip2px(this, 480);
        if (fixWidth < headBgWidth) {
            ViewGroup.LayoutParams layoutParams = headBgView.getLayoutParams();
            layoutParams.width = fixWidth;
            headBgView.setLayoutParams(layoutParams);
        }

        //用户协议
        final TextView tv_agreement = findViewById(R.id.tv_agreement);
        // The link part needs LinkMovementMethod, set below, to receive taps; a tap on the view
        // itself goes to onClick, which toggles the agreement.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("我已阅读并同意了");

        SpannableString spannableString = new SpannableString("《用户购买协议》");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xff0099ff);
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.e("6666", "点击了用户购买协议");
                gotoAgreementActivity();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overrides the default link style: fixed color, no underline and no shadow.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0099ff"));// 设置字体颜色
                ds.setUnderlineText(false);// 去除超链接的下划线
                ds.clearShadowLayer();
            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
        tv_agreement.setText(builder);
        tv_agreement.setOnClickListener(this);
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        /*
         * 是否显示会员记录
         */
        invalidateOptionsMenu();

        /*
         * 非英语学科(S1-English)隐藏会员等级
         */
        SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        // A missing key gives "", which also hides the level row; only the exact value
        // "S1-English" keeps it visible.
        String subjectId = sp.getString("subjectId", "");
        final boolean isEnglish = TextUtils.equals("S1-English", subjectId);
        if (!isEnglish) {
            rv1.setVisibility(View.GONE);
        }
    }

    /*
     * 切换会员等级对应的价格
     */
    private void changeVipLevelPrice(int position) {
        // Refills the shared list from the level at position, then resets the price choice and
        // scrolls back to the start before showSubmitContent reads the chosen index. That way the
        // button shows a price from the new list; the level must have at least one price.
        vipPriceList.clear();
        vipPriceList.addAll(vipLevelList.get(position).getList());
        priceAdapter.resetPriceChoice();
        rv_vip.scrollTo(0, 0);
        showSubmitContent();
        //显示当前会员信息
        showVipState();
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int failState) {
        // 0 means the load returned nothing and shows the empty stub; any other code goes to the
        // base failure view.
        if (failState == 0) {
            showEmpty();
        } else {
            showFailureLoad(failState);
        }
    }

    private void showEmpty() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        ViewStub viewStubEmpty = findViewById(R.id.viewstub_empty);
        if (viewStubEmpty != null) {
            viewStubEmpty.inflate();
        }
    }

    private void showSubmitContent() {
        TextView tv_submit = findViewById(R.id.tv_submit);
        // Reads the price at the adapter's current choice, so vipPriceList must be non-empty and
        // the choice must be within it.
        tv_submit.setText(String.format("确定支付¥ %s", DecimalFormatUtils.RoundToTheNearestDecimalPlace(vipPriceList.get(priceAdapter.getCurrentChoiceIndex()).getPrice())));
    }

    private void showVipState() {
        // Uses the field, so callers set currentLevelIndex before calling this.
        VipLevelPricesBean vipLevelPricesBean = vipLevelList.get(currentLevelIndex);
        TextView tv_vip_name = findViewById(R.id.tv_vip_name);
        TextView tv_date = findViewById(R.id.tv_date);
        TextView tv_alert1 = findViewById(R.id.tv_alert1);
        TextView tv_vip_alert1 = findViewById(R.id.tv_vip_alert1);
        //是否是会员
        if (vipLevelPricesBean.isMember()) {
            tv_vip_name.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.vip_icon_hg_black, 0, 0, 0);
            findViewById(R.id.iv_top_bg).setBackgroundResource(R.drawable.vip_drawable_bright_bg);
            findViewById(R.id.view_vip_line).setBackgroundColor(0x33CF843A);
            tv_date.setVisibility(View.VISIBLE);
            tv_vip_name.setTextColor(0xFF592B08);
            tv_alert1.setTextColor(0x80592B08);
            tv_vip_alert1.setTextColor(0x80592B08);

            tv_date.setText("您的会员将于" + vipLevelPricesBean.getExpirationTime() + "到期");
        } else {
            tv_vip_name.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.vip_icon_hg_bright, 0, 0, 0);
            findViewById(R.id.iv_top_bg).setBackgroundResource(R.drawable.vip_drawable_dark_bg);
            findViewById(R.id.view_vip_line).setBackgroundColor(0x33F0DCB9);
            tv_date.setVisibility(View.GONE);
            tv_vip_name.setTextColor(0xFFF0DCB9);
            tv_alert1.setTextColor(0x80F0DCB9);
            tv_vip_alert1.setTextColor(0x80F0DCB9);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Set first because changeVipLevelPrice ends in showVipState, which reads this field.
        currentLevelIndex = position;
        changeVipLevelPrice(position);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        if (mPresenter != null) {
            // Reruns the same request as setUpViewAndData; mPresenter is null if setup never ran.
            mPresenter.requestInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps within 500 ms of the last accepted tap are ignored.
        if ((System.currentTimeMillis() - clickTime) < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        super.onClick(v);
        int id = v.getId();
        // A tap on the agreement line only flips the state and its icon and never pays; any other
        // click reaches the payment gate below.
        if (id == R.id.tv_agreement) {
            isSelectAgreement = !isSelectAgreement;
            ((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(isSelectAgreement ? R.drawable.vip_vector_circle_select_small : R.drawable.vip_vector_circle_unselect_small, 0, 0, 0);
            return;
        }
        if (!isSelectAgreement) {
            showAgreementDialog();
            return;
        }
        gotoPay();
    }

    private void showAgreementDialog() {
        // Without loaded levels or with an out-of-range index, no dialog is shown and nothing is
        // bought.
        if (vipLevelList == null || currentLevelIndex >= vipLevelList.size()) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("我已阅读并同意了");

        SpannableString spannableString = new SpannableString("《用户购买协议》");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xff0099ff);
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                gotoAgreementActivity();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0099ff"));// 设置字体颜色
                ds.setUnderlineText(false);// 去除超链接的下划线
                ds.clearShadowLayer();
            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
        // Appends the selected level's name and the month count of the chosen price, so the dialog
        // names exactly what gotoPay will buy.
        builder.append("，继续操作购买《");
        builder.append(vipLevelList.get(currentLevelIndex).getLevelName());
        builder.append("/");
        builder.append(vipPriceList.get(priceAdapter.getCurrentChoiceIndex()).getMonth() + "");
        builder.append("个月》服务");
        ConfirmDialogHelper.showConfirmDialog(this, -1, "用户购买协议", builder, "继续购买", "取消", new ConfirmDialogHelper.ConfirCallBack() {
            @Override
            public void onSure() {
                super.onSure();
                // Confirming counts as agreeing: the flag and icon change and payment starts in
                // one step.
                isSelectAgreement = true;
                ((TextView) findViewById(R.id.tv_agreement)).setCompoundDrawablesRelativeWithIntrinsicBounds(isSelectAgreement ? R.drawable.vip_vector_circle_select_small : R.drawable.vip_vector_circle_unselect_small, 0, 0, 0);
                gotoPay();
            }
        });
    }

    private void gotoPay() {
        // The loading dialog stays open until updateVipState or a failed app launch in enablePay
        // dismisses it.
        loadingDialog = LoadDialogHelper.showLoadDialog(this, 0, false);
        if (payAdapter.getChoicePayForIndex() == 0) {
            mPresenter.alipay(vipPriceList.get(priceAdapter.getCurrentChoiceIndex()));
        } else {
            mPresenter.weiXinPay(vipPriceList.get(priceAdapter.getCurrentChoiceIndex()));
        }
    }

    @Override
    public void getPayCallBack(String scriptStr) {
        // Marks the order as pending so onResume polls the trade after the user returns from the
        // payment app; VipManager's static flag is also raised.
        isNeedRefreshOrder = true;
        VipManager.isVipStateRefresh = true;
        // These strings are what Storage returns for "__pay__type" and decide its "__pay__url"
        // answer.
        String type = "";
        if (payAdapter.getChoicePayForIndex() == 0) {
            type = "alipay";
        } else {
            type = "wexin";
        }
        Log.e("callback", "getPayCallBack");
        frameLayout = findViewById(R.id.frame_layout);
        // Earlier children of the container are removed before the new WebView is added.
        frameLayout.removeAllViews();
        webview = new WebView(this);
        frameLayout.addView(webview);
        WebSettings mWebSettings = webview.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        // Exposes Storage to page scripts as AndroidStorage, so the payload reaches the page
        // through the bridge, not through the URL.
        webview.addJavascriptInterface(new Storage(scriptStr, type), "AndroidStorage");

        Map<String, String> extraHeaders = new HashMap<String, String>();
        // Links with a weixin or alipay scheme are taken by enablePay and never loaded in the
        // WebView; other URLs load normally.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("6666", "shouldOverrideUrlLoading:" + url);
                if (enablePay(url))
                    return true;
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webview.setWebChromeClient(new WebChromeClient());
        webview.loadUrl(webUrl);
    }

    /**
     * 供支付页面通过 AndroidStorage.get(key) 读取支付参数
     */
    public class Storage {
        /**
         * The payload string from the presenter's callback, returned for "__pay__form" and, for
         * non-Alipay payments, for "__pay__url".
         */
        private String payScript;
        private String payType;

        public Storage(String payScript, String type) {
            this.payScript = payScript;
            this.payType = type;
        }

        @JavascriptInterface
        public String get(String key) {
            Log.e("StorageStorage", "需要的参数：" + key);
            String value = "";
            switch (key) {
                case "__pay__type":
                    value = payType;
                    Log.e("StorageStorage", "需要的参数：" + key + "->对应的值：" + value);
                    break;
                case "__pay__form":
                    value = payScript;
                    Log.e("StorageStorage", "需要的参数：" + key + "->对应的值：" + value);
                    break;
                case "__pay__url":
                    if (TextUtils.equals("alipay", payType)) {
                        value = webUrl;
                        Log.e("StorageStorage", "需要的参数：" + key + "->对应的值：" + value);
                    } else {
                        value = payScript;
                        Log.e("StorageStorage", "需要的参数：" + key + "->对应的值：" + value);
                    }
                    break;
            }
            return value;
        }

    }

    /**
     * Time of the last accepted payment redirect; -1 lets the first one through.
     */
    private long time = -1L;
    private final String webUrl = "https://campus-pay.example:10338/campuspay/mobilePay/pay.html";

    private WebView webview;
    private FrameLayout frameLayout;

    /**
     * Returns true when the URL is a payment scheme, so the WebView does not load it. Repeats
     * within 500 ms are dropped, and nothing is launched unless an order is pending. Otherwise the
     * WebView is torn down and the system resolves the scheme to an app. If no app handles it, the
     * user is told which app is needed, polling stops and the loading dialog closes.
     */
    private boolean enablePay(String url) {
        if (url.startsWith("weixin") || url.startsWith("alipay")) {
            if ((System.currentTimeMillis() - time) < 500) {
                return true;
            }
            time = System.currentTimeMillis();
            if (!isNeedRefreshOrder) {
                return true;
            }
            try {
                clearView();
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
                SingleConfirmDialogHelper.showConfirmDialog(this, "提示", "未安装" + (url.startsWith("weixin") ? "微信" : "支付宝") + "，请安装后重试", "确定", new SingleConfirmDialogHelper.ConfirCallBack() {
                    @Override
                    public void onSure() {
                        super.onSure();
                    }
                });

                isNeedRefreshOrder = false;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void updateVipState(boolean isSuccess, List<VipLevelPricesBean> dataList, String overMsg) {
        // In all four cases this leaves isNeedRefreshOrder equal to !isSuccess. Example: pending
        // and success gives false, so polling stops; pending and failure stays true, so the next
        // onResume polls again.
        if (isNeedRefreshOrder == isSuccess) {
            isNeedRefreshOrder = !isSuccess;
        }
        if (isSuccess) {
            // A success without a level list only shows the toast, and the displayed state is not
            // refreshed.
            if (dataList != null) {
                vipLevelList.clear();
                vipLevelList.addAll(dataList);
                // currentLevelIndex is reused as-is against the new list.
                showVipState();
                ToastHelper.showToast(this, 1, overMsg);
            } else {
                ToastHelper.showToast(this, 2, overMsg);
            }
        } else {
            ToastHelper.showToast(this, 2, overMsg);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume while pending, including the return from the payment app.
        if (isNeedRefreshOrder) {
            mPresenter.updateTrade();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Asks the presenter to refresh VIP state before the activity is torn down; the
            // WebView is released afterwards.
            mPresenter.updateVipState();
        }
        super.onDestroy();
        clearView();
    }

    private void clearView() {
        if (webview != null) {
            // Detaches the WebView first, then stops it, blanks its content and disables
            // JavaScript before destroy. The field is nulled so later calls skip this block.
            if (webview.getParent() instanceof ViewGroup) {
                ((ViewGroup) webview.getParent()).removeView(webview);
            }
            webview.stopLoading();
            webview.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
            webview.getSettings().setJavaScriptEnabled(false);
            webview.clearHistory();
            webview.removeAllViews();
            webview.destroy();
            webview = null;
        }

        if (frameLayout != null) {
            // Clears any leftover children from the payment container, even when no WebView is
            // held.
            frameLayout.removeAllViews();
        }
    }

    private void gotoAgreementActivity() {
        try {
            // Targets an activity by class name inside this package; if it cannot be started, the
            // exception is swallowed and the tap does nothing.
            ComponentName component = new ComponentName(getPackageName(), "com.zenreren.personalcenter.personalCenter.sub.privacyAgreement.PrivateSelfAgreementActivity");
            Intent intent = new Intent();
            intent.putExtra("isUserProtect", true);
            intent.putExtra("titleName", "《用户购买协议》");
            intent.putExtra("helpUrl", "https://docs.example/MobileApp/new_app_servicefiles/terms_of_service_kf.html");
            intent.setComponent(component);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
     * 会员记录
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vip_menu_record, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_record);
        // The record item stays hidden until at least one level has loaded.
        item.setVisible(vipLevelList != null && vipLevelList.size() > 0);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Uses the same 500 ms window as onClick but never resets clickTime, so it only blocks a
        // menu tap that comes right after an accepted click.
        if ((System.currentTimeMillis() - clickTime) < 500) {
            return true;
        }
        if (item.getItemId() == R.id.menu_record) {
            Log.e("6666", "会员记录");
            VipPayForRecordListActivity.launcher(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
