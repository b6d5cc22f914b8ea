package unnamed;

import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 *  One choice of a list of radio buttons: the button with its name, a
 *  picture, and the description below.
 */
public class RadioChoiceItem extends GridBagPanel {
    public RadioChoiceItem(CustomRadioButton button, Icon icon, String name, String description) {
        setOpaque(false);
        button.setText(name);
        button.setOpaque(false);
        add(new JLabel(icon), 0, 0, 1, 2, 0, new Insets(2, 0, 2, 6), 11, 0.0, 0.0);
        add(button, 1, 0, 0, 1, 2, new Insets(2, 0, 0, 0), 17, 1.0, 0.0);
        if (description != null && description.trim().length() > 0) {
            TextLabel text = new TextLabel(description);
            text.setFont(InstallerTheme.getDefaultFont());
            add(text, 1, 1, 0, 1, 2, new Insets(0, 22, 4, 0), 17, 1.0, 0.0);
        }
    }
}
