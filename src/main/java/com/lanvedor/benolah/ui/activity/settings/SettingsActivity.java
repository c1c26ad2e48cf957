/*
 * Shows the settings layout and makes each of its three buttons open InfoActivity with that
 * button's position in the array.
 */
package com.lanvedor.benolah.ui.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.godzilla.mods.scp.horror.addon.R;
import com.lanvedor.benolah.ui.activity.info.InfoActivity;

public class SettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        int[] buttons = {R.id.settings_btn_help, R.id.settings_btn_terms_of_use, R.id.settings_btn_privacy_policy};
        for (int i = 0; i < buttons.length; i++) {
            // Copied per pass because the lambda may only capture an effectively final local; the
            // array order gives help 0, terms of use 1, privacy policy 2.
            int index = i;
            findViewById(buttons[i]).setOnClickListener(view -> InfoActivity.start(this, index));
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }
}
