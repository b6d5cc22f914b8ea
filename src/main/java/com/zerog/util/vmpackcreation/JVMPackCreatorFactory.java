package com.zerog.util.vmpackcreation;

/**
 * The creator of a VM pack, for the wizard and the older frame alike.
 */
public class JVMPackCreatorFactory
{
	public static JVMPackCreator getJVMPackCreator(JVMPack jvmPack)
	{
		return new JVMPackCreator(jvmPack);
	}
}
