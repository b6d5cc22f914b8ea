/*
 * Launches a desktop wizard for building VM packs, unless the installed license belongs to one
 * blocked edition. main sets up design-time mode, locale, bidi support, paths and resource
 * bundles, then on the Swing event thread creates an instance, runs the edition check and shows
 * the wizard. The check loads a licensing helper by reflection and has it classify a license file
 * found relative to the lax.dir property. A match shows an error dialog and exits the process.
 */
package com.zerog.util.vmpackcreation;

import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.util.IAResourceBundle;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Beans;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class CreateVMPack
{
	/**
	 * Created by showDialog on its first call and reused on later calls.
	 */
	public JVMPackWizard vmWizard = null;
	
	public void stopIfStandardEdition()
	{
	// only standard edition is not support to launch this class , others are allowed.	
		boolean isStandardEdition = false;
		try 
		{
			// Loaded by name through reflection, so the check compiles without the licensing
			// classes; if the class is absent, the catch below keeps the edition unblocked.
			Class editionHelperClass = Class.forName("com.zerog.ia.licensing.EditionHelper");
			String laxPath = System.getProperty("lax.dir");
			
			if(editionHelperClass!=null&&laxPath!=null&&(!"".equals(laxPath))){
				// Resolves against the parent of lax.dir, e.g. "/opt/app/bin" gives
				// "/opt/app/resource/fnp/lic.info"; without that file the check is skipped.
				File propLicenseFile = new File((new File(laxPath)).getParentFile()+File.separator+"resource"+File.separator+"fnp"+File.separator+"lic.info");
				if(propLicenseFile!=null&&propLicenseFile.exists()){
					Method determineEditionMethod = editionHelperClass.getMethod("determineEdition",new Class[]{String.class});
					// The null target means determineEdition is called as a static method; a
					// result that is not an Integer leaves the flag false.
					Object ret = determineEditionMethod.invoke(null, new Object[]{propLicenseFile.getAbsolutePath()});
					if (ret instanceof Integer)
					{
						int edtion = ((Integer)ret).intValue();
						// 15 identifies the standard edition
						if(edtion == 15){
							isStandardEdition = true;
						}
					}
				}
			}
		}
		catch (ClassNotFoundException e) 
		{
			// Each reflective failure is printed and treated as an unblocked edition, so launching
			// continues.
			isStandardEdition = false;
			e.printStackTrace();
		}
		catch (NoSuchMethodException e) 
		{
			isStandardEdition = false;
			e.printStackTrace();
		}
		catch (SecurityException e) 
		{
			isStandardEdition = false;
			e.printStackTrace();
		}
		catch (IllegalAccessException e) 
		{
			isStandardEdition = false;
			e.printStackTrace();
		}
		catch (IllegalArgumentException e) 
		{
			isStandardEdition = false;
			e.printStackTrace();
		}
		catch (InvocationTargetException e) 
		{
			isStandardEdition = false;
			e.printStackTrace();
		}
		
		if(isStandardEdition){
			// stop launching if in standard edition
			String message1 = "The VM Pack Creator is not enabled for this edition of product. Please contact sales@vendor.example about licensing";
			String message2 = "<html>The VM Pack Creator is not enabled for this edition of product.<br/>Please contact sales@vendor.example about licensing</html>";
			System.out.println(message1);
			JOptionPane.showMessageDialog(null, message2, IAResourceBundle.getValue("Designer.VmPackUtility.wizard.createPack"), JOptionPane.ERROR_MESSAGE);
			// Reached only after the modal dialog is dismissed; exiting here keeps showDialog from
			// ever running.
			System.exit(-1);
		}
	}
	
	public void showDialog() 
	{
		// Bring up the wizard window
				if ( vmWizard == null )
				{
					vmWizard = new JVMPackWizard();
					// Closing disposes the frame but leaves vmWizard set, so a later showDialog
					// makes the same frame visible again.
					vmWizard.addWindowListener(new WindowAdapter()
					{
						public void windowClosing (WindowEvent we)
						{
							vmWizard.dispose();
						}
					});
				}
				if ( !vmWizard.isVisible() )
				{
					vmWizard.setVisible(true);
				}
				else
					vmWizard.toFront();
	}
	public static void main(String args[]) 
	{
		// The designer locale is set before BidiUtilFactory reads it back on the next line.
		Beans.setDesignTime(true);
		IAResourceBundle.setDesignerLocale(Locale.getDefault());
		BidiUtilFactory.initialize(IAResourceBundle.getDesignerLocale());
		ZGDesignTimePathManager.getInstance().initialize();
		IAResourceBundle.initializeDesignTimeBundles();

		Runnable r = new Runnable(){
			public void run(){
				CreateVMPack vmPackObj = new CreateVMPack();
				vmPackObj.stopIfStandardEdition();
				vmPackObj.showDialog();
			}
		};
		// Queues the edition check and the wizard onto the event dispatch thread, where both
		// dialogs are built.
		SwingUtilities.invokeLater(r);
	}
}
