/*
 * Holds one offline-saved set of service media for a main record, each part kept as a string keyed
 * by offlineId: picture list, brand promotion list, exit-related content and video. isSyncOnline
 * turns the integer syncOnline into the flag used through IOfflineBase.
 */
package briverel.common.sqlite.model;

import java.util.Date;

/**
 * PIP  服务图片
 * 包括视频
 */
public class PipServicePictureOfflineModel implements IOfflineBase {

    public PipServicePictureOfflineModel() {
    }

    /**
     * Nine positional arguments, five of them adjacent Strings, are copied without checks; getting
     * their order wrong still compiles and silently stores content in the wrong field.
     */
    public PipServicePictureOfflineModel(Long id, Long offlineId, String servicePicListContent, String brandTgListContent, String gentleContent, String VideoContent, String exitIdsVOContent, Date createTime, int syncOnline) {
        this.id = id;
        this.offlineId = offlineId;
        this.servicePicListContent = servicePicListContent;
        this.brandTgListContent = brandTgListContent;
        this.gentleContent = gentleContent;
        this.VideoContent = VideoContent;
        this.exitIdsVOContent = exitIdsVOContent;
        this.createTime = createTime;
        this.syncOnline = syncOnline;
    }
    /**
     * True only for syncOnline == 1; an instance from the no-arg constructor starts at 0 and so
     * reads as not synced.
     */
    @Override
    public boolean isSyncOnline() {
        return this.syncOnline==1;
    }

    // 数据库id
    private Long id;
    // 离线生成的主表id
    private Long offlineId;
    // 服务图片list内容
    private String servicePicListContent;
    // 品牌推广list内容
    private String brandTgListContent;
    // 离站照片内容
    private String gentleContent;
    // 视频内容
    private String VideoContent;
    // 离站照片内容
    private String exitIdsVOContent;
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

    public String getServicePicListContent() {
        return servicePicListContent;
    }

    public void setServicePicListContent(String servicePicListContent) {
        this.servicePicListContent = servicePicListContent;
    }

    public String getBrandTgListContent() {
        return brandTgListContent;
    }

    public void setBrandTgListContent(String brandTgListContent) {
        this.brandTgListContent = brandTgListContent;
    }

    public String getGentleContent() {
        return gentleContent;
    }

    public void setGentleContent(String gentleContent) {
        this.gentleContent = gentleContent;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the raw value; only 1 counts as synced in isSyncOnline.
     */
    public int getSyncOnline() {
        return syncOnline;
    }

    public void setSyncOnline(int syncOnline) {
        this.syncOnline = syncOnline;
    }

    public String getVideoContent() {
        return VideoContent;
    }

    /**
     * The parameter shares the capitalised field name, so the this. prefix is what makes the
     * assignment reach the field rather than the parameter.
     */
    public void setVideoContent(String VideoContent) {
        this.VideoContent = VideoContent;
    }

    public String getExitIdsVOContent() {
        return exitIdsVOContent;
    }

    public void setExitIdsVOContent(String exitIdsVOContent) {
        this.exitIdsVOContent = exitIdsVOContent;
    }
}
