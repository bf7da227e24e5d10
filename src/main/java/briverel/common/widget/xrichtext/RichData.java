/*
 * One segment of rich content, text or picture, held as a flag and three strings and passed as a
 * Parcelable. RichTextEditor builds one for each segment when it reads its content, and keeps the
 * picture ones on the tags of its image views.
 */
package briverel.common.widget.xrichtext;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图文内容的一段：flag 0 为文字（content 为文字），否则为图片（content 为图片地址，netUrl 为上传后的地址，imgId 为附件 id）
 */
public class RichData implements Parcelable {
    private int flag;
    private String content;
    private String netUrl;
    private String imgId;

    public RichData(int flag, String content, String netUrl, String imgId) {
        this.flag = flag;
        this.content = content;
        this.netUrl = netUrl;
        this.imgId = imgId;
    }

    protected RichData(Parcel in) {
        // Java evaluates the arguments left to right, so the reads match the write order: flag,
        // content, netUrl, imgId.
        this(in.readInt(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(flag);
        dest.writeString(content);
        dest.writeString(netUrl);
        dest.writeString(imgId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform uses CREATOR to rebuild RichData objects, or arrays of them, from a Parcel.
     */
    public static final Creator<RichData> CREATOR = new Creator<RichData>() {
        @Override
        public RichData createFromParcel(Parcel in) {
            return new RichData(in);
        }

        @Override
        public RichData[] newArray(int size) {
            return new RichData[size];
        }
    };

    public int getFlag() {
        return flag;
    }

    public String getContent() {
        return content;
    }

    public String getNetUrl() {
        return netUrl;
    }

    public String getImgId() {
        return imgId;
    }
}
