/*
 * Static helpers for the screens: whether the package com.mojang.minecraftpe is installed, long
 * Snackbar messages, view animations from resources, and opening a file from the app's storage in
 * that package.
 */
package com.lanvedor.benolah.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;

public class Utils {

    public static void fitStatusBar(Activity activity, ConstraintLayout layout) {
        layout.setFitsSystemWindows(true);
    }

    public static boolean isGameInstalled(Context context) {
        try {
            // A missing package throws NameNotFoundException, which the catch turns into false.
            context.getPackageManager().getPackageInfo("com.mojang.minecraftpe", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void showMessage(Context context, View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static void startAnimation(Context context, View view, int animRes) {
        view.startAnimation(AnimationUtils.loadAnimation(context, animRes));
    }

    public static void openInGame(Context context, File file) {
        // The authority, package name plus ".files", must match a FileProvider the app declares;
        // the read grant lets the game open the content URI, and NEW_TASK allows a non-Activity
        // context to start it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, FileProvider.getUriForFile(context, context.getPackageName() + ".files", file))
                .setPackage("com.mojang.minecraftpe")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
