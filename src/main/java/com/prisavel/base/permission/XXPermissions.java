/*
 * Checks a list of runtime permissions against the context and reports the outcome through
 * OnPermissionCallback. request first filters out the permissions already held. If none remain, or
 * no FragmentActivity lies behind the context, it answers at once. Otherwise it adds a view-less
 * RequestFragment carrying the full list and the callback. That fragment asks the system in
 * onCreate, splits the answer into granted and denied lists, reports them and removes itself.
 */
package com.prisavel.base.permission;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission request: with(context).permission(...).request(callback). Permissions already
 * held are reported at once; the rest are asked through a headless fragment of the activity.
 */
public final class XXPermissions {

    private final Context context;
    /**
     * Grows with every permission() call; duplicates are kept as given.
     */
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        // Walks the ContextWrapper chain, so a themed wrapper around the activity still finds it;
        // any other context yields null.
        FragmentActivity activity = findActivity(context);
        // Without an activity nothing can be asked, so the still-missing permissions are reported
        // as denied with never false.
        if (denied.isEmpty() || activity == null) {
            if (denied.isEmpty()) callback.onGranted(new ArrayList<>(permissions), true);
            else callback.onDenied(denied, false);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        // All asked permissions go to the fragment, not only the missing ones, so onGranted can
        // report the whole list.
        fragment.asked = new ArrayList<>(permissions);
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) return (FragmentActivity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static class RequestFragment extends Fragment {
        List<String> asked;
        OnPermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment restored by the system comes back through its empty constructor with
            // asked and callback unset, so it removes itself instead of asking.
            if (asked == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(asked.toArray(new String[0]), 1024);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            // Example: CAMERA granted and a location permission refused gives onGranted([CAMERA],
            // false) followed by onDenied with the refused one; an empty result array fires
            // neither callback.
            for (int i = 0; i < names.length; i++) {
                if (results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(names[i]);
                } else {
                    denied.add(names[i]);
                    if (!shouldShowRequestPermissionRationale(names[i])) never = true;
                }
            }
            if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
            if (!denied.isEmpty()) callback.onDenied(denied, never);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
