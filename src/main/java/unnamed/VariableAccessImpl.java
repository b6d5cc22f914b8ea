/*
 * Exposes the installer's variable store to custom code by forwarding every call unchanged to the
 * shared VariableManager instance, so values set here are the same ones the rest of the installer
 * reads.
 */
package unnamed;

import com.zerog.ia.api.pub.VariableAccess;
import com.zerog.ia.installer.util.VariableManager;

import java.util.Enumeration;

/**
 *  The installer's variables for custom code.
 */
public class VariableAccessImpl implements VariableAccess {

    @Override
    public String substitute(String text) {
        return VariableManager.getInstance().substitute(text);
    }

    @Override
    public Object getVariable(String name) {
        return VariableManager.getInstance().getVariable(name);
    }

    /**
     *  The names of the variables.
     */
    @Override
    public Enumeration getVariables() {
        // Gives only the names; getVariable looks up the value of each one.
        return VariableManager.getInstance().names();
    }

    @Override
    public Object setVariable(String name, Object value) {
        return VariableManager.getInstance().setVariable(name, value);
    }

    @Override
    public Object getEncryptedVariable(String name) {
        return VariableManager.getInstance().getEncryptedVariable(name);
    }

    @Override
    public String decryptEncryptedValue(String encryptedValue) {
        return VariableManager.getInstance().decryptEncryptedValue(encryptedValue);
    }
}
