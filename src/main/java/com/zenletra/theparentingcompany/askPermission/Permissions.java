package com.zenletra.theparentingcompany.askPermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions that are not granted yet and calls the handler's onGranted once all
 * of them are granted. A refusal calls nothing.
 */
public class Permissions {

    /**
     * rationale is not shown by this helper; the callers pass null.
     */
    public static void check(Context context, String permission, String rationale, PermissionHandler handler) {
        check(context, new String[]{permission}, rationale, null, handler);
    }

    /**
     * context must be a FragmentActivity: the request goes through a fragment added to it, because
     * the calling screens don't forward onRequestPermissionsResult. options is not used; the
     * callers pass null.
     */
    public static void check(Context context, String[] permissions, String rationale, Object options, PermissionHandler handler) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.handler = handler;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, null)
                .commitAllowingStateLoss();
    }

    /**
     * Headless fragment that makes one request, hands on the answer and removes itself.
     */
    public static class RequestFragment extends Fragment {

        private static final int REQUEST_CODE = 1;

        String[] permissions;
        PermissionHandler handler;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Kept through a rotation, so the answer still finds the handler.
            setRetainInstance(true);
            if (permissions == null) {
                // Recreated after the process was killed: the handler is gone, nothing to hand on.
                requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (grantResults.length == 0) {
                return;
            }
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            handler.onGranted();
        }
    }
}
