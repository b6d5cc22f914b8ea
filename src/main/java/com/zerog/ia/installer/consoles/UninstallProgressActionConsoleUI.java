/*
 * Console screen that runs the uninstall and reports its progress. setup registers a listener with
 * the shared Uninstaller before executeConsoleAction starts the uninstall, so every event from
 * that run reaches it. In UI mode 3 the listener prints rows of stars with start and end markers;
 * in GUI mode it also moves the progress panel's bar. Each category percent is passed on to the
 * installer's current progress. progressDone and starsPrinted stay in step across events so that
 * stars are never printed twice.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.installpanels.ProgressActionPanel;
import com.zerog.util.ZGSys;

import unnamed.MirebexUninstallEvent;
import unnamed.MirebexUninstallListener;
import unnamed.InstallerState;

public class UninstallProgressActionConsoleUI extends ZGInstallConsole implements ZGCoreConsoleInterface{
    /**
     * Running total of percent reported so far; stars are printed until starsPrinted reaches it.
     */
    private int progressDone = 0;
    /**
     * Number of stars printed so far; it only increases.
     */
    private int starsPrinted = 0;		
	
    // value shown on the progress bar, decays by 10% on each progress event after the first
    private float smoothedBarValue=0;
	
   public UninstallProgressActionConsoleUI(InstallConsoleAction ca) {
		super(ca);
   }
   
   public String getTitle(){
   	    String title = "";
   	    // In maintenance mode with mode value 2 a different localized label is used; otherwise the
   	    // standard uninstall label.
   	    if( InstallerState.isMaintenanceMode() && InstallerState.getMaintenanceMode() == 2) return getValue("UnInstallerFrame.removingLabelStr1");
   	    
     	return getValue("UnInstallerFrame.labelStr1");
   }


   public void executeConsoleAction() throws PreviousRequestException {
		// Blocks until the uninstall of this action's installer finishes; progress output comes
		// from the listener registered in setup.
		Uninstaller.getInstance().uninstall(consoleAction.getInstaller());
   }
   
   /**
    * Must run before executeConsoleAction, otherwise the uninstall proceeds without any progress
    * output.
    */
   public boolean setup(){
   		registerUninstallListener();
   		return true;
   }


   private void registerUninstallListener(){
   		// This UninstallListener listens to all the uninstall events and prints progress appropriately
		Uninstaller.getInstance().addUninstallListener(new MirebexUninstallListener(){
                   
            /** Keeps track of the current category progress. This is a
             *  little necessary since uninstall events for an entire category
             *  are sent that show no progress, only a "started" event.
             */
		    private int lastCategoryPercent;
		    
			// Resets the baseline so the first percent report of a new category is counted in
			// full.
			public void categoryStarted(MirebexUninstallEvent je){
			    lastCategoryPercent = 0;
             	printStartMarker();
			}
			
			// Converts the category's cumulative percent into a step from the previous report.
			// Example: reports of 30 and then 70 print 30 stars and then 40 stars.
			public void categoryPercentDone(MirebexUninstallEvent je){
                //The uninstaller reports and entire category as completed, so we have to
                //check the last category percent in order to get the actual number
                printProgressStars(je.getPercentDone() - lastCategoryPercent);
 
                // The baseline only rises, so a report lower than the last one does not lower it.
                if( je.getPercentDone() > lastCategoryPercent ) {
                        lastCategoryPercent = je.getPercentDone();
                }
                if (  InstallerState.isGuiMode() ) {
                    // The first event seeds the bar from the panel's percentDone times 75; later
                    // events scale it by 0.9, for example 60, then 54, then 48.6. If the seed is
                    // 0, the next event seeds again.
                    if( smoothedBarValue == 0 )
                        smoothedBarValue = ProgressActionPanel.getInstanceIfInstantiated().percentDone * 75;
                    else
                        smoothedBarValue = 0.9f * smoothedBarValue;
                    
                    ProgressActionPanel.getInstanceIfInstantiated().progressBar.setValue( (int)smoothedBarValue );
                }
                // Passes the category percent to the installer when one is attached to the
                // uninstaller.
                if ( Uninstaller.getInstance().getInstaller() != null) {
	                    Uninstaller.getInstance().getInstaller().setCurrentInstallerProgress( lastCategoryPercent );
                }
			}
			
			public void displayTextChanged(MirebexUninstallEvent je){}
			
			public void productUninstalled(MirebexUninstallEvent je){
				printProductUninstalled();
			}
			
			public void exceptionOccurred(MirebexUninstallEvent je){
			}
			
			// In GUI mode the bar is reset to 0 and the panel repainted before the end marker is
			// printed.
			public void uninstallerExited(MirebexUninstallEvent je){
                    if (  InstallerState.isGuiMode() ) {
                        ProgressActionPanel.getInstanceIfInstantiated().progressBar.setValue(0);
                        ProgressActionPanel.getInstanceIfInstantiated().getPanel().invalidate();
                        ProgressActionPanel.getInstanceIfInstantiated().getPanel().repaint();
                    }
            printEndMarker();
			}
		});
   }
    
            /**
             * A negative step lowers progressDone and prints nothing. Stars at counts 0, 25, 50
             * and so on are printed with println, which ends the line after them. Example: moving
             * from 0 to 30 prints a star and newline, then 24 stars, then a star and newline, then
             * 4 stars.
             */
            private void printProgressStars(int progress){
                
                progressDone = progressDone + progress;
                
               
                while( progressDone > starsPrinted ){
                	if( ((starsPrinted % 25) == 0) ) {
						if( InstallerState.getUiMode() == 3)
						ZGSys.out.println("*");
                    }
                    else
                    	if( InstallerState.getUiMode() == 3)
                    		ZGSys.out.print("*");
                    starsPrinted++;
                }
            }

            private void printEndMarker(){
                // Like the other marker printers, this prints only in UI mode 3.
                if( InstallerState.getUiMode() != 3) return;
                
                ZGSys.out.println(" -]");
            }
            
            private void printProductUninstalled(){
                if( InstallerState.getUiMode() != 3) return;
                
            	ZGSys.out.println("*");
            }

            private void printStartMarker(){
                if( InstallerState.getUiMode() != 3) return;
                
                ZGSys.out.println("");
                // A blank line comes first, so each category's stars start on a line of their own.
                ZGSys.out.println("...*");
            }

}
