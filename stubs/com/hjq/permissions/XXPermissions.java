// Stand-in for XXPermissions.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.PermissionCallback;

public final class XXPermissions {
    private final Context context;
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

    public void request(PermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        Activity activity = findActivity(context);
        // Below Android 13 this stub reports every ungranted permission as denied, with
        // doNotAskAgain true, without ever asking the user, where XXPermissions shows the system
        // request on every Android version that has runtime permissions.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            callback.onDenied(denied, true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = denied.toArray(new String[0]);
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, RequestFragment.class.getName()).commitAllowingStateLoss();
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            boolean granted = Manifest.permission.POST_NOTIFICATIONS.equals(permission) && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    ? NotificationManagerCompat.from(context).areNotificationsEnabled()
                    : ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                return false;
            }
        }
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static final class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 1025;
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] requested, int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean doNotAskAgain = false;
            for (int i = 0; i < requested.length; i++) {
                if (results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(requested[i]);
                } else {
                    denied.add(requested[i]);
                    doNotAskAgain |= !shouldShowRequestPermissionRationale(requested[i]);
                }
            }
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied, doNotAskAgain);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
