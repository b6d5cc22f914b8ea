package com.zerog.ia.designer.customizers;

import java.io.File;

/**
 *  The designer's sheet of the installer's look and feel.  So far only the
 *  folder that holds the installer icons a project chooses (as the built
 *  installer holds them in its Icon folder); the splash's preview loads its
 *  icon from there.
 */
public class TLookAndFeelPropertySheet {
    public static String installerIconImagePath = System.getProperty("user.dir") + File.separator + "Icon";
}
