package unnamed;

/**
 * Worker thread that forwards a pointer press to the canvas
 * 指针按下的工作线程。
 */
final class DrawThread extends Thread {
    private final int startX;
    private final int startY;

    private final MainCanvas board;

    DrawThread(MainCanvas board, int startX, int startY) {
        this.board = board;
        this.startX = startX;
        this.startY = startY;
    }

    public final void run() {
        // The press handler runs before input is unlocked, and a throw here skips the unlock.
        MainCanvas.pointerPressedAt(board, startX, startY);
        board.unlockInput();
    }
}
