/*
 * Runs the main screen: a horizontally scrolling, centre-snapping list of addon packages filled
 * page by page, animated preview images and gifs, and a download dialog for a chosen addon.
 * onCreate builds the list around a shared items list that starts with one plain Object entry,
 * creates a MainPresenterImpl with the app's Repository and a new BillingManager, starts loading
 * the config and shows previews when the model already holds URLs. The presenter and the listeners
 * it hands out call back into this activity through the MainView methods below. Installing an
 * addon needs the game app first and then a purchase; without a purchase it opens billing, and
 * with both it asks the model to download the package.
 */
package com.lanvedor.benolah.ui.activity.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.lzyzsd.circleprogress.CircleProgress;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.godzilla.mods.scp.horror.addon.R;
import com.lanvedor.benolah.app.App;
import com.lanvedor.benolah.ui.activity.billing.BillingActivity;
import com.lanvedor.benolah.ui.activity.settings.SettingsActivity;
import com.lanvedor.benolah.ui.adapter.manager.CenterZoomLayoutManager;
import com.lanvedor.benolah.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lib.addons.core.data.Repository;
import lib.addons.core.service.billing.BillingManager;
import lib.addons.core.service.network.api.AddonsRequest;
import lib.addons.core.service.network.api.ConfigRequest;
import lib.addons.core.ui.adapter.AddonsAdapter;
import lib.addons.core.ui.adapter.listener.PaginationScrollListener;
import lib.addons.core.ui.mvp.main.AddonClickListener;
import lib.addons.core.ui.mvp.main.DownloadCallback;
import lib.addons.core.ui.mvp.main.GifLoopCallback;
import lib.addons.core.ui.mvp.main.MainPresenter;
import lib.addons.core.ui.mvp.main.MainPresenterImpl;
import lib.addons.core.ui.mvp.main.MainView;

public class MainActivity extends AppCompatActivity implements MainView {

    public ProgressBar progressBar;
    public ConstraintLayout rootLayout;
    public ImageView gifView;
    public ImageView animateImage;
    public Dialog downloadDialog;
    public CircleProgress dialogProgress;
    public TextView dialogInfoText;
    public ImageView dialogErrorIcon;
    public MainPresenter presenter;
    /**
     * Package name kept for the install that onRequestPermissionsResult resumes; set through
     * setPendingPackage.
     */
    public String pendingPackage;

    /**
     * Handed to the adapter and grown in place by addAddons; its first entry is the plain Object
     * added in onCreate, so size() is one more than the entries added since.
     */
    public List<Object> items;
    public AddonsAdapter addonsAdapter;
    public GravitySnapHelper snapHelper;

    public int currentIndex = 0;

    /**
     * Stores packageName on the activity and returns it unchanged, so a caller can set and use it
     * in one expression.
     */
    public static String setPendingPackage(MainActivity activity, String packageName) {
        activity.pendingPackage = packageName;
        return packageName;
    }

    public static void startInstall(MainActivity activity, String packageName) {
        activity.installPackage(packageName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen's decor areas;
        // Utils.fitStatusBar is then applied to the root layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        Utils.fitStatusBar(this, findViewById(R.id.layout_main));

        rootLayout = findViewById(R.id.layout_main);
        progressBar = findViewById(R.id.main_progress_bar);
        gifView = findViewById(R.id.main_gif_view);


        ImageButton settings = findViewById(R.id.main_btn_settings);
        // Goes through the presenter's view, which is this activity, to openSettings.
        settings.setOnClickListener(view ->
                ((MainPresenterImpl) presenter).view.openSettings()
        );

        items = new ArrayList<>();
        items.add(new Object());
        addonsAdapter = new AddonsAdapter(items, new AddonClickListener(this));
        RecyclerView recyclerView = findViewById(R.id.recycler_addons);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) Objects.requireNonNull(recyclerView.getItemAnimator());
        // Turns off the change animation so items updated in place are redrawn without the default
        // cross-fade.
        itemAnimator.setSupportsChangeAnimations(false);
        final CenterZoomLayoutManager layoutManager = new CenterZoomLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(addonsAdapter);
        snapHelper = new GravitySnapHelper(Gravity.CENTER);
        // Limits how far a fling travels before the helper snaps the nearest item to the centre.
        snapHelper.setMaxFlingDistance(15);
        snapHelper.setMaxFlingSizeFraction(-1.0f);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager, this));

        Repository repository = ((App)getApplicationContext()).getRepository();
        BillingManager billingManager = new BillingManager(this);
        presenter = new MainPresenterImpl(this, repository, billingManager);
        MainPresenterImpl mainPresenter = (MainPresenterImpl) presenter;
        // loadConfig reports to the presenter's onConfigLoaded. The checks below run right after
        // the call and read gifUrls and imageUrls as they are at that moment; previews show only
        // when both lists are non-null and non-empty.
        ConfigRequest.Callback configCallback = result -> mainPresenter.onConfigLoaded(result);
        mainPresenter.model.loadConfig(configCallback);

        if(mainPresenter.model.isOffline()){
            mainPresenter.view.showConnectionError();
        }else {
            List<String> gifUrls = mainPresenter.model.gifUrls;
            List<String> imageUrls = mainPresenter.model.imageUrls;

            if (gifUrls != null && !gifUrls.isEmpty() && imageUrls != null && !imageUrls.isEmpty()){
                mainPresenter.view.showPreviews(gifUrls, imageUrls);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the billing manager before the activity is torn down.
        BillingManager billingManager = ((MainPresenterImpl) presenter).billingManager;
        if (billingManager != null) {
            billingManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes the stored install only when the first two permission results are both granted
        // and a package name is pending.
        if (grantResults.length > 0 && grantResults[0] ==
                PackageManager.PERMISSION_GRANTED && grantResults[1] ==
                PackageManager.PERMISSION_GRANTED && !pendingPackage.isEmpty()) {

            installPackage(pendingPackage);
        }
    }

    /**
     * Two gates in order: the game app must be installed, then a purchase must exist. Example:
     * game present but no purchase opens BillingActivity with startFrom false; with both, the
     * model downloads packageName and a DownloadCallback built with the presenter receives the
     * outcome.
     */
    public final void installPackage(String packageName){
        if (Utils.isGameInstalled(this)) {
            MainPresenterImpl mainPresenter = (MainPresenterImpl) presenter;
            if (!mainPresenter.billingManager.isPurchased()){
                mainPresenter.view.openBilling();
            }else {
                mainPresenter.model.downloadAddon(packageName, new DownloadCallback(mainPresenter));
            }
        } else {
            // Without the game app, the user gets the "app is not found" message and neither billing
            // nor a download starts.
            Utils.showMessage(this, rootLayout, getResources().getString(R.string.text_app_is_not_found));
        }
    }

    @Override
    public void showPreviews(List<String> gifUrls, List<String> imageUrls){
        // Every gif and image URL is preloaded into Glide's cache before display, so later
        // showAddonImages calls can draw from it.
        for (String gif: gifUrls){
            Glide.with(this).asGif().load(gif).preload();
        }

        for (String image: imageUrls){
            Glide.with(this).load(image).preload();
        }

        // animateImage is looked up here, so showAddonImages needs showPreviews to have run first.
        animateImage = findViewById(R.id.main_img_animate);
        Utils.startAnimation(this, animateImage, R.anim.img_elemet);

        // Display always starts at index 0, after each URL's request has had preload() called on it.
        showAddonImages(0, gifUrls, imageUrls);
    }

    /**
     * index must be valid for gifUrls, while for imageUrls it falls back to 0 past the end.
     * Example: 3 gifs, 2 images and index 2 show image 0 with gif 2.
     */
    public final void showAddonImages(int index, List<String> gifUrls, List<String> imageUrls){
        int imageIndex = index >= imageUrls.size() ? 0 : index;

        // The image is decoded at 500 by 500 and cross-faded in over 400 ms.
        RequestBuilder<Drawable> imageRequest = Glide.with(this).load(imageUrls.get(imageIndex)).override(500, 500);
        DrawableTransitionOptions imageTransition = new DrawableTransitionOptions();
        imageTransition.crossFade(400);
        imageRequest.transition(imageTransition);
        imageRequest.into(animateImage);

        RequestBuilder<GifDrawable> gifRequest = Glide.with(this).asGif();
        gifRequest.load(gifUrls.get(index));
        // The gif is decoded at 1000 by 600, fitted inside those bounds, and cross-faded over 300
        // ms.
        RequestBuilder<GifDrawable> sizedGifRequest = gifRequest.override(1000, 600).fitCenter();
        RequestListener<GifDrawable> gifListener = new RequestListener<GifDrawable>() {
            public boolean onResourceReady(GifDrawable gif, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // The gif plays once and its animation events go to a GifLoopCallback built with
                // this activity; returning false lets Glide still set the gif on gifView.
                gif.setLoopCount(1);
                GifLoopCallback loopCallback = new GifLoopCallback(MainActivity.this);
                // Registers the animation callback on the gif
                gif.registerAnimationCallback(loopCallback);
                return false;
            }

            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                // Returning false leaves failure handling to Glide's target as usual.
                return false;
            }
        };
        // Replaces the request's listeners with the gif listener
        sizedGifRequest.listener(gifListener);
        DrawableTransitionOptions gifTransition = new DrawableTransitionOptions();
        gifTransition.crossFade(300);
        sizedGifRequest.transition(gifTransition);
        sizedGifRequest.into(gifView);
    }

    @Override
    public void scrollToPosition(int position) {
        // Delegates to the snap helper so the list scrolls to position and snaps there.
        snapHelper.scrollToPosition(position);
    }

    /**
     * View methods called by the presenter
     */

    @Override
    public void addAddons(List<Object> addonPackages) {
        // Appends after the existing entries, including the first plain Object, and redraws the
        // whole list.
        items.addAll(addonPackages);
        addonsAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLoading(boolean isNeedToLoad){
        if(isNeedToLoad){
            // Only sets the adapter's flag; no notify is issued here.
            addonsAdapter.loading = true;
        }else {
            addonsAdapter.loading = false;
        }
    }

    @Override
    public void showProgress(boolean isShow){
        if (isShow) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the bar's space in the layout, so nothing shifts when it hides.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showConnectionError() {
        Utils.showMessage(this, rootLayout,
                getResources().getString(R.string.text_internet_connection_error));
    }

    @Override
    public void openBilling() {
        BillingActivity.start(this, false);
    }

    @Override
    public void showDownloadDialog() {
        // Builds a fresh dialog on each call: progress shown, error icon hidden, and not
        // cancelable so it cannot be dismissed mid-download.
        downloadDialog = new Dialog(this);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setContentView(R.layout.dialog_download);
        dialogInfoText = downloadDialog.findViewById(R.id.dialog_text_info_process);
        dialogErrorIcon = downloadDialog.findViewById(R.id.dialog_download_ic_error);
        dialogErrorIcon.setVisibility(View.GONE);
        dialogProgress = downloadDialog.findViewById(R.id.dialog_circle_progress);
        dialogProgress.setVisibility(View.VISIBLE);
        Objects.requireNonNull(downloadDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        downloadDialog.setCancelable(false);
        downloadDialog.show();
    }

    @Override
    public void showDownloadError() {
        // Acts only once showDownloadDialog has created the dialog; it swaps progress for the
        // error icon and lets the user dismiss it.
        if(downloadDialog != null){
            dialogInfoText.setText(getResources().getString(R.string.text_download_error));
            dialogProgress.setVisibility(View.GONE);
            dialogErrorIcon.setVisibility(View.VISIBLE);
            downloadDialog.setCancelable(true);
        }
    }

    @Override
    public void dismissDownloadDialog() {
        if(downloadDialog != null){
            downloadDialog.dismiss();
        }
    }

    @Override
    public void loadNextPage() {
        // Marks the adapter as loading before deciding; the stop branch resets it.
        setLoading(true);
        MainPresenterImpl mainPresenter = (MainPresenterImpl) presenter;
        // addonsCount is the offset for the next page, and loadedCount is taken from items.size(),
        // which includes the first plain Object. Example: totalCount 45 with 40 addons requests 20
        // from offset 40; with 45 it stops loading; a totalCount of 0 or below never stops.
        int addonsCount = addonsAdapter.getAddonsCount();
        mainPresenter.loadedCount = items.size();
        int totalCount = mainPresenter.totalCount;
        // Stop loading once every addon is shown, otherwise request the next 20
        if (totalCount > 0 && totalCount == addonsCount) {
            mainPresenter.view.setLoading(false);
        } else {
            AddonsRequest.Callback addonsCallback = result -> mainPresenter.onAddonsLoaded(result);
            mainPresenter.model.loadAddons(20, addonsCount, addonsCallback);
        }
    }

    @Override
    public void openSettings() {
        SettingsActivity.start(this);
    }

    @Override
    public void setProcess(int process) {
        // Until showDownloadDialog has run these fields are null, so updates arriving earlier are
        // dropped.
        if (dialogProgress != null){
            dialogProgress.setProgress(process);
        }
    }

    @Override
    public void setProgressInfoText(String text) {
        if (dialogInfoText != null) {
            dialogInfoText.setText(text);
        }
    }

    @Override
    public void showDownloadedApp(File file) {
        // Hands the downloaded file to Utils.openInGame.
        Utils.openInGame(this, file);
    }

    /**
     * Activity's public static methods
     */
    public static void start(Context context) {
        // Starts the main screen with no extras; BillingActivity.openMain uses it.
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }
}
