/*
 * Runs the premium purchase screen: a gif, three premium texts read from stored preferences, a
 * purchase button and three switchable documents. It is wired to a BillingPresenterImpl built with
 * the app's Repository and a new BillingManager. onCreate reads presenter.model (offline state,
 * preferences) directly and updates the screen through presenter.view, which is this activity, so
 * the view methods below run both from here and from the presenter. A tap on the purchase button
 * stores the product id and a listener on the manager and queues the purchase; the listener passes
 * the result to the presenter's onPurchaseResult together with the startFrom flag. On destroy the
 * purchase state is broadcast, result code 321 is set when purchased, and the manager is
 * destroyed.
 */
package com.lanvedor.benolah.ui.activity.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ApplicationVersionSignature;
import com.godzilla.mods.scp.horror.addon.R;
import com.lanvedor.benolah.app.App;
import com.lanvedor.benolah.ui.activity.main.MainActivity;
import com.lanvedor.benolah.utils.Utils;

import lib.addons.core.data.Repository;
import lib.addons.core.service.billing.BillingManager;
import lib.addons.core.ui.mvp.billing.BillingPresenter;
import lib.addons.core.ui.mvp.billing.BillingPresenterImpl;
import lib.addons.core.ui.mvp.billing.BillingView;

public class BillingActivity extends AppCompatActivity implements BillingView {

    /**
     * Passed with each purchase result to the presenter; it comes from the launch intent extra set
     * by start and startForResult.
     */
    public boolean startFrom;
    /**
     * Always created as BillingPresenterImpl in onCreate; the click handlers and onDestroy cast it
     * back to reach model, view and billingManager, so any other implementation would fail those
     * casts.
     */
    public BillingPresenter presenter;

    public TextView infoText;
    public TextView premiumText;
    public TextView subPremiumText;
    public TextView subButtonText;

    public ImageView gifView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);

        infoText = findViewById(R.id.tv_billing_info);
        premiumText = findViewById(R.id.tv_text_premium);
        subPremiumText = findViewById(R.id.tv_text_sub_premium);
        subButtonText = findViewById(R.id.tv_text_sub_btn_premium);

        LinearLayout premiumBtn = findViewById(R.id.billing_btn_premium);
        gifView = findViewById(R.id.billing_gif);

        // Defaults to true when the activity is started without the extra;
        // MainActivity.openBilling passes false.
        startFrom = getIntent().getBooleanExtra("activity_billing_start_from", true);

        // Assumes the application object is App; the cast fails otherwise.
        Repository repository = ((App)getApplicationContext()).getRepository();
        BillingManager billingManager = new BillingManager(this);
        presenter = new BillingPresenterImpl(this, repository, billingManager);
        BillingPresenterImpl billingPresenter = (BillingPresenterImpl) presenter;
        // Offline: show the error and the bundled gif, otherwise the stored remote gif if any
        if (billingPresenter.model.isOffline()) {
            billingPresenter.view.showConnectionError();
            billingPresenter.view.showDefaultGif();
        } else {
            // Only when online: a gif URL saved in the model's preferences is loaded, and with no
            // saved URL gifView is left as the layout sets it.
            String gifUrl = billingPresenter.model.preferences
                    .getString("lost_addons_repository_gif_url", null);
            if (gifUrl != null) {
                billingPresenter.view.showGif(gifUrl);
            }
        }

        ImageButton closeBtn = findViewById(R.id.billing_btn_close);
        // The close button is hidden and given no listener here.
        closeBtn.setVisibility(View.GONE);

        premiumBtn.setOnClickListener(view -> {
            BillingPresenterImpl clickPresenter = (BillingPresenterImpl) presenter;
            // startFrom is copied when the button is tapped, and the listener carries that copy to
            // onPurchaseResult along with the purchase result.
            boolean fromStart = startFrom;
            BillingManager manager = clickPresenter.billingManager;
            BillingManager.PurchaseListener purchaseListener =
                    result -> clickPresenter.onPurchaseResult(fromStart, result);
            // Product id and listener are stored on the manager before the purchase is queued, so
            // the launch, whenever executeWhenReady runs it, uses this product and reports through
            // this listener.
            manager.productId = "com.gidgodsubozi";
            manager.purchaseListener = purchaseListener;
            manager.executeWhenReady(() -> manager.launchPurchase("com.gidgodsubozi"));
            // The offline check comes after the purchase is queued, so an offline tap still queues
            // a launch and also shows the connection error.
            if (clickPresenter.model.isOffline()) {
                clickPresenter.view.showConnectionError();
            }
        });

        // Runs the R.anim.button animation on the premium button's container.
        Utils.startAnimation(
                this,
                findViewById(R.id.billing_layout_btn_premium),
                R.anim.button
        );

        TextView privacyPolicy = findViewById(R.id.billing_text_privacy_polity);
        TextView subscriptionInfo = findViewById(R.id.billing_text_subscription_info);
        TextView termsOfUse = findViewById(R.id.billing_text_terms_of_use);

        // Each document link paints itself with the accent colour and the other two white, then
        // asks the presenter to load its raw text; together the three handlers keep exactly one
        // link highlighted.
        privacyPolicy.setOnClickListener(view -> {
            privacyPolicy.setTextColor(getResources().getColor(R.color.colorAccent));
            subscriptionInfo.setTextColor(getResources().getColor(android.R.color.white));
            termsOfUse.setTextColor(getResources().getColor(android.R.color.white));
            ((BillingPresenterImpl) presenter).loadDocument(R.raw.privacy_policy);
        });

        subscriptionInfo.setOnClickListener(view -> {
            privacyPolicy.setTextColor(getResources().getColor(android.R.color.white));
            subscriptionInfo.setTextColor(getResources().getColor(R.color.colorAccent));
            termsOfUse.setTextColor(getResources().getColor(android.R.color.white));
            ((BillingPresenterImpl) presenter).loadDocument(R.raw.subscription_info);
        });

        // Selects subscription info on open, so its highlight and text appear before any tap. The
        // terms listener is not attached yet, but this click runs only the subscription info
        // handler.
        subscriptionInfo.callOnClick();

        termsOfUse.setOnClickListener(view -> {
            subscriptionInfo.setTextColor(getResources().getColor(android.R.color.white));
            privacyPolicy.setTextColor(getResources().getColor(android.R.color.white));
            termsOfUse.setTextColor(getResources().getColor(R.color.colorAccent));
            ((BillingPresenterImpl) presenter).loadDocument(R.raw.terms_of_use);
        });

        // A key missing from preferences yields null, and setPremiumTexts then keeps the layout's
        // text for that view.
        String premium = billingPresenter.model.preferences
                .getString("repository_text_premium", null);
        String subPremium = billingPresenter.model.preferences
                .getString("repository_text_sub_premium", null);
        String subButton = billingPresenter.model.preferences
                .getString("repository_text_sub_button_premium", null);
        billingPresenter.view.setPremiumTexts(premium, subPremium, subButton);
    }

    /**
     * View methods called by the presenter
     */
    @Override
    public void showGif(String gifUrl) {
        // Loads a remote gif into gifView with a 250 ms cross-fade; Glide.with(this) ties the
        // request to this activity's lifecycle.
        RequestBuilder<GifDrawable> request = Glide.with(this).asGif();
        request.load(gifUrl);
        DrawableTransitionOptions transition = new DrawableTransitionOptions();
        transition.crossFade(250);
        request.transition(transition);
        request.into(gifView);
    }

    @Override
    public void showDefaultGif() {
        RequestBuilder<GifDrawable> request = Glide.with(this).asGif();
        request.load(R.raw.gif_default);
        // Only the bundled resource gets this extra step, a signature of the app's version. The
        // request it returns is the one that gets the transition and the target.
        RequestBuilder<GifDrawable> signedRequest = request.apply(RequestOptions.signatureOf(ApplicationVersionSignature.obtain(this)));
        DrawableTransitionOptions transition = new DrawableTransitionOptions();
        transition.crossFade(250);
        signedRequest.transition(transition);
        signedRequest.into(gifView);
    }

    @Override
    public void showConnectionError() {
        // The message is anchored to gifView through Utils.showMessage.
        Utils.showMessage(this, gifView, getResources().getString(R.string.text_internet_connection_error));
    }

    @Override
    public void sendPurchaseBroadcast(boolean isPurchase) {
        // Sent on every destroy, not only after a purchase; receivers match the action string and
        // read the boolean extra.
        Intent intent = new Intent("activity_billing_broadcast_filter");
        intent.putExtra("activity_billing_is_purchased", isPurchase);
        sendBroadcast(intent);
    }

    @Override
    public void setPremiumTexts(String premium, String subPremium, String subButton) {
        // Each null argument leaves its TextView unchanged, so only the texts that were stored get
        // replaced.
        if (premium != null) {
            premiumText.setText(premium);
        }

        if (subPremium != null) {
            subPremiumText.setText(subPremium);
        }

        if (subButton != null) {
            subButtonText.setText(subButton);
        }
    }

    @Override
    public void showInfo(String info) {
        infoText.setText(info);
    }

    @Override
    public void setPurchasedResult() {
        // Result code 321 pairs with request code 304 from startForResult; a caller that used
        // start receives no result.
        setResult(321);
    }

    @Override
    public void openMain() {
        MainActivity.start(this);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onDestroy() {
        // isPurchased is read while the manager is still live, before destroy() releases it; the
        // broadcast carries the state either way, while result 321 is set only for a purchase.
        BillingPresenterImpl billingPresenter = (BillingPresenterImpl) presenter;
        billingPresenter.view.sendPurchaseBroadcast(billingPresenter.billingManager.isPurchased());
        if (billingPresenter.billingManager.isPurchased()) {
            billingPresenter.view.setPurchasedResult();
        }
        BillingManager billingManager = billingPresenter.billingManager;
        if (billingManager != null) {
            billingManager.destroy();
        }
        super.onDestroy();
    }

    /**
     * Static activity's methods
     */

    public static void start(Context context, boolean startFrom) {
        // Carries startFrom as an extra; the caller gets no result back on this path.
        Intent intent = new Intent(context, BillingActivity.class);
        intent.putExtra("activity_billing_start_from", startFrom);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, boolean startFrom) {
        Intent intent = new Intent(activity, BillingActivity.class);
        intent.putExtra("activity_billing_start_from", startFrom);
        // Request code 304 lets the caller match the 321 result set in onDestroy after a purchase.
        activity.startActivityForResult(intent, 304);
    }
}
