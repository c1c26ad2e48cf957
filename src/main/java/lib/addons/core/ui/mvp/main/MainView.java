/*
 * Operations the main presenter and download callbacks ask of the main screen.
 */
package lib.addons.core.ui.mvp.main;

import java.io.File;
import java.util.List;

public interface MainView {

    void showPreviews(List<String> gifUrls, List<String> imageUrls);

    void scrollToPosition(int position);

    /**
     * Each element is an addon JSONObject from the page.
     */
    void addAddons(List<Object> addonPackages);

    void setLoading(boolean isNeedToLoad);

    void showProgress(boolean isShow);

    void showConnectionError();

    void openBilling();

    void showDownloadDialog();

    void showDownloadError();

    void dismissDownloadDialog();

    void loadNextPage();

    void openSettings();

    /**
     * Gets the download percent from DownloadCallback.onProgress.
     */
    void setProcess(int process);

    void setProgressInfoText(String text);

    void showDownloadedApp(File file);
}
