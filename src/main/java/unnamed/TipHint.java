/*
 * Pairs the tip marker string with the tip image path through the HelpIcon interface.
 */
package unnamed;

public class TipHint implements HelpIcon
{
    private String iconPath = "inlinehelp-images/tip.png";

    @Override
    public String getMarker()
    {
        return "###img:tip###";
    }

    @Override
    public String getIconPath()
    {
        return iconPath;
    }

}
