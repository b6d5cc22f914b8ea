/*
 * Lays out a row of radio buttons, one per option string, in a single ButtonGroup, optionally
 * followed by an "other" button and a text field for a free-form value. The constructor must build
 * the buttons before attaching listeners and laying them out, since both steps read the button
 * fields. Any button action, or any edit in the other field, recomputes getSelectedValue and
 * pushes it to every registered TextUpdateListener. The text field is enabled only while the other
 * button is selected.
 */
package unnamed;

import com.zerog.util.IAResourceBundle;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;

public class RadioOptionPanel extends GridBagPanel {

  /**
   * Kept in the same order as options, so a button's position doubles as its option index.
   */
  private Vector radioButtons;
  private CustomRadioButton otherButton;
  private DesignerTextField otherField;
  private Vector listeners;
  private boolean hasOther;
  private String options[];

  public void addTextListener(TextUpdateListener _listener) {
    listeners.add(_listener);
  }

    public RadioOptionPanel(String as[], boolean flag) {
        listeners = new Vector();
        hasOther = flag;
        options = as;
        createButtons();
        attachListeners();
        layoutComponents();
    }

    private void attachListeners() {
        Enumeration enumeration = radioButtons.elements();
        int i = 0;
        while (enumeration.hasMoreElements()) 
        {
            ((CustomRadioButton)enumeration.nextElement()).addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    // The short-circuit keeps a panel without an other button from touching the
                    // null otherButton. With one, selecting a preset deselects it, so false is
                    // passed and the field is disabled.
                    onSelectionChanged(hasOther && otherButton.isSelected());
                }
            });
        }
        if(hasOther) {
            otherButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    onSelectionChanged(otherButton.isSelected());
                }
            });
            // Edits reported through this listener push the current selected value to the
            // listeners again.
            otherField.setDocumentFilter(new TextActionListener() {
                @Override
                public void textActionPerformed(TextActionEvent event) {
                    updateListeners();
                }
            });
        }
    }
    
    private void updateListeners() {
        Enumeration enumeration = listeners.elements();
        while (enumeration.hasMoreElements()) { 
            ((TextUpdateListener)enumeration.nextElement()).updateText(getSelectedValue());
        }
    }
    
  public void onSelectionChanged(boolean flag) {
    if(hasOther)
    setOtherEnabled(flag);
        updateListeners();
    }

    public void setOtherEnabled(boolean flag) {
        otherField.setEnabled(flag);
    }

    /**
     * The trimmed input is upper-cased but the options are not, so only options stored in upper
     * case can match: " yes " becomes "YES" and selects "YES", never "Yes". setSelected fires no
     * action event, so listeners are not told. With no match and no other button, nothing changes.
     */
    public void selectOption(String s) {
        for (int i = 0; i < options.length; i++) {
            if (s.trim().toUpperCase().equals(options[i])) {
                ((CustomRadioButton)radioButtons.elementAt(i)).setSelected(true);
                if (hasOther)
                    otherField.setEnabled(false);
                return;
            }
        }
        // need to put text into the Other field
        if(hasOther) {
           otherButton.setSelected(true);
           otherField.setEnabled(true);
           otherField.setText(s);
        }
    }

  /**
   * i walks in step with the buttons to index options. When no preset is selected, the other
   * field's text is returned; createButtons preselects the first button whenever one exists.
   */
  public String getSelectedValue() {
    int i = 0;
    for (Enumeration enumeration = radioButtons.elements(); enumeration.hasMoreElements();) {
      if (((CustomRadioButton)enumeration.nextElement()).isSelected()) {
        return options[i];
      }
      i++;
    }
    return getOtherText();
  }
  public String getOtherText(){
   return otherField.getText();
  }

  private void createButtons() {
    radioButtons = new Vector();
    ButtonGroup buttongroup = new ButtonGroup();
    for (int i = 0; i < options.length; i++) {
      CustomRadioButton button = new CustomRadioButton(options[i]);
      radioButtons.add(button);
      buttongroup.add(button);
    }
    if(hasOther) {
       otherButton = new CustomRadioButton(IAResourceBundle.getValue("Designer.Customizer.other") + " " );
       buttongroup.add(otherButton);
       otherField = new DesignerTextField();
    }
    if (radioButtons.size() > 0) {
      ((CustomRadioButton)radioButtons.elementAt(0)).setSelected(true);
    }
  }

  /**
   * Components are added in option order, then the other pair. Only the last one fills
   * horizontally, with weight 1.0 and REMAINDER, so spare width lands at the end. Without the
   * other field, an empty LabelImpl takes that role and keeps the buttons packed to the west.
   */
  private void layoutComponents() {
    int i = 0;
    for (Enumeration enumeration = radioButtons.elements(); enumeration.hasMoreElements();) {
      CustomRadioButton button = (CustomRadioButton)enumeration.nextElement();
      add(button, i++, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
    }
    if (hasOther) {
        add(otherButton, i++, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
        add(otherField, i++, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0D, 0.0D);
    } else {
        add(new LabelImpl(""), i++, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0D, 0.0D);
    }
  }

}
