package unnamed;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.io.PushRegistry;
import javax.microedition.lcdui.AlertType;

import application.FontManager;
import application.Midlet;
import application.Settings;
import application.Strings;

/**
 * The kick-off reminder: asks the phone (MIDP's PushRegistry) to start the app at a time, then
 * tells the user.
 */
public final class AlarmDialog {
	public final void show(Date when, String text) {
		Midlet midlet = FontManager.getCanvas().getMidlet();
		try {
			PushRegistry.registerAlarm(midlet.getClass().getName(), when.getTime());
			Calendar date = ByteUtil.toCalendar(when.getTime() / 60000L);
			midlet.displayAlert(Strings.get(24), text + "\n" + FontManager.formatDate(date, Settings.getDateStyle()) + " "
			                    + FontManager.formatTime(date, Settings.getTimeStyle()), AlertType.CONFIRMATION, false);
		} catch (Exception e) {
			midlet.displayAlert(Strings.get(10), Strings.get(25) + "\n\n" + e.toString(), AlertType.ERROR, false);
		}
	}
}
