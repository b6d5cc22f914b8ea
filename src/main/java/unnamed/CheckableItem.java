/*
 * Declares the check-box operations installer panels use: reading and setting the check, mnemonic,
 * enabled state, font, colour and item listeners.
 */
package unnamed;

/**
 * A control that is checked or not.
 */
public interface CheckableItem extends ToggleLabel {

    public boolean isSelected();

    public void setSelected(boolean selected);

    public void setMnemonic(char mnemonic);

    public void setEnabled(boolean enabled);

    public void setFont(java.awt.Font font);

    public void setForeground(java.awt.Color color);

    public void addItemListener(java.awt.event.ItemListener listener);
}
