package unnamed;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.util.ZGUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 *  The installer's wizard frame: the list of steps on the left, the title
 *  and panel of the step in the middle, the button bar below (with a Help
 *  button when the project has help).  Closing it asks, as Cancel does,
 *  whether to end the install.
 */
public class InstallerFrame extends JFrame {
    private WizardButtonPanel navigator;
    private StepListPanel stepList = null;
    private JLabel panelTitle = new JLabel();
    private JPanel content = new JPanel(new CardLayout());
    private Component shown = null;

    public InstallerFrame(Installer installer, Vector steps) {
        super(installer.getProductName());
        InstallFrameConfigurator look = installer.getInstallFrameConfigurator();
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                AAMgr.getInstance().cancel();
            }
        });
        navigator = new WizardButtonPanel();
        if (installer.getHelp().getHelpText().trim().length() > 0) {
            navigator.setProgressVisible(true);
            navigator.getFinishButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    AAMgr.getInstance().showHelp();
                }
            });
        }
        Color background = look.getInstallPanelBackgroundColor();

        JPanel center = new JPanel(new BorderLayout());
        center.setBackground(background);
        center.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        panelTitle.setFont(new Font(InstallerTheme.boldFont.getName(), Font.BOLD, ZGUtil.getDPIScaleSize(InstallerTheme.boldFont.getSize() + 4)));
        panelTitle.setForeground(look.getTitleTextColor());
        panelTitle.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
        center.add(panelTitle, BorderLayout.NORTH);
        content.setOpaque(false);
        center.add(content, BorderLayout.CENTER);

        getContentPane().setLayout(new BorderLayout());
        if (look.isShowInstallerStepLabels() && !steps.isEmpty()) {
            stepList = new StepListPanel(look.getFontColor(), look.getBevelDecoration(), null, null, null, look.getAllowLabelTextToWrap(), false);
            stepList.setOpaque(true);
            stepList.setBackground(look.getInstallStepsBackgroundSettings().getRuntimeColor());
            stepList.addItems(this, steps, -1);
            stepList.layoutLabels();
            getContentPane().add(stepList, BorderLayout.WEST);
        }
        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(navigator, BorderLayout.SOUTH);
        setSize(ZGUtil.getDPIScaleSize(look.getInstallFrameWidth()), ZGUtil.getDPIScaleSize(look.getInstallFrameHeight()));
        setLocationRelativeTo(null);
    }

    public Component getShownPanel() {
        return shown;
    }

    public WizardButtonPanel getNavigator() {
        return navigator;
    }

    public void setFrameTitle(String title) {
        setTitle(title);
    }

    public void setPanelTitle(String title) {
        panelTitle.setText(title);
    }

    /**
     *  Shows a step's panel under its title and marks the step in the list.
     */
    public void showPanel(Component panel, String title, int step) {
        if (shown != null) {
            content.remove(shown);
        }
        shown = panel;
        // shown by the card layout, so that it is reported as shown
        panel.setVisible(false);
        content.add(panel, "step");
        ((CardLayout) content.getLayout()).show(content, "step");
        setPanelTitle(title);
        if (stepList != null && step >= 0) {
            stepList.selectItem(this, step);
        }
        content.revalidate();
        content.repaint();
    }

    /**
     *  The answer the wizard takes when the user just goes on: the text of
     *  its forward button.
     */
    public String getDefaultResponse() {
        return navigator.getNextButton().getText();
    }
}
