/*
 * Keeps one chart point as two strings, date and value, with plain accessors and no parsing or
 * checks.
 */
package briverel.common.model;

/**
 * 折线图的一个点：日期与数值
 */
public class ChartModel {
    private String date;
    private String value;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
