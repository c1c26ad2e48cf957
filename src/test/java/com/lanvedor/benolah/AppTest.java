/*
 * Robolectric tests that run the real activities against an AddonsServer on the port of
 * addons_server_url and the stub BillingStore, waiting on background work with until. The server
 * is started once and kept in a static field for later tests; tearDown empties the stub's bought
 * products and Glide between tests, and the helpers read the shown Snackbar text and the last
 * started activity.
 */
package com.lanvedor.benolah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Robolectric.setupActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.godzilla.mods.scp.horror.addon.R;
import com.lanvedor.benolah.ui.activity.billing.BillingActivity;
import com.lanvedor.benolah.ui.activity.info.InfoActivity;
import com.lanvedor.benolah.ui.activity.main.MainActivity;
import com.lanvedor.benolah.ui.activity.settings.SettingsActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import billing.BillingStore;
import lib.addons.core.ui.mvp.main.MainPresenterImpl;
import stubs.AddonsServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    static HttpServer server;

    @Before
    public void startServer() throws Exception {
        // One server serves every test; stoppedServerShowsTheConnectionError sets it to null so
        // the next test starts a new one.
        if (server == null) {
            server = AddonsServer.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.addons_server_url)).getPort());
        }
    }

    @After
    public void tearDown() {
        // BOUGHT is static, so a purchase would otherwise carry into later tests.
        BillingStore.BOUGHT.clear();
        // Glide.tearDown resets Glide's singleton so the next test's application builds its own.
        Glide.tearDown();
    }

    // The README's start
    @Test
    public void start() throws Exception {
        MainActivity main = setupActivity(MainActivity.class);
        // 21 items are the placeholder row plus a first page of 20 addons.
        until(() -> main.items.size() == 21);
        main.items.subList(1, 21).forEach(addon -> System.out.println("addon: " + ((JSONObject) addon).optString("title")));
        System.out.println("message: " + message(main));
        // The progress bar is hidden once the first page has loaded.
        assertEquals(View.INVISIBLE, main.progressBar.getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsPagesUntilTheTotal() throws Exception {
        MainActivity main = setupActivity(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recycler_addons);
        until(() -> main.items.size() == 21);
        list.scrollToPosition(20);
        // Scrolling to the last item loads the next page, the remaining two of 22 addons.
        until(() -> main.items.size() == 23);
        list.scrollToPosition(22);
        until(() -> !main.addonsAdapter.loading);
        // At the total, a further scroll to the end adds nothing.
        assertEquals(23, main.items.size());
    }

    @Test
    public void storedConfigShowsPreviewsThatFollowTheGifLoopAndTheBillingGifAndTexts() throws Exception {
        MainActivity first = setupActivity(MainActivity.class);
        // The first screen stores the served config, here two gif URLs, in preferences.
        until(() -> ((MainPresenterImpl) first.presenter).model.gifUrls.size() == 2);
        BillingActivity billing = setupActivity(BillingActivity.class);
        // The billing screen reads its premium text and gif from that stored config.
        assertEquals("Premium horror", billing.premiumText.getText().toString());
        until(() -> billing.gifView.getDrawable() != null);
        MainActivity main = setupActivity(MainActivity.class);
        // With two gifs the loop goes from 0 to 1, then wraps to 0.
        for (int index : new int[] {1, 0}) {
            until(() -> main.gifView.getDrawable() != null);
            // Robolectric shows no window, so the gif is made visible to play its loop.
            ((TransitionDrawable) main.gifView.getDrawable()).getDrawable(1).setVisible(true, false);
            until(() -> main.currentIndex == index);
        }
        // The image view also gets a drawable.
        until(() -> main.animateImage.getDrawable() != null);
    }

    @Test
    public void offlineShowsTheConnectionErrorAndBillingItsDefaults() throws Exception {
        // A null active network makes Repository.isOffline true.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        BillingActivity billing = setupActivity(BillingActivity.class);
        assertEquals("No internet connection", message(billing));
        // Offline, billing keeps its default text and still shows a gif.
        assertEquals("Premium", billing.premiumText.getText().toString());
        until(() -> billing.gifView.getDrawable() != null);
        MainActivity main = setupActivity(MainActivity.class);
        assertEquals("No internet connection", message(main));
    }

    @Test
    public void stoppedServerShowsTheConnectionError() throws Exception {
        server.stop(0);
        server = null;
        // With the server gone the config request fails, so the screen shows the connection error.
        MainActivity main = setupActivity(MainActivity.class);
        until(() -> "No internet connection".equals(message(main)));
    }

    @Test
    public void tappingAnAddonAsksPermissionsThenInstalls() throws Exception {
        MainActivity main = setupActivity(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recycler_addons);
        // Position 1 is the first real addon; 0 is the invisible placeholder.
        until(() -> list.findViewHolderForAdapterPosition(1) != null);
        View addon = list.findViewHolderForAdapterPosition(1).itemView;
        // Without storage permissions the first tap only requests them.
        addon.performClick();
        String[] permissions = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        shadowOf(main.getApplication()).grantPermissions(permissions);
        // Each 0 is PackageManager.PERMISSION_GRANTED; code 1 matches the request made by
        // AddonClickListener.
        main.onRequestPermissionsResult(1, permissions, new int[] {0, 0});
        // With the game package absent the install stops with a message.
        assertEquals("Game app not found", message(main));

        PackageInfo host = new PackageInfo();
        host.packageName = "com.mojang.minecraftpe";
        shadowOf(main.getPackageManager()).installPackage(host);
        addon.performClick();
        // Installed but unpaid, the tap opens billing instead.
        assertEquals(BillingActivity.class.getName(), started(main));

        // Any entry makes BillingStore.hasPurchases true, so the next tap downloads.
        BillingStore.BOUGHT.add("com.gidgodsubozi");
        addon.performClick();
        until(() -> !main.downloadDialog.isShowing());
        // The dialog closes after the last progress post, which reached 100%.
        assertEquals("Downloading: 100%", main.dialogInfoText.getText().toString());
        // The downloaded file is handed to the game package.
        assertEquals("com.mojang.minecraftpe", shadowOf(main).getNextStartedActivity().getPackage());

        // A package the server does not have gets a 404, and the dialog shows the failure.
        main.addonsAdapter.clickListener.onAddonClick("addon02.mcaddon");
        until(() -> main.dialogErrorIcon.getVisibility() == View.VISIBLE);
        assertEquals("Download failed", main.dialogInfoText.getText().toString());
    }

    @Test
    public void settingsButtonOpensEachDocumentAndTheUpArrowGoesBack() {
        MainActivity main = setupActivity(MainActivity.class);
        main.findViewById(R.id.main_btn_settings).performClick();
        SettingsActivity settings = buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        int[] buttons = {R.id.settings_btn_help, R.id.settings_btn_terms_of_use, R.id.settings_btn_privacy_policy};
        // The fourth pass builds InfoActivity with no intent of its own, and it then shows Terms
        // of use.
        String[] titles = {"Help", "Terms of use", "Privacy policy", "Terms of use"};
        for (int i = 0; i < 4; i++) {
            Intent intent = null;
            if (i < 3) {
                settings.findViewById(buttons[i]).performClick();
                intent = shadowOf(settings).getNextStartedActivity();
            }
            InfoActivity info = buildActivity(InfoActivity.class, intent).setup().get();
            assertEquals(titles[i], info.getTitle());
            assertTrue(info.descriptionText.getText().toString().startsWith(titles[i] + ":"));
            ((Toolbar) info.findViewById(R.id.activity_info_toolbar)).getChildAt(0).performClick();
            // Clicking toolbar child 0, the up arrow, must have finished the screen.
            assertTrue(info.isFinishing());
        }
    }

    @Test
    public void billingLinksShowTheirDocumentsAndPurchaseStaysUnpaidUntilBought() {
        MainActivity main = setupActivity(MainActivity.class);
        BillingActivity.startForResult(main, true);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(304, started.requestCode);
        ActivityController<BillingActivity> controller = buildActivity(BillingActivity.class, started.intent).setup();
        BillingActivity billing = controller.get();
        int[] links = {R.id.billing_text_subscription_info, R.id.billing_text_terms_of_use, R.id.billing_text_privacy_polity};
        String[] documents = {"Subscription info:", "Terms of use:", "Privacy policy:"};
        // The first link, subscription info, is shown without a click; each other link is clicked,
        // and the selected one is drawn in the accent colour.
        for (int i = 0; i < 3; i++) {
            TextView link = billing.findViewById(links[i]);
            if (i > 0) {
                link.performClick();
            }
            assertEquals(billing.getColor(R.color.colorAccent), link.getCurrentTextColor());
            assertTrue(billing.infoText.getText().toString().startsWith(documents[i]));
        }
        billing.findViewById(R.id.billing_btn_premium).performClick();
        // Unpaid, the purchase button leaves the screen open.
        assertFalse(billing.isFinishing());
        BillingStore.BOUGHT.add("com.gidgodsubozi");
        billing.findViewById(R.id.billing_btn_premium).performClick();
        // Once bought, the purchase opens MainActivity and finishes billing.
        assertEquals(MainActivity.class.getName(), started(billing));
        assertTrue(billing.isFinishing());
        controller.destroy();
        // The purchase broadcast is checked after destroy and carries the purchased flag set to
        // true.
        Intent broadcast = shadowOf(billing.getApplication()).getBroadcastIntents().get(0);
        assertEquals("activity_billing_broadcast_filter", broadcast.getAction());
        assertTrue(broadcast.getBooleanExtra("activity_billing_is_purchased", false));
        assertEquals(321, shadowOf(billing).getResultCode());
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds, about 10 seconds: each sleeps 10 ms of real time for pool threads,
        // then runs 10 ms of the paused main looper, where their results are posted.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Fails the test if the condition never held.
        assertTrue(done.getAsBoolean());
    }

    static String message(Activity activity) {
        // Runs posted main-thread work first, so a just-made Snackbar is attached; null when none
        // is shown.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    static String started(Activity activity) {
        // Takes the next started intent off Robolectric's queue and returns its class name.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
