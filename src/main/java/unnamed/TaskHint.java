/*
 * Pairs the task marker string with the key image path, exposing both through the HelpIcon
 * interface.
 */
package unnamed;

public class TaskHint implements HelpIcon
{
    private String iconPath = "inlinehelp-images/keyicon.png";

    @Override
    public String getMarker()
    {
        return "###img:task###";
    }

    @Override
    public String getIconPath()
    {
        return iconPath;
    }

}
