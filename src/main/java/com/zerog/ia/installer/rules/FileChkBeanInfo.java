/*
 * Describes FileChk for the designer: it is edited with the RFileFolderPathChk customizer and
 * scripts exactly the properties FileChk lists as serializable.
 */
package com.zerog.ia.installer.rules;

import com.zerog.ia.designer.customizers.RFileFolderPathChk;
import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

public class FileChkBeanInfo extends SimpleScriptBeanInfo
{
	public BeanDescriptor getBeanDescriptor()
	{
		return new BeanDescriptor(FileChk.class, RFileFolderPathChk.class);
	}

	public String[] getScriptProperties()
	{
		return FileChk.getSerializableProperties();
	}
}
