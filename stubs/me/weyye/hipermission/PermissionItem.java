// Stand-in for HiPermission's PermissionItem (me.weyye.hipermission): one runtime permission to ask for,
// with its label and icon.
package me.weyye.hipermission;

import java.io.Serializable;

public class PermissionItem implements Serializable {

    final String permission;
    final String permissionName;
    final int permissionIconRes;

    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        this.permission = permission;
        this.permissionName = permissionName;
        this.permissionIconRes = permissionIconRes;
    }
}
