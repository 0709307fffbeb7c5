/*
 * Stand-in for the HiPermission library (me.weyye.hipermission): the invisible activity that asks Android for the
 * missing permissions (ActivityCompat.requestPermissions) and reports each result to the callback handed over by
 * HiPermission through the static field, then onFinish() if all were granted, else onClose(), and finishes.
 * Needs in the manifest: <activity android:name="me.weyye.hipermission.PermissionActivity"
 *     android:theme="@android:style/Theme.Translucent.NoTitleBar" />
 */
package me.weyye.hipermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

public class PermissionActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "hipermission.permissions";
    static final String EXTRA_POSITIONS = "hipermission.positions";
    private static final int REQUEST_CODE = 0x4850;

    /** Handed over by HiPermission; cleared once reported. */
    static PermissionCallback callback;

    private String[] permissions;
    private int[] positions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        positions = getIntent().getIntArrayExtra(EXTRA_POSITIONS);
        if (permissions == null || permissions.length == 0) {
            report(new String[0], new int[0]);
            return;
        }
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, perms, grantResults);
        if (requestCode == REQUEST_CODE) report(perms, grantResults);
    }

    private void report(String[] perms, int[] grantResults) {
        PermissionCallback cb = callback;
        callback = null;
        finish();
        if (cb == null) return;
        boolean allGranted = permissions == null || permissions.length == 0 || perms.length > 0;
        for (int i = 0; i < perms.length; i++) {
            int position = positionOf(perms[i], i);
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                cb.onGuarantee(perms[i], position);
            } else {
                allGranted = false;
                cb.onDeny(perms[i], position);
            }
        }
        if (allGranted) cb.onFinish();
        else cb.onClose();
    }

    private int positionOf(String permission, int fallback) {
        if (permissions != null && positions != null) {
            for (int i = 0; i < permissions.length && i < positions.length; i++) {
                if (permissions[i].equals(permission)) return positions[i];
            }
        }
        return fallback;
    }
}
