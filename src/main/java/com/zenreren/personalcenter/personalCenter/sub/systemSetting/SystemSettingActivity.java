/*
 * Shows the account and app settings screen as a list of SettingBean rows and carries out each
 * row's action when it is tapped. setUpViewAndData reads saved switch states from two preference
 * files, builds the list and routes clicks by bean id to page launches, preference writes or
 * confirmation dialogs. List taps and the exit button share one clickTime check, so any two taps
 * less than 500 ms apart count once. Exiting and deregistering the account both end by logging
 * out, opening the login page, stopping the lock point refresh service and finishing every
 * collected activity. Exiting also first blanks the saved password in two content providers.
 */
package com.zenreren.personalcenter.personalCenter.sub.systemSetting;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ivan.stu.dialoglib.DialogManager;
import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.base.FileManager;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.cpbase.authentication.entity.LoginBaseResponse;
import com.zenreren.personalcenter.R;
import com.zenreren.personalcenter.api.PersonalCenterApi;
import com.zenreren.personalcenter.personalCenter.sub.fontSize.FontSizeAdjustActivity;
import com.zenreren.personalcenter.personalCenter.sub.systemSetting.bean.SettingBean;
import com.zenreren.personalcenter.utils.EyeProtectionHelper;
import com.zenreren.useraccount.userinfosetting.base.Personalset;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.manager.DataCleanManager;
import zenreren.com.learningbaselib.service.RefreshLockPointControlService;
import zenreren.com.learningbaselib.utils.ActivityCollectorUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

public class SystemSettingActivity extends BaseActivity {
    /**
     * Held as a field so that the cache-clear callback can refresh the cache row after clearing.
     */
    private SystemSettingAdapter mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.perc_activity_system_settings;
    }

    @Override
    protected String getTitleName() {
        return "设置";
    }

    @Override
    protected void setUpViewAndData() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        AddressOperater addressOperater = new AddressOperater(this);
        // Two preference files back the switches: eye protection and recommendation live in
        // "zenreren_freeStudy_sp", dash and uncertain marking in "sp_exame_name". Each click handler
        // writes to the same file its initial state was read from.
        SharedPreferences sharedPreferences = getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE);
        // sp_exame_name
        SharedPreferences spExameName = getSharedPreferences("sp_exame_name", MODE_PRIVATE);
        // Defaults apply when a key was never saved: eye protection, dash marking and uncertain
        // marking start off, and personalised recommendation starts on.
        boolean saveEyeState = sharedPreferences.getBoolean("key_eye_protection", false);
        boolean isPersonalise = sharedPreferences.getBoolean("key_special_recommend", true);
        boolean isOpenDash = spExameName.getBoolean("sp_open_dash", false);
        boolean isOpenUncertainMark = spExameName.getBoolean("sp_uncertain_mark", false);
        // Display order follows the add calls below, not the ids. The click listener gets a
        // position into this list, and the bean's id then picks the action. With the eight adds
        // below, clear cache sits at position 6 and account deregistration at 7.
        List<SettingBean> settingBeans = new ArrayList<>();
        // Arguments are id, title, icon and three flags. The fourth flag is true exactly for the
        // rows whose click writes a preference (ids 4, 8, 9 and 10), and the fifth carries their
        // saved state.
        SettingBean changePwd = new SettingBean(0, "修改登录密码", R.drawable.perc_vector_set_pwd, false, false, true);
        SettingBean thridBind = new SettingBean(1, "第三方账号绑定设置", R.drawable.perc_vector_set_thrid_count, false, false, true);
        SettingBean pwdFreeLogin = new SettingBean(2, "免密码登录设置", R.drawable.perc_vector_no_pwd, false, false, true);
        SettingBean bottomInsurance = new SettingBean(3, "密保问题设置", R.drawable.perc_vector_private_question, false, false, true);
        SettingBean protectEyeMode = new SettingBean(4, "护眼模式", R.drawable.perc_vector_protect_eye, true, saveEyeState, false);
        SettingBean clearCache = new SettingBean(5, "清除缓存", R.drawable.perc_vector_swipe_cacher, false, false, false);
        SettingBean logOff = new SettingBean(6, "账号注销", R.drawable.perc_vector_logoff, false, false, false);
        SettingBean fontSize = new SettingBean(7, "字体大小", R.drawable.perc_vector_font_size, false, false, true);
        SettingBean enableDash = new SettingBean(8, "阅读重点划线标注", R.drawable.perc_vector_sign_dash, true, isOpenDash, false);
        SettingBean isOpenSpecialRecommend = new SettingBean(9, "个性化推荐", R.drawable.perc_vector_set_recommend, true, isPersonalise, false);
        // 不确定标记
        SettingBean uncertainMark = new SettingBean(10, "不确定标记", R.drawable.perc_vector_set_uncertain_mark, true, isOpenUncertainMark, false);
        settingBeans.add(changePwd);
        settingBeans.add(bottomInsurance);
        settingBeans.add(fontSize);
        if (CurrentUser.UserID != null) {
            CurrentUser.UserID.toLowerCase(Locale.ROOT);
        }
        settingBeans.add(uncertainMark);
        settingBeans.add(enableDash);
        settingBeans.add(protectEyeMode);
        settingBeans.add(clearCache);
        settingBeans.add(logOff);
        mAdapter = new SystemSettingAdapter(settingBeans);
        mAdapter.setOnItemClickListener(position -> {
            // Drops a tap that comes within 500 ms of the last accepted one. The same clickTime
            // also guards onClick, so the list and the exit button debounce against each other.
            if (System.currentTimeMillis() - clickTime < 500) {
                return;
            }
            clickTime = System.currentTimeMillis();
            // The position indexes settingBeans, the same list handed to the adapter, so it must
            // stay in step with what the adapter shows.
            SettingBean settingBean = settingBeans.get(position);
            // The listener never flips this value itself. A switch row stores whatever the bean
            // reports at the moment of the click.
            boolean isOpen = settingBean.isOpened();
            // Each navigation case passes the current base address and the CurrentUser token to
            // Personalset, which opens the matching account page.
            AddressOperater addressOperater1 = new AddressOperater(this);
            Personalset personalset = new Personalset();
            Log.e("eeeee", settingBean.getId() + "click:" + isOpen);
            switch (settingBean.getId()) {
                case 0:
                    // 登陆密码修改
                    personalset.goPwdModifyActivity(this, addressOperater1.getBaseAddress(), CurrentUser.Token);
                    break;
                case 1:
                    // 第三方账户绑定
                    personalset.goBindThirdActivity(this, addressOperater1.getBaseAddress(), CurrentUser.Token);
                    break;
                case 2:
                    // 免密码登陆
                    personalset.goNoPasswordActivity(this,
                            addressOperater1.getBaseAddress(), CurrentUser.Token, CurrentUser.UserID, CurrentUser.UserName);
                    break;
                case 3:
                    // 密保问题
                    personalset.goPwdQueActivity(this, addressOperater1.getBaseAddress(), CurrentUser.Token);
                    break;
                case 4:
                    // 护眼模式
                    sharedPreferences.edit().putBoolean("key_eye_protection", isOpen).apply();
                    EyeProtectionHelper.initEyeView(this);
                    break;
                case 5:
                    // 清除缓存
                    showCacheClearDialog();
                    break;
                case 6:
                    // 账号注销
                    showLogOffDialog();
                    break;
                case 7:
                    // 字体大小
                    FontSizeAdjustActivity.launcher(this);
                    break;
                case 8:
                    // 是否开启划线标注
                    spExameName.edit().putBoolean("sp_open_dash", isOpen).apply();
                    break;
                case 9:
                    // 是否开启个性化推荐
                    sharedPreferences.edit().putBoolean("key_special_recommend", isOpen).apply();
                    break;
                case 10:
                    // 是否开启不确定标记
                    spExameName.edit().putBoolean("sp_uncertain_mark", isOpen).apply();
                    break;
            }
        });
        recyclerView.setAdapter(mAdapter);
        // The exit text is handled in onClick, which this activity overrides below.
        findViewById(R.id.tv_exit_app).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This shares the 500 ms guard with the list listener. A quick second tap on exit is
        // ignored, as is one that follows a list tap too closely.
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        // The base class gets the click before the exit check runs.
        super.onClick(v);
        if (v.getId() == R.id.tv_exit_app) {
            exitApp();
        }
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SystemSettingActivity.class);
        // The request code comes back to the launching activity's onActivityResult, for example
        // after the whole stack is finished on exit.
        activity.startActivityForResult(intent, 0x7b);
    }

    private void exitApp() {
        // Only the Yes button does anything. Dismissing or choosing No leaves the user logged in.
        ConfirmDialogHelper.showConfirmDialog(this, getString(R.string.perc_exit_system),
                getString(R.string.perc_make_sure_exit_system),getString(R.string.fsbl_yes),getString(R.string.fsbl_no),
                new ConfirmDialogHelper.ConfirCallBack(){
                    @Override
                    public void onSure() {
                        super.onSure();
                        // The saved password is blanked in the providers before logOut and the
                        // page change run.
                        deletPwdSave();
                        LoginOperate loginOperate = new LoginOperate(SystemSettingActivity.this);
                        loginOperate.logOut();
                        loginOperate.goToLoginActivity(SystemSettingActivity.this);
                        Intent intentService = new Intent(SystemSettingActivity.this, RefreshLockPointControlService.class);
                        stopService(intentService);
                        // Mode 0 is MODE_PRIVATE. This blanks the same AI note cache key that the
                        // cache-clear dialog empties.
                        SharedPreferences spZenrerenFreeStudy = SystemSettingActivity.this.getSharedPreferences("zenreren_freeStudy_sp",0);
                        SharedPreferences.Editor spZenrerenFreeStudyEditor = spZenrerenFreeStudy.edit();
                        spZenrerenFreeStudyEditor.putString("sp_ai_cache_data","");
                        spZenrerenFreeStudyEditor.apply();
                        // Every collected activity is finished, then this one, so the login page
                        // opened above is what remains.
                        ActivityCollectorUtils.finishAll();
                        finish();
                    }
                });
    }

    private void showCacheClearDialog() {
        ConfirmDialogHelper.showConfirmDialog(this,
                getString(R.string.perc_clear_cache_alert_content),
                getString(R.string.fsbl_yes),getString(R.string.fsbl_no),
                new ConfirmDialogHelper.ConfirCallBack(){
                    @Override
                    public void onSure() {
                        super.onSure();
                        // File deletion runs on its own thread, while the cache clear, the row
                        // refresh and the toast below continue at once.
                        clearOldBigFile();
                        DataCleanManager.clearAllCache(SystemSettingActivity.this);
                        // This targets the second-to-last row. With eight items it is 8 - 1 - 1 =
                        // 6, the clear cache row. It only stays correct while clear cache is added
                        // just before log off.
                        mAdapter.updateCacheData(mAdapter.getItemCount() - 1 - 1);
                        DialogManager.getInstance().showToast(SystemSettingActivity.this, 2, "清除完成");
                        // 清空AI笔记缓存数据
                        SharedPreferences spZenrerenFreeStudy = SystemSettingActivity.this.getSharedPreferences("zenreren_freeStudy_sp",0);
                        SharedPreferences.Editor spZenrerenFreeStudyEditor = spZenrerenFreeStudy.edit();
                        spZenrerenFreeStudyEditor.putString("sp_ai_cache_data","");
                        spZenrerenFreeStudyEditor.apply();
                        try {
                            // Passing null means no callback for the result. This step is wrapped
                            // in try so that a CookieManager failure is logged after the earlier
                            // clears have already run.
                            CookieManager.getInstance().removeAllCookies(null);
                            CookieManager.getInstance().flush();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }});
    }

    private void showLogOffDialog() {
        // This overload returns the AlertDialog, which is used below to swap the header icon.
        AlertDialog view = ConfirmDialogHelper.showConfirmDialog(this, 1, "警告提示",
                getString(R.string.perc_log_off_current_user_alert_content),
                getString(R.string.fsbl_sure),getString(R.string.fsbl_cancel),
                new ConfirmDialogHelper.ConfirCallBack(){
                    @Override
                    public void onSure() {
                        super.onSure();
                        logOff();
                    }});
        // The null check keeps this from failing if the dialog layout has no img_logo view.
        ImageView iv = view.findViewById(R.id.img_logo);
        if ( iv != null) {
            iv.setImageResource(R.mipmap.perc_icon_warning);
        }
    }

    // 删除外部存储 files/res 目录下的文件
    private void clearOldBigFile() {
        // This runs off the main thread so that listing and deleting files does not block the UI.
        new Thread(() -> {
            try {
                // Checked once at the start; a deletion that has already started is not stopped if
                // the activity finishes.
                if (isFinishing()) {
                    return;
                }
                // The directory is the app's files/res folder, built by hand under the external
                // storage root.
                String path = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationInfo().packageName + "/files/res";
                File[] file = new File(path).listFiles();
                // listFiles returns null when the path is missing, is not a directory, or cannot
                // be read, so there is nothing to delete.
                if (file == null) {
                    Log.e("error", "空目录");
                    return;
                }
                // All paths are collected first and then deleted, so the loop below never walks a
                // listing that is changing.
                List<String> files = new ArrayList<>();
                for (File value : file) {
                    files.add(value.getAbsolutePath());
                }
                for (String file2 : files) {
                    File delFile = new File(file2);
                    if (delFile.exists()) {
                        // Only direct children are deleted. File.delete removes files and empty
                        // folders, so a subfolder that still holds files stays, and the boolean
                        // result is ignored.
                        delFile.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private void logOff() {
        // The request goes to the current base address with the user id and token. Results come
        // back on the schedulers from commonSchedulers, and RxLife ties the subscription to this
        // activity's lifecycle.
        Network.getJsonData(PersonalCenterApi.class, new AddressOperater(this).getBaseAddress())
                .logOff("000", CurrentUser.UserID, CurrentUser.Token, 3)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new Observer<LoginBaseResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LoginBaseResponse<Object> response) {
                        // Only status code 200 counts as success. Any other code leaves the user
                        // logged in and shows the failure toast.
                        if (response.getStatusCode() == 200) {
                            exitAppToReLogin(true);
                        } else {
                            exitAppToReLogin(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors take the same path as a non-200 reply.
                        exitAppToReLogin(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * On success this repeats the exit teardown but does not blank the saved password. On failure
     * it only shows a toast and nothing else changes.
     */
    private void exitAppToReLogin(boolean isLogOff) {
        if (isLogOff) {
            LoginOperate loginOperate = new LoginOperate(this);
            loginOperate.logOut();
            loginOperate.goToLoginActivity(this);
            Intent intentService = new Intent(this, RefreshLockPointControlService.class);
            stopService(intentService);
            ActivityCollectorUtils.finishAll();
            finish();
            // The toast is shown after finish(), using this activity as the context.
            ToastHelper.showToast(this, 1, R.string.perc_logoff_success);
        } else {
            ToastHelper.showToast(this, 2, R.string.perc_logoff_failure);
        }
    }
    /**
     * Writes the account, an empty pwdOrg and the address into the userLogin table of two
     * providers, then sets loginState to 0 in both userLoginState tables. Each write queries all
     * rows and updates them all (null selection) if at least one exists, or inserts a row if there
     * are none. Each write has its own try, so a provider that is absent or throws is logged and
     * the rest still run.
     */
    private void deletPwdSave() {
        FileManager fileManager = FileManager.getInstence();
        ContentResolver resolver = getContentResolver();
        Uri uriOne = Uri.parse("content://com.zenreren.toccontentprovider/userLogin");
        ContentValues contentValues = new ContentValues();
        String address = fileManager.getAddress();
        String account =  fileManager.getAccount();
        contentValues.put("userName", account);
        contentValues.put("pwdOrg", "");
        contentValues.put("addressUrl", address);
        try {
            Cursor cursor;
            // The cursor is closed in both branches before writing, so no cursor stays open across
            // the update or insert.
            if (((cursor = resolver.query(uriOne, null, null, null, null)) != null) && (cursor.moveToNext())) {
                cursor.close();
                resolver.update(uriOne, contentValues, null, null);
            } else {
                if (cursor != null) cursor.close();
                resolver.insert(uriOne, contentValues);
            }
        } catch (Exception e) {
            Log.e("loginTob", "写入 tob数据库信息 error：" + e);
            e.printStackTrace();
        }

        Uri LoginUri = Uri.parse("content://com.zenreren.tobcontentprovider/userLogin");
        // The same ContentValues is reused; these puts overwrite the keys with identical values.
        contentValues.put("userName", account);
        contentValues.put("pwdOrg", "");
        contentValues.put("addressUrl", address);
        try {
            Cursor cursor;
            if (((cursor = resolver.query(LoginUri, null, null, null, null)) != null) && (cursor.moveToNext())) {
                cursor.close();
                resolver.update(LoginUri, contentValues, null, null);
            } else {
                if (cursor != null) cursor.close();
                resolver.insert(LoginUri, contentValues);
            }
        } catch (Exception e) {
            Log.e("loginTob", "写入 tob数据库信息 error：" + e);
            e.printStackTrace();
        }

        Uri LoginstateUri = Uri.parse("content://com.zenreren.tobcontentprovider/userLoginState");
        ContentValues LoginstateValues = new ContentValues();
        LoginstateValues.put("loginState", 0);
        try {
            Cursor cursor;
            if (((cursor = resolver.query(LoginstateUri, null, null, null, null)) != null) && (cursor.moveToNext())) {
                cursor.close();
                resolver.update(LoginstateUri, LoginstateValues, null, null);
                resolver.delete(LoginstateUri, null, null);
            } else {
                if (cursor != null) cursor.close();
                resolver.insert(LoginstateUri, LoginstateValues);
            }
        } catch (Exception e) {
            Log.e("loginTob", "写入 tob数据库信息 error：" + e);
            e.printStackTrace();
        }
        // The second provider gets the same loginState value of 0, reusing LoginstateValues.
        Uri loginstateUri = Uri.parse("content://com.zenreren.toccontentprovider/userLoginState");
        try {
            Cursor cursor;
            if (((cursor = resolver.query(loginstateUri, null, null, null, null)) != null) && (cursor.moveToNext())) {
                cursor.close();
                resolver.update(loginstateUri, LoginstateValues, null, null);
            } else {
                if (cursor != null) cursor.close();
                resolver.insert(loginstateUri, LoginstateValues);
            }
        } catch (Exception e) {
            Log.e("loginTob", "写入 tob数据库信息 error：" + e);
            e.printStackTrace();
        }
    }
}
