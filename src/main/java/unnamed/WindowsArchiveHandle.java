package unnamed;

/**
 *  A zip archive extracted on Windows, where some characters a zip entry
 *  name may hold cannot be in a file name: they become '_'.
 */
public class WindowsArchiveHandle extends DefaultArchiveHandle {

    public WindowsArchiveHandle(String aName) {
        super(aName);
    }

    @Override
    protected String entryPath(String entryName) {
        StringBuffer path = new StringBuffer(entryName);
        for (int i = 0; i < path.length(); i++) {
            if ("<>:\"|?*".indexOf(path.charAt(i)) >= 0) {
                path.setCharAt(i, '_');
            }
        }
        return path.toString();
    }
}
