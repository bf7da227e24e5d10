package com.smart.pressure.config;

/**
 * One idle state, one running state, and two final test results.
 */
public enum Status {
    IDLE,//空闲
    TESTING,//检测中
    RESULT_UNQUALIFIED,//检测结果不合格
    RESULT_QUALIFIED//检测结果合格
}
