/*
 * Abstract base for screens linked into a parent chain, each holding the canvas and the Graphics
 * fetched from it once at construction. Subclasses supply the lifecycle hooks (load, start, stop,
 * paint, dispose, releaseImages) and the menu hooks. closeAbove and pauseAbove climb the parent
 * links to the first RootScreen and hand the request to it.
 */
package unnamed;

import application.MatchScreen;
import application.RootScreen;

import javax.microedition.lcdui.Graphics;

public abstract class BaseScreen implements Component {
	protected final MainCanvas canvas;
	protected final Graphics graphics;
	
	/**
	 * Stays null until setParent is called; a screen with no RootScreen among its ancestors makes
	 * closeAbove and pauseAbove do nothing.
	 */
	protected BaseScreen parent;
	public boolean visible;
	public boolean focused;
	public boolean active;

	protected BaseScreen(MainCanvas canvas) {
		this.canvas = canvas;
		this.graphics = canvas.getGraphics();
		
		this.parent = null;
		this.visible = false;
		this.focused = false;
		// A new screen starts hidden and unfocused but active.
		this.active = true;
	}

    public final BaseScreen getParent() {
        return parent;
    }

    public final void setParent(BaseScreen parent) {
        this.parent = parent;
    }

	public abstract void dispose();
	public abstract void load();
	public abstract void releaseImages();
	public abstract void start();

	public abstract void stop();
	public abstract void paint();
	
	public abstract void setUpMenu(ContextMenu contextMenu);
	public abstract int getNavFlags();
	
	/**
	 * Only ancestors below the first RootScreen are visited, so only MatchScreens on that stretch
	 * of the chain get flagged for rebuild before the root closes the screens above it.
	 */
	public void closeAbove() {
		BaseScreen currentScreen = parent;
		while(currentScreen != null && !(currentScreen instanceof RootScreen)) {
			if(currentScreen instanceof MatchScreen) {
				((MatchScreen)currentScreen).needsRebuild = true;
			}
			currentScreen = currentScreen.getParent();
		}
		
		if(currentScreen != null) {
			((RootScreen)currentScreen).closeAbove();
		}
	}

	public void pauseAbove() {
		BaseScreen currentScreen = parent;
		while(currentScreen != null && !(currentScreen instanceof RootScreen)) {
			currentScreen = currentScreen.getParent();
		}
		
		if(currentScreen != null) {
			((RootScreen)currentScreen).pauseAbove();
		}
	}

	/**
	 * A plain integer with no range check; its meaning is left to the callers of setState.
	 */
	private int state;

    public final void setState(int state) {
        this.state = state;
    }

    public final int getState() {
        return state;
    }
}
