package unnamed;

import java.io.File;
import java.util.Vector;

/**
 *  The Java VMs the installer knows of (paths of their java executables);
 *  at first only the VM the installer runs in.
 */
public class JavaVMRegistry {
    private static Vector javaVMList = null;

    public static String getDefaultJavaVM() {
        return System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    }

    public static synchronized Vector getJavaVMList() {
        if (javaVMList == null) {
            javaVMList = new Vector();
            javaVMList.addElement(getDefaultJavaVM());
        }
        return javaVMList;
    }

    public static synchronized void setJavaVMList(Vector list) {
        javaVMList = list;
    }
}
