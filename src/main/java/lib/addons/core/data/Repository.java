/*
 * Holds the app's shared data: private preferences, the server base URL from a string resource,
 * and gif and image URL lists restored from preferences. Config and addon pages go through
 * ConfigRequest.get, while downloadAddon streams one file into internal storage on the AsyncTask
 * pool and reports to a DownloadCallback on the main thread.
 */
package lib.addons.core.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.godzilla.mods.scp.horror.addon.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import lib.addons.core.service.network.api.AddonsRequest;
import lib.addons.core.service.network.api.ConfigRequest;
import lib.addons.core.ui.mvp.main.DownloadCallback;

public class Repository {

    public final Context context;
    public final SharedPreferences preferences;
    public final String serverUrl;
    public List<String> gifUrls;
    public List<String> imageUrls;

    public Repository(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("repository", Context.MODE_PRIVATE);
        serverUrl = context.getString(R.string.addons_server_url);
        // Stored as one newline-joined string, written by MainPresenterImpl.onConfigLoaded.
        gifUrls = split(preferences.getString("repository_gif_urls", ""));
        imageUrls = split(preferences.getString("repository_image_urls", ""));
    }

    static List<String> split(String joined) {
        // An empty value gives an empty ArrayList; otherwise the fixed-size Arrays.asList view of
        // the lines, so two stored lines give two URLs.
        return joined.isEmpty() ? new ArrayList<>() : Arrays.asList(joined.split("\n"));
    }

    public static String read(InputStream in) {
        try (Scanner scanner = new Scanner(in, "UTF-8")) {
            // Delimiting on the start of input makes next return the whole stream as UTF-8 text;
            // an empty stream makes next throw NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        }
    }

    public boolean isOffline() {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives null, counted as offline just like a network that is not
        // connected.
        return network == null || !network.isConnected();
    }

    public void loadConfig(ConfigRequest.Callback callback) {
        ConfigRequest.get(serverUrl + "config", callback);
    }

    public void loadAddons(int limit, int offset, AddonsRequest.Callback callback) {
        // Goes through ConfigRequest.get, which accepts an AddonsRequest.Callback; limit 20 with
        // offset 20 asks for the second page of 20.
        ConfigRequest.get(serverUrl + "addons?limit=" + limit + "&offset=" + offset, callback);
    }

    public void downloadAddon(String packageName, DownloadCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        File file = new File(context.getFilesDir(), packageName);
        callback.onStart();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                URLConnection connection = new URL(serverUrl + "files/" + packageName).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int read; (read = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, read);
                        done += read;
                        // Share of the Content-Length so far: 4096 of 8192 bytes gives 50; done is
                        // a long, so done * 100 cannot overflow for large files.
                        int percent = (int) (done * 100 / connection.getContentLengthLong());
                        main.post(() -> callback.onProgress(percent));
                    }
                }
                // Posted after try-with-resources has closed both streams, so the file is
                // complete.
                main.post(() -> callback.onDownloaded(file));
            } catch (IOException e) {
                // Any IOException deletes the partial file, including a 404, where getInputStream
                // throws FileNotFoundException.
                file.delete();
                main.post(callback::onError);
            }
        });
    }

    public String readRawText(int rawResId) {
        return read(context.getResources().openRawResource(rawResId));
    }
}
