package lib.addons.core.ui.mvp.main;

import org.json.JSONObject;

public interface MainPresenter {

    void onConfigLoaded(JSONObject config);

    void onAddonsLoaded(JSONObject page);
}
