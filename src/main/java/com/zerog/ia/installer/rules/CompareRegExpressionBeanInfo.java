/*
 * Describes CompareRegExpression for the designer: it is edited with the RCompareVariable
 * customizer, like the other compare rules here, and scripts the properties it lists as
 * serializable.
 */
package com.zerog.ia.installer.rules;

import com.zerog.ia.designer.customizers.RCompareVariable;
import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

public class CompareRegExpressionBeanInfo extends SimpleScriptBeanInfo
{
	public BeanDescriptor getBeanDescriptor()
	{
		return new BeanDescriptor(CompareRegExpression.class, RCompareVariable.class);
	}

	public String[] getScriptProperties()
	{
		return CompareRegExpression.getSerializableProperties();
	}
}
