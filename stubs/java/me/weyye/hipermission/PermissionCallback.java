/*
 * Stand-in for the HiPermission library (me.weyye.hipermission): the outcome of HiPermission.checkMutiPermission.
 * onGuarantee/onDeny per asked permission (position = index in the list given to permissions()), then onFinish() when
 * every permission is granted, else onClose().
 */
package me.weyye.hipermission;

public interface PermissionCallback {
    void onClose();

    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
