/*
 * Implements DataOutput by turning every value into a double-quoted text token followed by a
 * comma, appended to one shared buffer. Numbers are written in decimal, booleans as true or false,
 * and raw bytes as one signed-decimal token each. Chars and strings first go through StringUtil's
 * Unicode escaping and then escapeString's table substitution. getContents returns the accumulated
 * tokens without the final comma, so writing 7 and then true yields "7","true".
 */
package unnamed;

import com.zerog.common.java.lang.StringUtil;

import java.io.DataOutput;
import java.io.IOException;

public class TokenDataOutput implements DataOutput, TokenFormat
{
	/**
	 * Holds every token with its trailing comma; it is public and getContents leaves it intact, so
	 * later writes keep appending.
	 */
	public StringBuffer buffer = new StringBuffer(32);

	private void appendQuoted(String s)
	{
		// The three extra slots are for the two quotes and the comma.
		StringBuffer stringbuffer = new StringBuffer(s.length() + 1 + 1 + 1);
		stringbuffer.append('"');
		stringbuffer.append(s);
		stringbuffer.append('"');
		stringbuffer.append(',');
		buffer.append(stringbuffer.toString());
	}

	public String getContents()
	{
		String s = buffer.toString();
		int i = s.length();
		// Any written token takes at least 3 chars (an empty string gives "",), so only then is
		// the final comma cut off; a shorter buffer counts as empty.
		if (i > 2)
		{
			return s.substring(0, i - 1);
		}
		else
		{
			return "";
		}
	}

	@Override
	public void write(int i) throws IOException
	{
		this.writeByteValue((byte) i);
	}

	@Override
	public void write(byte[] buffer) throws IOException
	{
		this.write(buffer, 0, buffer.length);
	}

	@Override
	public void write(byte[] buffer, int off, int len) throws IOException
	{
		// end is inclusive: off 2 and len 3 give end 4, which needs a buffer of at least 5 bytes.
		int end = off + len - 1;
		if (end + 1 > buffer.length)
		{
			throw new IOException("off + len > b.length");
		}
		int i = off;
		while (i <= end)
		{
			this.writeByteValue(buffer[i++]);
		}
	}

	@Override
	public void writeBoolean(boolean flag) throws IOException
	{
		// Writes the token "true" or "false".
		this.appendQuoted(new Boolean(flag).toString());
	}

	@Override
	public void writeByte(int i) throws IOException
	{
		this.writeByteValue((byte) i);
	}

	@Override
	public void writeShort(int i) throws IOException
	{
		this.writeShortValue((short) i);
	}

	@Override
	public void writeChar(int i) throws IOException
	{
		// Each char becomes its own token, which is also how writeChars emits a string char by
		// char.
		char[] xs =
			{ (char) i };
		this.writeEscapedUtf(new String(xs));
	}

	@Override
	public void writeInt(int i) throws IOException
	{
		this.writeIntValue(i);
	}

	@Override
	public void writeLong(long l) throws IOException
	{
		this.writeLongValue(l);
	}

	@Override
	public void writeFloat(float f) throws IOException
	{
		this.writeFloatValue(f);
	}

	@Override
	public void writeDouble(double d) throws IOException
	{
		this.writeDoubleValue(d);
	}

	@Override
	public void writeBytes(String s) throws IOException
	{
		// getBytes uses the platform default charset, and each byte becomes its own signed token,
		// e.g. "A" gives "65".
		this.write(s.getBytes());
	}

	@Override
	public void writeChars(String s) throws IOException
	{
		char[] b = s.toCharArray();
		for (int i = 0; i < b.length; i++)
		{
			this.writeChar(b[i]);
		}
	}

	@Override
	public void writeUTF(String s) throws IOException
	{
		this.writeEscapedUtf(s);
	}

	public void writeByteValue(byte b)
	{
		// The byte is signed, so write(200) casts to -56 and writes "-56".
		this.appendQuoted(Integer.toString(b, 10));
	}

	public void writeShortValue(short s)
	{
		this.appendQuoted(Integer.toString(s, 10));
	}

	public void writeIntValue(int i)
	{
		this.appendQuoted(Integer.toString(i, 10));
	}

	public void writeLongValue(long l)
	{
		this.appendQuoted(Long.toString(l, 10));
	}

	public void writeFloatValue(float f)
	{
		this.appendQuoted(Float.toString(f));
	}

	public void writeDoubleValue(double d)
	{
		this.appendQuoted(Double.toString(d));
	}

	public void writeEscapedUtf(String s) throws IOException
	{
		// escape special chars and escape non-ascii as a unicode code
		String dom = StringUtil.convertToEscapedUnicode(s);
		// Table escaping runs after Unicode escaping, so it also applies to any chars that step
		// introduced.
		this.appendQuoted(this.escapeString(dom));
	}

	public String escapeString(String s)
	{
		StringBuffer escapedString = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char currentChar = s.charAt(i);
			boolean replaced = false;
			// specialChars and escapedChars are parallel arrays: the index of the first match
			// picks the replacement, so their order must stay aligned.
			for (int j = 0; j < specialChars.length; j++)
			{
				if (currentChar == specialChars[j])
				{
					// escape special character.
					replaced = true;
					escapedString.append(escapedChars[j]);
					break;
				}
			}
			// character is not special append.
			if (!replaced)
			{
				escapedString.append(currentChar);
			}
		}
		return escapedString.toString();
	}
}
