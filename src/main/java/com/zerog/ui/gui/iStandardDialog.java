/*
 * Declares the contract for a standard message dialog: button and alert-level constants, plus
 * setters for button visibility and labels, alert level and image, listener registration, modality
 * and disposal.
 */
package com.zerog.ui.gui;

import java.awt.Image;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;

import unnamed.DialogBase;

public interface iStandardDialog extends DialogBase{
    // Button constants
    public static final int DEFAULT_BUTTON = 1;
    /**
     * NO_BUTTON_PRESSED is 0, the same number as WARNING, so button codes and alert levels cannot
     * be told apart by value and must not be mixed.
     */
    public static final int CANCEL_BUTTON  = 2;
    public static final int DETAILS_BUTTON = 3;
    public static final int NO_BUTTON_PRESSED = 0;

    public static final int WARNING = 0;
    public static final int ERROR = 1;
    public static final int INFORMATION = 2;
    public static final int QUERY = 3;

    /**
     * Name strings that match the button codes above.
     */
    public static final String DEFAULT   = "DEFAULT";
    public static final String CANCEL    = "CANCEL";
    public static final String DETAILS   = "DETAILS";
    public static final String NO_BUTTON = "NO_BUTTON";

    public void setModal(boolean modal);
    public void setDetailsButtonVisible (boolean DetailsVisible);
    public void setCancelButtonVisible (boolean CancelVisible);
    public void setAlertLevel(int level);
    public void setDefaultButtonLabel(String lbl);
    public void setCancelButtonLabel(String lbl);
    public void setDetailsButtonLabel(String lbl);
    public void setImage(Image image);
    public void addActionListener(ActionListener listener);
    public void removeActionListener(ActionListener listener);
    public int getLastButtonPressed();
    public void addWindowListener(WindowListener lis);
    public void dispose();
}
