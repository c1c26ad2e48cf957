/*
 * Pairs the info screen with the shared Repository; it has no behaviour of its own.
 */
package lib.addons.core.ui.mvp.info;

import lib.addons.core.data.Repository;

public class InfoPresenter {

    public InfoView view;
    public Repository model;

    public InfoPresenter(InfoView view, Repository repository) {
        this.view = view;
        this.model = repository;
    }
}
