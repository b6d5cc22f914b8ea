/*
 * Describes CompareVersions for the designer: it is edited with the shared RCompareVariable
 * customizer and scripts exactly the properties CompareVersions lists as serializable.
 */
package com.zerog.ia.installer.rules;

import com.zerog.ia.designer.customizers.RCompareVariable;
import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

public class CompareVersionsBeanInfo extends SimpleScriptBeanInfo
{
	public BeanDescriptor getBeanDescriptor()
	{
		return new BeanDescriptor(CompareVersions.class, RCompareVariable.class);
	}

	public String[] getScriptProperties()
	{
		return CompareVersions.getSerializableProperties();
	}
}
