/*
 * Stand-in for WMA (JSR 120), which no registry serves: the members the app and the SMS
 * stand-in call.
 */
package javax.wireless.messaging;

public interface Message {
	String getAddress();

	void setAddress(String address);
}
