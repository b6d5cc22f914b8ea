package com.zerog.ia.installer.util;

import java.beans.SimpleBeanInfo;

/**
 *  BeanInfo of a project object: names the properties that are saved in the
 *  project file (see AbstractScriptObject).
 */
public abstract class SimpleScriptBeanInfo extends SimpleBeanInfo {
    public abstract String[] getScriptProperties();
}
