/*
 * What the info screen gives its presenter: title, description and its Context.
 */
package lib.addons.core.ui.mvp.info;

import android.content.Context;

public interface InfoView {

    void showTitle(String title);

    void showDescription(String description);

    Context getContext();
}
