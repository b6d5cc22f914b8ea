package com.zerog.ia.api.pub.controls;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.ButtonChoicePanel;
import unnamed.ButtonGroupControl;
import unnamed.CheckBoxControl;
import unnamed.ChoiceControl;
import unnamed.ChoicePanel;
import unnamed.ComboBoxControl;
import unnamed.ControlFactory;
import unnamed.ListControl;
import unnamed.OptionChoicePanel;
import unnamed.RadioButtonControl;
import unnamed.SwingCheckBoxControl;
import unnamed.SwingComboBoxControl;
import unnamed.SwingListControl;
import unnamed.SwingRadioButtonControl;

public class IAChoiceGroup extends IAControl {
    public static final int CHECKBOXES = 0;
    public static final int RADIO_BUTTONS = 1;
    public static final int COMBOBOX = 2;
    public static final int LIST = 3;
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;
    public static final int STATE_ENABLED_DISABLED = 0;
    public static final int STATE_SHOWN_HIDDEN = 1;
    private int fieldType;
    private ChoicePanel internalComponent;
    private Vector itemListeners = new Vector();
    private Hashtable itemsAndControls = new Hashtable();
    private ChoiceControl uniqueControl = null;
    private ButtonGroupControl buttonGroup = null;
    private Font savedFont = null;
    private Color savedForeground = null;
    private Color savedBackground = null;
    private String component_id = "";

    public IAChoiceGroup() {
        this(0);
    }

    public IAChoiceGroup(int i) {
        this(i, 0);
    }

    public IAChoiceGroup(int i, int j) {
        this(i, j, 0);
    }

    public IAChoiceGroup(int i, int j, int k) {
        this.fieldType = i;
        this.internalComponent = this.createInternalComponent(i, j, k);
        this.addListeners(this.internalComponent);
        this.setComponent(this.internalComponent);
    }

    private ChoicePanel createInternalComponent(int i, int j, int k) {
        switch (i) {
            case 0:
                return new ButtonChoicePanel(k, j);
            case 1:
                return new ButtonChoicePanel(k, j);
            case 2:
                return new OptionChoicePanel(this.createComboBox(), j);
            case 3:
                return new OptionChoicePanel(this.createList(), j);
            default:
                return null;
        }
    }

    private ComboBoxControl createComboBox() {
        ComboBoxControl comboBox = ControlFactory.createComboBox();
        this.uniqueControl = comboBox;
        return comboBox;
    }

    private ListControl createList() {
        ListControl list = ControlFactory.createList(4);
        list.setMultipleMode(true);
        this.uniqueControl = list;
        return list;
    }

    private CheckBoxControl createCheckBox(String s, boolean flag) {
        CheckBoxControl checkBox = ControlFactory.createCheckBox(s);
        checkBox.setSelected(flag);
        this.itemsAndControls.put(s, checkBox);
        this.uniqueControl = checkBox;
        return checkBox;
    }

    private RadioButtonControl createRadioButton(String s, boolean flag) {
        RadioButtonControl radioButton = ControlFactory.createRadioButton(s);
        radioButton.setSelected(flag);
        this.itemsAndControls.put(s, radioButton);
        this.uniqueControl = radioButton;
        if (this.buttonGroup == null) {
            this.buttonGroup = ControlFactory.createButtonGroup();
        }

        this.buttonGroup.add(radioButton);
        return radioButton;
    }

    public void addItem(String s, boolean flag, Component component) {
        this.addItem(s, "", flag, component);
    }

    public void addItem(String s, String itemLabel, boolean flag, Component component) {
        if (this.internalComponent instanceof ButtonChoicePanel) {
            ChoiceControl control = null;
            if (this.fieldType == 0) {
                control = this.createCheckBox(s, flag);
                if (itemLabel != null && !itemLabel.isEmpty()) {
                    ((SwingCheckBoxControl) control).setLabel(itemLabel);
                }
            } else if (this.fieldType == 1) {
                control = this.createRadioButton(s, flag);
                if (itemLabel != null && !itemLabel.isEmpty()) {
                    ((SwingRadioButtonControl) control).setLabel2(itemLabel);
                }
            }

            ((ButtonChoicePanel) this.internalComponent).addItem(control, this.getBidiOrientation() == 1, component);
        } else if (this.internalComponent instanceof OptionChoicePanel) {
            ((OptionChoicePanel) this.internalComponent).addOption(s, component);
            if (flag) {
                if (this.fieldType == 2) {
                    ((ComboBoxControl) this.uniqueControl).setSelectedItem(s);
                } else if (this.fieldType == 3) {
                    ((ListControl) this.uniqueControl).setSelectedValue(s);
                }
            }
        }

        if (this.savedFont != null) {
            this.setFont(this.savedFont);
        }

        if (this.savedForeground != null) {
            this.setForeground(this.savedForeground);
        }

        if (this.savedBackground != null) {
            this.setBackground(this.savedBackground);
        }

    }

    public boolean isItemSelected(String s) {
        boolean flag = false;
        switch (this.fieldType) {
            case 0:
                flag = ((CheckBoxControl) this.itemsAndControls.get(s)).isSelected();
                break;
            case 1:
                flag = ((RadioButtonControl) this.itemsAndControls.get(s)).isSelected();
                break;
            case 2:
                flag = ((ComboBoxControl) this.uniqueControl).getSelectedItem().equals(s);
                break;
            case 3:
                Object[] objectsObject = ((ListControl) this.uniqueControl).getSelectedObjects();
                boolean flag1 = false;

                for (int i = 0; i < objectsObject.length; ++i) {
                    if (objectsObject[i].toString().equals(s)) {
                        flag1 = true;
                        break;
                    }
                }

                flag = flag1;
        }

        return flag;
    }

    public int itemsCount() {
        int i = 0;
        switch (this.fieldType) {
            case 0:
                i = this.itemsAndControls.size();
                break;
            case 1:
                i = this.itemsAndControls.size();
                break;
            case 2:
                i = ((ComboBoxControl) this.uniqueControl).getItemCount();
                break;
            case 3:
                i = ((ListControl) this.uniqueControl).getItemCount();
        }
        return i;
    }

    public void removeItem(String s) {
        if (this.internalComponent instanceof ButtonChoicePanel) {
            ((ButtonChoicePanel) this.internalComponent).removeItem((ChoiceControl) this.itemsAndControls.get(s));
        } else if (this.internalComponent instanceof OptionChoicePanel) {
            ((OptionChoicePanel) this.internalComponent).removeOption(s);
        }

    }

    private void addListeners(ChoicePanel panel) {
        panel.addListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                e.setSource(IAChoiceGroup.this);
                Enumeration enumeration = itemListeners.elements();

                while (enumeration.hasMoreElements()) {
                    ItemListener itemlistener = (ItemListener) enumeration.nextElement();
                    itemlistener.itemStateChanged(e);
                }

            }
        });
    }

    public void addItemListener(ItemListener itemListener) {
        this.itemListeners.add(itemListener);
    }

    public void removeItemListener(ItemListener itemListener) {
        this.itemListeners.remove(itemListener);
    }

    public void setBackground(Color c) {
        super.setBackground(c);
        if (this.internalComponent instanceof OptionChoicePanel) {
            if (this.uniqueControl instanceof ComboBoxControl) {
                ((ComboBoxControl) this.uniqueControl).setBackground(c);
            }

            if (this.uniqueControl instanceof ListControl) {
                ((ListControl) this.uniqueControl).setBackground(c);
            }
        }

        this.savedBackground = c;
    }

    public Color getBackground() {
        return this.uniqueControl instanceof ComboBoxControl ? ((ComboBoxControl) this.uniqueControl).getBackground() : (this.uniqueControl instanceof ListControl ? ((ListControl) this.uniqueControl).getBackground() : super.getBackground());
    }

    public void setForeground(Color c) {
        super.setForeground(c);
        if (this.internalComponent instanceof OptionChoicePanel) {
            if (this.uniqueControl instanceof ComboBoxControl) {
                ((ComboBoxControl) this.uniqueControl).setForeground(c);
            }

            if (this.uniqueControl instanceof ListControl) {
                ((ListControl) this.uniqueControl).setForeground(c);
            }
        } else if (this.internalComponent instanceof ButtonChoicePanel) {
            Enumeration enumeration = this.itemsAndControls.elements();

            while (enumeration.hasMoreElements()) {
                ChoiceControl control = (ChoiceControl) enumeration.nextElement();
                if (control instanceof CheckBoxControl) {
                    ((CheckBoxControl) control).setForeground(c);
                }

                if (control instanceof RadioButtonControl) {
                    ((RadioButtonControl) control).setForeground(c);
                }
            }
        }

        this.savedForeground = c;
    }

    public Color getForeground() {
        if (this.savedForeground != null) {
            return this.savedForeground;
        } else {
            return this.uniqueControl instanceof ComboBoxControl ? ((ComboBoxControl) this.uniqueControl).getForeground() : (this.uniqueControl instanceof ListControl ? ((ListControl) this.uniqueControl).getForeground() : super.getForeground());
        }
    }

    public void setFont(Font f) {
        super.setFont(f);
        this.savedFont = f;
        if (this.internalComponent instanceof OptionChoicePanel) {
            if (this.uniqueControl instanceof ComboBoxControl) {
                ((ComboBoxControl) this.uniqueControl).setFont(f);
            }

            if (this.uniqueControl instanceof ListControl) {
                ((ListControl) this.uniqueControl).setFont(f);
            }
        } else if (this.internalComponent instanceof ButtonChoicePanel) {
            Enumeration enumeration = this.itemsAndControls.elements();

            while (enumeration.hasMoreElements()) {
                ChoiceControl control = (ChoiceControl) enumeration.nextElement();
                if (control instanceof CheckBoxControl) {
                    ((CheckBoxControl) control).setFont(f);
                }

                if (control instanceof RadioButtonControl) {
                    ((RadioButtonControl) control).setFont(f);
                }
            }
        }

    }

    public Font getFont() {
        if (this.savedFont != null) {
            return this.savedFont;
        } else {
            return this.uniqueControl instanceof ComboBoxControl ? ((ComboBoxControl) this.uniqueControl).getFont() : (this.uniqueControl instanceof ListControl ? ((ListControl) this.uniqueControl).getFont() : super.getFont());
        }
    }

    public void prepare() {
        this.internalComponent.refresh();
    }

    public String getComponentID() {
        return this.component_id;
    }

    public void setComponentID(String s) {
        this.component_id = s;
        if (this.uniqueControl instanceof ComboBoxControl) {
            ((SwingComboBoxControl) this.uniqueControl).setLabel(s);
        } else if (this.uniqueControl instanceof ListControl) {
            ((SwingListControl) this.uniqueControl).setText(s);
        } else if (this.uniqueControl instanceof RadioButtonControl) {
            ((SwingRadioButtonControl) this.uniqueControl).setLabel2(s);
        } else if (this.uniqueControl instanceof CheckBoxControl) {
            ((SwingCheckBoxControl) this.uniqueControl).setLabel(s);
        }

    }

    public void setToolTipText(String s) {
        if (this.uniqueControl instanceof ComboBoxControl) {
            ((SwingComboBoxControl) this.uniqueControl).setToolTipText(s);
        } else if (this.uniqueControl instanceof ListControl) {
            ((SwingListControl) this.uniqueControl).setToolTipText(s);
        } else if (this.uniqueControl instanceof RadioButtonControl) {
            ((SwingRadioButtonControl) this.uniqueControl).setToolTipText(s);
        } else if (this.uniqueControl instanceof CheckBoxControl) {
            ((SwingCheckBoxControl) this.uniqueControl).setToolTipText(s);
        }

    }
}
