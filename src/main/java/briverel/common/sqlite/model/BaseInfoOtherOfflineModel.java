/*
 * Holds one offline-saved record of basic information for another page as plain strings linked by
 * offlineId, with a creation time and a sync flag read through isSyncOnline.
 */
package briverel.common.sqlite.model;

import java.util.Date;

/**
 * 基础信息（其它页面，离线存储）
 */
public class BaseInfoOtherOfflineModel implements IOfflineBase {

    public BaseInfoOtherOfflineModel() {
    }

    /**
     * Arguments are assigned positionally without checks; because content, pressureTestStr and
     * materialBillsStr are adjacent Strings, a call that swaps them still compiles, and null is
     * stored as given.
     */
    public BaseInfoOtherOfflineModel(Long id, Long offlineId, String content, String pressureTestStr, String materialBillsStr, Date createTime, int syncOnline) {
        this.id = id;
        this.offlineId = offlineId;
        this.content = content;
        this.pressureTestStr = pressureTestStr;
        this.materialBillsStr = materialBillsStr;
        this.createTime = createTime;
        this.syncOnline = syncOnline;
    }
    /**
     * Reports synced only when syncOnline is exactly 1; 0, the default of a no-arg instance, and
     * any other value such as 2 give false.
     */
    @Override
    public boolean isSyncOnline() {
        return this.syncOnline==1;
    }

    // 数据库id
    private Long id;
    // 离线生成的主表id
    private Long offlineId;
    // 基础信息json内容
    private String content;
    // 压力测试字符串
    private String pressureTestStr;
    // 物料清单字符串
    private String materialBillsStr;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPressureTestStr() {
        return pressureTestStr;
    }

    public void setPressureTestStr(String pressureTestStr) {
        this.pressureTestStr = pressureTestStr;
    }

    public String getMaterialBillsStr() {
        return materialBillsStr;
    }

    public void setMaterialBillsStr(String materialBillsStr) {
        this.materialBillsStr = materialBillsStr;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Raw stored value; callers wanting a yes/no answer should use isSyncOnline, which maps only 1
     * to true.
     */
    public int getSyncOnline() {
        return syncOnline;
    }

    public void setSyncOnline(int syncOnline) {
        this.syncOnline = syncOnline;
    }
}
