package example.customcode;

import com.zerog.ia.api.priv.InstallPanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

import javax.swing.JTextField;

/** An author's panel: asks for the name to greet. */
public class NamePanel extends InstallPanel {
    private JTextField name;

    public boolean setupUI(CustomCodePanelProxy proxy) {
        if (name == null) {
            name = new JTextField(proxy.substitute("$GREETING_NAME$"), 20);
            add(name);
        }
        this.proxy = proxy;
        return true;
    }

    private CustomCodePanelProxy proxy;

    public boolean okToContinue() {
        proxy.setVariable("GREETING_NAME", name.getText());
        return true;
    }

    public String getTitle() {
        return "Your Name";
    }
}
