/*
 * Reads DataInput values back from a string by splitting it on every character of TokenFormat's
 * specialChars and parsing one token per read call. Numbers and booleans go through the wrapper
 * parsers, while chars and strings are decoded from Unicode escapes; readLine and skipBytes are
 * not supported. Running out of tokens raises an IOException with the message "EOF".
 */
package unnamed;

import com.zerog.common.java.lang.StringUtil;

import java.io.DataInput;
import java.io.IOException;
import java.util.StringTokenizer;

public class TokenDataInput implements DataInput, TokenFormat
{
	public String source = null;
	public StringTokenizer tokens = null;

	public TokenDataInput(String s)
	{
		source = s;
		String s1 = new String(specialChars);
		// Delimiters are never returned as tokens, and runs of them produce no empty tokens.
		tokens = new StringTokenizer(source, s1);
	}

	public String decodeUnicode(String s)
	{
		return StringUtil.convertFromEscapedUnicode(s);
	}

	public String nextToken() throws IOException
	{
		if (tokens.hasMoreElements())
		{
			return (String) tokens.nextElement();
		}
		else
		{
			throw new IOException("EOF");
		}
	}

	@Override
	public void readFully(byte[] buffer) throws IOException
	{
		this.readFully(buffer, 0, buffer.length);
	}

	@Override
	public void readFully(byte[] buffer, int off, int len) throws IOException
	{
		// end is the last index to fill: off 2 and len 3 fill indexes 2 through 4, which needs a
		// buffer of at least 5.
		int end = off + len - 1;
		if (end + 1 > buffer.length)
		{
			throw new IOException("off + len > b.length");
		}
		int i = off;
		while (i <= end)
		{
			buffer[i++] = this.readByte();
		}
	}

	@Override
	public int skipBytes(int n) throws IOException
	{
		throw new IOException("skipBytes() is unsupported.");
	}

	@Override
	public boolean readBoolean() throws IOException
	{
		return Boolean.valueOf(nextToken()).booleanValue();
	}

	@Override
	public byte readByte() throws IOException
	{
		return (Byte.valueOf(nextToken())).byteValue();
	}

	@Override
	public int readUnsignedByte() throws IOException
	{
		// The token is parsed as a signed byte, so "200" fails while "-1" becomes 255.
		return toUnsignedByte((short) (Byte.valueOf(nextToken())).byteValue());
	}

	public int toUnsignedByte(short s)
	{
		return s >= 0 ? (int) s : s + 256;
	}

	@Override
	public short readShort() throws IOException
	{
		return (Short.valueOf(nextToken())).shortValue();
	}

	@Override
	public int readUnsignedShort() throws IOException
	{
		return toUnsignedShort((Short.valueOf(nextToken())).shortValue());
	}

	public int toUnsignedShort(short s)
	{
		// Maps negative shorts into the upper range: -2 becomes 65534.
		return s >= 0 ? (int) s : s + 65536;
	}

	@Override
	public char readChar() throws IOException
	{
		// Only the first character of the decoded token is kept.
		return decodeUnicode(nextToken()).charAt(0);
	}

	@Override
	public int readInt() throws IOException
	{
		return (Integer.valueOf(nextToken())).intValue();
	}

	@Override
	public long readLong() throws IOException
	{
		return (Long.valueOf(nextToken())).longValue();
	}

	@Override
	public float readFloat() throws IOException
	{
		return (Float.valueOf(nextToken())).floatValue();
	}

	@Override
	public double readDouble() throws IOException
	{
		return (Double.valueOf(nextToken())).doubleValue();
	}

	@Override
	public String readLine() throws IOException
	{
		throw new IOException("readLine() is unsupported. Use readUTF instead.");
	}

	@Override
	public String readUTF() throws IOException
	{
		return decodeUnicode(nextToken());
	}
}
