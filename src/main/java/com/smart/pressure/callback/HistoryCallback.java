/*
 * Command listener that also receives a list of HistoryData records.
 */
package com.smart.pressure.callback;

import com.smart.pressure.model.HistoryData;

import java.util.List;

public interface HistoryCallback extends CommandCallback{
    void onHistory(List<HistoryData> data);
}
