package unnamed;

/**
 * A value consisting of plain text
 */
public class TextValue implements Value
{
    public String text;
    
    public String toString()
    {
        return text;
    }
}
