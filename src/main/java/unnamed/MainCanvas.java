/*
 * Runs the full-screen game canvas that owns the screen stack and the menu bar. Loading goes
 * through initialize, which draws the splash, then preloads classes, fonts and images while
 * drawing a progress bar, and builds the menu bar and clock sprite. Screens form a parent-linked
 * stack: pushScreen, popScreen, setScreen, popScreens and clearStack stop, release and dispose
 * screens, run a transition, render the menu bar and flush. Pointer events go straight to the menu
 * bar and current screen, or to worker threads gated by a count of input locks. The clock sprite
 * animates on a timer while a pushed screen loads.
 */
package unnamed;

import application.Alarm;
import application.Canvas2;
import application.DeviceInfo;
import application.FontManager;
import application.Midlet;
import application.Strings;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public final class MainCanvas extends GameCanvas implements ActionHandler
{
	private Midlet midlet;

	/**
	 * Off-screen graphics of the GameCanvas, taken once in the constructor; flushGraphics copies
	 * what is drawn here to the display.
	 */
	private Graphics buffer;

	/**
	 * Top of the screen stack; each screen reaches the one below through getParent, and null means
	 * the stack is empty.
	 */
	private BaseScreen currentScreen;

	/**
	 * Assigned only in initialize; the pointer and stack methods dereference it, so initialize
	 * must have run before they are used.
	 */
	private ContextMenu menuBar;

	private static long lastTime = 0L;

	private static Timer alarmTimer;

	private static TimerTask alarmTask;

	public boolean visible = false;

	public boolean active = true;

	public boolean paused = false;

	private int pointerX;

	private int pointerY;

	/**
	 * Number of nested lockInput calls not yet matched by unlockInput; input counts as locked
	 * while this is above zero.
	 */
	private int busyDepth = 0;

	/**
	 * While true, pointerDragged starts no MoveThread. It starts true, so drags are ignored until
	 * the first unlockInput brings the lock count to zero.
	 */
	private boolean dragPending = true;

	private static boolean pointerDown = false;

	private static final StringBuffer logBuffer = new StringBuffer();

	/**
	 * Stays null when the "reloj" image does not load, and startBlink and stopBlink then do
	 * nothing.
	 */
	private Sprite clockSprite;

	private Timer animTimer;

	/**
	 * The current animation task; blink compares against it to ignore ticks from a task already
	 * replaced or stopped.
	 */
	private TimerTask animTask;

	public MainCanvas(Midlet midlet)
	{
		// Passing false keeps key events delivered to this canvas.
		super(false);
		this.setFullScreenMode(true);
		this.midlet = midlet;
		// The superclass method is called directly because this class overrides getGraphics to
		// return this field, which is still null at this point.
		this.buffer = super.getGraphics();
		this.currentScreen = null;
		this.buffer.setFont(midlet.getSmallestNativeFont());
	}

	public final Midlet getMidlet()
	{
		return this.midlet;
	}

	public final Graphics getGraphics()
	{
		return this.buffer;
	}

	public final BaseScreen getCurrentScreen()
	{
		return this.currentScreen;
	}

	public final void startLoader()
	{
		new MainLoopThread(this).start();
	}

	// draws the loading bar for the given percentage
	private void drawProgress(int percent)
	{
		if (DeviceInfo.isProgressHidden())
			return;
		// Scales the percentage to a bar up to 330 pixels wide, so 50 gives 165. The bar is one
		// pixel tall at x 15, y 587, and only that strip is flushed.
		percent = (330 * percent) / 100;
		this.buffer.setColor(16777215);
		this.buffer.fillRect(15, 587, percent, 1);
		this.flushGraphics(15, 587, percent, 1);
	}

	public final void pointerPressed(int x, int y)
	{
		MainCanvas.pointerDown = true;
		this.pointerX = x;
		this.pointerY = y;
		// A visible screen is handled here on the event thread. Otherwise a focused screen hands
		// the press to a DrawThread once input is free, with the lock taken first so later presses
		// are dropped until unlockInput brings the count back to zero.
		if (this.currentScreen.visible)
		{
			this.handlePointer(x, y);
		}
		else
		{
			if (this.currentScreen.focused && !this.isInputLocked())
			{
				this.lockInput();
				new DrawThread(this, x, y).start();
			}
			return;
		}
	}

	public final void pointerDragged(int x, int y)
	{
		// Starts at most one MoveThread per cleared flag: the flag is set here and stays set until
		// clearDragPending or a full unlock clears it.
		if (!this.dragPending)
		{
			this.dragPending = true;
			new MoveThread(this, x, y).start();
		}
	}

	protected final void pointerReleased(int x, int y)
	{
		if (this.currentScreen.visible)
			this.handleRelease(x, y);
		else if (this.currentScreen.focused && !this.isInputLocked())
		{
			this.lockInput();
			new RenderThread(this, x, y).start();
		}
		// Cleared only after dispatch, so isPointerDown still reports true while the release is
		// being handled.
		MainCanvas.pointerDown = false;
	}

	private void handlePointer(int x, int y)
	{
		try
		{
			boolean handled = false;
			// The menu bar gets the press first. If it declines and its menu is open, a press the
			// open menu also rejects closes it, flushes, restarts the screen and then forwards the
			// press. With the menu closed, the press goes straight to the screen.
			if (!(handled = this.menuBar.handlePress(x, y)))
			{
				if (this.menuBar.isOpen())
				{
					if (!this.menuBar.pointerPressed(x, y))
					{
						this.menuBar.close(true);
						this.flushGraphics();
						this.currentScreen.start();
						this.currentScreen.handlePointerPressed(x, y);
					}
				}
				else
					this.currentScreen.handlePointerPressed(x, y);
			}
			// Reports 19 while the menu is open, else the current screen's nav flags.
			this.menuBar.notifyListener(this.menuBar.isOpen() ? 19 : this.currentScreen.getNavFlags());
		}
		catch (Throwable ignored)
		{
			// Any failure while handling the press drops the event without reporting.
			return;
		}
	}

	private void handleRelease(int x, int y)
	{
		if (this.menuBar.isOpen())
			this.menuBar.pointerReleased(x, y);
		else
			this.currentScreen.handlePointerReleased(x, y);
	}

	public final void dispatchEvent(int eventId, Object argument)
	{
		// The current screen receives the event when it implements ActionHandler; otherwise
		// FontManager.runCommand gets only the id, and the argument is dropped.
		if (this.currentScreen instanceof ActionHandler)
			((ActionHandler) this.currentScreen).dispatchEvent(eventId, argument);
		else
			FontManager.runCommand(eventId);
	}

	private static void resetParent(BaseScreen screen)
	{
		try
		{
			// Runs load, paint and releaseImages on the parent, in that order. Any failure,
			// including a missing parent, is ignored.
			screen.getParent().load();
			screen.getParent().paint();
			screen.getParent().releaseImages();
		}
		catch (Throwable ignored)
		{
		}
	}

	public final void clearStack()
	{
		try
		{
			if (this.currentScreen != null)
			{
				// Disposes the top screen, then runs releaseImages and dispose on every ancestor up
				// to the root, leaving currentScreen null before screen 1 is pushed as the new root.
				disposeScreen(this.currentScreen);
				this.currentScreen = this.currentScreen.getParent();
				while (this.currentScreen != null)
				{
					this.currentScreen.releaseImages();
					this.currentScreen.dispose();
					this.currentScreen = this.currentScreen.getParent();
				}
			}
			// Collection is requested after the old screens are dropped and before root screen 1
			// is created.
			System.gc();
			this.pushScreen((byte) 1, null);
		}
		catch (Throwable e)
		{
			showFatalError(this.midlet);
		}
	}

	public final boolean pushScreen(byte screenId, Object args[])
	{
		boolean pushed = false;
		BaseScreen screen = null;
		try
		{
			if (this.currentScreen != null)
			{
				// The old screen loses focus and stops before the new one is built, but it keeps
				// its images until the new screen is on display.
				this.currentScreen.focused = false;
				this.currentScreen.stop();
			}
			screen = FontManager.createScreen(screenId, args);
			// Transition 2 is the default. An active screen that is not a ScreenNavigator gets
			// transition 1 instead and starts the clock animation while it loads, with a yield so
			// the timer thread can draw.
			int transitionType = 2;
			if (!(screen instanceof ScreenNavigator) && screen.active)
			{
				transitionType = 1;
				startBlink();
				Thread.yield();
			}
			screen.load();
			// The new screen links to the old top as its parent; that is null when it becomes the
			// root.
			screen.setParent(this.currentScreen);
			this.menuBar.reset();
			screen.setUpMenu(this.menuBar);
			this.transition(screen, transitionType);
			this.menuBar.render(screen);
			this.flushGraphics();
			this.menuBar.startTimer(screen.getNavFlags());
			// The old screen gets releaseImages only after the new one is on display.
			if (this.currentScreen != null)
				this.currentScreen.releaseImages();
			this.currentScreen = screen;
			this.currentScreen.start();
			this.currentScreen.setState(screenId);
			this.currentScreen.focused = true;
			pushed = true;
		}
		catch (IllegalStateException e)
		{
			stopBlink();
			disposeScreen(screen);
			ScreenNavigator.showError(this, e.getMessage(), 1, 0, this.currentScreen == null ? 1 : 4);
		}
		catch (Throwable e)
		{
			// Any other failure shows fatal text 93 and calls ByteUtil.shutdown; an AppException
			// from either is swallowed.
			try
			{
				stopBlink();
				disposeScreen(screen);
				this.midlet.displayFatalErrorAlert(Strings.get(93));
				ByteUtil.shutdown();
			}
			catch (AppException ignored)
			{
			}
		}
		return pushed;
	}

	public final boolean popScreen()
	{
		boolean popped = false;
		try
		{
			BaseScreen parent;
			// Popping the root ends the MIDlet rather than leaving an empty stack, and false is
			// returned.
			if ((parent = this.currentScreen.getParent()) == null)
			{
				this.midlet.notifyDestroyed();
			}
			else
			{
				// Leaving an active screen that is not a ScreenNavigator uses transition 0,
				// otherwise transition 2. The menu timer restarts only when the leaving screen was
				// not a ScreenNavigator.
				int transitionType = !(this.currentScreen instanceof ScreenNavigator) && this.currentScreen.active ? 0 : 2;
				int notifyMenu = !(this.currentScreen instanceof ScreenNavigator) ? 1 : 0;
				disposeScreen(this.currentScreen);
				this.menuBar.reset();
				// The field is nulled before collection so the disposed screen is no longer
				// referenced from here.
				this.currentScreen = null;
				System.gc();
				this.currentScreen = parent;
				if (this.currentScreen instanceof ScreenTicker)
					resetParent(this.currentScreen);
				this.currentScreen.load();
				this.currentScreen.setUpMenu(this.menuBar);
				this.transition(this.currentScreen, transitionType);
				this.menuBar.render(this.currentScreen);
				this.flushGraphics();
				if (notifyMenu != 0)
					this.menuBar.startTimer(this.currentScreen.getNavFlags());
				this.currentScreen.start();
				this.currentScreen.focused = true;
				popped = true;
			}
		}
		catch (IllegalStateException e)
		{
			stopBlink();
			clearStack();
		}
		catch (Throwable e)
		{
			stopBlink();
			showFatalError(this.midlet);
		}
		return popped;
	}

	public final boolean setScreen(BaseScreen screen)
	{
		boolean replaced = false;
		try
		{
			// Replaces the top screen with the given one, which keeps whatever parent it already
			// has; the replaced screen is disposed exactly as in popScreen. A null argument ends
			// the MIDlet.
			if (screen == null)
				this.midlet.notifyDestroyed();
			else
			{
				int transitionType = !(this.currentScreen instanceof ScreenNavigator) && this.currentScreen.active ? 0 : 2;
				int notifyMenu = !(this.currentScreen instanceof ScreenNavigator) ? 1 : 0;
				disposeScreen(this.currentScreen);
				this.menuBar.reset();
				this.currentScreen = null;
				System.gc();
				this.currentScreen = screen;
				if (this.currentScreen instanceof ScreenTicker)
					resetParent(this.currentScreen);
				this.currentScreen.load();
				this.currentScreen.setUpMenu(this.menuBar);
				this.transition(this.currentScreen, transitionType);
				this.menuBar.render(this.currentScreen);
				this.flushGraphics();
				if (notifyMenu != 0)
					this.menuBar.startTimer(this.currentScreen.getNavFlags());
				this.currentScreen.start();
				this.currentScreen.focused = true;
				replaced = true;
			}
		}
		catch (IllegalStateException e)
		{
			stopBlink();
			clearStack();
		}
		catch (Throwable e)
		{
			stopBlink();
			showFatalError(this.midlet);
		}
		return replaced;
	}

	/**
	 * Null is ignored; the order is stop, releaseImages, then dispose.
	 */
	private static void disposeScreen(BaseScreen screen)
	{
		if (screen != null)
		{
			screen.stop();
			screen.releaseImages();
			screen.dispose();
		}
	}

	public final void popScreens(int count)
	{
		// Disposes up to count screens from the top and stops early on an empty stack. For
		// example, count 2 on a stack of three leaves the root focused. The new top is neither
		// loaded nor painted here, only refocused.
		for (int i = 1; i <= count && this.currentScreen != null; ++i)
		{
			disposeScreen(this.currentScreen);
			this.currentScreen = this.currentScreen.getParent();
		}
		this.menuBar.reset();
		if (this.currentScreen != null)
			this.currentScreen.focused = true;
		System.gc();
	}

	private void transition(BaseScreen screen, int type)
	{
		switch (type)
		{
			case 0:
			{
				// Canvas2 screens are configured and told when the wipe ends instead of being
				// painted first; other screens paint before the wipe.
				DeviceInfo.prepare();
				int width = DeviceInfo.getScreenWidth();
				int height = DeviceInfo.getScreenHeight();
				if (screen instanceof Canvas2)
				{
					((Canvas2) screen).configure(false, true);
					GraphicsUtil.wipe(this, 360, 0, 0, 640, width, height);
					((Canvas2) screen).onTransitionDone();
				}
				else
				{
					screen.paint();
					GraphicsUtil.wipe(this, 360, 0, 0, 640, width, height);
				}
				return;
			}
			case 1:
			{
				// Stops the clock animation that pushScreen started for this transition type
				// before painting the new screen.
				this.stopBlink();
				DeviceInfo.prepare();
				int width = DeviceInfo.getScreenWidth();
				int height = DeviceInfo.getScreenHeight();
				screen.paint();
				GraphicsUtil.wipe(this, 0, 360, 0, 640, width, height);
				return;
			}
			default:
			{
				// Paints without an animated transition; only a ScreenTicker also gets a wipe.
				screen.paint();
				if (screen instanceof ScreenTicker)
					GraphicsUtil.wipe(this, 0, 0, this.getWidth(), this.getHeight(), 10);
			}
		}
	}

	public final void startCurrent()
	{
		this.currentScreen.start();
	}

	public final void stopCurrent()
	{
		this.currentScreen.stop();
	}

	public final void updateCurrent()
	{
		this.currentScreen.paint();
		this.menuBar.render(this.currentScreen);
	}

	private static void showFatalError(Midlet midlet)
	{
		midlet.displayFatalErrorAlert(Strings.get(94));
	}

	public static void sleep(long millis)
	{
		// Non-positive durations return at once, and an interruption just ends the sleep early.
		if (millis <= 0L)
			return;
		try
		{
			Thread.sleep(millis);
		}
		catch (Exception ignored)
		{
		}
	}

	public final int getMenuHeight()
	{
		return this.menuBar.getHeight();
	}

	public static void log(Object message)
	{
		logBuffer.append(message);
		logBuffer.append('\n');
	}

	public final void lockInput()
	{
		// Calls nest: each lockInput needs its own unlockInput, so two locks and one unlock leave
		// input locked.
		++this.busyDepth;
		this.dragPending = true;
	}

	public final void unlockInput()
	{
		--this.busyDepth;
		// Clamps at zero so surplus unlocks cannot drive the count negative; drags are re-enabled
		// only once the count reaches zero.
		if (this.busyDepth <= 0)
		{
			this.busyDepth = 0;
			this.dragPending = false;
		}
	}

	public final boolean isInputLocked()
	{
		if (this.busyDepth > 0)
			return true;
		return false;
	}

	public final void exit()
	{
		this.midlet.notifyDestroyed();
	}

	public final ContextMenu getMenuBar()
	{
		return this.menuBar;
	}

	public final synchronized void startBlink()
	{
		// Without a sprite, or while a task is already running, nothing happens, so repeated calls
		// share one timer. Otherwise frames advance every 250 ms, starting at once from frame 0.
		if (this.clockSprite == null)
			return;
		if (this.animTask != null)
			return;
		this.animTimer = new Timer();
		this.animTask = new GameTimerTask(this);
		this.clockSprite.setFrame(0);
		this.animTimer.schedule(this.animTask, 0L, 250L);
	}

	private synchronized void blink(TimerTask task)
	{
		// Both methods are synchronized, so once stopBlink returns, a late tick from the old task
		// finds a different task here and draws nothing.
		if (this.animTask != task)
			return;
		this.clockSprite.paint(this.buffer);
		this.clockSprite.nextFrame();
		// Only the sprite's rectangle is pushed to the display.
		this.flushGraphics(this.clockSprite.getX(), this.clockSprite.getY(), this.clockSprite.getWidth(), this.clockSprite.getHeight());
	}

	public final synchronized void stopBlink()
	{
		if (this.clockSprite == null)
			return;
		if (this.animTask == null)
			return;
		// Both references are nulled so the next startBlink creates a fresh timer.
		this.animTimer.cancel();
		this.animTimer = null;
		this.animTask = null;
	}

	public static void scheduleAlarms(MainCanvas canvas, Alarm alarms[], int minutes)
	{
		MainCanvas.alarmTimer = new Timer();
		MainCanvas.alarmTask = new ScreenRedrawTask(canvas, alarms);
		// Converts minutes to milliseconds, so 5 gives 300000. The first run comes after one
		// period and then repeats every period; a zero period makes Timer.schedule throw
		// IllegalArgumentException.
		long period = minutes * 60 * 1000;
		MainCanvas.alarmTimer.schedule(MainCanvas.alarmTask, period, period);
	}

	public static void cancelAlarms()
	{
		// Each reference is checked first, so with nothing scheduled the call only nulls them.
		if (alarmTimer != null)
			alarmTimer.cancel();
		if (alarmTask != null)
			alarmTask.cancel();
		alarmTimer = null;
		alarmTask = null;
	}

	public static long getLastTime()
	{
		return MainCanvas.lastTime;
	}

	public static void setLastTime(long time)
	{
		MainCanvas.lastTime = time;
	}

	public final void openUrl(String url)
	{
		try
		{
			// The MIDlet exits right after a successful request. If the platform cannot handle the
			// URL, an error alert shows string 19 with XXX replaced by the URL, followed by the
			// exception text.
			this.midlet.platformRequest(url);
			this.midlet.notifyDestroyed();
		}
		catch (ConnectionNotFoundException e)
		{
			this.midlet.displayAlert(Strings.get(10), GraphicsUtil.replace(Strings.get(19), "XXX", url) + "\n\n" + e.toString(), AlertType.ERROR, false);
		}
	}

	public final void vibrateBriefly(int level)
	{
		this.midlet.vibrate(5);
	}

	public static boolean isPointerDown()
	{
		return MainCanvas.pointerDown;
	}

	public final void sizeChanged(int width, int height)
	{
		this.checkSize(width, height);
	}

	private void checkSize(int width, int height)
	{
		// Shows a ResizeCanvas in place of this canvas when the size is exactly 640 wide by 360
		// tall; 360 by 640 keeps this canvas current.
		if (!isTargetSize(width, height))
		{
			Display display = Display.getDisplay(this.midlet);
			ResizeCanvas resizeCanvas = new ResizeCanvas(this, display);
			resizeCanvas.setFullScreenMode(true);
			display.setCurrent(resizeCanvas);
		}
	}

	// true unless the screen is 640x360 (landscape)
	private static boolean isTargetSize(int width, int height)
	{
		return !(width == 640 && height == 360);
	}

	/**
	 * Runs the whole loading sequence with input locked and releases the lock as its last step.
	 */
	static void initialize(MainCanvas canvas)
	{
		try
		{
			canvas.lockInput();
			GraphicsUtil.drawImage(canvas.getGraphics(), GraphicsUtil.loadImage("splash"), 0, 0);
			canvas.flushGraphics();
			ByteUtil.shutdown();
			DeviceInfo.prepare();
			SplashAnimation splash = null;
			// With an animated splash, SplashAnimation draws the logo and is finished once loading
			// ends; otherwise the logo is drawn once at 44, 281.
			if (DeviceInfo.useAnimatedSplash())
			{
				splash = new SplashAnimation(canvas, GraphicsUtil.loadImage("splash"), GraphicsUtil.loadImage("splash_logo_nokia_goal"), 44, 281);
				splash.start();
			}
			else
			{
				GraphicsUtil.drawImage(canvas.getGraphics(), GraphicsUtil.loadImage("splash_logo_nokia_goal"), 44, 281);
				canvas.flushGraphics();
			}
			FontManager.init(canvas);
			canvas.drawProgress(10);
			Strings.load();
			canvas.drawProgress(20);
			// Class.forName loads and initializes each class while the bar is showing, and each
			// class moves the bar three percent.
			Class.forName("unnamed.ContextMenu");
			canvas.drawProgress(23);
			Class.forName("application.MatchScreen");
			canvas.drawProgress(26);
			Class.forName("unnamed.PopupMenu");
			canvas.drawProgress(29);
			Class.forName("unnamed.RichTextView");
			canvas.drawProgress(32);
			Class.forName("application.Match");
			canvas.drawProgress(35);
			Class.forName("application.Team");
			canvas.drawProgress(38);
			Class.forName("application.Settings");
			canvas.drawProgress(41);
			Class.forName("application.MatchSetup");
			canvas.drawProgress(44);
			Class.forName("application.RootScreen");
			canvas.drawProgress(47);
			Class.forName("application.Tab");
			canvas.drawProgress(50);
			Class.forName("application.MatchTab");
			canvas.drawProgress(53);
			Class.forName("application.TeamTab");
			canvas.drawProgress(56);
			Class.forName("application.RoundUtil");
			canvas.drawProgress(59);
			FontManager.loadFonts(canvas.getGraphics());
			canvas.drawProgress(70);
			try
			{
				int barColor = 16777215;
				Image barImage = GraphicsUtil.loadImage("botonera");
				canvas.menuBar = new ContextMenu(canvas, barImage, null, barColor);
				canvas.menuBar.setListener(canvas);
			}
			catch (Exception e)
			{
				// Any failure building the menu bar is rethrown unchecked with its text prefixed.
				throw new RuntimeException("Error loading button bar: " + e.toString());
			}
			canvas.drawProgress(80);
			Image clockImage;
			if ((clockImage = GraphicsUtil.loadImage("reloj")) != null)
			{
				// The image holds four frames side by side, so each frame is a quarter of its
				// width and its full height.
				canvas.clockSprite = new Sprite(clockImage, clockImage.getWidth() / 4, clockImage.getHeight());
				// With 50 x 50 frames the clock sits at x 155, y 295.
				canvas.clockSprite.setPosition((360 - canvas.clockSprite.getWidth()) / 2, (640 - canvas.clockSprite.getHeight()) / 2);
			}
			canvas.drawProgress(90);
			FontManager.loadImages();
			canvas.drawProgress(100);
			if (splash != null)
				splash.finish();
			// The size check runs only after loading, so a ResizeCanvas can replace this canvas
			// only once everything is in memory.
			canvas.checkSize(canvas.getWidth(), canvas.getHeight());
			FontManager.finishLoading();
			canvas.unlockInput();
		}
		catch (Throwable thrown)
		{
			// sneakyThrow itself throws the original Throwable unwrapped; the throw here only
			// satisfies Java's reachability rules.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * The static accessors from here down give other classes in the package access to private
	 * fields and handlers of a given canvas.
	 */
	static Midlet getMidletOf(MainCanvas canvas)
	{
		return canvas.midlet;
	}

	static void pointerPressedAt(MainCanvas canvas, int x, int y)
	{
		canvas.handlePointer(x, y);
	}

	static int getPointerX(MainCanvas canvas)
	{
		return canvas.pointerX;
	}

	static int getPointerY(MainCanvas canvas)
	{
		return canvas.pointerY;
	}

	static ContextMenu menuBarOf(MainCanvas canvas)
	{
		return canvas.menuBar;
	}

	static BaseScreen currentScreenOf(MainCanvas canvas)
	{
		return canvas.currentScreen;
	}

	static int setPointerX(MainCanvas canvas, int x)
	{
		canvas.pointerX = x;
		return x;
	}

	static int setPointerY(MainCanvas canvas, int y)
	{
		canvas.pointerY = y;
		return y;
	}

	static boolean clearDragPending(MainCanvas canvas, boolean value)
	{
		// Clears the flag so the next drag may start a MoveThread, and returns false.
		canvas.dragPending = false;
		return false;
	}

	static void handleReleaseAt(MainCanvas canvas, int x, int y)
	{
		canvas.handleRelease(x, y);
	}

	static void blinkTask(MainCanvas canvas, TimerTask task)
	{
		canvas.blink(task);
	}

	static boolean callIsTargetSize(MainCanvas canvas, int width, int height)
	{
		return isTargetSize(width, height);
	}

	// rethrows checked exceptions (such as from Class.forName) without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
