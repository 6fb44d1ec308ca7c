/*
 * Stand-in for WMA (JSR 120), which no registry serves: the members the app and the SMS
 * stand-in call.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {
	String getPayloadText();

	void setPayloadText(String text);
}
