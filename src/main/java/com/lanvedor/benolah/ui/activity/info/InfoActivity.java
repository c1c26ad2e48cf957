/*
 * Shows one of three fixed texts, help, terms of use or privacy policy, chosen by an index passed
 * in the launch intent. onCreate sets up the toolbar with a back arrow, builds an InfoPresenter
 * from the app's Repository, then uses the presenter's view, this activity, to set the title and
 * the presenter's model to read the matching raw resource.
 */
package com.lanvedor.benolah.ui.activity.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.godzilla.mods.scp.horror.addon.R;
import com.lanvedor.benolah.app.App;

import java.util.Objects;

import lib.addons.core.data.Repository;
import lib.addons.core.ui.mvp.info.InfoPresenter;
import lib.addons.core.ui.mvp.info.InfoView;

public class InfoActivity extends AppCompatActivity implements InfoView {

    public TextView descriptionText;
    /**
     * titleResIds and contentResIds are parallel: index 0 is help, 1 terms of use, 2 privacy
     * policy.
     */
    public int[] titleResIds = {R.string.text_button_help, R.string.text_button_terms_of_use, R.string.text_button_privacy_policy};
    public int[] contentResIds = {R.raw.help, R.raw.terms_of_use, R.raw.privacy_policy};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        Toolbar toolbar = findViewById(R.id.activity_info_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        // After setSupportActionBar the toolbar is the action bar, so requireNonNull only throws
        // if that setup did not take.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        descriptionText = findViewById(R.id.activity_info_description);

        Repository repository = ((App)getApplicationContext()).getRepository();
        InfoPresenter presenter = new InfoPresenter(this, repository);
        // A missing extra means index 1, so the screen shows terms of use; any value outside 0 to
        // 2 throws on the array lookup.
        int modelIndex = getIntent().getIntExtra("intent.key.model.activity", 1);
        InfoView titleView = presenter.view;
        titleView.showTitle(titleView.getContext().getString(titleResIds[modelIndex]));
        presenter.view.showDescription(presenter.model.readRawText(contentResIds[modelIndex]));
    }

    @Override
    public void showTitle(String title) {
        setTitle(title);
    }

    @Override
    public void showDescription(String description) {
        descriptionText.setText(description);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts as back; returning true marks the event handled.
        onBackPressed();
        return true;
    }

    @Override
    public Context getContext() {
        // Returns the activity so the presenter side can resolve strings, as onCreate does for the
        // title.
        return this;
    }

    public static void start(Context context, int modelActivity) {
        Intent intent = new Intent(context, InfoActivity.class);
        intent.putExtra("intent.key.model.activity", modelActivity);
        context.startActivity(intent);
    }
}
