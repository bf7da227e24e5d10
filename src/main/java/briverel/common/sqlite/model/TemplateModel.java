/*
 * Holds one stored set of template lists, each kept as a string: pipe, floor, waterproof header,
 * construct, check and manifold lists, plus special, pipe, floor and waterproof product lists, and
 * a creation time. Unlike the offline records, it has no offlineId or syncOnline and does not
 * implement IOfflineBase, so it carries no sync state.
 */
package briverel.common.sqlite.model;

import java.util.Date;

/**
 * 模板列表
 */
public class TemplateModel {

    // 数据库id
    private Long id;
    // 管道列表
    private String pipeList;
    // 地板列表
    private String floorList;
    /**
     * Stored and returned as given, like the other list strings.
     */
    private String waterproofHeaderList;
    /**
     * Plain string field with no parsing here; null until set.
     */
    private String constructList;
    // 清单列表
    private String checkList;
    /**
     * Plain string, null until set through the constructor or its setter.
     */
    private String manifoldList;
    // 特殊产品
    private String specialProductList;
    // 管道产品
    private String pipeProductList;
    // 地板产品
    private String floorProductList;
    // 防水产品
    private String waterproofProductList;
    /**
     * Null until set by the constructor or setCreateTime; this is the only timestamp kept.
     */
    private Date createTime;

    /**
     * Twelve positional parameters, ten of them adjacent Strings, are copied without checks; a
     * call that swaps two lists, such as pipeList and floorList, still compiles and stores them in
     * the wrong fields.
     */
    public TemplateModel(Long id, String pipeList, String floorList, String waterproofHeaderList, String constructList, String checkList, String manifoldList, String specialProductList, String pipeProductList, String floorProductList, String waterproofProductList,Date createTime) {
        this.id = id;
        this.pipeList = pipeList;
        this.floorList = floorList;
        this.waterproofHeaderList = waterproofHeaderList;
        this.constructList = constructList;
        this.checkList = checkList;
        this.manifoldList = manifoldList;
        this.specialProductList = specialProductList;
        this.pipeProductList = pipeProductList;
        this.floorProductList = floorProductList;
        this.waterproofProductList = waterproofProductList;
        this.createTime = createTime;
    }

    /**
     * Leaves every field null, including id, since all of them are reference types.
     */
    public TemplateModel() {
    }

    public Long getId() {
        return id;
    }

    /**
     * A null id is accepted; this class never assigns one itself.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getPipeList() {
        return pipeList;
    }

    public void setPipeList(String pipeList) {
        this.pipeList = pipeList;
    }

    public String getFloorList() {
        return floorList;
    }

    public void setFloorList(String floorList) {
        this.floorList = floorList;
    }

    public String getWaterproofHeaderList() {
        return waterproofHeaderList;
    }

    public void setWaterproofHeaderList(String waterproofHeaderList) {
        this.waterproofHeaderList = waterproofHeaderList;
    }

    public String getConstructList() {
        return constructList;
    }

    public void setConstructList(String constructList) {
        this.constructList = constructList;
    }

    public String getCheckList() {
        return checkList;
    }

    public void setCheckList(String checkList) {
        this.checkList = checkList;
    }

    public String getManifoldList() {
        return manifoldList;
    }

    public void setManifoldList(String manifoldList) {
        this.manifoldList = manifoldList;
    }

    public String getSpecialProductList() {
        return specialProductList;
    }

    public void setSpecialProductList(String specialProductList) {
        this.specialProductList = specialProductList;
    }

    public String getPipeProductList() {
        return pipeProductList;
    }

    public void setPipeProductList(String pipeProductList) {
        this.pipeProductList = pipeProductList;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getFloorProductList() {
        return floorProductList;
    }

    public void setFloorProductList(String floorProductList) {
        this.floorProductList = floorProductList;
    }

    public String getWaterproofProductList() {
        return waterproofProductList;
    }

    public void setWaterproofProductList(String waterproofProductList) {
        this.waterproofProductList = waterproofProductList;
    }
}
