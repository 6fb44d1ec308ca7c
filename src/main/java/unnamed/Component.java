package unnamed;

/**
 * The pointer calls MainCanvas and MoveThread make on the current screen; onDrag gets the point
 * and the move since the last one.
 */
public interface Component {
	void handlePointerPressed(int x, int y);

	void handlePointerReleased(int x, int y);

	void onDrag(int x, int y, int dx, int dy);
}
