package com.zerog.ia.installer.util.magicfolders;

/**
 *  MagicFolder for the home of the Java VM the program runs in.
 */
public class JavaHomeMF extends MagicFolder {

    public JavaHomeMF() {
        id = 996;
        variableName = "$JAVA_HOME$";
        shortVisualName = javaHomeShortName;
        platforms = 131072;

        register();
    }

    @Override
    public void resolvePath() {
        path = System.getProperty("java.home");
    }
}
