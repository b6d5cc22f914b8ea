/*
 * Supplies a HelpIcon whose marker token and relative icon path are both fixed strings.
 */
package unnamed;

public class NoteHint implements HelpIcon
{
    private String iconPath = "inlinehelp-images/note.png";

    @Override
    public String getMarker()
    {
        return "###img:note###";
    }

    @Override
    public String getIconPath()
    {
        return iconPath;
    }

}
