/*
 * Permission result: granted, or denied and whether for good.
 */
package com.briverel.base.permission;

public interface OnPermissionSettingCallback {
    void onPermissionSetting(boolean isGranted, boolean never);
}
