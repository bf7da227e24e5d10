/*
 * Holds one offline-saved service preparation record for a main record, linked by offlineId. It
 * keeps attachment strings for the tamper, door, material list, entry pressure, exit and start
 * pressure photos, plus the service type, the work site, and the entry and start pressures as
 * text. Everything is stored and returned as given, with no parsing or checks. isSyncOnline maps
 * the integer syncOnline to the IOfflineBase flag.
 */
package briverel.common.sqlite.model;

import java.util.Date;

/**
 * 服务准备（离线存储）
 */
public class ServicePrepareOfflineModel implements IOfflineBase {

    public ServicePrepareOfflineModel() {
    }

    /**
     * Fourteen positional parameters, ten of them Strings in a row, are copied without checks;
     * swapping neighbours such as enterPress and enterPressAttachmentVOStr still compiles and
     * stores the wrong text.
     */
    public ServicePrepareOfflineModel(Long id, Long offlineId, String tamperPicVOStr, String servicingType, String doorPicVOStr, String materialListStr, String enterPress, String enterPressAttachmentVOStr, String gentleAttachmentVOStr, String startPress, String startPressAttachmentVOStr, String workSite, Date createTime, int syncOnline) {
        this.id = id;
        this.offlineId = offlineId;
        this.tamperPicVOStr = tamperPicVOStr;
        this.servicingType = servicingType;
        this.doorPicVOStr = doorPicVOStr;
        this.materialListStr = materialListStr;
        this.enterPress = enterPress;
        this.enterPressAttachmentVOStr = enterPressAttachmentVOStr;
        this.gentleAttachmentVOStr = gentleAttachmentVOStr;
        this.startPress = startPress;
        this.startPressAttachmentVOStr = startPressAttachmentVOStr;
        this.workSite = workSite;
        this.createTime = createTime;
        this.syncOnline = syncOnline;
    }
    /**
     * True only when syncOnline is exactly 1; 0, the starting value of a no-arg instance, and any
     * other value give false.
     */
    @Override
    public boolean isSyncOnline() {
        return this.syncOnline == 1;
    }

    // 数据库id
    private Long id;
    // 离线生成的主表id
    private Long offlineId;
    // 防拆封照片字符串
    private String tamperPicVOStr;
    // 服务类型
    private String servicingType;
    // 上门图片字符串
    private String doorPicVOStr;
    // 物料清单图片string
    private String materialListStr;
    // 进站压力
    private String enterPress;
    // 进站压力图片string
    private String enterPressAttachmentVOStr;
    // 离站图片string
    private String gentleAttachmentVOStr;
    // 开跑压力
    private String startPress;
    // 开跑压力图片string
    private String startPressAttachmentVOStr;
    // 施工部位
    private String workSite;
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

    public String getTamperPicVOStr() {
        return tamperPicVOStr;
    }

    public void setTamperPicVOStr(String tamperPicVOStr) {
        this.tamperPicVOStr = tamperPicVOStr;
    }

    /**
     * Service type as free text; no set of allowed values is enforced here.
     */
    public String getServicingType() {
        return servicingType;
    }

    public void setServicingType(String servicingType) {
        this.servicingType = servicingType;
    }

    public String getDoorPicVOStr() {
        return doorPicVOStr;
    }

    public void setDoorPicVOStr(String doorPicVOStr) {
        this.doorPicVOStr = doorPicVOStr;
    }

    public String getMaterialListStr() {
        return materialListStr;
    }

    public void setMaterialListStr(String materialListStr) {
        this.materialListStr = materialListStr;
    }

    /**
     * The entry pressure lives here as its own string; nothing in this class ties it to the
     * same-named field of PressureMainModel.
     */
    public String getEnterPress() {
        return enterPress;
    }

    public void setEnterPress(String enterPress) {
        this.enterPress = enterPress;
    }

    /**
     * Holds the attachment text for the entry pressure apart from the pressure value itself;
     * setting one does not change the other.
     */
    public String getEnterPressAttachmentVOStr() {
        return enterPressAttachmentVOStr;
    }

    public void setEnterPressAttachmentVOStr(String enterPressAttachmentVOStr) {
        this.enterPressAttachmentVOStr = enterPressAttachmentVOStr;
    }

    public String getGentleAttachmentVOStr() {
        return gentleAttachmentVOStr;
    }

    public void setGentleAttachmentVOStr(String gentleAttachmentVOStr) {
        this.gentleAttachmentVOStr = gentleAttachmentVOStr;
    }

    /**
     * Like enterPress, this is a free string with no number check, and it is null if never set.
     */
    public String getStartPress() {
        return startPress;
    }

    public void setStartPress(String startPress) {
        this.startPress = startPress;
    }

    public String getStartPressAttachmentVOStr() {
        return startPressAttachmentVOStr;
    }

    public void setStartPressAttachmentVOStr(String startPressAttachmentVOStr) {
        this.startPressAttachmentVOStr = startPressAttachmentVOStr;
    }

    public String getWorkSite() {
        return workSite;
    }

    public void setWorkSite(String workSite) {
        this.workSite = workSite;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Raw sync value; isSyncOnline treats only 1 as synced.
     */
    public int getSyncOnline() {
        return syncOnline;
    }

    public void setSyncOnline(int syncOnline) {
        this.syncOnline = syncOnline;
    }
}
