/*
 * Base for report output: subclasses define writeText, writeLine and writeRecord, while this class
 * holds a UTF-8 PrintWriter over a byte stream and a collection of excluded names. createWriter
 * picks the subclass by type code, 1 for a property file and 0 for plain text, then attaches a
 * FileOutputStream on the file, so the caller gets a writer ready for use and ends with close.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;

public abstract class ReportWriter
{
	public PrintWriter writer;

	public OutputStream stream;

	private Collection excluded;

	public ReportWriter()
	{
		this.excluded = new ArrayList();
	}

	public static ReportWriter createWriter(int type, File file) throws IOException
	{
		ReportWriter reportWriter = null;
		if (type == 1)
		{
			reportWriter = new PropertyFileWriter(file);
		}
		else if (type == 0)
		{
			reportWriter = new PlainReportWriter();
		}
		// The stream is opened only after the subclass is built, so PropertyFileWriter receives
		// the file before any stream exists.
		reportWriter.attachStream(new FileOutputStream(file));
		return reportWriter;
	}

	public void printText(String text)
	{
		this.writer.print(text);
	}

	public void printLine(String text)
	{
		this.writer.println(text);
	}

	public abstract void writeText(String text);

	public abstract void writeLine(String text);

	/**
	 * The value must not be null, since toString is called on it.
	 */
	public void writeObject(Object value)
	{
		this.writeText(value.toString());
	}

	public void writeObjectLine(Object value)
	{
		this.writeLine(value.toString());
	}

	public void writeNewLine()
	{
		this.writeLine("");
	}

	public abstract void writeRecord(String column1, String column2, String column3);

	public void attachStream(OutputStream stream)
	{
		this.stream = stream;
		this.writer = new PrintWriter(FileEncoding.getInstance().openUtf8Writer(stream));
	}

	public void setExcluded(Collection excluded)
	{
		this.excluded = excluded;
	}

	public boolean isExcluded(String name)
	{
		// A null collection, which setExcluded allows, means nothing is excluded.
		return this.excluded != null && this.excluded.contains(name);
	}

	public void close()
	{
		// The PrintWriter is flushed and closed before the underlying stream; an IOException is
		// only printed and not rethrown.
		try
		{
			if (this.writer != null)
			{
				this.writer.flush();
				this.writer.close();
			}
			if (this.stream != null)
			{
				this.stream.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
