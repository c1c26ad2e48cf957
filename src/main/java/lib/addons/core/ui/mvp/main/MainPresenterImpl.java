/*
 * Applies server results: a config replaces the repository's gif and image lists and saves them,
 * the billing gif and the premium texts to preferences; an addon page records the total and
 * appends addons to the view. A null result shows the connection error.
 */
package lib.addons.core.ui.mvp.main;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import lib.addons.core.data.Repository;
import lib.addons.core.service.billing.BillingManager;

public class MainPresenterImpl implements MainPresenter {

    public MainView view;
    public Repository model;
    public BillingManager billingManager;
    public int loadedCount;
    public int totalCount;

    public MainPresenterImpl(MainView view, Repository repository, BillingManager billingManager) {
        this.view = view;
        this.model = repository;
        this.billingManager = billingManager;
    }

    public void onConfigLoaded(JSONObject config) {
        if (config == null) {
            view.showConnectionError();
            return;
        }
        model.gifUrls = list(config.optJSONArray("gifs"));
        model.imageUrls = list(config.optJSONArray("images"));
        // Lists are stored newline-joined, as Repository.split reads them on the next start;
        // optString gives null for a missing key, and putString with null removes that key.
        model.preferences.edit()
                .putString("repository_gif_urls", TextUtils.join("\n", model.gifUrls))
                .putString("repository_image_urls", TextUtils.join("\n", model.imageUrls))
                .putString("lost_addons_repository_gif_url", config.optString("billing_gif", null))
                .putString("repository_text_premium", config.optString("premium", null))
                .putString("repository_text_sub_premium", config.optString("sub_premium", null))
                .putString("repository_text_sub_button_premium", config.optString("sub_button", null))
                .apply();
    }

    public void onAddonsLoaded(JSONObject page) {
        view.showProgress(false);
        // Cleared before the null check, so a failed page still lets paging retry.
        view.setLoading(false);
        if (page == null) {
            view.showConnectionError();
            return;
        }
        totalCount = page.optInt("total");
        view.addAddons(list(page.optJSONArray("addons")));
        if (loadedCount == 1) {
            // Position 1 is the first real addon, past the placeholder row.
            view.scrollToPosition(1);
        }
    }

    private static <T> List<T> list(JSONArray array) {
        List<T> list = new ArrayList<>();
        // A null array gives an empty list; elements keep their JSON types, String for gifs and
        // JSONObject for addons, unchecked until read.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add((T) array.opt(i));
        }
        return list;
    }
}
