/*
 * Stand-in for the HiPermission library (me.weyye.hipermission): one permission to ask for, with the name shown to the
 * user. The icon is kept but the stand-in's plain dialog does not draw it.
 */
package me.weyye.hipermission;

public class PermissionItem {
    public final String permission;
    public final String name;
    public final int iconRes;

    public PermissionItem(String permission, String name, int iconRes) {
        this.permission = permission;
        this.name = name;
        this.iconRes = iconRes;
    }
}
