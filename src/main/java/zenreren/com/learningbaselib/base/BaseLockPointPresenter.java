package zenreren.com.learningbaselib.base;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;

import com.ivan.stu.dialoglib.DialogManager;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import io.reactivex.Observable;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.service.RefreshLockPointControlService;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * A presenter of a module that needs a lock point (a licence seat) from the server before it may
 * be used. Only the server's grant leads to onSuccessLockPoint; a refusal or a failed request leads
 * to onFailLockPoint, which shows why unless autoShowErrorDialog is off. A granted point is kept by
 * RefreshLockPointControlService until released.
 */
public class BaseLockPointPresenter extends BasePresenter {

    private static final String TAG = "BaseLockPointPresenter";
    /** Error type of a refusal by the server. */
    public static final int TYPE_REFUSED = 0;
    /** Error type of a request that did not reach the server or got no answer. */
    public static final int TYPE_REQUEST_FAILED = 1;

    protected boolean autoShowErrorDialog = true;

    public BaseLockPointPresenter(Context context) {
        super(context);
    }

    public BaseLockPointPresenter(Context context, LifecycleOwner owner) {
        super(context, owner);
    }

    /**
     * Asks the server for the module's lock point.
     *
     * @param sysId  the module's system id, e.g. "623"
     * @param lockId the lock point of the module
     * @param op     the server operation, e.g. "setNewLockPoint"
     */
    public void setSysLockInfo(String sysId, int lockId, String op) {
        onScopeStart(lockPoint(op, sysId, lockId)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(response -> {
                    if (response.getStatus() == 1) {
                        startRefresh(sysId, lockId);
                        onSuccessLockPoint();
                    } else {
                        String code = response.getData() != null ? response.getData() : String.valueOf(response.getStatus());
                        onFailLockPoint(code, TYPE_REFUSED);
                    }
                }, e -> {
                    Log.e(TAG, "lock point request failed: " + e);
                    onFailLockPoint("-1", TYPE_REQUEST_FAILED);
                }));
    }

    /** Gives the module's lock point back, e.g. op "FreeLockPoint". */
    public void releaseLockPoint(String op, String sysId) {
        removeBaseConnection();
        lockPoint(op, sysId, 0)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(response -> {
                }, e -> Log.e(TAG, "lock point release failed: " + e));
    }

    /** Stops keeping the granted lock point. */
    public void removeBaseConnection() {
        if (mContext != null) {
            mContext.stopService(new Intent(mContext, RefreshLockPointControlService.class));
        }
    }

    /** Reads how many free trials of the pass training the user has used. */
    public void getPassTrainFreeStudyTimes(String sysIdentification) {
        onScopeStart(getExperienceCardTimesBean(sysIdentification)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(times -> {
                }, e -> Log.e(TAG, "free trials not read: " + e)));
    }

    /** The module may be used. */
    protected void onSuccessLockPoint() {
    }

    /**
     * The module may not be used.
     *
     * @param errorCode the server's error code, "-1" when the request failed
     * @param type      TYPE_REFUSED or TYPE_REQUEST_FAILED
     */
    protected void onFailLockPoint(String errorCode, int type) {
        if (autoShowErrorDialog && mContext != null) {
            showErrorLockDialog(mContext, errorCode, type, "-99".equals(errorCode));
        }
    }

    /**
     * Tells the user why a module cannot be opened.
     *
     * @param isNoClass the user is in no class ("-99")
     */
    public static void showErrorLockDialog(Context context, String errorCode, int type, boolean isNoClass) {
        String message;
        if (isNoClass) {
            message = "你还没有加入任何班级，暂时无法使用该功能";
        } else if (type == TYPE_REQUEST_FAILED) {
            message = "网络异常，无法获取使用授权，请稍后重试";
        } else {
            message = "该功能暂无可用授权，请联系管理员（错误码：" + errorCode + "）";
        }
        DialogManager.getInstance().showEnsureDialog(context, "温馨提示", message, "我知道了",
                new DialogManager.DialogCallBack() {
                    @Override
                    public void onEnsure(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
    }

    private Observable<ApiResponse<String>> lockPoint(String op, String sysId, int lockId) {
        return Network.getJsonData(BaseApi.class, HttpConnectionConstants.PublicLibUrl)
                .lockPoint(op, sysId, lockId, CurrentUser.UserID, CurrentUser.SchoolID, CurrentUser.Token);
    }

    private void startRefresh(String sysId, int lockId) {
        if (mContext != null) {
            mContext.startService(new Intent(mContext, RefreshLockPointControlService.class)
                    .putExtra("sysId", sysId).putExtra("lockId", lockId));
        }
    }
}
