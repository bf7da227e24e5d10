/*
 * Holds one tab's badge state, whether the tag is visible and the count it shows, both changeable
 * through plain getters and setters.
 */
package briverel.common.widget.smarttab;

public class TabEntity {
    //tag 是否显示
    private boolean tagShow;
    //tag num
    private int number;

    /**
     * Stores both values as given; any int, including zero or negative, is accepted.
     */
    public TabEntity(boolean tagShow, int number) {
        this.tagShow = tagShow;
        this.number = number;
    }

    public boolean isTagShow() {
        return tagShow;
    }

    public void setTagShow(boolean tagShow) {
        this.tagShow = tagShow;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
