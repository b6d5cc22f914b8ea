package unnamed;

/**
 * A report written as it goes: lines of text and records of a comment line,
 * a key=value line and an empty line; excluded keys are left out.
 */
public class PlainReportWriter extends ReportWriter
{
	public void writeText(String text)
	{
		printText(text);
	}

	public void writeLine(String text)
	{
		printLine(text);
	}

	public void writeRecord(String comment, String key, String value)
	{
		if (isExcluded(key))
		{
			return;
		}
		printLine(comment);
		printLine(key + "=" + value);
		printLine("");
	}
}
