package unnamed;

/**
 *  Finds variables written between a start and an end pattern in a string
 *  and gives their values.
 */
public abstract class IAVariableStringResolver
{
    public abstract String getVariableStartPattern();

    public abstract String getVariableEndPattern();

    /**
     *  The value of a variable (given with its delimiters) or null when it is
     *  unknown; resolved[0] is set when the value may hold variables itself.
     */
    public abstract String getValueOfVariable(String variable, boolean[] resolved);

    /**
     *  The start and end index of the first variable at or after from, or null.
     */
    public int[] find(String s, int from)
    {
        String start = getVariableStartPattern();
        String end = getVariableEndPattern();
        int i = s.indexOf(start, from);
        while (i != -1)
        {
            int j = s.indexOf(end, i + start.length());
            if (j == -1)
            {
                return null;
            }
            if (j > i + start.length() || !start.equals(end))
            {
                return new int[]{i, j + end.length()};
            }
            i = s.indexOf(start, i + 1);
        }
        return null;
    }
}
