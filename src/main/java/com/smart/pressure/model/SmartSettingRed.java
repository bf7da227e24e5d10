/*
 * Preset with k1 8, t1 5, t2 15 and j2 1, with t3 to t5 zeroed.
 */
package com.smart.pressure.model;

public class SmartSettingRed extends SmartBaseSetting {
    public SmartSettingRed() {
        setK1(8);
        setT1(5);
        setT2(15);
        setT3(0);
        setT4(0);
        setT5(0);
        setJ2(1);
    }
}
