package com.zerog.ia.installer.resources;

import java.util.Enumeration;

import unnamed.ProductRegistry;
import unnamed.GenericResource;
import unnamed.ComponentDescriptor;
import unnamed.RegisteredComponent;
import unnamed.ResourceDescriptor;
import unnamed.ResourceRegistryEntry;
import unnamed.ResourceRegistryHandler;

/**
 * CustomActionResource is a resource used by a custom action. It extends the
 * generic GenericResource and only supplies the resource name it uses for
 * installing.
 */
public class CustomActionResource extends GenericResource {
	private String resourceName = null;

	/**
	 * Creates a new CustomActionResource with the given parameters
	 * 
	 * @param resourceName
	 *            Name of the resource instance, returned by
	 *            getResourceName.
	 * @param id
	 * @param resComponent
	 * @param pathToFile
	 * @param canCancel
	 * @param errorPossible
	 * @param uninstallable
	 */
	public CustomActionResource(String resourceName, String id, ComponentDescriptor resComponent, String pathToFile, boolean canCancel,
			boolean errorPossible, boolean uninstallable) {
		super(id, resComponent, pathToFile, canCancel, errorPossible, uninstallable);
		this.resourceName = resourceName;
	}

	/**
	 * @return The name of this CustomActionResource.
	 */
	@Override
	public String getResourceName() {
		return this.resourceName;
	}

	/* 
	 * For every registered component matching the current resource's component, finds the registry
	 * entry with the same name as the given one and overwrites it.
	 */
	public void overWriteDuplicateResourceEntryInReg(ResourceRegistryEntry resReg, ResourceRegistryHandler regHandler, ResourceDescriptor currentResource) {
		ComponentDescriptor resComp = currentResource.getResourceComponent();
		ProductRegistry instance = ProductRegistry.getInstance();
		Enumeration components = instance.getComponentsOf(instance.getRegistryRoot());
		RegisteredComponent component = null;
		while (components != null && components.hasMoreElements()) {
			component = (RegisteredComponent) components.nextElement();
			if (resComp != null && component != null && component.getComponentId() == resComp.getUniqueId()) {
				// getAllresources for this component and find the duplicate one
				Enumeration resources = regHandler.getResources(component);
				ResourceRegistryEntry innerResReg = null;
				while (resources != null && resources.hasMoreElements()) {
					innerResReg = (ResourceRegistryEntry) resources.nextElement();
					if (resReg.getName().equalsIgnoreCase(innerResReg.getName())) {
						regHandler.overwriteResource(innerResReg, component);
						break;
					}
				}
			}
		}
	}
}
