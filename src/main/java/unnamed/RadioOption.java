/*
 * Lays out one radio option on a grid. The button and the image take the first two columns across
 * both rows, and the name sits above the description in the third column, which takes the extra
 * width. setName puts the text on the label and passes the name's mnemonic to the button. One
 * shared mouse listener on the image, name and description clicks the button, so choosing by text
 * goes through the button's own group and listeners.
 */
package unnamed;

import com.zerog.ia.installer.util.MnemonicString;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 *  One of a set of radio options: its radio button, an image, its name (a
 *  '&' marks the mnemonic) and a description below the name.  Clicking the
 *  image or the text chooses the option.
 */
public class RadioOption extends GridBagPanel {
    private CustomRadioButton button;
    private JLabel nameLabel = new JLabel();
    private MultiLineLabel descriptionLabel = new MultiLineLabel();

    public RadioOption(CustomRadioButton button, ImageIcon image, String name, String description) {
        // Set before setName runs below, so the mnemonic reaches the button; the null check in
        // setName covers any earlier call.
        this.button = button;
        setOpaque(false);
        button.setOpaque(false);
        nameLabel.setFont(InstallerTheme.boldFont);
        nameLabel.setForeground(ThemeColors.getTextColor());
        descriptionLabel.setOpaque(false);
        setName(name);
        setDescription(description);
        JLabel imageLabel = new JLabel(image);
        add(button, 0, 0, 1, 2, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), GridBagConstraints.NORTH, 0.0, 0.0);
        add(imageLabel, 1, 0, 1, 2, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), GridBagConstraints.NORTH, 0.0, 0.0);
        add(nameLabel, 2, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 0.0);
        // Only the description row gets vertical weight, so extra height collects below the name.
        add(descriptionLabel, 2, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 1.0);
        MouseAdapter choose = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // doClick acts like a user press, firing the button's own events.
                RadioOption.this.button.doClick();
            }
        };
        imageLabel.addMouseListener(choose);
        nameLabel.addMouseListener(choose);
        descriptionLabel.addMouseListener(choose);
    }

    /**
     *  The option's name; its mnemonic goes to the radio button.
     */
    public void setName(String name) {
        // The component keeps the raw string as its name; the label shows the MnemonicString's
        // text.
        super.setName(name);
        // A null name is treated as an empty one.
        MnemonicString mnemonic = new MnemonicString(name == null ? "" : name);
        nameLabel.setText(mnemonic.toString());
        if (button != null && mnemonic.isMnemonicSpecified()) {
            button.setMnemonic(mnemonic.getMnemonicChar());
        }
    }

    public void setDescription(String description) {
        descriptionLabel.setText(description);
    }
}
