package com.zerog.ia.installer.util;

/**
 *  A piece that runs a plug-in: the designer gives it the plug-in chosen in
 *  its Add Action dialog.
 */
public interface PlugInActionBase {

    public void initPlugIn(PlugIn plugIn);
}
