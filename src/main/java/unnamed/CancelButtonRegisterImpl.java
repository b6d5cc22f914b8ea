/*
 * Holds one shared CancelButtonRegisterImpl, created when the class loads and handed out by
 * getInstance.
 */
package unnamed;

import com.zerog.ia.api.pub.CancelButtonRegister;

/**
 *  The installer's CancelButtonRegister service.
 */
public class CancelButtonRegisterImpl implements CancelButtonRegister {
    private static CancelButtonRegisterImpl instance = new CancelButtonRegisterImpl();

    public static CancelButtonRegisterImpl getInstance() {
        return instance;
    }
}
