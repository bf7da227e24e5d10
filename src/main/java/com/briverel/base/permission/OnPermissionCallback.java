package com.briverel.base.permission;

import java.util.List;

public interface OnPermissionCallback {
    /** all: every permission asked for is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never: the user chose not to be asked again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
