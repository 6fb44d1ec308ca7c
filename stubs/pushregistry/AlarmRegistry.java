/*
 * Push-registry stand-in: MicroEmulator's own registry refuses every alarm. Loaded with
 * "--impl pushregistry.AlarmRegistry", it keeps each MIDlet class's alarm and prints it as
 * "Alarm for CLASS at TIME" on standard output; it does not start the MIDlet at that time.
 * Connections answer as MicroEmulator's own registry does.
 */
package pushregistry;

import java.util.Hashtable;
import java.util.Map;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.Implementation;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.PushRegistryDelegate;

public class AlarmRegistry implements ImplementationInitialization, PushRegistryDelegate, Implementation {
	/**
	 * Each MIDlet class's alarm time, as a Long.
	 */
	public static final Hashtable ALARMS = new Hashtable();

	public void registerImplementation(Map parameters) {
		ImplFactory.register(PushRegistryDelegate.class, this);
	}

	public void notifyMIDletStart() {
	}

	public void notifyMIDletDestroyed() {
	}

	/**
	 * Returns the time set before for the class, or 0 when none was.
	 */
	public long registerAlarm(String midlet, long time) {
		Long previous = (Long) ALARMS.put(midlet, new Long(time));
		System.out.println("Alarm for " + midlet + " at " + time);
		return previous == null ? 0 : previous.longValue();
	}

	public void registerConnection(String connection, String midlet, String filter) {
	}

	public boolean unregisterConnection(String connection) {
		return false;
	}

	public String[] listConnections(boolean available) {
		return new String[0];
	}

	public String getMIDlet(String connection) {
		return null;
	}

	public String getFilter(String connection) {
		return null;
	}
}
