package com.briverel.base.cache;

import com.prisavel.base.utils.MMKVUtils;

/**
 * The key-value store of the MVP screens: the "val" store of MMKVUtils, so keys match the ones the
 * rest of the app reads (val_uuid).
 */
public class Cache {
    public static MMKVUtils getVal() {
        return MMKVUtils.Companion.getVal();
    }
}
