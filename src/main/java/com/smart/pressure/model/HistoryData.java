package com.smart.pressure.model;

/**
 * One history point: the minute and the pressure read then.
 */
public class HistoryData {
    private int min;//分钟
    private float value;//压力

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
