/*
 * Holds one region row: an int id, an int parent id and its text. parentId can only be set through
 * the three-argument constructor; the empty constructor leaves it at 0.
 */
package briverel.common.helper.db;

/**
 * 地区库的一条：区划编码、上级编码、名称
 */
public class AddressEntity {
    private int id;
    private int parentId;
    private String content;

    public AddressEntity() {
    }

    public AddressEntity(int id, int parentId, String content) {
        this.id = id;
        this.parentId = parentId;
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
