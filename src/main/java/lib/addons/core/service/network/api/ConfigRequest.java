/*
 * Fetches a URL on the AsyncTask pool, parses the whole body as one JSON object, and posts it to
 * the callback on the main thread.
 */
package lib.addons.core.service.network.api;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;

import lib.addons.core.data.Repository;

/** Config: {"gifs", "images": [url...], "billing_gif": url, "premium", "sub_premium", "sub_button"}. */
public class ConfigRequest {

    public interface Callback {
        void onResult(JSONObject result);
    }

    public static void get(String url, Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                JSONObject result = new JSONObject(Repository.read(in));
                main.post(() -> callback.onResult(result));
            } catch (Exception e) {
                // Any failure, whether network, HTTP status or malformed JSON, posts null, so
                // every callback must check for null.
                main.post(() -> callback.onResult(null));
            }
        });
    }
}
