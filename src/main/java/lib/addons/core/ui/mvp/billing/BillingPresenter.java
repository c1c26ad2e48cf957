/*
 * Type of the billing screen's presenter; it declares no methods.
 */
package lib.addons.core.ui.mvp.billing;

public interface BillingPresenter {
}
