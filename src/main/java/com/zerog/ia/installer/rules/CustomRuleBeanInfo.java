/*
 * Describes CustomRule for the designer: it is edited with the RCustomRule customizer and scripts
 * exactly the properties CustomRule lists as serializable.
 */
package com.zerog.ia.installer.rules;

import com.zerog.ia.designer.customizers.RCustomRule;
import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

public class CustomRuleBeanInfo extends SimpleScriptBeanInfo
{
	public BeanDescriptor getBeanDescriptor()
	{
		return new BeanDescriptor(CustomRule.class, RCustomRule.class);
	}

	public String[] getScriptProperties()
	{
		return CustomRule.getSerializableProperties();
	}
}
