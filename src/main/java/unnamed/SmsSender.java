package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender implements Runnable {
	private MessageConnection connection;
	private String address;
	private String message;

	public final void send(String number, String text, boolean async) {
		// Each send runs on its own sender, so a second send cannot overwrite the first's message.
		SmsSender job = new SmsSender();
		job.address = new StringBuffer()
			.append("sms://")
			.append(number)
			.toString();
		job.message = text;
		
		new Thread(job).start();
	}

	/**
	 * Any failure is swallowed, and the connection is closed in finally.
	 */
	public final synchronized void run() {
		try {
			connection = (MessageConnection)Connector.open(address);
			
			TextMessage textMessage = (TextMessage)connection.newMessage(MessageConnection.TEXT_MESSAGE);
			textMessage.setAddress(address);
			textMessage.setPayloadText(message);

			connection.send(textMessage);
		} catch(Throwable t) {
			t.getMessage();
		} finally {
			try {
				if(connection != null) {
					connection.close();
				}
			} catch(IOException e) {}
		}
	}
}
