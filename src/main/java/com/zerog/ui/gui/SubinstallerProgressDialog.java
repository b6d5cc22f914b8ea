/*
 * A progress dialog driven by merge-module progress events: percent updates go through a
 * forward-only value setter, and a disconnect disposes the dialog.
 */
package com.zerog.ui.gui;

import com.zerog.ia.installer.events.MergeModuleProgressListener;

import java.awt.Frame;

import unnamed.ProgressDialog;

public class SubinstallerProgressDialog extends ProgressDialog implements MergeModuleProgressListener{

    public SubinstallerProgressDialog(Frame owner,String  title, String string){
         super(owner,title,string);
    }

    public void setPercentDone(int newvalue){
         this.setValue(newvalue);
    }

    // Only moves the progress forward, never back.
    public void setValue(int newVal){
        int currentVal = super.getValue();
        // Equal or lower values are dropped, so a value of 40 followed by 30 stays at 40.
        if (newVal>currentVal){
            super.setValue(newVal);
        }
    }

    public void disconnected(){
        this.dispose();
    }
}
