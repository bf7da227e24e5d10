// A plain stand-in for MPAndroidChart's LineData (com.github.mikephil.charting, not served): the lines a chart shows.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets;

    public LineData(LineDataSet... dataSets) { this.dataSets = new ArrayList<>(Arrays.asList(dataSets)); }

    public List<LineDataSet> getDataSets() { return dataSets; }

    public void addDataSet(LineDataSet set) { dataSets.add(set); }
}
