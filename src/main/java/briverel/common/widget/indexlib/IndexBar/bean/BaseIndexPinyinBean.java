/*
 * Base for rows indexed by IndexBar. Subclasses give the text to convert and say whether
 * conversion is needed, while IndexBar.setmSourceDatas fills the pinyin and tag fields used for
 * sorting and scrolling.
 */
package briverel.common.widget.indexlib.IndexBar.bean;

/**
 * 按拼音索引的列表项：getTarget() 的拼音决定分组字母（A-Z，其余为#）
 */
public abstract class BaseIndexPinyinBean {
    private String baseIndexPinyin;
    private String baseIndexTag;

    /** 是否需要由 getTarget() 计算拼音（否则已设置 baseIndexPinyin） */
    public abstract boolean isNeedToPinyin();

    public abstract String getTarget();

    /** 是否在分组首项上显示悬停标题 */
    public boolean isShowSuspension() {
        return true;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }
}
