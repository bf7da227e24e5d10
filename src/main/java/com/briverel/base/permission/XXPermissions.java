/*
 * Wraps the com.prisavel.base permission builder: with() makes a fresh wrapper holding a request
 * for the context, permission() adds to it and request() hands the callback over. The static
 * helpers build on that chain; ask() turns its granted and denied answers into one
 * OnPermissionSettingCallback call, and requestStorage, requestCamera and requestVideo only pick
 * the permission set.
 */
package com.briverel.base.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * Runtime permissions: with(screen).permission(...).request(callback), asked through
 * com.prisavel.base.permission.XXPermissions; plus the storage, camera, video and phone-call
 * requests of the app.
 */
public final class XXPermissions {
    private final com.prisavel.base.permission.XXPermissions request;

    private XXPermissions(Context context) {
        request = com.prisavel.base.permission.XXPermissions.with(context);
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        // A fragment asks through its activity; requireActivity throws if the fragment is not
        // attached.
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(String... permissions) {
        request.permission(permissions);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        request.request(callback);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String p : permissions) {
            // Checks each permission straight with the system, without asking; an empty list
            // counts as granted.
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Opens the app's page of the system settings. */
    public static void startSetting(Context context, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        // Needed because context may be an application or service context, which cannot start an
        // activity otherwise.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void ask(FragmentActivity activity, OnPermissionSettingCallback callback, String... permissions) {
        with(activity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                // A partial grant makes no call here; the callback hears of a grant only when all
                // were granted.
                if (all) callback.onPermissionSetting(true, false);
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                // never is passed on as given, telling the caller whether the denial is for good.
                callback.onPermissionSetting(false, never);
            }
        });
    }

    /** Reading and saving pictures and videos (media permissions from Android 13). */
    public static void requestStorage(FragmentActivity activity, OnPermissionSettingCallback callback) {
        // From Android 13 (API 33) media access is split into these image and video permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ask(activity, callback, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            ask(activity, callback, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public static void requestCamera(FragmentActivity activity, OnPermissionSettingCallback callback) {
        ask(activity, callback, Manifest.permission.CAMERA);
    }

    public static void requestVideo(FragmentActivity activity, OnPermissionSettingCallback callback) {
        ask(activity, callback, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Calls phone once the phone permission is granted. */
    public static void call(Context context, String phone) {
        // The lambda is the granted answer; the call starts only when all is true.
        with(context).permission(Manifest.permission.CALL_PHONE).request((permissions, all) -> {
            if (all) context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        });
    }
}
