/*
 * Runs a repeating RxJava timer on the io scheduler. Every five minutes it calls lockPoint with
 * the RefreshLockPoint action, the sysId and lockId extras, and the current user's ID, school and
 * token. The first call comes after one full period, not at start. An answer whose status is not
 * 1, or any error, stops the service, and onDestroy disposes the timer so that no call runs after
 * the service ends.
 */
package zenreren.com.learningbaselib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import zenreren.com.learningbaselib.base.BaseApi;
import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * Keeps a granted lock point: tells the server every few minutes that the module (extras "sysId",
 * "lockId") is still in use. Stops when the server no longer grants it, or when stopped at sign-out.
 */
public class RefreshLockPointControlService extends Service {

    private static final long PERIOD_MINUTES = 5;
    private Disposable refresh;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without an intent there is no sysId or lockId to send, so the service ends at once.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        String sysId = intent.getStringExtra("sysId");
        // A missing lockId extra becomes 0 and is sent as it is.
        int lockId = intent.getIntExtra("lockId", 0);
        // A new start command replaces the running timer instead of adding a second one, so only
        // the latest sysId and lockId are refreshed.
        if (refresh != null) {
            refresh.dispose();
        }
        // CurrentUser fields are read inside the lambda at each tick, so a changed token is used
        // from the next refresh on.
        refresh = Observable.interval(PERIOD_MINUTES, PERIOD_MINUTES, TimeUnit.MINUTES, Schedulers.io())
                .flatMap(t -> Network.getJsonData(BaseApi.class, HttpConnectionConstants.PublicLibUrl)
                        .lockPoint("RefreshLockPoint", sysId, lockId, CurrentUser.UserID, CurrentUser.SchoolID, CurrentUser.Token))
                .subscribe(response -> {
                    if (response.getStatus() != 1) {
                        stopSelf();
                    }
                }, e -> stopSelf());
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (refresh != null) {
            refresh.dispose();
        }
        super.onDestroy();
    }
}
