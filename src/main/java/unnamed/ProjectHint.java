/*
 * Implements HelpIcon; its marker token differs from its image file's name, projectspecific.png.
 */
package unnamed;

public class ProjectHint implements HelpIcon
{
    private String iconPath = "inlinehelp-images/projectspecific.png";

    @Override
    public String getMarker()
    {
        return "###img:project###";
    }

    @Override
    public String getIconPath()
    {
        return iconPath;
    }

}
