/*
 * Carries a web page's address, title, body text and two integer kinds between screens as a
 * Parcelable; WebViewAct puts it in its start intent and reads it back. Fields are written and
 * read in one fixed order, so a new field must go at the same place in both the Parcel constructor
 * and writeToParcel.
 */
package briverel.common.widget.webview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网页参数：地址、标题、类型
 */
public class WebParam implements Parcelable {
    private String url;
    private String title;
    private String content;
    private int type;
    private int smallType;

    public WebParam() {
    }

    /**
     * Reads in the order writeToParcel wrote, three strings and then type and smallType; any
     * change of order mixes up the fields.
     */
    protected WebParam(Parcel in) {
        url = in.readString();
        title = in.readString();
        content = in.readString();
        type = in.readInt();
        smallType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(type);
        dest.writeInt(smallType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform uses CREATOR to rebuild a WebParam, or an array of them, from a Parcel.
     */
    public static final Creator<WebParam> CREATOR = new Creator<WebParam>() {
        @Override
        public WebParam createFromParcel(Parcel in) {
            return new WebParam(in);
        }

        @Override
        public WebParam[] newArray(int size) {
            return new WebParam[size];
        }
    };

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSmallType() {
        return smallType;
    }

    public void setSmallType(int smallType) {
        this.smallType = smallType;
    }
}
