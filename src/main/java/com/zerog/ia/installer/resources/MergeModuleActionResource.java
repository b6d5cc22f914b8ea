package com.zerog.ia.installer.resources;

import com.zerog.ia.installer.actions.Subinstaller;

import unnamed.GenericResource;
import unnamed.ComponentDescriptor;

/**
 * MergeModuleActionResource is a merge module resource of a Subinstaller.
 * This extends from the generic GenericResource and only implements the 
 * method to specify the resource name it needs to use for installing.
 */
public class MergeModuleActionResource extends GenericResource {

	public String resourceName = "";

	/**
	 * Creates a new MergeModuleActionResource with the given parameters
	 * 
	 * @param subInstaller
	 *            Subinstaller whose resource name is used as the name of this resource.
	 * @param resComponent
	 * @param pathToFile
	 * @param canCancel
	 * @param errorPossible
	 * @param uninstallable
	 */
	public MergeModuleActionResource(Subinstaller subInstaller, ComponentDescriptor resComponent, String pathToFile, boolean canCancel,
			boolean errorPossible, boolean uninstallable) {
		super("mergemodule", resComponent, pathToFile, canCancel, errorPossible, uninstallable);
		this.resourceName = subInstaller.getResourceName();

	}

	/**
	 * @return The name of this MergeModuleActionResource.
	 */
	@Override
	public String getResourceName() {
		return this.resourceName;
	}

}
