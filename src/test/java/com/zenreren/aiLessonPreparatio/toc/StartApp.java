/*
 * Walks the app from its launcher intent under Robolectric, with a LocalServer running in-process.
 * On each pass it starts the pending intent on AppHost, lets it settle, and prints the screen and
 * any dialog. It then performs at most one scripted action and waits for the next intent the app
 * fires.
 */
package com.zenreren.aiLessonPreparatio.toc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the server replacement, then the app's launcher activity,
 * and lets the app go its own way, printing each screen it reaches. Where a person would act, it
 * acts as one: on the welcome pages it agrees to the privacy terms and taps Enter; on the sign-in
 * screen it signs in when -Dsignin=account:password is given.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        LocalServer server = LocalServer.start();
        System.out.println("server replacement at " + server.baseUrl());
        AppHost host = new AppHost();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(BuildConfig.APPLICATION_ID, "com.zenreren.aiLessonPreparatio.toc.ui.splash.SplashActivity");
        Intent next = launcher;
        String signIn = System.getProperty("signin", "");
        // The 12-step cap bounds the walk even if the app keeps moving between screens. A null
        // from awaitNextActivity ends it sooner.
        for (int step = 0; step < 12 && next != null; step++) {
            Activity activity;
            try {
                activity = host.start(next);
            } catch (IllegalStateException e) {
                // An IllegalStateException from host.start returns here, so the final printout of
                // host.current never runs.
                System.out.println("the app asks for " + next.getComponent().getClassName()
                        + ", which is not in the build yet (see pending.txt)");
                return;
            }
            host.settle(300);
            print(activity);
            // The id is resolved by name through getIdentifier, which gives 0 when the package has
            // no such id.
            int id = activity.getResources().getIdentifier("tv_agree", "id", activity.getPackageName());
            Dialog dialog = AppHost.dialog();
            // This branch runs only while the current dialog holds the agree view. After that tap,
            // Enter on the activity itself is tapped in the same pass.
            if (dialog != null && dialog.findViewById(id) != null) {
                dialog.findViewById(id).performClick();
                System.out.println("  (taps: agree)");
                activity.findViewById(activity.getResources().getIdentifier("tv_enter", "id", activity.getPackageName())).performClick();
                System.out.println("  (taps: enter)");
            } else if (activity.getClass().getSimpleName().equals("LoginDialogActivity") && signIn.contains(":")) {
                ((EditText) activity.findViewById(res(activity, "userNameText"))).setText(signIn.split(":")[0]);
                ((EditText) activity.findViewById(res(activity, "passwordText"))).setText(signIn.split(":", 2)[1]);
                activity.findViewById(res(activity, "btnLogin")).performClick();
                System.out.println("  (signs in as " + signIn.split(":")[0] + ")");
                // Clearing the value means a later visit to LoginDialogActivity is left to a
                // person instead of signing in again.
                signIn = "";
            }
            // Waits up to 20 seconds for the app's next started activity.
            next = host.awaitNextActivity(20000);
        }
        System.out.println("the app waits for the user on " + host.current.getClass().getName() + ", which now shows:");
        print(host.current);
    }

    private static int res(Activity a, String name) {
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    /**
     * Prints the class name, the texts under the decor view and, when AppHost reports an open
     * dialog, that dialog's texts too.
     */
    private static void print(Activity activity) {
        System.out.println("screen: " + activity.getClass().getName());
        System.out.println("  shows: " + AppHost.texts(activity.getWindow().getDecorView()));
        Dialog dialog = AppHost.dialog();
        if (dialog != null) {
            System.out.println("  dialog: " + AppHost.texts(dialog.getWindow().getDecorView()));
        }
    }
}
