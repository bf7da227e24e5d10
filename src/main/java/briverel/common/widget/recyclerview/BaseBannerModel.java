/*
 * Holds one banner image address, set when the model is built and changeable later.
 */
package briverel.common.widget.recyclerview;

/**
 * 轮播图的一项：图片地址
 */
public class BaseBannerModel {
    private String picUrl;

    public BaseBannerModel(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
