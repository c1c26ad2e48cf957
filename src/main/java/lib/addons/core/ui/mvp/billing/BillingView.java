/*
 * Operations the billing presenter can ask of its screen, from gif, texts and documents to a
 * purchase broadcast and closing.
 */
package lib.addons.core.ui.mvp.billing;

public interface BillingView {

    void showGif(String gifUrl);

    void showDefaultGif();

    void showConnectionError();

    void sendPurchaseBroadcast(boolean isPurchase);

    void setPremiumTexts(String premium, String subPremium, String subButton);

    void showInfo(String info);

    void setPurchasedResult();

    void openMain();

    void close();
}
