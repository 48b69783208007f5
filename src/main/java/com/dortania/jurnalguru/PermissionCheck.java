/*
 * Turns the platform's runtime permission request into a callback. requestPermission either
 * reports success at once or starts a system request. The owning activity must forward its
 * onRequestPermissionsResult here so the stored listener hears the outcome. Only one pending
 * request is tracked, because a later request overwrites the stored code and listener.
 */
package com.dortania.jurnalguru;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for runtime permissions and reports the outcome to a listener.
 */
public class PermissionCheck {
    private int requestCode;
    private RequestPermissionListener listener;

    public void requestPermission(Activity activity, String[] permissions, int requestCode, RequestPermissionListener listener) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // Stored only when a request really goes out. If every permission is already
                // granted, onSuccess runs synchronously and nothing is stored; an empty array also
                // ends there.
                this.requestCode = requestCode;
                this.listener = listener;
                // The whole array is requested again, not just the first missing permission.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        listener.onSuccess();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A null listener means no request went out from here. A different code belongs to another
        // request, e.g. 125 arriving when 124 was stored.
        if (listener == null || requestCode != this.requestCode) {
            return;
        }
        // An interrupted request answers with no results: that grants nothing.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // A single denial makes the result false: [GRANTED, DENIED] gives false, then
            // onFailed.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onSuccess();
        } else {
            listener.onFailed();
        }
    }

    public interface RequestPermissionListener {
        void onSuccess();

        void onFailed();
    }
}
