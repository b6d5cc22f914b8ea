/*
 * Tells the designer to edit ArchitectureChk rules with the RArchitectureChk customizer and to
 * script exactly the properties ArchitectureChk lists as serializable.
 */
package com.zerog.ia.installer.rules;

import com.zerog.ia.designer.customizers.RArchitectureChk;
import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

public class ArchitectureChkBeanInfo extends SimpleScriptBeanInfo
{
	public BeanDescriptor getBeanDescriptor()
	{
		return new BeanDescriptor(ArchitectureChk.class, RArchitectureChk.class);
	}

	public String[] getScriptProperties()
	{
		return ArchitectureChk.getSerializableProperties();
	}
}
