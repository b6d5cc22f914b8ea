/*
 * Drives the install progress display from piece events. setupUIProxy builds the layout once and
 * registers two listeners. The first listens to every Action piece and turns its start, progress
 * and end events into a share of the bar, weighted by estimated time. The second listens to the
 * installer itself and tops the bar up at the end. advance adds to percentDone, reports the
 * rounded percent to the installer, and posts the bar and label updates through
 * EventQueue.invokeLater. The most recently constructed panel is kept in a static field, and
 * outside callers can push a percent through setProgress.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.Billboard;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.events.EndEvent;
import com.zerog.ia.installer.exceptions.ListenerUnknownException;
import com.zerog.util.IAResourceBundle;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import unnamed.FillerComponent;
import unnamed.InstallerState;
import unnamed.InstallerTheme;
import unnamed.PieceListenerAdapter;
import unnamed.PieceProgressEvent;
import unnamed.PieceStartEvent;
import unnamed.ProgressBarAccess;
import unnamed.ProgressBarFactory;

/**
 *  The panel of the install itself: the piece being installed and a bar of
 *  the part of the install done (each piece counts by its estimated time).
 */
public class ProgressActionPanel extends ZGInstallPanelProxy {
    /**
     * Set by each constructor call, so it holds the most recent panel; it is null until one is
     * made.
     */
    private static ProgressActionPanel instance = null;

    /** What a merge module run as a subinstaller says it is installing. */
    public static JLabel mergeModuleProcessingLabel = new JLabel(" ");
    /**
     * Starts as a single space so the label keeps its height in the layout while it has nothing to
     * show.
     */
    public static JLabel mergeModuleProcessedElementLabel = new JLabel(" ");

    /** The fraction of the install done. */
    public float percentDone = 0f;
    /**
     * Null until setupUIProxy first runs; its range is then 0 to 100.
     */
    public ProgressBarAccess progressBar;

    private Installer installer;
    private JLabel status = new JLabel(" ");
    private JLabel percent = new JLabel("0%");
    private BillboardImagePanel billboard;

    public ProgressActionPanel(Installer installer) {
        // There is no InstallPanelAction, so the title comes from the resource bundle instead.
        super(null);
        this.installer = installer;
        instance = this;
    }

    public static ProgressActionPanel getInstanceIfInstantiated() {
        return instance;
    }

    public boolean setupUIProxy(CustomCodePanelProxy caller) {
        // Unlike the message panels, this one is never rebuilt, even at design time, so the
        // listeners are registered only once.
        if (initialized) {
            return true;
        }
        progressBar = ProgressBarFactory.createProgressBar(1);
        progressBar.setMinimum(0);
        progressBar.setMaximum(100);
        status.setFont(InstallerTheme.getDefaultFont());
        percent.setFont(InstallerTheme.getDefaultFont());
        panel.add(status, 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(20, 0, 5, 0), GridBagConstraints.NORTHWEST, 1.0, 0.0);
        panel.add((Component) progressBar, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), GridBagConstraints.WEST, 1.0, 0.0);
        panel.add(percent, 1, 1, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        panel.add(new FillerComponent(), 0, 2, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 1.0);
        panel.add(mergeModuleProcessingLabel, 0, 3, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 0.0);
        panel.add(mergeModuleProcessedElementLabel, 0, 4, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 0.0);
        billboard = new BillboardImagePanel(installer);
        // A vertical weight of 4.0 against the filler's 1.0 gives the billboard most of the spare
        // height.
        panel.add(billboard, 0, 5, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 4.0);
        try {
            installer.addListenerToPiecesOfType(Action.class, new PieceListenerAdapter() {
                // One adapter serves every action piece, so these fields describe only the current
                // piece, and each start resets them.
                private float share = 0f;
                private float done = 0f;

                public void start(PieceStartEvent e) {
                    InstallPiece piece = (InstallPiece) e.getSource();
                    // A piece estimated at 30 in an install estimated at 600 gets a share of 0.05;
                    // Math.max keeps a zero total from being used as the divisor.
                    share = piece.getEstimatedTimeToInstallSelf() / (float) Math.max(1L, installer.getEstimatedTimeToInstall());
                    done = 0f;
                    show(IAResourceBundle.getValue("InstallProgressConsole.installingStr") + " " + piece.getVisualName());
                    showBillboard(Billboard.of(piece));
                }

                public void during(PieceProgressEvent e) {
                    // Fractions are summed: 0.4 followed by 0.3 gives done 0.7 and moves the bar
                    // 0.05 × 0.7 = 0.035 in total.
                    done += e.getProgressFraction();
                    advance(share * e.getProgressFraction());
                }

                public void end(EndEvent e) {
                    // Adds the part of the share not yet reported: with done at 0.7 and share at
                    // 0.05 that is 0.015, so the piece adds its whole share.
                    advance((1f - done) * share);
                }
            });
            installer.addListener(new PieceListenerAdapter() {
                public void end(EndEvent e) {
                    // When the whole install ends, the bar moves by whatever remains and reaches
                    // 100%.
                    advance(1f - percentDone);
                    show(IAResourceBundle.getValue("InstallProgressConsole.installingStr"));
                }
            });
        } catch (ListenerUnknownException e) {
            e.printStackTrace();
        }
        initialized = true;
        return true;
    }

    private void advance(float fraction) {
        // Capped at 1 so the display never goes past 100%; no lower bound is applied.
        percentDone = Math.min(1f, percentDone + fraction);
        // For example, 0.4567 rounds to 46.
        final int value = Math.round(percentDone * 100);
        // The installer is told right away; only the Swing updates are deferred.
        installer.setCurrentInstallerProgress(value);
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                progressBar.setValue(value);
                percent.setText(value + "%");
            }
        });
    }

    /**
     *  The image of the billboard the piece installing is in.
     */
    private void showBillboard(final Billboard board) {
        // A piece with no billboard leaves the current image in place.
        if (board != null) {
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    billboard.setImage(board.getImage());
                }
            });
        }
    }

    private void show(final String text) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                status.setText(text);
            }
        });
    }

    /**
     *  Cancelling during the install: the install stops after the piece it
     *  is installing, a rollback is asked for, the installer ends (1000).
     */
    public void prepareToExit() {
        // The rollback request and the cancellation are recorded first, and exit is called last.
        InstallerState.setRollbackRequested(true);
        IAStatusLog.getInstance().setInstallWasCancelled(true);
        installer.exit(1000);
    }

    public String getTitleProxy() {
        return IAResourceBundle.getValue("InstallProgressConsole.installingStr");
    }

    /**
     *  Shows a progress the panel does not follow itself (the uninstall's):
     *  the percent done (none when negative) and what is being done (none
     *  when null).
     */
    public void setProgress(final int value, String text) {
        if (text != null) {
            show(text);
        }
        if (value >= 0) {
            // Replaces percentDone rather than adding to it, so a later advance continues from
            // here; a value of 25 sets it to 0.25.
            percentDone = value / 100f;
            installer.setCurrentInstallerProgress(value);
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    progressBar.setValue(value);
                    percent.setText(value + "%");
                }
            });
        }
    }
}
