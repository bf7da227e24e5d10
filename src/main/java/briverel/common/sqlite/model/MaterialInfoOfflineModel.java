/*
 * Bean for one offline material-info record. It has the same five fields as the other offline
 * record beans: id, offlineId, content, createTime and syncOnline. The IOfflineBase check reads
 * only syncOnline.
 */
package briverel.common.sqlite.model;

import java.util.Date;

/**
 * 物料信息（离线存储）
 */
public class MaterialInfoOfflineModel implements IOfflineBase {

    /**
     * Compares with 1 rather than testing for non-zero, so a stray value such as 2 stays unsynced.
     */
    @Override
    public boolean isSyncOnline() {
        return this.syncOnline==1;
    }

    // 数据库id
    private Long id;
    // 离线生成的主表id
    private Long offlineId;
    // json内容
    private String content;
    // 创建时间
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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getSyncOnline() {
        return syncOnline;
    }

    public void setSyncOnline(int syncOnline) {
        this.syncOnline = syncOnline;
    }
}
