package lib.addons.core.ui.mvp.main;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanvedor.benolah.ui.activity.main.MainActivity;

public class AddonClickListener {

    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public final MainActivity activity;

    public AddonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onAddonClick(String packageName) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                MainActivity.setPendingPackage(activity, packageName);
                ActivityCompat.requestPermissions(activity, PERMISSIONS, 1);
                return;
            }
        }
        MainActivity.startInstall(activity, packageName);
    }
}
