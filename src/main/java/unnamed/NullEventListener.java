package unnamed;

final class NullEventListener implements MenuListener {
	/**
	 * Ignores every added item, so it can stand wherever a listener is required.
	 */
	public final void onItemAdded(PopupMenu popupMenu, MenuItem item) {}

	private NullEventListener(byte b) {}

	NullEventListener() {
		this((byte) 0);
	}
}
