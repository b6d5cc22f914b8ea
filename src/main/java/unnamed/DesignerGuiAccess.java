package unnamed;

import com.zerog.ia.api.pub.GUIAccess;
import com.zerog.ia.installer.AAMgr;

import java.awt.Frame;

public class DesignerGuiAccess implements GUIAccess {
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
      (AAMgr.getInstance().getAAFrame()).getButtonPanel().getPreviousButton().setEnabled(b);
   }

   public void setPreviousButtonVisible(boolean b) {
      (AAMgr.getInstance().getAAFrame()).getButtonPanel().getPreviousButton().setVisible(b);
   }

   public void setNextButtonEnabled(boolean b) {
      (AAMgr.getInstance().getAAFrame()).getButtonPanel().getNextButton().setEnabled(b);
   }

   public void setNextButtonVisible(boolean b) {
      (AAMgr.getInstance().getAAFrame()).getButtonPanel().getNextButton().setVisible(b);
   }

   public void setExitButtonEnabled(boolean b) {
      (AAMgr.getInstance().getAAFrame()).getButtonPanel().getExitButton().setEnabled(b);
   }

   public void setExitButtonVisible(boolean b) {
      (AAMgr.getInstance().getAAFrame()).getButtonPanel().getExitButton().setVisible(b);
   }

   public void goNext() {
      AAMgr.getInstance().clickNextButton();
   }

   public void goPrevious() {
      AAMgr.getInstance().clickPreviousButton();
   }
}
