/*
 * Stand-in for RxActivityResult (VictorAlbertos, rx_activity_result2), which no registry here
 * serves (JitPack only). register() keeps the application and follows which of its activities is
 * in front, the way the library needs it for later result requests.
 */
package rx_activity_result2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class RxActivityResult {
    private static Application application;
    private static WeakReference<Activity> current = new WeakReference<>(null);

    private RxActivityResult() {
    }

    public static void register(Application app) {
        if (application == app) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                current = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                current = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (current.get() == activity) {
                    current.clear();
                }
            }
        });
    }

    /** The activity of the registered application now in front, or null. */
    public static Activity getCurrentActivity() {
        return current.get();
    }
}
