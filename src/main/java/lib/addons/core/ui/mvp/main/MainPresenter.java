/*
 * Type of the main screen's presenter; it declares no methods.
 */
package lib.addons.core.ui.mvp.main;

public interface MainPresenter {
}
