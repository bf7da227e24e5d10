/*
 * Holds one offline-saved service picture record for a main record, linked by offlineId: main JSON
 * content, pressure test text, two exit-photo strings and brand promotion content. isSyncOnline
 * turns the integer syncOnline into the IOfflineBase flag.
 */
package briverel.common.sqlite.model;

import java.util.Date;

/**
 * 服务图片（离线存储）
 */
public class ServicePicFsOfflineModel implements IOfflineBase {

    public ServicePicFsOfflineModel() {
    }

    /**
     * Nine positional arguments, five of them adjacent Strings, are assigned without checks; nulls
     * are stored as given, and a misordered call still compiles.
     */
    public ServicePicFsOfflineModel(Long id, Long offlineId, String content, String pressureTestStr, String exitVOStr, String gentleVOStr, String BrandTgContent, Date createTime, int syncOnline) {
        this.id = id;
        this.offlineId = offlineId;
        this.content = content;
        this.pressureTestStr = pressureTestStr;
        this.exitVOStr = exitVOStr;
        this.gentleVOStr = gentleVOStr;
        this.BrandTgContent = BrandTgContent;
        this.createTime = createTime;
        this.syncOnline = syncOnline;
    }
    /**
     * True only when syncOnline equals 1; a no-arg instance starts at 0 and reads as not synced,
     * as does any value other than 1.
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
    // 离站照片字符串
    private String exitVOStr;
    // 离站照片字符串
    private String gentleVOStr;
    // 品牌推广字符串
    private String BrandTgContent;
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

    public String getExitVOStr() {
        return exitVOStr;
    }

    public void setExitVOStr(String exitVOStr) {
        this.exitVOStr = exitVOStr;
    }

    public String getGentleVOStr() {
        return gentleVOStr;
    }

    public void setGentleVOStr(String gentleVOStr) {
        this.gentleVOStr = gentleVOStr;
    }

    public String getBrandTgContent() {
        return BrandTgContent;
    }

    /**
     * The parameter carries the field's capitalised name, so the this. prefix is needed for the
     * value to reach the field.
     */
    public void setBrandTgContent(String BrandTgContent) {
        this.BrandTgContent = BrandTgContent;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Raw stored value; use isSyncOnline for the synced check.
     */
    public int getSyncOnline() {
        return syncOnline;
    }

    public void setSyncOnline(int syncOnline) {
        this.syncOnline = syncOnline;
    }
}
