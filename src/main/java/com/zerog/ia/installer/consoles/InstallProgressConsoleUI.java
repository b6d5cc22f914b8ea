/*
 * Draws a text progress bar in the console while the installation runs. setup registers one
 * listener on every Action piece and on TaskProgressSource, which turns each piece's progress
 * events into a share of the estimated total install time. It registers a second listener on the
 * installer, whose end event completes the bar. addProgress adds to the running fraction, reports
 * it to the installer as a percentage and lets advanceBar print ticks. Ticks and frame are printed
 * only in UI mode 3, while the percentage is reported in every mode.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.events.EndEvent;
import com.zerog.ia.installer.exceptions.ListenerUnknownException;
import com.zerog.util.ZGSys;
import com.zerog.util.ZGUtil;

import unnamed.InstallerState;
import unnamed.PieceListenerAdapter;
import unnamed.PieceProgressEvent;
import unnamed.PieceStartEvent;
import unnamed.TaskProgressSource;

public class InstallProgressConsoleUI extends ZGInstallConsole implements ZGCoreConsoleInterface {

  /**
   * The fraction of the whole installation done so far. Multiplying by 100 gives the percentage
   * reported to the installer.
   */
  private float progress=0f;
  /**
   * Static, so it is computed on the first piece start and then shared by all instances. A value
   * of 0 means it has not been computed yet.
   */
  private static float estimatedInstallTime=0;
  /**
   * The next tick position to print. It starts at 1, and advanceBar prints ticks 1 to 74 over the
   * whole run.
   */
  private int tickCount=1;
  private Installer installer;

  public InstallProgressConsoleUI(InstallConsoleAction iaCA) {
    super(iaCA);
    installer = iaCA.getInstaller();
  }

  @Override
  public void executeConsoleAction() throws PreviousRequestException{
    // Draw the frame of the progress bar
    if (InstallerState.getUiMode()==3) {
      // There are 75 character positions between the brackets: four runs of 18 '=' plus three '|'.
      // The ticks printed later fill these positions.
      ZGSys.out.println(" [==================|==================|==================|==================]");
      ZGSys.out.print(" [");
    }
  }


  @Override
  public boolean setup(){
    setupListeners();
    return true;
  }


   private void addProgress(float addProg) {
    // 0/0 gives NaN, for example a zero piece estimate over a zero total. Adding NaN would leave
    // progress NaN for the rest of the run, so such values are dropped.
    if (Float.isNaN(addProg)) {
      return;
    }
    progress += addProg;
    action.getInstaller().setCurrentInstallerProgress((int)(progress*100));
    advanceBar(progress);
  }


  private void advanceBar(float thisProgress) {
    // One tick is printed for each 1/75 of progress passed. At progress 0.1, 0.1*75 = 7.5, so
    // ticks up to 7 print and tickCount ends at 8. Ticks 19, 38 and 57 print '|' to line up with
    // the frame. Progress above 1 prints nothing.
    while ((thisProgress<=1) && ((thisProgress*75)>tickCount)) {
      if (tickCount%19==0) {
        if (InstallerState.getUiMode()==3) {
          ZGSys.out.print("|");
        }
      } else {
        if (InstallerState.getUiMode()==3) {
          ZGSys.out.print("-");
        }
      }
      action.getInstaller().setCurrentInstallerProgress((int)(progress*100));
      tickCount++;
    }
  }


  private void finishBar() {
    // Passing 1 prints every remaining tick up to 74, and the closing "-]" fills position 75. The
    // bar is therefore complete even when the estimates did not add up to 1.
    advanceBar(1f);
    if (InstallerState.getUiMode()==3) {
      ZGSys.out.println("-]");
    }
    // Reports 100 even if the accumulated progress fell short.
    action.getInstaller().setCurrentInstallerProgress(100);
  }


  private void setupListeners(){

    try {
      // A single listener serves every piece. Its three fields are reset on each start event, so
      // they describe the piece that started last.
      PieceListenerAdapter listener = new PieceListenerAdapter() {
        public float pieceTime = 0f;
        public float pieceShare = 0f;
        public float doneFraction = 0f;

        @Override
        public void start(final PieceStartEvent se) {
          // Computed on the first start only. The rule-evaluation flag is raised just for this
          // call and lowered right after.
          if (estimatedInstallTime==0f) {
            installer.resetEstimatedInstallTimeRead();
            // evaluate the rules while computing the estimated install time
            ZGUtil.shouldThisEvaluateRulesBeforeHand = true;
            estimatedInstallTime = installer.getEstimatedTimeToInstall();
            ZGUtil.shouldThisEvaluateRulesBeforeHand = false;
          }
          doneFraction = 0f;
          Object p = se.getSource();
          if (p instanceof InstallPiece) {
            pieceTime = ((InstallPiece)p).getEstimatedTimeToInstallSelf();
          } else if (p instanceof TaskProgressSource) {
            Object detailObj = se.getDetail();
            if (detailObj!=null && (detailObj instanceof String)) {
              pieceTime = TaskProgressSource.getInstance().getEstimatedTime((String)detailObj);
            }
          } else {
            pieceTime=0;
          }
          // Example: a piece estimated at 5 out of a total of 200 gets a share of 0.025, and each
          // of its progress events adds 0.025 times the event's fraction.
          pieceShare= pieceTime/estimatedInstallTime;
        }

        @Override
        public void during(final PieceProgressEvent se) {
          doneFraction += (se.getProgressFraction());
          addProgress(pieceShare*(se.getProgressFraction()));
        }

        @Override
        public void end(final EndEvent se) {
          // Adds whatever the during events left unreported. If events reported 0.6 of a piece
          // with share 0.025, end adds 0.4*0.025 = 0.01.
          addProgress((1f-doneFraction)*pieceShare);
          doneFraction = 1f;
        }
      };
      installer.addListenerToPiecesOfType(Action.class, listener);
      TaskProgressSource.getInstance().addListener(listener);
    } catch (ListenerUnknownException lue) {
      // If registration fails, the trace is printed and the installation goes on without progress
      // ticks.
      lue.printStackTrace();
    }

    try {
      installer.addListener(new PieceListenerAdapter() {
        @Override
        public void end(EndEvent se) {
          finishBar();
        }
      });
    } catch (ListenerUnknownException e) {
      e.printStackTrace();
    }
  }

  @Override
  public String getTitle(){
    // In maintenance mode with a mode other than 1 or 3, the title stays empty.
    String consoleTitle = "";
    if (InstallerState.isMaintenanceMode()){
      if (InstallerState.getMaintenanceMode()==1) {
        consoleTitle = getValue("InstallProgressConsole.addingStr");
      } else if (InstallerState.getMaintenanceMode()==3) {
        consoleTitle = getValue("InstallProgressConsole.repairingingStr");
      }
    }else{
      consoleTitle = getValue("InstallProgressConsole.installingStr");
    }
    return consoleTitle;
  }
}
