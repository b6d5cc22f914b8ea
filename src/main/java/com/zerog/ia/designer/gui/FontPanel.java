/*
 * Shows one font setting as a single row: a caption, a "use default" checkbox, a read-only preview
 * field and a button that opens a FontChooser. The chosen font, the chosen colour and the
 * default-colour flag are held in fields. Each setter writes its field and then redraws the
 * preview field, so the preview always matches the stored values. The default-settings flag is
 * kept only in the checkbox's selected state. The constructor builds the components before it
 * calls any setter, because every setter touches the preview field.
 */
package com.zerog.ia.designer.gui;

import com.zerog.util.IAResourceBundle;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.DesignerFonts;
import unnamed.GridBagPanel;
import unnamed.DesignerButton;
import unnamed.ThemedCheckBox;
import unnamed.BasePanel;
import unnamed.DesignerLabel;
import unnamed.DesignerTextField;

public class FontPanel extends GridBagPanel {
  private DesignerLabel nameField;
  private ThemedCheckBox useDefaultCheckBox;
  private DesignerTextField previewField;
  private DesignerButton chooseButton;
  private String label;
  private Font chosenFont;
  private boolean useDefaultColor;
  private Color chosenColor;
  private Container container;

  public FontPanel(String comp, Container aContainer) {
    this(comp, true, null, true, null, aContainer);
  }

  public FontPanel(String label, boolean useDefaultSettings, Font chosenFont, boolean useDefaultColor, Color chosenColor, Container aContainer) {
    super();
    this.label = label;
    this.container = aContainer;
    // Must run before the setters below, which dereference previewField, useDefaultCheckBox and
    // chooseButton.
    initComponents();
    layoutComponents();
    setUseDefaultSettings(useDefaultSettings);
    setChosenFont(chosenFont);
    // setUseDefaultColor runs before setChosenColor, and both refresh the preview colour, so the
    // final foreground reflects both arguments.
    setUseDefaultColor(useDefaultColor);
    setChosenColor(chosenColor);
  }

  private void initComponents() {
    // A null label falls back to the localized default caption.
    nameField = new DesignerLabel(label == null ? IAResourceBundle.getValue("Designer.FontPanel.font") : label);
    useDefaultCheckBox = new ThemedCheckBox(IAResourceBundle.getValue("Designer.FontPanel.useDefault"));
    previewField = new DesignerTextField(10);
    previewField.setEditable(false);
    chooseButton = new DesignerButton(IAResourceBundle.getValue("Designer.FontPanel.choose"));
    chooseButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The chooser starts from the current colour flag, font and colour, and its results are
        // applied only when executeDialog returns true.
        FontChooser chooser = new FontChooser(FontPanel.this, FontPanel.this.useDefaultColor, FontPanel.this.chosenFont, FontPanel.this.chosenColor);
        if (chooser.executeDialog()) {
          // The flag is set before the colour so that updatePreviewColor, which is called from
          // setChosenColor, already sees the new flag.
          FontPanel.this.setUseDefaultColor(chooser.getUseDefaultColor());
          FontPanel.this.setChosenColor(chooser.getChosenColor());
          FontPanel.this.setChosenFont(chooser.getChosenFont());
        }
      }
    });
    useDefaultCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Ticking "use default" greys out the preview and the choose button, and unticking it
        // re-enables both; the stored font and colour are left untouched.
        FontPanel.this.previewField.setEnabled(!FontPanel.this.useDefaultCheckBox.isSelected());
        FontPanel.this.updatePreviewColor();
        FontPanel.this.chooseButton.setEnabled(!FontPanel.this.useDefaultCheckBox.isSelected());
      }
    });
  }

  private void layoutComponents() {
    add(nameField, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 5), 17, 1.0, 0.0);
    add(useDefaultCheckBox, 1, 0, 1, 1, 0, new Insets(0, 8, 0, 5), 17, 1.0, 0.0);
    // The preview is wrapped in a one-cell GridLayout panel of the same preferred size, so the
    // text field fills that fixed 100x24 slot.
    BasePanel p = new BasePanel();
    p.setLayout(new GridLayout(1, 1, 0, 0));
    previewField.setPreferredSize(new Dimension(100, 24));
    p.setPreferredSize(new Dimension(100, 24));
    p.add(previewField);
    add(p, 2, 0, 1, 1, 0, new Insets(0, 8, 0, 5), 17, 1.0, 0.0);
    add(chooseButton, 3, 0, 1, 1, 0, new Insets(0, 8, 0, 5), 17, 1.0, 0.0);
  }

  public Color getChosenColor() {
    return chosenColor;
  }

  public void setChosenColor(Color chosenColor) {
    // A null colour is replaced by black through a recursive call, so chosenColor is never left
    // null after this method.
    if (chosenColor != null) {
      this.chosenColor = chosenColor;
      updatePreviewColor();
    }
    else {
      setChosenColor(Color.black);
    }
  }

  private void updatePreviewColor() {
    // When the default colour is in use, the preview is drawn in black whatever chosenColor holds.
    if (!useDefaultColor) {
      previewField.setForeground(chosenColor);
    }
    else {
      previewField.setForeground(Color.black);
    }
  }

  public Font getChosenFont() {
    return chosenFont;
  }

  public void setChosenFont(Font chosenFont) {
    // A null font falls back to DesignerFonts.defaultFont by recursion, and the preview is shown
    // in the font itself along with its description.
    if (chosenFont != null) {
      this.chosenFont = chosenFont;
      previewField.setFont(chosenFont);
      previewField.setText(describeFont(chosenFont));
    }
    else {
      setChosenFont(DesignerFonts.defaultFont);
    }
  }

  public boolean isUseDefaultColor() {
    return useDefaultColor;
  }

  public void setUseDefaultColor(boolean useDefaultColor) {
    this.useDefaultColor = useDefaultColor;
    updatePreviewColor();
  }

  private String describeFont(Font f) {
    // For example, a font of family "Dialog" and size 12 gives "Dialog, 12".
    return f.getFamily() + ", " + f.getSize();
  }

  public boolean isUseDefaultSettings() {
    // There is no separate field; the checkbox's selected state is the stored value.
    return useDefaultCheckBox.isSelected();
  }

  public void setUseDefaultSettings(boolean useDefaultSettings) {
    useDefaultCheckBox.setSelected(useDefaultSettings);
    previewField.setEnabled(!useDefaultSettings);
    chooseButton.setEnabled(!useDefaultSettings);
  }
}
