/*
 * Empties the internal and external cache folders by walking each tree depth first; the cache
 * folders themselves are kept.
 */
package zenreren.com.learningbaselib.manager;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's caches.
 */
public class DataCleanManager {

    /** Deletes everything in the internal and external cache folders. */
    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children are removed first because File.delete fails on a non-empty folder. A failed
            // delete is ignored.
            if (file.isDirectory()) {
                deleteChildren(file);
            }
            file.delete();
        }
    }
}
