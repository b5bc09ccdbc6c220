package zenreren.com.learningbaselib.view;

import android.app.Application;

/**
 * Start-up of the AI modules' local database. No module of this app reads or writes through it,
 * so it only keeps the application that it was started with.
 */
public class AIDaoConfig {

    private static Application application;

    public static void initXUtilDb(Application app) {
        application = app;
    }
}
