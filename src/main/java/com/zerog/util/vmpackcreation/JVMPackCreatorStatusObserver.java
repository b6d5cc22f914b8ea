package com.zerog.util.vmpackcreation;

/**
 * Hears how far a JVMPackCreator has got: an Integer from 0 to 100 (done).
 */
public interface JVMPackCreatorStatusObserver
{
	public void update(Object o);
}
