/*
 * Handles a tap on an addon: with both storage permissions granted it starts the install at once,
 * otherwise it saves the package as pending and asks for them.
 */
package lib.addons.core.ui.mvp.main;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanvedor.benolah.ui.activity.main.MainActivity;

public class AddonClickListener {

    public final MainActivity activity;

    public AddonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onAddonClick(String packageName) {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                MainActivity.setPendingPackage(activity, packageName);
                // Both are requested even when only one is missing; the answer arrives later in
                // MainActivity under request code 1.
                ActivityCompat.requestPermissions(activity, permissions, 1);
                return;
            }
        }
        MainActivity.startInstall(activity, packageName);
    }
}
