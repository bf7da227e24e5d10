/*
 * Lists NONE plus three selectable groups, as held in the group field of RealData.
 */
package com.smart.pressure.config;

public enum Group {
    NONE,
    GROUP1,
    GROUP2,
    GROUP3
}
