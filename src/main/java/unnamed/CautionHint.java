/*
 * Pairs the caution marker string with the warning image path, exposing both through the HelpIcon
 * interface.
 */
package unnamed;

public class CautionHint implements HelpIcon
{
    private String iconPath = "inlinehelp-images/warning.png";

    @Override
    public String getMarker()
    {
        return "###img:caution###";
    }

    @Override
    public String getIconPath()
    {
        return iconPath;
    }

}
