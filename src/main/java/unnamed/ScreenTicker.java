package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import application.FontManager;
import application.Param;
import application.Strings;

/**
 * The download screen: its timer fetches one record a tick from the data server (the MIDlet
 * property Data-Server, GET base/type/id) into the record store, drawing the progress over the
 * screen below. Then it goes back to that screen, which loads the new data, or on to the screen
 * it was given; a failure shows the error box over the screen below.
 * args: [0] Param[] records, [1] Byte screen to open after, or null, [2] that screen's args.
 */
public final class ScreenTicker extends BaseScreen {
	private final Param[] records;
	private final Byte next;
	private final Object[] nextArgs;
	private int done = 0;
	private Timer timer;

	public ScreenTicker(MainCanvas canvas, Object[] args) {
		super(canvas);
		records = (Param[]) args[0];
		next = (Byte) args[1];
		nextArgs = (Object[]) args[2];
		// No wipe and no clock: the screen below stays in view.
		active = false;
	}

	public final void load() {
	}

	public final void setUpMenu(ContextMenu menu) {
	}

	public final void paint() {
		GraphicsUtil.drawPanel(graphics, 0x00333333, 0x00fc8707, 30, 270, 300, 90, 2);
		GraphicsUtil.drawText(graphics, Strings.get(31), FontManager.getFont(), 0x00ffffff, 40, 280, 280, 40, 2);
		graphics.setColor(0x00c7c7c7);
		graphics.fillRect(50, 330, 260, 12);
		graphics.setColor(0x00fc8707);
		graphics.fillRect(50, 330, 260 * done / Math.max(records.length, 1), 12);
	}

	public final synchronized void start() {
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TickTask(this), 0L, 50L);
		}
	}

	public final synchronized void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public final void releaseImages() {
	}

	public final void dispose() {
		stop();
	}

	public final int getNavFlags() {
		return 0;
	}

	public final void handlePointerPressed(int x, int y) {
	}

	public final void handlePointerReleased(int x, int y) {
	}

	public final void onDrag(int x, int y, int dx, int dy) {
	}

	static void tick(ScreenTicker ticker) {
		ticker.step();
	}

	private void step() {
		synchronized (this) {
			if (timer == null) {
				return;
			}
		}
		try {
			if (done < records.length) {
				Param record = records[done];
				ByteUtil.store(record.type, record.id, fetch(record));
				done++;
				paint();
				canvas.flushGraphics(30, 270, 300, 90);
				return;
			}
			stop();
			if (next == null) {
				canvas.popScreen();
			} else {
				// The next screen takes this one's place above the screen below.
				BaseScreen screen = FontManager.createScreen(next.byteValue(), nextArgs);
				screen.setParent(parent);
				canvas.setScreen(screen);
			}
		} catch (Exception e) {
			stop();
			canvas.popScreen();
			ScreenNavigator.showError(canvas, Strings.get(32) + "|" + e.toString(), 1, 0, 4);
		}
	}

	private byte[] fetch(Param record) throws IOException {
		String base = canvas.getMidlet().getAppProperty("Data-Server");
		if (base == null) {
			throw new IOException("Data-Server");
		}
		HttpConnection connection = (HttpConnection) Connector.open(base + record.type + "/" + record.id);
		InputStream in = null;
		try {
			if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
				throw new IOException(record.type + "/" + record.id + ": " + connection.getResponseCode());
			}
			in = connection.openInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[512];
			int count;
			while ((count = in.read(buffer)) != -1) {
				data.write(buffer, 0, count);
			}
			return data.toByteArray();
		} finally {
			if (in != null) {
				in.close();
			}
			connection.close();
		}
	}
}
