package unnamed;

/**
 * What ZipCreator wrote for one entry: the bytes read, the bytes written,
 * whether the input was read to its end, and the size the entry takes in the
 * archive.
 */
public class EntrySizes
{
	public final long bytesIn;
	public final long bytesOut;
	public final boolean endOfInput;
	public long storedSize = -1;

	public EntrySizes(long bytesIn, long bytesOut, boolean endOfInput)
	{
		this.bytesIn = bytesIn;
		this.bytesOut = bytesOut;
		this.endOfInput = endOfInput;
	}

	public EntrySizes(long bytesIn, boolean endOfInput)
	{
		this(bytesIn, bytesIn, endOfInput);
	}

	public void setStoredSize(long storedSize)
	{
		this.storedSize = storedSize;
	}
}
