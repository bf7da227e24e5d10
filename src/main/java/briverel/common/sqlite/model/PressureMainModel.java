/*
 * Holds one offline-saved pressure test for a main record, linked by offlineId. It keeps image
 * data for the start, test start, device and test end, three integer flags for pass, manual pass
 * and intelligent test, raw test data, and the entry, start and end pressures as strings. Nothing
 * here parses the pressures or checks the flags; every value is stored and returned as given.
 * isSyncOnline maps the integer syncOnline to the IOfflineBase flag.
 */
package briverel.common.sqlite.model;

import java.util.Date;

/**
 * 压力测试
 */
public class PressureMainModel implements IOfflineBase {

    public PressureMainModel() {
    }

    /**
     * Fifteen positional parameters, with runs of adjacent Strings and of ints, are copied without
     * checks; swapping two neighbours such as startPress and endPress still compiles and stores
     * the wrong value.
     */
    public PressureMainModel(Long id, Long offlineId, String startPressureImageStr, String startTestImageStr, String deviceImageStr, String endTestImageStr, int passPressureTest, int manualPassPressureTest, int isIntelligentTest, String pressureTestData, String enterPress, String startPress, String endPress, Date createTime, int syncOnline) {
        this.id = id;
        this.offlineId = offlineId;
        this.startPressureImageStr = startPressureImageStr;
        this.startTestImageStr = startTestImageStr;
        this.deviceImageStr = deviceImageStr;
        this.endTestImageStr = endTestImageStr;
        this.passPressureTest = passPressureTest;
        this.manualPassPressureTest = manualPassPressureTest;
        this.isIntelligentTest = isIntelligentTest;
        this.pressureTestData = pressureTestData;
        this.enterPress = enterPress;
        this.startPress = startPress;
        this.endPress = endPress;
        this.createTime = createTime;
        this.syncOnline = syncOnline;
    }
    /**
     * True only when syncOnline is exactly 1; 0, which a no-arg instance starts with, and any
     * other value give false.
     */
    @Override
    public boolean isSyncOnline() {
        return this.syncOnline==1;
    }

    // 数据库id
    private Long id;
    // 离线生成的主表id
    private Long offlineId;
    // 进站压力数据内容
    private String startPressureImageStr;
    // 进站测试开始图片
    private String startTestImageStr;
    // 智能设备图片
    private String deviceImageStr;
    // 进站测试结束图片
    private String endTestImageStr;
    //是否通过压力测试
    private int passPressureTest;
    // 手动是否通过压力测试
    private int manualPassPressureTest;
    // 是否智能测试
    private int isIntelligentTest;
    // 自动压力测试数据
    private String pressureTestData;
    // 进站压力
    private String enterPress;
    // 开跑压力
    private String startPress;
    // 结束压力
    private String endPress;
    /**
     * Null until set by the constructor or setCreateTime.
     */
    private Date createTime;
    // 是否已同步到服务器  0:未执行   1：已执行
    private int syncOnline;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOfflineId() {
        return offlineId;
    }

    public void setOfflineId(Long offlineId) {
        this.offlineId = offlineId;
    }

    public String getStartPressureImageStr() {
        return startPressureImageStr;
    }

    public void setStartPressureImageStr(String startPressureImageStr) {
        this.startPressureImageStr = startPressureImageStr;
    }

    public String getStartTestImageStr() {
        return startTestImageStr;
    }

    public void setStartTestImageStr(String startTestImageStr) {
        this.startTestImageStr = startTestImageStr;
    }

    public String getDeviceImageStr() {
        return deviceImageStr;
    }

    public void setDeviceImageStr(String deviceImageStr) {
        this.deviceImageStr = deviceImageStr;
    }

    public String getEndTestImageStr() {
        return endTestImageStr;
    }

    public void setEndTestImageStr(String endTestImageStr) {
        this.endTestImageStr = endTestImageStr;
    }

    /**
     * Returns the raw int; unlike syncOnline, this flag has no boolean accessor, so callers must
     * compare the value themselves.
     */
    public int getPassPressureTest() {
        return passPressureTest;
    }

    public void setPassPressureTest(int passPressureTest) {
        this.passPressureTest = passPressureTest;
    }

    /**
     * Kept apart from passPressureTest; nothing in this class derives one value from the other.
     */
    public int getManualPassPressureTest() {
        return manualPassPressureTest;
    }

    public void setManualPassPressureTest(int manualPassPressureTest) {
        this.manualPassPressureTest = manualPassPressureTest;
    }

    /**
     * Raw int as stored; a no-arg instance holds 0 until it is set.
     */
    public int getIsIntelligentTest() {
        return isIntelligentTest;
    }

    public void setIsIntelligentTest(int isIntelligentTest) {
        this.isIntelligentTest = isIntelligentTest;
    }

    public String getPressureTestData() {
        return pressureTestData;
    }

    public void setPressureTestData(String pressureTestData) {
        this.pressureTestData = pressureTestData;
    }

    /**
     * Pressure is kept as text; any number format is left to the caller, and null is returned if
     * it was never set.
     */
    public String getEnterPress() {
        return enterPress;
    }

    public void setEnterPress(String enterPress) {
        this.enterPress = enterPress;
    }

    public String getStartPress() {
        return startPress;
    }

    public void setStartPress(String startPress) {
        this.startPress = startPress;
    }

    public String getEndPress() {
        return endPress;
    }

    public void setEndPress(String endPress) {
        this.endPress = endPress;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Raw sync value; isSyncOnline reads only 1 as synced.
     */
    public int getSyncOnline() {
        return syncOnline;
    }

    public void setSyncOnline(int syncOnline) {
        this.syncOnline = syncOnline;
    }
}
