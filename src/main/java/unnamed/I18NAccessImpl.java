/*
 * Looks up a text in the installer's resource bundle, for the default locale or a given one, and
 * substitutes the installer's variables in it before returning it.
 */
package unnamed;

import com.zerog.ia.api.pub.I18NAccess;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.util.IAResourceBundle;

import java.util.Locale;

/**
 *  The installer's localised text for custom code, variables substituted.
 */
public class I18NAccessImpl implements I18NAccess {

    @Override
    public String getValue(String key) {
        return VariableFacade.getInstance().substitute(IAResourceBundle.getValue(key));
    }

    @Override
    public String getValue(String key, Locale locale) {
        return VariableFacade.getInstance().substitute(IAResourceBundle.getValue(key, locale));
    }
}
