/*
 * A BaseException subtype that just passes its message up.
 */
package unnamed;

public final class DataException extends BaseException
{
	public DataException(String message)
	{
		super(message);
	}
}
