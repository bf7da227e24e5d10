package com.briverel.base.permission;

/** The answer to a permission request (com.prisavel.base's callback under the name callers use). */
public interface OnPermissionCallback extends com.prisavel.base.permission.OnPermissionCallback {
}
