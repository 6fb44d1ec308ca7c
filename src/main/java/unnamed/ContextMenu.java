/*
 * Draws a bar along the bottom of a 360x640 surface, with a title, a message and, when a sub panel
 * is set, a centred icon, and turns presses on it into actions. A press left of x=180 toggles the
 * main PopupMenu, or sends the title action to the ActionHandler when there is no main panel. A
 * press on the right sends the sub action, and a press on the icon toggles the sub panel. Panels
 * take this object as listener and owner, so adding items moves them and chosen items come back
 * through dispatchAction. A java.util.Timer separately pulses a value to a TickListener.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import application.FontManager;

/**
 * Bottom-anchored context menu
 * 底部菜单类
 */
public final class ContextMenu implements MenuListener {
    private int iconX;
    private int iconY;
    private int iconWidth;

    private int focusIndex = 0;

    private MainCanvas board;
    private Graphics graphics;
    private Image background;
    private int menuX;
    private int menuY;
    private int menuWidth;
    private int menuHeight;
    private int textY;

    private ActionHandler listener;

    private int textColor = 0xffffff;

    private PopupMenu mainPanel;
    private PopupMenu secondaryPanel;
    private PopupMenu activePanel;
    private PopupMenu subPanel;

    private String title;
    private String message;

    private int mainAction;
    private int subAction;
    /**
     * True from a togglePanel that opens a panel until the next close, toggle or reset; render
     * paints activePanel whenever this is true, so the two must be set together.
     */
    private boolean open;

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Counts pulses of the running timer from 0 to 6; startTimer and stopTimer put it back to 0.
     */
    private int tickCount;

    private Image icon;
    //TickListener对外接口
    private TickListener tickListener;

    public ContextMenu(MainCanvas board, Image background, Image icon, int textColor) {
        this.board = board;
        this.graphics = board.getGraphics();
        this.listener = null;
        this.activePanel = null;
        this.secondaryPanel = null;
        this.mainPanel = null;
        this.message = null;
        this.title = null;
        this.subAction = -1;
        this.mainAction = -1;
        this.open = false;
        this.timer = null;
        this.timerTask = null;
        this.tickCount = 0;

        this.background = background;
        int height = (this.background == null) ? 0 : this.background.getHeight();

        this.menuX = 0;
        // The bar hugs the bottom edge: a 40-pixel background gives menuY 600, and a null
        // background gives height 0 and menuY 640.
        this.menuY = 640 - height;
        this.menuWidth = 360;
        this.menuHeight = height;

        // Centres one text line vertically in the bar, e.g. menuY 600, height 40, line height 20
        // gives 600 + 10 = 610.
        this.textY = this.menuY + (this.menuHeight - FontManager.getFont().getLineHeight()) / 2;

        loadIcon();
        this.textColor = textColor;
    }

    /**
     * Loads the context menu icon and centres it in the bar
     * 加载icon
     */
    public final void loadIcon() {
        icon = GraphicsUtil.loadImage("context_menu_icon");
        iconWidth = icon.getWidth();
        // Centres the icon horizontally, e.g. a 32-pixel icon gives (360 - 32) / 2 = 164, and
        // vertically within the bar's height.
        iconX = (360 - iconWidth) / 2;
        iconY = menuY + (menuHeight - icon.getHeight()) / 2;
    }

    /**
     * @return true while either action panel is rendered on screen
     * 菜单展现出来了吗
     */
    public final boolean isOpen() {
        return open;
    }

    public final void setMainPanel(PopupMenu panel) {
        mainPanel = panel;

        if (mainPanel != null) {
            mainPanel.setOriginX(0);
            // Puts the panel just above the bar: with total height 100 and bar height 40, originY
            // is 498, and the panel's border, painted height + 2 tall, ends at 599, one row above
            // menuY 600.
            mainPanel.setOriginY(640 - mainPanel.getTotalHeight() - menuHeight - 2);
            mainPanel.setListener(this);
            mainPanel.setOwner(this);
        }
    }

    public final void setTitleAction(int action, String label) {
        mainAction = action;
        title = label;
    }

    public final void setSubAction(int action, String label) {
        subAction = action;
        message = label;
    }

    public final int getHeight() {
        return menuHeight;
    }

    public final void setListener(ActionHandler listener) {
        this.listener = listener;
    }

    public final void render(BaseScreen screen) {
        // Each frame repaints the bar from the background up, so old text and icon pixels are
        // overwritten rather than cleared separately.
        GraphicsUtil.drawImage(graphics, background, 0, menuY);

        // The icon is drawn only when a sub panel exists, which matches handlePress accepting icon
        // hits only then.
        if (subPanel != null) {
            GraphicsUtil.drawImage(graphics, icon, iconX, iconY);
        }

        TextRenderer textRenderer = FontManager.getFont();
        // The font renderer comes from FontManager and is shared, so its colour and Graphics are
        // saved here and restored after drawing to leave other users unaffected.
        int previousColor = textRenderer.getColor();
        Graphics previousGraphics = textRenderer.getGraphics();
        textRenderer.setGraphics(graphics);
        textRenderer.setColor(textColor);

        if (title != null) {
            textRenderer.drawText(title, 3, textY);
        }

        if (message != null) {
            textRenderer.drawAligned(message, 3, textY, menuWidth - 6, 1);
        }

        textRenderer.setColor(previousColor);
        textRenderer.setGraphics(previousGraphics);

        if (open) {
            // The open panel is painted last so it lies over the bar and its labels.
            activePanel.paint(graphics);
        }

        if (screen != null) {
            // After each render the tick listener receives the screen's nav flags.
            notifyListener(screen.getNavFlags());
        }
    }

    public final boolean handlePress(int x, int y) {
        boolean hit = true;

        // Only presses at or below the bar's top edge count; anything above returns false so the
        // caller can route it elsewhere.
        if (y >= menuY) {
            if (subPanel != null && x >= iconX && x <= iconX + iconWidth) {
                // The icon test goes first and spans iconX to iconX + iconWidth inclusive; outside
                // it the bar splits at x=180, half the 360-pixel width.
                handleKey(0);
            } else if (x < 180) {
                handleKey(-6);
            } else {
                handleKey(-7);
            }
        } else {
            hit = false;
        }

        return hit;
    }

    public final boolean pointerPressed(int x, int y) {
        return activePanel != null && activePanel.handlePress(x, y);
    }

    public final boolean pointerDragged(int x, int y) {
        return activePanel != null && activePanel.handleDrag(x, y);
    }

    public final boolean pointerReleased(int x, int y) {
        return activePanel != null && activePanel.handleRelease(x, y);
    }

    /**
     * Codes -21 and -6 share the main-panel branch, and -22 and -7 share the sub-action branch;
     * code 0 toggles the sub panel with action 0, and all other codes are ignored.
     */
    private void handleKey(int key) {
        switch (key) {
            case -21:
            case -6:
                togglePanel(mainPanel, mainAction);
                break;
            case -22:
            case -7:
                togglePanel(null, subAction);
                break;
            case 0:
                togglePanel(subPanel, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Opens or closes a panel and forwards any action id to the observer
     * 点击之后的动画。
     */
    private void togglePanel(PopupMenu panel, int actionId) {
        // Action 0 gives no vibration, so icon presses and any action reset to 0 toggle silently.
        if (actionId != 0) {
            board.vibrateBriefly(5);
        }

        // Without a panel the press is a plain action: any open panel is closed first, and then
        // the listener, if set, receives the action with null data.
        if (panel == null) {
            if (open) {
                open = false;
                board.updateCurrent();
                board.flushGraphics();
            }

            if (listener != null) {
                listener.dispatchEvent(actionId, null);
            }
        } else {
            // With a panel the state flips: opening runs the slide-in animation before the panel
            // becomes active, and closing wipes the screen and resets that panel's selection.
            open = !open;

            if (open) {
                panel.animateOpen(board, graphics);
                activePanel = panel;
            } else {
                panel.clear(graphics);
                activePanel = null;
            }
        }
    }

    /**
     * Wipes the whole 360x640 surface white, widening the clip first so the fill is not cut short,
     * and puts the main panel's selection back on row 0.
     */
    public final void close(boolean ignored) {
        open = false;
        activePanel = null;

        if (mainPanel != null) {
            mainPanel.clearSelection();
        }

        graphics.setClip(0, 0, 360, 640);
        graphics.setColor(0xffffff);
        graphics.fillRect(0, 0, 360, 640);
        board.updateCurrent();
    }

    public final void reset() {
        open = false;
        secondaryPanel = null;
        mainPanel = null;
        activePanel = null;
        subPanel = null;
        message = null;
        title = null;
        // Unlike the constructor's -1, the actions become 0 here, so a later bar press dispatches
        // 0 without vibrating.
        mainAction = 0;
        subAction = 0;
        tickListener = null;
    }

    public final void onItemAdded(PopupMenu panel, MenuItem item) {
        // Each added item raises the panel by that item's height, so its bottom edge stays fixed
        // above the bar as it grows.
        panel.setOriginY(panel.getOriginY() - item.getHeight());

        // panel was already dereferenced above, so this branch never runs
        if (panel == null) {
            panel.setOriginX(360 - panel.getWidth());
        }
    }

    /**
     * Used internally by popup menus to re-dispatch selected tokens
     * @param action item selected in a sub/main panel
     * @param data associated payload
     */
    public final void dispatchAction(int action, Object data) {
        // The menu is closed and flushed before the listener runs, so the handler starts from a
        // closed menu; listener must already be set, since it is called with no null check.
        close(true);
        board.flushGraphics();
        listener.dispatchEvent(action, data);
    }

    public final void setSubPanel(PopupMenu panel) {
        subPanel = panel;

        if (panel != null) {
            // Aligns the sub panel's left edge with the icon's, with the same vertical placement
            // as the main panel.
            panel.setOriginX(iconX);
            panel.setOriginY(640 - panel.getTotalHeight() - menuHeight - 2);
            panel.setListener(this);
            panel.setOwner(this);
        }
    }

    // Forwards the value to the tick listener, ignoring any failure
    public final synchronized void notifyListener(int value) {
        // Any Throwable from the listener is swallowed, so render and the timer thread keep
        // running when it fails.
        try {
            if (tickListener != null) {
                tickListener.onTick(value);
            }
        } catch (Throwable ignored) {
        }
    }

    // Notifies the value every 100 ms, alternating with 0, until the timer stops
    public final synchronized void startTimer(int value) {
        // Only one timer runs at a time: a running one is cancelled before the new task replaces
        // it.
        if (timerTask != null) {
            stopTimer();
        }

        timer = new Timer();
        timerTask = new MenuTimerTask(this, value);
        tickCount = 0;
        // Runs the first pulse at once and then every 100 ms on the Timer's own thread.
        timer.schedule(timerTask, 0, 100);
    }

    /**
     * TimerTask callback alternating the notified value
     */
    private synchronized void onTimerTick(TimerTask expectedTask, int value) {
        // A cancelled task may still run once; comparing it with the current task drops such stale
        // runs.
        if (expectedTask != timerTask) {
            return;
        }

        // Ticks 0 to 5 send value, 0, value, 0, value, 0; tick 6 stops the timer and sends value,
        // so there are seven notifications in about 600 ms, ending on value.
        if (tickCount == 6) {
            stopTimer();
            notifyListener(value);
        } else {
            notifyListener(tickCount % 2 == 0 ? value : 0);
            ++tickCount;
        }
    }

    private void stopTimer() {
        // Both timer and timerTask must be non-null here; the two callers ensure this through
        // their null and identity checks.
        timerTask.cancel();
        timer.cancel();
        timer = null;
        timerTask = null;
        tickCount = 0;
    }

    public final void setTickListener(TickListener listener) {
        tickListener = listener;
    }

    /**
     * Package-level bridge that lets MenuTimerTask reach the private tick handler.
     */
    static void onTimer(ContextMenu menu, TimerTask task, int action) {
        menu.onTimerTick(task, action);
    }
}
