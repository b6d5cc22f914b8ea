/*
 * Supplies a HelpIcon pairing a constant marker token with a fixed relative image path.
 */
package unnamed;

public class ImportantHint implements HelpIcon
{
    private String iconPath = "inlinehelp-images/important.png";

    @Override
    public String getMarker()
    {
        return "###img:important###";
    }

    @Override
    public String getIconPath()
    {
        return iconPath;
    }

}
