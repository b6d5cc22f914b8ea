package unnamed;

/**
 * The format of TokenDataOutput and TokenDataInput: each value quoted and
 * followed by a comma; a quote or comma inside a value is written as its
 * unicode escape.
 */
public interface TokenFormat
{
	char[] specialChars = { '"', ',' };

	String[] escapedChars = { "\\u0022", "\\u002c" };
}
