package unnamed;

/**
 * Notified when an item is added to a popup menu
 */
public interface MenuListener {
    /**
     * PopupMenu calls this from addItem, once per item after it is counted.
     */
    void onItemAdded(PopupMenu panel, MenuItem item);
}
