/*
 * Checks and requests the camera and storage permissions for one activity at a time. A single
 * instance lives in a static field. The first getInstance call decides its activity, and later
 * calls return the same instance and ignore their argument, so setActivity is how another activity
 * takes over. Both the check and the request use deniedPermissions, which lists what is not yet
 * granted in PERMISSIONS order.
 */
package com.bramerel.livephotoeditor;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * One shared helper for the dangerous permissions that the manifest asks for. The answer to a
 * request arrives in the activity's onRequestPermissionsResult.
 */
public class RuntimePermissionHelper {
    /**
     * The activity's onRequestPermissionsResult receives this code for requests made here.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static RuntimePermissionHelper instance;
    private Activity activity;

    private RuntimePermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Synchronized so that two first calls cannot create two instances.
     */
    public static synchronized RuntimePermissionHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new RuntimePermissionHelper(activity);
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public boolean isAllPermissionAvailable() {
        return deniedPermissions().isEmpty();
    }

    /** Asks for the denied permissions only; nothing is asked when all are granted. */
    public void requestPermissionsIfDenied() {
        ArrayList<String> denied = deniedPermissions();
        if (!denied.isEmpty()) {
            // Only the missing permissions are named, so after one of three is granted the next
            // request lists the other two.
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    private ArrayList<String> deniedPermissions() {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
