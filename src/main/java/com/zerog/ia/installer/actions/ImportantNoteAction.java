/*
 * Panel step whose title and message start as the bundle's ImportantNoteAction texts; the rest of
 * its behaviour is inherited from DisplayMessage, and the static block registers its visual name
 * for the designer.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Panel step: a note the user should read (release notes, readme).
 */
public class ImportantNoteAction extends DisplayMessage {
    static {
        ClassInfoManager.registerClassInfo(ImportantNoteAction.class, IAResourceBundle.getValue("Designer.Action.ImportantNoteAction.visualName"), null);
    }

    public ImportantNoteAction() {
        setTitle(IAResourceBundle.getValue("ImportantNoteAction.title"));
        setMessage(IAResourceBundle.getValue("ImportantNoteAction.message"));
    }
}
