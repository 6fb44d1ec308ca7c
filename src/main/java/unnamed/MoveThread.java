package unnamed;

/**
 * Worker thread that forwards a drag event to the active screen 
 * 鼠标移动的工作线程。
 */
final class MoveThread extends Thread {
    private final int targetX;
    private final int targetY;

    private final MainCanvas board;

    MoveThread(MainCanvas board, int targetX, int targetY) {
        this.board = board;
        this.targetX = targetX;
        this.targetY = targetY;
    }

    public final void run() {
        try {
            // Deltas are measured from the last stored pointer position, which is updated only
            // after dispatch.
            int dx = targetX - MainCanvas.getPointerX(board);
            int dy = targetY - MainCanvas.getPointerY(board);

            if (MainCanvas.menuBarOf(board).isOpen()) {
                MainCanvas.menuBarOf(board).pointerDragged(targetX, targetY);
            } else {
                MainCanvas.currentScreenOf(board).onDrag(targetX, targetY, dx, dy);
            }

            MainCanvas.setPointerX(board, targetX);
            MainCanvas.setPointerY(board, targetY);

            // While the menu bar is open the listener gets 19 instead of the screen's nav flags.
            MainCanvas.menuBarOf(board).notifyListener(MainCanvas.menuBarOf(board).isOpen()
                ? 19
                : MainCanvas.currentScreenOf(board).getNavFlags());
        } catch (Throwable ignored) {
        } finally {
            // Runs even after a swallowed failure, so the pending drag flag is always cleared.
            MainCanvas.clearDragPending(board, false);
        }
    }
}
