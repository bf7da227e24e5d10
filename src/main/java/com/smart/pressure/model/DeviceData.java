/*
 * Mutable holder for one status report, filled and read only through its setters and getters.
 * Values are stored exactly as given, with no range check or unit conversion, so their meaning
 * rests on the code that fills them.
 */
package com.smart.pressure.model;

/**
 * Battery and temperature report of the gauge (command 0x07).
 */
public class DeviceData {
    private int battery;//电量
    private boolean temperatureWarning;//温度报警
    private int temperature;//温度
    private int highTemperature;//最高温度
    /**
     * Like the warning flag, this is false until set; the int fields start at 0.
     */
    private boolean charging;//充电中

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public boolean isTemperatureWarning() {
        return temperatureWarning;
    }

    public void setTemperatureWarning(boolean temperatureWarning) {
        this.temperatureWarning = temperatureWarning;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getHighTemperature() {
        return highTemperature;
    }

    public void setHighTemperature(int highTemperature) {
        this.highTemperature = highTemperature;
    }

    public boolean isCharging() {
        return charging;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }
}
