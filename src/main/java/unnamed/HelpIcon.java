package unnamed;

/**
 * An icon of the inline help: the marker a help text carries in its place and
 * the image shown there (relative to the help folder).
 */
public interface HelpIcon {

    public String getMarker();

    public String getIconPath();
}
