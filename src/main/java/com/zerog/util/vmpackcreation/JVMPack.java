package com.zerog.util.vmpackcreation;

import java.io.File;

/**
 * The VM pack the tool is to make: the JRE folder it packs, the platform the
 * JRE runs on (1 Windows, 2 AIX, 3 Linux, 4 HP-UX, 5 Solaris, 6 Mac OS X,
 * 7 Windows 64-bit), the pack's name and the folder it is saved in.
 */
public class JVMPack
{
	private int operatingSystem;
	private String nameOfVMPack;
	private String sourceLocationOfVMPack;
	private String locationToSaveVMPack;

	public int getOperatingSystem()
	{
		return operatingSystem;
	}

	public void setOperatingSystem(int operatingSystem)
	{
		this.operatingSystem = operatingSystem;
	}

	public String getNameOfVMPack()
	{
		return nameOfVMPack;
	}

	public void setNameOfVMPack(String nameOfVMPack)
	{
		this.nameOfVMPack = nameOfVMPack;
	}

	public String getSourceLocationOfVMPack()
	{
		return sourceLocationOfVMPack;
	}

	public void setSourceLocationOfVMPack(String sourceLocationOfVMPack)
	{
		this.sourceLocationOfVMPack = sourceLocationOfVMPack;
	}

	/** The folder the pack is saved in. */
	public void setLocationToSaveVMPack(String locationToSaveVMPack)
	{
		this.locationToSaveVMPack = locationToSaveVMPack;
	}

	/** The pack's file: <name>.vm in the folder it is saved in. */
	public String getLocationToSaveVMPack()
	{
		String fileName = nameOfVMPack.endsWith(".vm") ? nameOfVMPack : nameOfVMPack + ".vm";
		return new File(locationToSaveVMPack, fileName).getPath();
	}
}
