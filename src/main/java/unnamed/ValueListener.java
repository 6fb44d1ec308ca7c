/*
 * Callback that takes a command type together with a ListItem.
 */
package unnamed;

public interface ValueListener {
	void onItemAction(int commandType, ListItem item);
}
