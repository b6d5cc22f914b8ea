package unnamed;

import java.util.StringTokenizer;

/**
 * A utility class which can compare two strings of the format "1.2.3". Components are compared numerically where possible,
 * otherwise as strings; a missing component counts as zero.
 */

public class VersionString
{

	private String value;
	private String separator = ".";


	public VersionString(String value)
	{
		this.value = value;
	}


	/**
	 * @return The value contained
	 */
	public String getValue()
	{
		return value;
	}


	/**
	 * @param versionString A VersionString which is to be compared to the value of this VersionString
	 * @return <0 if the passed version string is larger, 0 if they are equal, or >0 if this version string is larger
	 */
	public int compareTo(VersionString versionString)
	{
		return compareVersionString(versionString.getValue());
	}


	/**
	 * @param vs A string which is to be compared to the value of this VersionString
	 * @return <0 if the passed version string is larger, 0 if they are equal, or >0 if this version string is larger
	 */
	public int compareVersionString(String vs)
	{
		StringTokenizer st1 = new StringTokenizer(value, separator);
		StringTokenizer st2 = new StringTokenizer(vs, separator);

		boolean tokens1 = st1.hasMoreElements();
		boolean tokens2 = st2.hasMoreElements();
		int numericValue1, numericValue2;

		while (tokens1 || tokens2)
		{
			String token1, token2;

			token1 = tokens1 ? st1.nextToken() : "";
			token2 = tokens2 ? st2.nextToken() : "";

			// If either number is missing, we set it to zero for comparison purposes
			if (token1.equals(""))
			{
				token1 = "0";
			}
			if (token2.equals(""))
			{
				token2 = "0";
			}

			try
			{
				// Convert the strings into numeric values
				numericValue1 = Integer.parseInt(token1);
				numericValue2 = Integer.parseInt(token2);

				// If the numbers aren't different, then go to the next token; otherwise, we need to report
				// which number is larger.
				if (numericValue1 != numericValue2)
				{
					return numericValue1 - numericValue2;
				}
			}
			catch (NumberFormatException e)
			{
				// If we cant convert to numbers, then just compare the tokens as strings
				int diff = token1.compareTo(token2);
				if (diff != 0)
				{
					return diff;
				}
			}

			tokens1 = st1.hasMoreElements();
			tokens2 = st2.hasMoreElements();
		}

		// Since we've reached here, it means the strings are both the same
		return 0;
	}
}
