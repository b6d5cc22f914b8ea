package unnamed;

import java.io.File;

/**
 * A file or folder the designer works with: the project's, the build's or
 * its own temporary ones.
 */
public class DesignerFile extends File {

    public DesignerFile(String parent, String child) {
        super(parent, child);
    }

    public DesignerFile(File parent, String child) {
        super(parent, child);
    }

    /**
     * Gives a file the type and creator codes of classic Mac OS (what opens
     * it there); other systems have no such codes.
     */
    public static void setFileTypeAndCreator(File file, String type, String creator) {
        if (com.zerog.util.ZGUtil.MACOS) {
            try {
                Class mrj = Class.forName("com.apple.mrj.MRJFileUtils");
                Class osType = Class.forName("com.apple.mrj.MRJOSType");
                java.lang.reflect.Constructor code = osType.getConstructor(new Class[]{String.class});
                mrj.getMethod("setFileTypeAndCreator", new Class[]{File.class, osType, osType}).invoke(null, new Object[]{file, code.newInstance(new Object[]{type}), code.newInstance(new Object[]{creator})});
            } catch (Exception e) {
                System.err.println("The Mac OS file type of " + file + " could not be set: " + e);
            }
        }
    }

    public static void setMacFileType(File file, String type, String creator) {
        setFileTypeAndCreator(file, type, creator);
    }
}
