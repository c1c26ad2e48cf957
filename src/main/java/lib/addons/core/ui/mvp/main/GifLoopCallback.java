/*
 * When a gif finishes playing, moves MainActivity on to the next gif and image pair, wrapping
 * after the last.
 */
package lib.addons.core.ui.mvp.main;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.lanvedor.benolah.ui.activity.main.MainActivity;

import lib.addons.core.data.Repository;

public class GifLoopCallback extends Animatable2Compat.AnimationCallback {

    public final MainActivity activity;

    public GifLoopCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        // activity.presenter must be a MainPresenterImpl, or the cast throws.
        Repository repository = ((MainPresenterImpl) activity.presenter).model;
        // gifUrls must not be empty here; with two gifs, index 1 becomes 0.
        activity.currentIndex = (activity.currentIndex + 1) % repository.gifUrls.size();
        activity.showAddonImages(activity.currentIndex, repository.gifUrls, repository.imageUrls);
    }
}
