package items;

/**
 * An item known by its index.
 */
public final class IndexedItem implements provider.ProvidedItem {
    public final int index;

    public IndexedItem(int index) {
        // The index is fixed at construction.
        this.index = index;
    }
}
