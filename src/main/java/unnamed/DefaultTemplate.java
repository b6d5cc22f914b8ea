/*
 * Supplies the built-in default template, whose name and description come from localized resource
 * bundle strings instead of a template file.
 */
package unnamed;

import com.zerog.util.IAResourceBundle;

public class DefaultTemplate extends Template {

    public DefaultTemplate() {
    }

    @Override
    public String getName() {
        return IAResourceBundle.getValue("Designer.Gui.ChooseTemplateComponent.default");
    }

    @Override
    public String getDescription() {
        return IAResourceBundle.getValue("Designer.DefaultTemplate.description");
    }

}
