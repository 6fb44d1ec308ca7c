package unnamed;

public final class TitledItem extends BaseException
{
	/**
	 * Adds nothing to BaseException beyond the type itself; it keeps only the message.
	 */
	public TitledItem(String message)
	{
		super(message);
	}
}
