/*
 * Exposes the installer wizard frame through GUIAccess as one eagerly created instance. Every call
 * reaches the frame and its navigator through the AAMgr singleton, so that frame must exist before
 * any method is used.
 */
package unnamed;

import com.zerog.ia.api.pub.GUIAccess;
import com.zerog.ia.installer.AAMgr;

import java.awt.Frame;

public class DesignerGuiAccess implements GUIAccess {
   /**
    * Created when the class loads; the private constructor leaves getInstance as the only way to
    * reach it.
    */
   private static DesignerGuiAccess instance = new DesignerGuiAccess();

   private DesignerGuiAccess() {
   }

   public static DesignerGuiAccess getInstance() {
      return instance;
   }

   public Frame getFrame() {
      return (Frame) AAMgr.getInstance().getAAFrame();
   }

   public void setPreviousButtonEnabled(boolean b) {
      (AAMgr.getInstance().getAAFrame()).getNavigator().getBackButton().setEnabled(b);
   }

   public void setPreviousButtonVisible(boolean b) {
      (AAMgr.getInstance().getAAFrame()).getNavigator().getBackButton().setVisible(b);
   }

   public void setNextButtonEnabled(boolean b) {
      (AAMgr.getInstance().getAAFrame()).getNavigator().getNextButton().setEnabled(b);
   }

   public void setNextButtonVisible(boolean b) {
      (AAMgr.getInstance().getAAFrame()).getNavigator().getNextButton().setVisible(b);
   }

   /**
    * The exit methods act on the navigator's primary button.
    */
   public void setExitButtonEnabled(boolean b) {
      (AAMgr.getInstance().getAAFrame()).getNavigator().getPrimaryButton().setEnabled(b);
   }

   public void setExitButtonVisible(boolean b) {
      (AAMgr.getInstance().getAAFrame()).getNavigator().getPrimaryButton().setVisible(b);
   }

   public void goNext() {
      AAMgr.getInstance().clickNextButton();
   }

   public void goPrevious() {
      AAMgr.getInstance().clickPreviousButton();
   }
}
