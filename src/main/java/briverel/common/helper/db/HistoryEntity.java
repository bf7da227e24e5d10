/*
 * Mutable holder for one search-history row, with an int id, its text and an int type, each
 * exposed through a plain getter and setter without checks.
 */
package briverel.common.helper.db;

/**
 * 搜索历史的一条（表 history_search）
 */
public class HistoryEntity {
    private int id;
    private String content;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
