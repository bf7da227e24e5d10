/*
 * Holds the smart-mode settings: one k value followed by five steps, each with t, d and j values,
 * plus bounds for k, t and d and a 16-byte encoding in step order. The upper k bound comes from
 * the same preference key that NormalSetting reads, so both classes share one stored limit. Steps
 * three to five have protected accessors only, and the colored preset subclasses use them to zero
 * those step times.
 */
package com.smart.pressure.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.smart.pressure.ContextProvider;

public class SmartBaseSetting {

    private int k1 = 8;
    private int t1 = 30;
    private int d1 = 10;
    private int j1 = 0;
    private int t2 = 30;
    private int d2 = 10;
    private int j2 = 0;
    private int t3 = 30;
    private int d3 = 10;
    private int j3 = 0;
    private int t4 = 30;
    private int d4 = 10;
    private int j4 = 0;
    private int t5 = 30;
    private int d5 = 10;
    private int j5 = 0;

    /**
     * No bounds exist for the j values, and d has a minimum of 1 where t and k allow 0; the d
     * defaults of 10 sit inside 1..20.
     */
    private final transient int minT = 0;
    private final transient int minK = 0;
    private final transient int minD = 1;
    private transient int maxK = 16;
    private final transient int maxT = 90;
    private final transient int maxD = 20;

    /**
     * This runs before any subclass constructor body, so the presets already see the stored maxK
     * and start from these defaults before they override some of them.
     */
    public SmartBaseSetting() {
        SharedPreferences preferences = ContextProvider.get().getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        maxK=preferences.getInt("maxK",16);
        System.out.println("maxK:"+maxK);
    }

    public int getK1() {
        return k1;
    }

    /**
     * Every setter here stores its value unchecked; callers must clamp to the getMin/getMax
     * bounds.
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

    public int getD1() {
        return d1;
    }

    public void setD1(int d1) {
        this.d1 = d1;
    }

    public int getJ1() {
        return j1;
    }

    public void setJ1(int j1) {
        this.j1 = j1;
    }

    public int getT2() {
        return t2;
    }

    public void setT2(int t2) {
        this.t2 = t2;
    }

    public int getD2() {
        return d2;
    }

    public void setD2(int d2) {
        this.d2 = d2;
    }

    public int getJ2() {
        return j2;
    }

    public void setJ2(int j2) {
        this.j2 = j2;
    }

    protected int getT3() {
        return t3;
    }

    protected void setT3(int t3) {
        this.t3 = t3;
    }

    protected int getD3() {
        return d3;
    }

    protected void setD3(int d3) {
        this.d3 = d3;
    }

    protected int getJ3() {
        return j3;
    }

    protected void setJ3(int j3) {
        this.j3 = j3;
    }

    protected int getT4() {
        return t4;
    }

    protected void setT4(int t4) {
        this.t4 = t4;
    }

    protected int getD4() {
        return d4;
    }

    protected void setD4(int d4) {
        this.d4 = d4;
    }

    protected int getJ4() {
        return j4;
    }

    protected void setJ4(int j4) {
        this.j4 = j4;
    }

    protected int getT5() {
        return t5;
    }

    protected void setT5(int t5) {
        this.t5 = t5;
    }

    protected int getD5() {
        return d5;
    }

    protected void setD5(int d5) {
        this.d5 = d5;
    }

    protected int getJ5() {
        return j5;
    }

    protected void setJ5(int j5) {
        this.j5 = j5;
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

    public int getMinD() {
        return minD;
    }

    public int getMaxD() {
        return maxD;
    }

    /**
     * The layout is k1, then t, d, j for each step; the defaults encode as
     * {8,30,10,0,30,10,0,30,10,0,30,10,0,30,10,0}.
     */
    public byte[] getBytes(){
        return new byte[]{(byte) k1,(byte) t1,(byte) d1,(byte) j1
                ,(byte) t2,(byte) d2,(byte) j2
                ,(byte) t3,(byte) d3,(byte) j3
                ,(byte) t4,(byte) d4,(byte) j4
                ,(byte) t5,(byte) d5,(byte) j5};
    }
}
