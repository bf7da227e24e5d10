/*
 * Mutable snapshot of one pressure test, passed to DataCallback.onData: three pressures, total and
 * elapsed time, mode, repeat count, selected group, a testing flag and a result status. It has no
 * logic; each field has a plain getter and setter, and nothing checks that the fields agree with
 * each other.
 */
package com.smart.pressure.model;

import com.smart.pressure.config.Group;
import com.smart.pressure.config.Mode;
import com.smart.pressure.config.Status;

public class RealData {
    private float pressure_start;//转保压的压力
    private float pressure_end;//结束时压力
    private float pressure_real;//当前压力
    private int totalTime;//总时长
    private int realTime;//实时时长
    /**
     * mode, group and status stay null until set, and a switch on a null enum throws
     * NullPointerException, so readers must check for null first.
     */
    private Mode mode;//模式
    /**
     * times is the only field with a non-zero default; the pressures and time counts start at 0
     * and isTesting at false.
     */
    private int times = 1;//设置的次数
    private Group group;//选中的组
    private boolean isTesting;//是否在测试阶段，只有在测试阶段才能终止
    private Status status;//测试的结果

    public float getPressure_start() {
        return pressure_start;
    }

    public void setPressure_start(float pressure_start) {
        this.pressure_start = pressure_start;
    }

    public float getPressure_end() {
        return pressure_end;
    }

    public void setPressure_end(float pressure_end) {
        this.pressure_end = pressure_end;
    }

    public float getPressure_real() {
        return pressure_real;
    }

    public void setPressure_real(float pressure_real) {
        this.pressure_real = pressure_real;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getRealTime() {
        return realTime;
    }

    public void setRealTime(int realTime) {
        this.realTime = realTime;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public boolean isTesting() {
        return isTesting;
    }

    public void setTesting(boolean testing) {
        isTesting = testing;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
