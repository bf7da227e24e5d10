/*
 * Plain bean for an offline work order. It carries the order's name, number and bound order id, a
 * service type with its name, a waterproofing type, a binding flag, VR data, a service card number
 * and a creation time. Unlike the offline record beans it implements no sync interface. Its state
 * lives in flag, which starts at 1 for a new order.
 */
package briverel.common.sqlite.model;

import java.util.Date;

/**
 * 离线工单主表
 */
public class OfflineModel {

    // 数据库id
    private Long id;
    // 工单名称
    private String orderName;
    // 工单号
    private String orderNum;
    // 绑定后的工单id
    private String orderId;
    // 服务类型  3:防水
    private int orderServiceType;
    // 服务类型名称
    private String orderServiceTypeName;
    // 防水类型  1:施工  2:检测
    private int waterProofType;
    // 1:新建未绑定  2:已绑定工单
    private int flag = 1;
    // VR资料json
    private String vrContent;
    // 服务卡号
    private String serviceCardNo;
    // 创建时间
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The service and waterproofing types are raw ints that are never checked. Values such as 3
     * only mean something if callers use the codes noted on the fields.
     */
    public int getOrderServiceType() {
        return orderServiceType;
    }

    public void setOrderServiceType(int orderServiceType) {
        this.orderServiceType = orderServiceType;
    }

    public String getOrderServiceTypeName() {
        return orderServiceTypeName;
    }

    public void setOrderServiceTypeName(String orderServiceTypeName) {
        this.orderServiceTypeName = orderServiceTypeName;
    }

    public int getWaterProofType() {
        return waterProofType;
    }

    public void setWaterProofType(int waterProofType) {
        this.waterProofType = waterProofType;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Any int is stored as given. The field starts at 1, and only 1 and 2 have a meaning noted on
     * it.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getVrContent() {
        return vrContent;
    }

    public void setVrContent(String vrContent) {
        this.vrContent = vrContent;
    }

    public String getServiceCardNo() {
        return serviceCardNo;
    }

    public void setServiceCardNo(String serviceCardNo) {
        this.serviceCardNo = serviceCardNo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
