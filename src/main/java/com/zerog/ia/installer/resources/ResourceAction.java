package com.zerog.ia.installer.resources;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.Installer;

import unnamed.ComponentDescriptor;
import unnamed.ResourceDescriptor;

/**
 * Base class for actions that install a resource.
 */
public abstract class ResourceAction extends Action implements ResourceDescriptor {
	public ResourceAction() {
		super();
	}

	/**
	 * Creates a ResourceAction belonging to the given owner.
	 * 
	 * @param owner
	 *            owner that this ResourceAction belongs to.
	 */
	public ResourceAction(Installer owner) {
		super(owner);
	} // ResourceAction()

	/**
	 * This method returns the null visual name of the action as it doesn't need
	 * to be presented to the Designer as an action
	 * 
	 * @return null, as this action does not have a visual name
	 */
	@Override
	public String getVisualNameSelf() {
		return null;
	} // getVisualNameSelf()

	/**
	 * This method installs the action by calling {@link #installResource()},
	 * said method is to be implemented by subclasses.
	 * 
	 * @return IAStatus for success/failure of install
	 * @throws Exception
	 *             to indicate failure.
	 */
	@Override
	public IAStatus installSelf() throws Exception {
		IAStatus status = installResource();
		registerResource(this);
		return status;
	} // installSelf()

	/**
	 * Only install method subclasses need to implement.
	 * 
	 * @return Installer return status after installation.
	 */
	public abstract IAStatus installResource();

	/**
	 * Must be able to give name of resource its building.
	 * 
	 * @return the name of the resource
	 */
	@Override
	public abstract String getResourceName();

	/**
	 * Retrieves the type identifier of the resource.
	 * 
	 * @return Resource Type Identifier
	 */
	@Override
	public abstract String getResourceType();

	/**
	 * Retrieves the path to the resource and its value, if applicable
	 * 
	 * @return Resource Path
	 */
	@Override
	public abstract String getResourcePath();

	/**
	 * Retrieves any unique resource arguments. Not applicable on all resources
	 * 
	 * @return Resource Arguments
	 */
	@Override
	public abstract String getResourceArguments();

	/**
	 * getter for the ResourceComponent, which is the install component of
	 * this action.
	 * 
	 * @return Component of this resource
	 */
	@Override
	public ComponentDescriptor getResourceComponent() {
		return getInstallComponent();
	} // getResourceComponent()

	/**
	 * Pass through to the superclass.
	 */
	@Override
	public boolean getRollbackEnabledCancel() {
		return super.getRollbackEnabledCancel();
	}

	/**
	 * Pass through to the superclass.
	 */
	@Override
	public boolean getRollbackEnabledError() {
		return super.getRollbackEnabledError();
	}
} // class ResourceAction
