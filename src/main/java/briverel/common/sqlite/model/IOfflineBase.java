/*
 * Marks offline records; unless overridden, isSyncOnline reports not synced.
 */
package briverel.common.sqlite.model;

/**
 * 离线数据标识
 */
public interface IOfflineBase {
    default boolean isSyncOnline(){
        return false;
    }
}
