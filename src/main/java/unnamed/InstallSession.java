package unnamed;

import com.zerog.ia.installer.util.VariableManager;

/**
 *  What the running install has been given: the install folder the end
 *  user chose (or a response file or the command line gave).
 */
public class InstallSession {
    private static InstallSession instance = new InstallSession();

    public static InstallSession getInstance() {
        return instance;
    }

    /**
     *  The path of the install folder, or null while there is none.
     */
    public String getUserInstallFile() {
        if (VariableManager.getInstance().getVariable("USER_INSTALL_DIR") == null) {
            return null;
        }
        return VariableManager.getInstance().substitute("$USER_INSTALL_DIR$");
    }
}
