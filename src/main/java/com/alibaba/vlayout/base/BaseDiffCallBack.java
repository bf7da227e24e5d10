/*
 * DiffUtil callback that compares an old list with a new one, where either list may be null and
 * then counts as empty. Items match when equals() holds, and matched items are always reported as
 * having the same contents, so DiffUtil only emits inserts, removes and moves.
 */
package com.alibaba.vlayout.base;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * des: diffUtil比较数据的基类
 */
public class BaseDiffCallBack<T>  extends DiffUtil.Callback {
    private List<T> newData;
    private List<T> oldData;

    public BaseDiffCallBack(List<T> newData, List<T> oldData) {
        this.newData = newData;
        this.oldData = oldData;
    }

    @Override
    public int getOldListSize() {
        return oldData == null ? 0 : oldData.size();
    }

    @Override
    public int getNewListSize() {
        return newData == null ? 0 : newData.size();
    }

    // 判断Item是不是同一个。如果是就进行Contents是否相等的判断
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object newDataModel = null;
        Object oldDataModel = null;
        if (oldItemPosition < getOldListSize()) {
            oldDataModel = oldData.get(oldItemPosition);
        }

        if (newItemPosition < getNewListSize()) {
            newDataModel = newData.get(newItemPosition);
        }
        // A position past a list's end or a null element leaves the model null, and such a pair
        // never matches; for example, two null elements are not treated as the same item.
        if (oldDataModel == null || newDataModel == null) {
            return false;
        } else {
            return  oldDataModel.equals(newDataModel);
        }
    }

    // 如果areItemsTheSame返回true。
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Returning true means any pair accepted by areItemsTheSame produces no change
        // notification and no rebind.
        return true;
    }

    // 提示更新某一部分数据.
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
