/*
 * Holds three k/t value pairs with defaults, the bounds to check them against, and a six-byte
 * encoding of them. The upper k bound is read from the "config" preferences when the object is
 * built, so each instance keeps the value stored at that time; the other bounds are fixed.
 */
package com.smart.pressure.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.smart.pressure.ContextProvider;

/**
 * 正常模式下的用户设置
 */
public class NormalSetting{

    private int k1 = 8;
    private int t1 = 30;
    private int k2 = 10;
    private int t2 = 30;
    private int k3 = 12;
    private int t3 = 30;

    /**
     * These bounds are transient, so serializers that skip transient fields write only the six
     * settings.
     */
    private final transient int minT = 0;
    private final transient int minK = 0;
    private transient int maxK = 16;
    private final transient int maxT = 30;

    public NormalSetting() {
        SharedPreferences preferences = ContextProvider.get().getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        maxK=preferences.getInt("maxK",16);
        System.out.println("maxK:"+maxK);
    }

    public int getK1() {
        return k1;
    }

    /**
     * Like every setter here, this stores the value without checking it; callers must keep values
     * within the getMin/getMax bounds.
     */
    public void setK1(int k1) {
        this.k1 = k1;
    }

    public int getT1() {
        return t1;
    }

    public void setT1(int t1) {
        this.t1 = t1;
    }

    public int getK2() {
        return k2;
    }

    public void setK2(int k2) {
        this.k2 = k2;
    }

    public int getT2() {
        return t2;
    }

    public void setT2(int t2) {
        this.t2 = t2;
    }

    public int getK3() {
        return k3;
    }

    public void setK3(int k3) {
        this.k3 = k3;
    }

    public int getT3() {
        return t3;
    }

    public void setT3(int t3) {
        this.t3 = t3;
    }

    public int getMinT() {
        return minT;
    }

    public int getMaxT() {
        return maxT;
    }

    public int getMinK() {
        return minK;
    }

    public int getMaxK() {
        return maxK;
    }
    /**
     * The order is k1, t1, k2, t2, k3, t3, one byte each through a narrowing cast; the defaults
     * give {8,30,10,30,12,30}, and a value such as 200 becomes byte -56 with the same low eight
     * bits.
     */
    public byte[] getBytes(){
        return new byte[]{(byte) k1,(byte) t1,(byte) k2,(byte) t2,(byte) k3,(byte) t3};
    }
}
