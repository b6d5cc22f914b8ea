/*
 * Wraps a secure text input service, which is fetched once from ComponentFactory when the object
 * is built, and forwards every call to it. Both show methods call showTextFieldAndGetInput, log
 * the message of any IOException through DebugLog, and return null rather than rethrowing.
 */
package com.zerog.ia.api.pub.controls;

import com.zerog.ui.gui.swing.OSXSecureTextInputServices;

import java.io.IOException;

import unnamed.ComponentFactory;
import unnamed.DebugLog;

public class IAOSXSecureTextService
{
  private OSXSecureTextInputServices osxSecureServices = null;

  public IAOSXSecureTextService()
  {
	// Every later call goes through this one instance, so it must be set before any other method
	// runs.
	osxSecureServices = createOSXSecureService();
  }
  
  private OSXSecureTextInputServices createOSXSecureService()
  {
	  OSXSecureTextInputServices secureServices = null;
	  
	  secureServices = ComponentFactory.createSecureTextInputServices();
	  
	  return secureServices;
  }
  
  public boolean isSecureTextServicesSupported()
  {
	  return osxSecureServices.isSecureTextServicesSupported();
  }
  
  public String showSecureTextFieldAndGetInput(String title, String prompt, String defaultText, String okButtonText, String cancelButtonText)
  {
	  String returnText = null;
	  
	  try
	  {
		  // Always passes false for the fallback flag.
		  returnText = osxSecureServices.showTextFieldAndGetInput(title, prompt, defaultText, okButtonText, cancelButtonText, false);
	  }
	  catch (IOException ioEx)
	  {
		  DebugLog.logInfoMessage("Secure text services exception: " + ioEx.getMessage());
	  }
	  
	  // Still null here if the service threw.
	  return returnText;
  }

  public String showSecureTextFieldAndGetInput(String title, String prompt, String defaultText, String okButtonText, String cancelButtonText, boolean regularInputFallback)
  {
	  String returnText = null;
	  
	  try
	  {
		  // The caller's fallback choice is forwarded unchanged.
		  returnText = osxSecureServices.showTextFieldAndGetInput(title, prompt, defaultText, okButtonText, cancelButtonText, regularInputFallback);
	  }
	  catch (IOException ioEx)
	  {
		  DebugLog.logInfoMessage("Secure text services exception: " + ioEx.getMessage());
	  }
	  
	  return returnText;
  }

}
