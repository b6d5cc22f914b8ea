package unnamed;

import javax.swing.JLabel;

/**
 * Transparent Swing label laid over an AWT text label: it gives the label its
 * tool tip, and the mnemonic that moves the focus to the labelled field.
 */
public class TooltipPane extends JLabel {
}
