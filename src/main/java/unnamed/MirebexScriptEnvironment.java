package unnamed;

import com.zerog.ia.script.ScriptEnvironment;

/**
 *  The designer as the writer of projects: its product code is the one its
 *  registration holds (none while the designer is not registered).
 */
public class MirebexScriptEnvironment implements ScriptEnvironment {

    public String getProductCode() {
        return LicenseManager.getStoredProductCode();
    }
}
