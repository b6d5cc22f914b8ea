/*
 * Presents a named set of choices as check boxes, radio buttons, a combo box or a multi-select
 * list behind one control, and each item can be tied to a component that depends on its selection.
 * The type chosen at construction fixes the inner panel. The first two types build one control per
 * item inside a SelectableItemPanel and keep them by item name, while the last two wrap a single
 * combo box or list in a ChoicePanel. Selection changes from the panel are re-sent to this
 * object's listeners, and the font and colours set here are remembered and reapplied to items
 * added later.
 */
package com.zerog.ia.api.pub.controls;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ListSelectionModel;

import unnamed.SelectableItemPanel;
import unnamed.InstallerButtonGroup;
import unnamed.ThemedCheckBox;
import unnamed.ChoiceControl;
import unnamed.SelectionDependentPanel;
import unnamed.SeparatorComboBox;
import unnamed.ComponentFactory;
import unnamed.ListBoxComponent;
import unnamed.ChoicePanel;
import unnamed.CustomRadioButton;

public class IAChoiceGroup extends IAControl {
    /**
     * The field type constants are also the switch cases used throughout: 0 to 3 select check
     * boxes, radio buttons, combo box and list.
     */
    public static final int CHECKBOXES = 0;
    public static final int RADIO_BUTTONS = 1;
    public static final int COMBOBOX = 2;
    public static final int LIST = 3;
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;
    public static final int STATE_ENABLED_DISABLED = 0;
    public static final int STATE_SHOWN_HIDDEN = 1;
    /**
     * Fixed by the constructor; addItem, isItemSelected and itemsCount all branch on it.
     */
    private int fieldType;
    private SelectionDependentPanel internalComponent;
    private Vector itemListeners = new Vector();
    /**
     * Maps each item string to its check box or radio button. It is filled only for the first two
     * types, and adding the same string again replaces the earlier mapping.
     */
    private Hashtable itemsAndControls = new Hashtable();
    /**
     * For the combo box and list types this is the single control. For check boxes and radio
     * buttons it is whichever item control was created last, and it stays null until the first
     * item is added.
     */
    private ChoiceControl uniqueControl = null;
    /**
     * Created on the first radio button, so every radio button in this group is mutually
     * exclusive.
     */
    private InstallerButtonGroup buttonGroup = null;
    /**
     * Saved styling that addItem reapplies, so items created after a setter call still pick it up.
     */
    private Font savedFont = null;
    private Color savedForeground = null;
    private Color savedBackground = null;
    private String component_id = "";

    public IAChoiceGroup() {
        // The shorter constructors pass 0 for each missing argument, so new IAChoiceGroup() builds
        // a check box group.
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

    /**
     * SelectableItemPanel receives the two extra arguments in the order (k, j), while ChoicePanel
     * gets only j; any type outside 0 to 3 yields no panel.
     */
    private SelectionDependentPanel createInternalComponent(int i, int j, int k) {
        switch (i) {
            case 0:
                return new SelectableItemPanel(k, j);
            case 1:
                return new SelectableItemPanel(k, j);
            case 2:
                return new ChoicePanel(this.createComboBox(), j);
            case 3:
                return new ChoicePanel(this.createList(), j);
            default:
                return null;
        }
    }

    private SeparatorComboBox createComboBox() {
        SeparatorComboBox comboBox = ComponentFactory.createComboBox();
        this.uniqueControl = comboBox;
        return comboBox;
    }

    private ListBoxComponent createList() {
        // The list is created with the argument 4 and allows several separate ranges to be
        // selected, which is why isItemSelected scans every selected entry.
        ListBoxComponent list = ComponentFactory.createList(4);
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        this.uniqueControl = list;
        return list;
    }

    private ThemedCheckBox createCheckBox(String s, boolean flag) {
        // The new control is registered under its item string and becomes uniqueControl, so later
        // ID and tooltip calls reach the most recent item.
        ThemedCheckBox checkBox = (ThemedCheckBox) ComponentFactory.createTextField(s);
        checkBox.setSelected(flag);
        this.itemsAndControls.put(s, checkBox);
        this.uniqueControl = checkBox;
        return checkBox;
    }

    private CustomRadioButton createRadioButton(String s, boolean flag) {
        CustomRadioButton radioButton = ComponentFactory.createRadioButton(s);
        radioButton.setSelected(flag);
        this.itemsAndControls.put(s, radioButton);
        this.uniqueControl = radioButton;
        if (this.buttonGroup == null) {
            this.buttonGroup = ComponentFactory.createButtonGroup();
        }

        this.buttonGroup.add(radioButton);
        return radioButton;
    }

    public void addItem(String s, boolean flag, Component component) {
        this.addItem(s, "", flag, component);
    }

    /**
     * For per-item types a non-empty itemLabel becomes the new control's ID; the three-argument
     * overload passes an empty string, so it sets no ID.
     */
    public void addItem(String s, String itemLabel, boolean flag, Component component) {
        if (this.internalComponent instanceof SelectableItemPanel) {
            ChoiceControl control = null;
            if (this.fieldType == 0) {
                control = this.createCheckBox(s, flag);
                if (itemLabel != null && !itemLabel.isEmpty()) {
                    ((ThemedCheckBox) control).setComponentId(itemLabel);
                }
            } else if (this.fieldType == 1) {
                control = this.createRadioButton(s, flag);
                if (itemLabel != null && !itemLabel.isEmpty()) {
                    ((CustomRadioButton) control).setLabel2(itemLabel);
                }
            }

            ((SelectableItemPanel) this.internalComponent).addItem(control, this.getBidiOrientation() == 1, component);
        } else if (this.internalComponent instanceof ChoicePanel) {
            ((ChoicePanel) this.internalComponent).addOption(s, component);
            // A false flag leaves the current selection of the combo box or list as it was.
            if (flag) {
                if (this.fieldType == 2) {
                    ((SeparatorComboBox) this.uniqueControl).setSelectedItem(s);
                } else if (this.fieldType == 3) {
                    ((ListBoxComponent) this.uniqueControl).setSelectedValue(s, true);
                }
            }
        }

        // Running the setters again walks every existing item, so the newly added control takes on
        // the group's saved font and colours.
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

    /**
     * For check boxes and radio buttons the name must already have been added, because the
     * looked-up control is used directly. The combo box compares its one selected item with s, and
     * the list returns true if any selected entry's text equals s.
     */
    public boolean isItemSelected(String s) {
        boolean flag = false;
        switch (this.fieldType) {
            case 0:
                flag = ((ThemedCheckBox) this.itemsAndControls.get(s)).isSelected();
                break;
            case 1:
                flag = ((CustomRadioButton) this.itemsAndControls.get(s)).isSelected();
                break;
            case 2:
                flag = ((SeparatorComboBox) this.uniqueControl).getSelectedItem().equals(s);
                break;
            case 3:
                Object[] objectsObject = ((ListBoxComponent) this.uniqueControl).getSelectedObjects();
                boolean flag1 = false;

                // Stops at the first selected entry whose toString equals s; with nothing selected
                // the loop does not run and the result stays false.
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

    /**
     * Check box and radio groups count the distinct item names in the map, so an item string added
     * twice counts once; the combo box and list ask the control itself.
     */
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
                i = ((SeparatorComboBox) this.uniqueControl).getItemCount();
                break;
            case 3:
                i = ((ListBoxComponent) this.uniqueControl).getItemCount();
        }
        return i;
    }

    /**
     * Per-item types look up the control by name, so the name must map to a control; option panels
     * remove the entry by its string.
     */
    public void removeItem(String s) {
        if (this.internalComponent instanceof SelectableItemPanel) {
            ((SelectableItemPanel) this.internalComponent).removeItem((ChoiceControl) this.itemsAndControls.get(s));
        } else if (this.internalComponent instanceof ChoicePanel) {
            ((ChoicePanel) this.internalComponent).removeOption(s);
        }

    }

    private void addListeners(SelectionDependentPanel panel) {
        panel.addListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // Listeners get this group as the event source, in the order they were added, and
                // a listener registered twice is called twice.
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

    /**
     * The background reaches only the combo box or list; check boxes and radio buttons are left to
     * the inherited setBackground.
     */
    public void setBackground(Color c) {
        super.setBackground(c);
        if (this.internalComponent instanceof ChoicePanel) {
            if (this.uniqueControl instanceof SeparatorComboBox) {
                ((SeparatorComboBox) this.uniqueControl).setBackground(c);
            }

            if (this.uniqueControl instanceof ListBoxComponent) {
                ((ListBoxComponent) this.uniqueControl).setBackground(c);
            }
        }

        this.savedBackground = c;
    }

    public Color getBackground() {
        // Unlike getForeground and getFont, this reads the live control rather than a saved value,
        // and it falls back to the inherited background for per-item types.
        return this.uniqueControl instanceof SeparatorComboBox ? ((SeparatorComboBox) this.uniqueControl).getBackground() : (this.uniqueControl instanceof ListBoxComponent ? ((ListBoxComponent) this.uniqueControl).getBackground() : super.getBackground());
    }

    /**
     * The foreground goes to the single combo box or list, or to every item control in the map,
     * and is then saved for items added later.
     */
    public void setForeground(Color c) {
        super.setForeground(c);
        if (this.internalComponent instanceof ChoicePanel) {
            if (this.uniqueControl instanceof SeparatorComboBox) {
                ((SeparatorComboBox) this.uniqueControl).setForeground(c);
            }

            if (this.uniqueControl instanceof ListBoxComponent) {
                ((ListBoxComponent) this.uniqueControl).setForeground(c);
            }
        } else if (this.internalComponent instanceof SelectableItemPanel) {
            Enumeration enumeration = this.itemsAndControls.elements();

            while (enumeration.hasMoreElements()) {
                ChoiceControl control = (ChoiceControl) enumeration.nextElement();
                if (control instanceof ThemedCheckBox) {
                    ((ThemedCheckBox) control).setForeground(c);
                }

                if (control instanceof CustomRadioButton) {
                    ((CustomRadioButton) control).setForeground(c);
                }
            }
        }

        this.savedForeground = c;
    }

    public Color getForeground() {
        // A saved colour takes precedence over the control's own, so once it is set the getter
        // returns exactly the colour that was passed in.
        if (this.savedForeground != null) {
            return this.savedForeground;
        } else {
            return this.uniqueControl instanceof SeparatorComboBox ? ((SeparatorComboBox) this.uniqueControl).getForeground() : (this.uniqueControl instanceof ListBoxComponent ? ((ListBoxComponent) this.uniqueControl).getForeground() : super.getForeground());
        }
    }

    public void setFont(Font f) {
        super.setFont(f);
        // Saved before it is applied; addItem relies on this value to restyle controls created
        // afterwards.
        this.savedFont = f;
        if (this.internalComponent instanceof ChoicePanel) {
            if (this.uniqueControl instanceof SeparatorComboBox) {
                ((SeparatorComboBox) this.uniqueControl).setFont(f);
            }

            if (this.uniqueControl instanceof ListBoxComponent) {
                ((ListBoxComponent) this.uniqueControl).setFont(f);
            }
        } else if (this.internalComponent instanceof SelectableItemPanel) {
            Enumeration enumeration = this.itemsAndControls.elements();

            while (enumeration.hasMoreElements()) {
                ChoiceControl control = (ChoiceControl) enumeration.nextElement();
                if (control instanceof ThemedCheckBox) {
                    ((ThemedCheckBox) control).setFont(f);
                }

                if (control instanceof CustomRadioButton) {
                    ((CustomRadioButton) control).setFont(f);
                }
            }
        }

    }

    public Font getFont() {
        if (this.savedFont != null) {
            return this.savedFont;
        } else {
            return this.uniqueControl instanceof SeparatorComboBox ? ((SeparatorComboBox) this.uniqueControl).getFont() : (this.uniqueControl instanceof ListBoxComponent ? ((ListBoxComponent) this.uniqueControl).getFont() : super.getFont());
        }
    }

    public void prepare() {
        this.internalComponent.refresh();
    }

    public String getComponentID() {
        return this.component_id;
    }

    /**
     * The ID goes only to uniqueControl. In a check box or radio group that is the last item
     * added, and before the first item exists no control is labelled.
     */
    public void setComponentID(String s) {
        this.component_id = s;
        if (this.uniqueControl instanceof SeparatorComboBox) {
            ((SeparatorComboBox) this.uniqueControl).setLabel(s);
        } else if (this.uniqueControl instanceof ListBoxComponent) {
            ((ListBoxComponent) this.uniqueControl).setComponentId(s);
        } else if (this.uniqueControl instanceof CustomRadioButton) {
            ((CustomRadioButton) this.uniqueControl).setLabel2(s);
        } else if (this.uniqueControl instanceof ThemedCheckBox) {
            ((ThemedCheckBox) this.uniqueControl).setComponentId(s);
        }

    }

    /**
     * Routed like setComponentID: one control receives the tooltip, and in a per-item group none
     * does until an item has been added.
     */
    public void setToolTipText(String s) {
        if (this.uniqueControl instanceof SeparatorComboBox) {
            ((SeparatorComboBox) this.uniqueControl).setToolTipText(s);
        } else if (this.uniqueControl instanceof ListBoxComponent) {
            ((ListBoxComponent) this.uniqueControl).setToolTipText(s);
        } else if (this.uniqueControl instanceof CustomRadioButton) {
            ((CustomRadioButton) this.uniqueControl).setToolTipText(s);
        } else if (this.uniqueControl instanceof ThemedCheckBox) {
            ((ThemedCheckBox) this.uniqueControl).setToolTipText(s);
        }

    }
}
