package unnamed;

import com.zerog.util.IAResourceBundle;

/**
 *  The button bar of the installer's wizard: Cancel (and Help, when the
 *  project has help) on the left, Previous and Next on the right, and the
 *  progress shown while the install runs.
 *  A label's '&' marks its mnemonic.
 */
public interface ButtonPanel {
    String primaryLabel = IAResourceBundle.getValue("InstallerFrame.cancel");
    String backLabel = IAResourceBundle.getValue("InstallerFrame.previous");
    String nextLabel = IAResourceBundle.getValue("InstallerFrame.next");
    String finishLabel = IAResourceBundle.getValue("InstallerFrame.help");
    String firstAlternateLabel = IAResourceBundle.getValue("InstallerFrame.install");
    String secondAlternateLabel = IAResourceBundle.getValue("InstallerFrame.done");
    String thirdAlternateLabel = IAResourceBundle.getValue("InstallerFrame.continue");
    String fourthAlternateLabel = IAResourceBundle.getValue("InstallerFrame.quit");

    void setProgressVisible(boolean progressVisible);

    void showInstallingState();

    void hideButtons();

    ProgressBarAccess createProgressPanel();

    ProgressBarAccess getBrandComponent();

    InstallerButton getPrimaryButton();

    InstallerButton getFinishButton();

    InstallerButton getBackButton();

    InstallerButton getNextButton();

    ProgressTextLabel getFrameProgressBar();
}
