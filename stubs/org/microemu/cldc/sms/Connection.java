/*
 * SMS stand-in: the class MicroEmulator loads for "sms://" addresses. It sends nothing: each
 * message goes to an outbox, printed on standard output as "SMS to ADDRESS: TEXT" and kept in
 * OUTBOX for a test to read.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {
	/**
	 * Each sent message as {address, text}.
	 */
	public static final Vector OUTBOX = new Vector();

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
		return new Connection();
	}

	public Message newMessage(String type) {
		return new TextMessage() {
			private String address;
			private String text;

			public String getAddress() {
				return address;
			}

			public void setAddress(String address) {
				this.address = address;
			}

			public String getPayloadText() {
				return text;
			}

			public void setPayloadText(String text) {
				this.text = text;
			}
		};
	}

	public void send(Message message) throws IOException {
		String text = ((TextMessage) message).getPayloadText();
		OUTBOX.addElement(new String[]{message.getAddress(), text});
		System.out.println("SMS to " + message.getAddress() + ": " + text);
	}

	public void close() {
	}
}
