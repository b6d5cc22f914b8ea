/*
 * Holds a build's distribution choices: three output flags (CD-ROM installer, web installer, merge
 * module), a platform-optimization flag for each output, a web JRE-as-directory flag, the web page
 * language, a merge-module read-only flag and a list of suggested media. The setters store values
 * as given. validateBuildDistribution checks the current flags and rejects an empty selection or
 * any option set for an output that is switched off. The constructor creates the media list empty,
 * and getSuggestedMediasWithDefault adds one default entry to it when it finds it empty.
 */
package com.zerog.ia.designer.build;

import com.zerog.ia.script.AbstractScriptObject;
import com.zerog.resources.Media;
import com.zerog.resources.Medias;

public class BuildDistribution extends AbstractScriptObject
{
	private boolean wantCdRomInstaller;

	private boolean wantWebInstaller;

	private boolean wantMergeModule;

	private boolean wantOptimizationByPlatformCdRom;

	private boolean wantOptimizationByPlatformWeb;

	private boolean includeJreAsDirWeb;

	private boolean wantOptimizationByPlatformMerge;

	private String webPageLanguage;

	private boolean mergeModuleReadOnly;

	private Medias suggestedMedias;

	/**
	 * With these defaults only the web installer is chosen and no options are set, so a new
	 * instance passes validateBuildDistribution.
	 */
	public BuildDistribution()
	{
		this.suggestedMedias = new Medias();
		this.wantCdRomInstaller = false;
		this.wantWebInstaller = true;
		this.wantMergeModule = false;
		this.wantOptimizationByPlatformCdRom = false;
		this.wantOptimizationByPlatformWeb = false;
		this.includeJreAsDirWeb = false;
		this.wantOptimizationByPlatformMerge = false;
		this.webPageLanguage = "en";
		this.mergeModuleReadOnly = true;
	}

	/**
	 * Returns false when no output is chosen, or when an option belongs to an output that is off;
	 * for example, web off with includeJreAsDirWeb on fails the fourth check. mergeModuleReadOnly
	 * and webPageLanguage are not checked.
	 */
	public boolean validateBuildDistribution()
	{
		if (!this.wantCdRomInstaller && !this.wantWebInstaller &&
			!this.wantMergeModule)
		{
			return false;
		}
		if (!this.wantCdRomInstaller && this.wantOptimizationByPlatformCdRom)
		{
			return false;
		}
		if (!this.wantWebInstaller && this.wantOptimizationByPlatformWeb)
		{
			return false;
		}
		if (!this.wantWebInstaller && this.includeJreAsDirWeb)
		{
			return false;
		}
		if (!this.wantMergeModule && this.wantOptimizationByPlatformMerge)
		{
			return false;
		}
		return true;
	}

	public boolean isWantMergeModule()
	{
		return this.wantMergeModule;
	}

	public void setWantMergeModule(boolean wantMergeModule)
	{
		this.wantMergeModule = wantMergeModule;
	}

	public boolean isWantCdRomInstaller()
	{
		return this.wantCdRomInstaller;
	}

	public void setWantCdRomInstaller(boolean wantCdRomInstaller)
	{
		this.wantCdRomInstaller = wantCdRomInstaller;
	}

	public boolean isWantOptimizationByPlatformMerge()
	{
		return this.wantOptimizationByPlatformMerge;
	}

	public void setWantOptimizationByPlatformMerge(
		boolean wantOptimizationByPlatformMerge)
	{
		this.wantOptimizationByPlatformMerge = wantOptimizationByPlatformMerge;
	}

	public boolean isWantOptimizationByPlatformWeb()
	{
		return this.wantOptimizationByPlatformWeb;
	}

	public void setWantOptimizationByPlatformWeb(
		boolean wantOptimizationByPlatformWeb)
	{
		this.wantOptimizationByPlatformWeb = wantOptimizationByPlatformWeb;
	}

	public boolean isIncludeJreAsDirWeb()
	{
		return this.includeJreAsDirWeb;
	}

	public void setIncludeJreAsDirWeb(boolean includeJreAsDirWeb)
	{
		this.includeJreAsDirWeb = includeJreAsDirWeb;
	}

	public boolean isWantOptimizationByPlatformCdRom()
	{
		return this.wantOptimizationByPlatformCdRom;
	}

	public void setWantOptimizationByPlatformCdRom(
		boolean wantOptimizationByPlatformCdRom)
	{
		this.wantOptimizationByPlatformCdRom = wantOptimizationByPlatformCdRom;
	}

	public boolean isWantWebInstaller()
	{
		return this.wantWebInstaller;
	}

	public void setWantWebInstaller(boolean wantWebInstaller)
	{
		this.wantWebInstaller = wantWebInstaller;
	}

	public String getWebPageLanguage()
	{
		return this.webPageLanguage;
	}

	/**
	 * No check is made here, so null or any other string is stored as given.
	 */
	public void setWebPageLanguage(String webPageLanguage)
	{
		this.webPageLanguage = webPageLanguage;
	}

	public boolean isMergeModuleReadOnly()
	{
		return this.mergeModuleReadOnly;
	}

	public void setMergeModuleReadOnly(boolean mergeModuleReadOnly)
	{
		this.mergeModuleReadOnly = mergeModuleReadOnly;
	}

	public Medias getSuggestedMedias()
	{
		return this.suggestedMedias;
	}

	/**
	 * Changes state: the default entry is added to the held list itself, so later
	 * getSuggestedMedias calls return it too. Its size argument is 650 * 1024 * 1024 = 681574400.
	 */
	public Medias getSuggestedMediasWithDefault()
	{
		if (this.suggestedMedias.size() == 0)
		{
			this.suggestedMedias.add(new Media("Disk1", 650L * 1024L * 1024L));
		}
		return getSuggestedMedias();
	}

	/**
	 * Replaces the list reference; a null list would make getSuggestedMediasWithDefault throw on
	 * its size() call.
	 */
	public void setSuggestedMedias(Medias medias)
	{
		this.suggestedMedias = medias;
	}

}
