// Replacement for the maker's com.xy.utils library: PermissionPresenter asks for the missing runtime permissions.
package com.xy.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionPresenter {
    private static PermissionPresenter instance;
    private final List<String> permissions = new ArrayList<>();
    private PermissionView view;

    public static synchronized PermissionPresenter getInstance() {
        if (instance == null) {
            instance = new PermissionPresenter();
        }
        return instance;
    }

    public PermissionPresenter init(PermissionView view) {
        this.view = view;
        permissions.clear();
        return this;
    }

    public PermissionPresenter addPermission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void requestPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            view.onAuthSuccess();
        } else {
            activity.requestPermissions(missing.toArray(new String[0]), 100);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            view.onAuthSuccess();
        } else {
            view.onAuthFailure(denied.toArray(new String[0]));
        }
    }

    public interface PermissionView {
        void onAuthSuccess();

        void onAuthFailure(String[] permissions);
    }
}
