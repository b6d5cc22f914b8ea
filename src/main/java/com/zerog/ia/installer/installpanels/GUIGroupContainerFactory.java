/*
 * Maps a group's component type to a container class. File and directory choosers, check boxes,
 * radio buttons, combo boxes and lists each get their own container. Any other value, including
 * unknown ones, falls back to a text-field group. Each call builds a new container.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.GUIGroupData;

import java.awt.Frame;

/**
 *  Makes the container of a Get User Input group for the kind of its
 *  controls.
 */
public class GUIGroupContainerFactory {
    public static GUIGroupContainer createGUIGroupContainer(Frame frame, GetUserInputPanel panel, GUIGroupData data) {
        switch (data.getComponentType()) {
        case GUIGroupData.FILE_CHOOSER:
            return new FileChooserGroup(frame, panel, data);
        case GUIGroupData.DIRECTORY_CHOOSER:
            return new DirectoryChooserGroup(frame, panel, data);
        case GUIGroupData.CHECK_BOXES:
            return new CheckBoxGroup(frame, panel, data);
        case GUIGroupData.RADIO_BUTTONS:
            return new RadioButtonChoiceGroup(frame, panel, data);
        case GUIGroupData.COMBO_BOX:
            return new ComboBoxGroup(frame, panel, data);
        case GUIGroupData.LIST:
            return new ListBoxGroup(frame, panel, data);
        default:
            return new TextFieldGroup(frame, panel, data);
        }
    }
}
