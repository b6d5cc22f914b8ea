/*
 * One-line Swing label for the installer's screens; constructors given text apply the installer
 * theme's default font, and the component id is kept only for lookup, null until set.
 */
package unnamed;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 *  A one-line label of text or an icon.
 */
public class LabelImpl extends JLabel implements LabelComponent {
    private String componentId = null;

    public LabelImpl() {
        this("");
    }

    public LabelImpl(String text) {
        super(text);
        setFont(InstallerTheme.getDefaultFont());
    }

    public LabelImpl(String text, int alignment) {
        super(text, alignment);
        setFont(InstallerTheme.getDefaultFont());
    }

    /**
     * An icon-only label keeps JLabel's default font, since it shows no text.
     */
    public LabelImpl(Icon icon) {
        super(icon);
    }

    /**
     * With the target set, pressing the label's displayed mnemonic moves focus to that component.
     */
    public void setLabelTarget(Component target) {
        setLabelFor(target);
    }

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }
}
