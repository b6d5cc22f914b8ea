/*
 * ScriptEnvironment whose product code is always the fixed string uninstaller.
 */
package unnamed;

import com.zerog.ia.script.ScriptEnvironment;

public class UninstallerScriptEnvironment implements ScriptEnvironment {

    public String getProductCode() {
        return "uninstaller";
    }
}
