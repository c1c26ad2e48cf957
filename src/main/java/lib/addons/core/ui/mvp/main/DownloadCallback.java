/*
 * Forwards Repository.downloadAddon events to MainView: the dialog, progress bar and text, then
 * dismissal and the file.
 */
package lib.addons.core.ui.mvp.main;

import com.godzilla.mods.scp.horror.addon.R;

import java.io.File;

public class DownloadCallback {

    public final MainPresenterImpl presenter;

    public DownloadCallback(MainPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public void onStart() {
        presenter.view.showDownloadDialog();
    }

    public void onProgress(int percent) {
        presenter.view.setProcess(percent);
        // Formats text_download_progress with the percent, giving text such as Downloading: 100%.
        presenter.view.setProgressInfoText(presenter.model.context.getString(R.string.text_download_progress, percent));
    }

    public void onDownloaded(File file) {
        presenter.view.dismissDownloadDialog();
        presenter.view.showDownloadedApp(file);
    }

    public void onError() {
        // The dialog is not dismissed, so the error shows inside it.
        presenter.view.showDownloadError();
    }
}
