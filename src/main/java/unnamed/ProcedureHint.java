/*
 * Implements HelpIcon with one constant marker token and one fixed relative image path.
 */
package unnamed;

public class ProcedureHint implements HelpIcon
{
    private String iconPath = "inlinehelp-images/procedure.png";

    @Override
    public String getMarker()
    {
        return "###img:procedure###";
    }

    @Override
    public String getIconPath()
    {
        return iconPath;
    }

}
