/*
 * Immutable flow-tag item pairing an int id with its display text, both fixed at construction.
 */
package briverel.common.widget.flow;

/**
 * 流式标签的一项
 */
public class JFlowEntity {
    private final int id;
    private final String content;

    public JFlowEntity(int id, String content) {
        this.id = id;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
