/*
 * A panel with two radio choices: a named person, with a text field, or everyone. When the user
 * moves on it writes the typed name, or "World" for everyone, to GREETING_NAME.
 */
package example.customcode;

import com.zerog.ia.api.priv.InstallPanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.controls.IAChoiceGroup;
import com.zerog.ia.api.pub.controls.IALabel;
import com.zerog.ia.api.pub.controls.IATextField;

import java.awt.BorderLayout;

/** An author's panel, built with the IA controls: greets someone by name, or everyone. */
public class NamePanel extends InstallPanel {
    public static final String EVERYONE = "Everyone";

    private IAChoiceGroup whom;
    private IATextField name;
    private CustomCodePanelProxy proxy;

    /**
     * Stores the newest proxy on every call, but builds the controls only the first time, while
     * name is still null, so showing the panel again adds nothing twice.
     */
    public boolean setupUI(CustomCodePanelProxy proxy) {
        this.proxy = proxy;
        if (name == null) {
            add(new IALabel("Whom to greet:"), BorderLayout.NORTH);
            name = new IATextField(proxy.substitute("$GREETING_NAME$"));
            whom = new IAChoiceGroup(IAChoiceGroup.RADIO_BUTTONS, IAChoiceGroup.STATE_ENABLED_DISABLED, IAChoiceGroup.ORIENTATION_VERTICAL);
            // The text field belongs to the first choice, which starts selected.
            whom.addItem("Someone by name", true, name);
            whom.addItem(EVERYONE, false, null);
            whom.prepare();
            add(whom, BorderLayout.CENTER);
        }
        return true;
    }

    public boolean okToContinue() {
        // The choice is checked by its label, so EVERYONE must match the text given to addItem.
        proxy.setVariable("GREETING_NAME", whom.isItemSelected(EVERYONE) ? "World" : name.getText());
        return true;
    }

    public String getTitle() {
        return "Your Name";
    }
}
