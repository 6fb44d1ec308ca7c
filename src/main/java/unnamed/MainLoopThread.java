/*
 * Runs MainCanvas.initialize on its own thread and turns any failure into a fatal alert from the
 * MIDlet. Running out of memory adds a second string to the alert; any other Throwable also
 * triggers ByteUtil.shutdown, and an AppException from that is swallowed.
 */
package unnamed;

import application.Strings;

/**
 * Worker thread bootstrapping the main loop
 */
final class MainLoopThread extends Thread {
    private final MainCanvas board;

    MainLoopThread(MainCanvas board) {
        this.board = board;
    }

    public final void run() {
        try {
            MainCanvas.initialize(board);
        } catch (OutOfMemoryError outOfMemoryError) {
            MainCanvas.getMidletOf(board).displayFatalErrorAlert(Strings.get(91) + "\n\n" + Strings.get(30));
        } catch (Throwable throwable) {
            try {
                MainCanvas.getMidletOf(board).displayFatalErrorAlert(Strings.get(91));
                ByteUtil.shutdown();
            } catch (AppException ignored) {
            }
        }
    }
}
