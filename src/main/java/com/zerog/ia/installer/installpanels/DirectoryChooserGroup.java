package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.GUIGroupData;

import java.awt.Frame;

/**
 *  A group choosing a folder (the chooser takes its mode from the group's
 *  kind of control).
 */
public class DirectoryChooserGroup extends FileChooserGroup {
    public DirectoryChooserGroup(Frame frame, GetUserInputPanel panel, GUIGroupData data) {
        super(frame, panel, data);
    }
}
