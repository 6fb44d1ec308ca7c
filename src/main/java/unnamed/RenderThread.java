package unnamed;

/**
 * Worker thread that forwards a pointer release to the canvas
 * 指针释放的工作线程
 */
final class RenderThread extends Thread {
    private final int startX;
    private final int startY;

    private final MainCanvas board;

    /**
     * Holds the canvas and the release position until run forwards it.
     */
    RenderThread(MainCanvas board, int startX, int startY) {
        this.board = board;
        this.startX = startX;
        this.startY = startY;
    }

    public final void run() {
        // The release handler runs before input is unlocked, and a throw here skips the unlock.
        MainCanvas.handleReleaseAt(board, startX, startY);
        board.unlockInput();
    }
}
