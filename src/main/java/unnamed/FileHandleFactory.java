package unnamed;

import com.zerog.util.ZGUtil;

public class FileHandleFactory {

    private static FileHandleFactory instance = null;

    private boolean pureMode = false;

    public static FileHandleFactory getInstance() {
        if (instance == null) {
            instance = new FileHandleFactory();
        }
        return instance;
    }

    private FileHandleFactory() {
    }

    public AbstractFileHandle createFileHandle(String aPath) {
        AbstractFileHandle fileObject;
        if (ZGUtil.getRunningPure()) {
            fileObject = new DefaultFileHandle(aPath);
        } else {
            if (ZGUtil.WIN32) {
                fileObject = new WindowsFileHandle(aPath);
            } else if (ZGUtil.MACOS) {
                fileObject = new MacFileHandle(aPath);
            } else {
                fileObject = new DefaultFileHandle(aPath);
            }
        }

        fileObject.setVirtual(isPureMode());
        return fileObject;
    }

    public AbstractArchiveHandle createArchiveHandle(String aPath) {
        if (ZGUtil.WIN32) {
            return new WindowsArchiveHandle(aPath);
        } else {
            return new DefaultArchiveHandle(aPath);
        }
    }

    /**
     * Sets the virtual property that newly created file handles receive.
     *
     * @param pureMode The boolean state to be used when creating new files.
     * @see AbstractFileHandle#isVirtual()
     */
    public void setPureMode(boolean pureMode) {
        this.pureMode = pureMode;
    }

    /**
     * This method serves as an accessor of the virtual property state for new
     * files. Note that the current virtual state for an already created file may
     * not match this state.
     *
     * @see AbstractFileHandle#isVirtual()
     */
    public boolean isPureMode() {
        return pureMode;
    }
}
