package shapes;

import java.util.List;

/**
 * A shape group ("gr"): its name, items in drawing order, and whether it is hidden.
 */
public final class ContentGroup implements ContentItem {
    public final String name;
    public final List<ContentItem> items;
    public final boolean hidden;

    public ContentGroup(String name, List<ContentItem> items, boolean hidden) {
        this.name = name;
        this.items = items;
        this.hidden = hidden;
    }
}
