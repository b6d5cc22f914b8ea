/*
 * Describes BuildDistribution to the JavaBeans machinery and names the properties the script layer
 * serializes for it.
 */
package com.zerog.ia.designer.build;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

public class BuildDistributionBeanInfo extends SimpleScriptBeanInfo
{
	/**
	 * Lists all ten BuildDistribution fields by property name; getScriptProperties hands back this
	 * same array, not a copy.
	 */
	private static String[] serializedProperties =
	{"wantCdRomInstaller", "wantWebInstaller", "wantMergeModule",
		"wantOptimizationByPlatformCdRom", "wantOptimizationByPlatformWeb",
		"includeJreAsDirWeb", "wantOptimizationByPlatformMerge",
		"webPageLanguage", "mergeModuleReadOnly", "suggestedMedias"};

	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor beanDescriptor =
			new BeanDescriptor(BuildDistribution.class);
		return beanDescriptor;
	}

	public String[] getScriptProperties()
	{
		return serializedProperties;
	}

}
