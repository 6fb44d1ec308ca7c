/*
 * A checked exception that only passes its message to Exception.
 */
package unnamed;

public class BaseException extends Exception {
	public BaseException(String message) {
		super(message);
	}
}
