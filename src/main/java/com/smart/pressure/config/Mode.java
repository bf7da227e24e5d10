package com.smart.pressure.config;

/**
 * NONE stands for no mode set, besides the normal and smart modes.
 */
public enum Mode {
    NONE,
    NORMAL,//正常模式
    SMART//智能模式
}
