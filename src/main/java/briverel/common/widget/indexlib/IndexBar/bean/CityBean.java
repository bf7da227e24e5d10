/*
 * City entry indexed by its name. Pinyin is computed from the name only while none has been set,
 * so a preset value is kept and a computed one is reused on later passes.
 */
package briverel.common.widget.indexlib.IndexBar.bean;

/**
 * 城市：名称、编码，拼音来自地区库
 */
public class CityBean extends BaseIndexPinyinBean {
    private String city;
    private String citycode;

    public CityBean() {
    }

    public CityBean(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    @Override
    public boolean isNeedToPinyin() {
        return getBaseIndexPinyin() == null;
    }

    @Override
    public String getTarget() {
        return city;
    }
}
