/*
 * Lays out a text field and two buttons in one row; the field takes all extra width (weight 1.0)
 * while the buttons keep their size. The panel listens to its own buttons: Restore Default puts
 * back the constructor's path, and Choose opens a JFileChooser at the current text and, on
 * approval, writes the absolute path into the field. Either way listeners added through
 * addActionListener get an event whose source is this panel and whose command is the new path.
 * Those listeners are also attached to the field, so Enter there reaches them with the field's own
 * event.
 */
package unnamed;

import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;
import com.zerog.util.IAResourceBundle;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

/**
 *  A path field with a Choose button (a file or folder dialog) and a
 *  Restore Default button; the field is the input control whose text is the
 *  chosen path.
 */
public class PathChooserField extends GridBagPanel implements ActionListener, ControlComponent {
    private DesignerTextField textField;
    private InstallerButton browseButton;
    private InstallerButton resetButton;
    private String defaultPath;
    /**
     * Files by default; set for folders by the two-argument constructor or by applyComponentData.
     */
    private boolean directories = false;
    /**
     * An AWTEventMulticaster chain; null until the first listener is added, which firePathChosen
     * checks.
     */
    private ActionListener pathListener = null;

    public PathChooserField(String defaultPath) {
        this.defaultPath = defaultPath;
        setOpaque(false);
        textField = new DesignerTextField(defaultPath);
        browseButton = new InstallerButton(IAResourceBundle.getValue("Installer.PathChooserField.browse"));
        resetButton = new InstallerButton(IAResourceBundle.getValue("Installer.PathChooserField.restoreDefault"));
        browseButton.addActionListener(this);
        resetButton.addActionListener(this);
        add(textField, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), GridBagConstraints.WEST, 1.0, 0.0);
        add(browseButton, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), GridBagConstraints.WEST, 0.0, 0.0);
        add(resetButton, 2, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    }

    /**
     *  A chooser of folders rather than files.
     */
    public PathChooserField(String defaultPath, boolean directories) {
        this(defaultPath);
        this.directories = directories;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == resetButton) {
            setSelectedPath(defaultPath);
            firePathChosen(e);
            return;
        }
        JFileChooser chooser = new JFileChooser(new File(getSelectedPath()));
        chooser.setFileSelectionMode(directories ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
        // Cancelling the dialog leaves the text unchanged and fires nothing.
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            setSelectedPath(chooser.getSelectedFile().getAbsolutePath());
            firePathChosen(e);
        }
    }

    /**
     *  Tells the listener of each path chosen (browsed for, restored, or
     *  typed and entered in the field).
     */
    public void addActionListener(ActionListener l) {
        pathListener = AWTEventMulticaster.add(pathListener, l);
        // Added to the field too, so pressing Enter there delivers the field's event rather than
        // one from this panel.
        textField.addActionListener(l);
    }

    private void firePathChosen(ActionEvent e) {
        if (pathListener != null) {
            // A new event replaces the button's, so the command string is the path itself, e.g.
            // "/opt/app" after choosing that folder.
            pathListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getSelectedPath()));
        }
    }

    /**
     *  Folders rather than files for a group of folder choosers.
     */
    public void applyComponentData(GUIComponentData component, GUIGroupData group) {
        // Overwrites the constructor's choice: any other group type switches back to files.
        directories = group.getComponentType() == GUIGroupData.DIRECTORY_CHOOSER;
    }

    public String getSelectedPath() {
        return textField.getText();
    }

    public void setSelectedPath(String path) {
        textField.setText(path);
    }

    public String getDefaultPath() {
        return defaultPath;
    }

    public DesignerTextField getTextField() {
        return textField;
    }

    public DesignerTextField getInputComponent() {
        return textField;
    }

    public InstallerButton getBrowseButton() {
        return browseButton;
    }

    public InstallerButton getResetButton() {
        return resetButton;
    }

    public void setControlsFont(Font font) {
        textField.setFont(font);
        browseButton.setFont(font);
        resetButton.setFont(font);
    }

    public void setControlsFontColor(Color color) {
        // Only the field takes the colour; the buttons keep their own.
        textField.setForeground(color);
    }

    public void setControlsBackground(Color color) {
        textField.setBackground(color);
    }

    /**
     *  The ids GUI automation finds the field and the two buttons by.
     */
    public void setComponentIds(String fieldId, String browseId, String resetId) {
        // The field keeps its id as a tag and the buttons as their names; setShowComponentIds
        // reads them back from the same places.
        textField.setTag(fieldId);
        browseButton.setName(browseId);
        resetButton.setName(resetId);
    }

    public void setShowComponentIds(boolean show) {
        // False sets every tooltip to null, removing any other tooltip the controls had.
        textField.setToolTipText(show ? textField.getTag() : null);
        browseButton.setToolTipText(show ? browseButton.getName() : null);
        resetButton.setToolTipText(show ? resetButton.getName() : null);
    }
}
