package com.prisavel.base.permission;

import java.util.List;

/**
 * Result of XXPermissions.request: all is true when every asked permission was granted.
 */
public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    /**
     * never is true when the system will not ask again for one of them.
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
