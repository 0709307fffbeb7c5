/*
 * Stand-in for the HiPermission library (me.weyye.hipermission). It really asks Android for the permissions:
 * if all are already granted it calls onFinish() at once; otherwise it shows a plain dialog (title, message, the
 * permissions' names, button "下一步") and then starts PermissionActivity, which asks Android and reports the result.
 * filterColor, animStyle and style are accepted and ignored (no icons, no custom theme, no animation).
 * Needs in the manifest: <activity android:name="me.weyye.hipermission.PermissionActivity"
 *     android:theme="@android:style/Theme.Translucent.NoTitleBar" />
 */
package me.weyye.hipermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the permissions in the list that are not yet granted, together with their indexes in
 * that list, which PermissionActivity hands back as the positions in onGuarantee and onDeny. From
 * an Activity the dialog cannot be cancelled, so its button is the only way on; from any other
 * context no dialog is shown and PermissionActivity starts at once in a new task.
 */
public class HiPermission {
    private final Context context;
    private String title;
    private String msg;
    private List<PermissionItem> items = new ArrayList<>();

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission title(String title) {
        this.title = title;
        return this;
    }

    public HiPermission permissions(List<PermissionItem> items) {
        this.items = items == null ? new ArrayList<PermissionItem>() : items;
        return this;
    }

    public HiPermission filterColor(int color) {
        return this;
    }

    public HiPermission msg(String msg) {
        this.msg = msg;
        return this;
    }

    public HiPermission animStyle(int styleRes) {
        return this;
    }

    public HiPermission style(int styleRes) {
        return this;
    }

    public void checkMutiPermission(final PermissionCallback callback) {
        final ArrayList<String> missing = new ArrayList<>();
        final ArrayList<Integer> positions = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            PermissionItem item = items.get(i);
            if (ContextCompat.checkSelfPermission(context, item.permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(item.permission);
                positions.add(i);
                names.append("\n· ").append(item.name);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) callback.onFinish();
            return;
        }
        if (!(context instanceof Activity)) {
            startRequest(missing, positions, callback);
            return;
        }
        String text = (msg == null ? "" : msg + "\n") + names;
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startRequest(missing, positions, callback);
                    }
                })
                .show();
    }

    private void startRequest(List<String> missing, List<Integer> positions, PermissionCallback callback) {
        int[] pos = new int[positions.size()];
        for (int i = 0; i < pos.length; i++) pos[i] = positions.get(i);
        PermissionActivity.callback = callback;
        Intent intent = new Intent(context, PermissionActivity.class)
                .putExtra(PermissionActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]))
                .putExtra(PermissionActivity.EXTRA_POSITIONS, pos);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
