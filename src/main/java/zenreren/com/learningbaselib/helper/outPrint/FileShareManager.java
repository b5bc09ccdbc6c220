/*
 * Downloads one file at a time over OkHttp into a per-user, per-plan folder, then hands it to a
 * share chooser. pirntFile cancels any earlier download, works out the target path, calls
 * onStartPrint and enqueues the request. The response is streamed to disk on OkHttp's worker
 * thread by save, which posts progress through the main-thread Handler, as are the success,
 * failure and share steps. The shared instance holds the current Call, so a new download or cancle
 * stops the previous one and keeps its success and failure callbacks from firing.
 */
package zenreren.com.learningbaselib.helper.outPrint;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Exports a file that a server prepared: downloads it into the app's documents folder under
 * outPrint/userId/planId, reporting progress, then offers it to other apps (print, send).
 */
public class FileShareManager {

    public interface IPrintCallback {
        void onStartPrint();

        void onPrintSuccess();

        void onPrintFailed();
    }

    public interface IProgressCallBack {
        /** @param progress 0 to 100 */
        void onPrintProgress(int progress);
    }

    private static final String TAG = "FileShareManager";
    private static final FileShareManager INSTANCE = new FileShareManager();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Call call;

    public static FileShareManager getInstance() {
        return INSTANCE;
    }

    public void pirntFile(Activity activity, String url, String userId, String planId, String fileName,
                          IPrintCallback printCallback, IProgressCallBack progressCallBack) {
        // Cancels the earlier download first so that its late results are not reported alongside
        // this one.
        cancle();
        File base = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        // Falls back to internal storage when getExternalFilesDir returns null. Example: userId u1
        // and planId p9 give documents/outPrint/u1/p9.
        File dir = new File(base != null ? base : activity.getFilesDir(), "outPrint/" + userId + "/" + planId);
        // Example: with no fileName, an address ending in /files/plan.docx gives plan.docx. If
        // there is no path segment either, the planId becomes the name.
        String name = fileName != null ? fileName : Uri.parse(url).getLastPathSegment();
        File file = new File(dir, name != null ? name : planId);
        printCallback.onStartPrint();
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException on a malformed address. That is
            // reported as a failure right after onStartPrint, and no Call is started.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            printCallback.onPrintFailed();
            return;
        }
        Call current = client.newCall(request);
        call = current;
        current.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                Log.e(TAG, "download failed: " + e);
                // A cancelled call also ends here, and skipping it keeps cancle silent.
                if (!c.isCanceled()) {
                    mainHandler.post(printCallback::onPrintFailed);
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx answer or a missing body becomes an IOException so that it takes
                    // the same failure path.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("answer " + response.code());
                    }
                    // Runs on OkHttp's worker thread, so writing to disk does not block the main
                    // thread.
                    save(body, dir, file, progressCallBack);
                    mainHandler.post(() -> {
                        // Checked again on the main thread because cancle may have run after the
                        // file was saved.
                        if (c.isCanceled()) return;
                        printCallback.onPrintSuccess();
                        share(activity, file);
                    });
                } catch (IOException e) {
                    // Reuses the failure path, including its cancelled check and main-thread post.
                    onFailure(c, e);
                }
            }
        });
    }

    /** Stops the running download; no callback follows. */
    public void cancle() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    private void save(ResponseBody body, File dir, File file, IProgressCallBack progressCallBack) throws IOException {
        // mkdirs also creates missing parents such as outPrint/userId. If it fails, that becomes
        // an IOException.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        long total = body.contentLength();
        long done = 0;
        int lastProgress = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // contentLength is -1 when the length is unknown, and then progress stays 0 until
                // the final 100. Example: with total 20000, after 8192 bytes the progress is 40.
                int progress = total > 0 ? (int) (done * 100 / total) : 0;
                // Posts only when the whole percent changes, so a large file does not flood the
                // main thread.
                if (progress != lastProgress) {
                    lastProgress = progress;
                    mainHandler.post(() -> progressCallBack.onPrintProgress(progress));
                }
            }
        }
        // Sent after the streams close, so 100 is reported even when the length was unknown.
        mainHandler.post(() -> progressCallBack.onPrintProgress(100));
    }

    private void share(Activity activity, File file) {
        try {
            // Needs a FileProvider whose authority is the package name plus .provider and whose
            // paths cover this folder. Otherwise getUriForFile throws, which the catch below
            // handles.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/octet-stream");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the chosen app read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, "分享"));
        } catch (RuntimeException e) {
            // No provider for this folder, or no app to take the file: the file stays saved.
            Log.e(TAG, "cannot share " + file + ": " + e);
        }
    }
}
