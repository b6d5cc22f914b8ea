package unnamed;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.util.ZGUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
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
    private InstallFrameConfigurator look;
    private Image backgroundImage = null;
    private JLabel panelImage = null;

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
        layoutFrame(look, steps);
    }

    /**
     *  The designer's preview of the frame: the frame of an installer with
     *  the settings given, without steps (setPanelList gives them).
     */
    public InstallerFrame(String title, InstallFrameConfigurator look) {
        super(title);
        navigator = new WizardButtonPanel();
        layoutFrame(look, new Vector());
    }

    private void layoutFrame(InstallFrameConfigurator look, Vector steps) {
        this.look = look;
        InstallFrameStyle.applyConfigurator(look);
        Color background = look.getInstallPanelBackgroundColor();

        JPanel center = new JPanel(new BorderLayout());
        center.setBackground(background);
        center.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        panelTitle.setFont(new Font(InstallerTheme.boldFont.getName(), Font.BOLD, ZGUtil.getDPIScaleSize(InstallerTheme.boldFont.getSize() + 4)));
        panelTitle.setForeground(look.getTitleTextColor());
        // the title's font when the project gives one other than the default
        if (!look.getTitleTextFontName().equals(DesignerFonts.defaultFont.getFamily()) || look.getTitleTextFontStyle() != Font.PLAIN || look.getTitleTextFontSize() != DesignerFonts.titleFontSize) {
            panelTitle.setFont(new Font(look.getTitleTextFontName(), look.getTitleTextFontStyle(), ZGUtil.getDPIScaleSize(look.getTitleTextFontSize())));
        }
        panelTitle.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
        center.add(panelTitle, BorderLayout.NORTH);
        content.setOpaque(false);
        center.add(content, BorderLayout.CENTER);

        if (look.getUseBackgroundImage()) {
            // the frame's background image, shown around the panel and behind the steps
            backgroundImage = ImageLoader.loadImage(ZGPathManager.getInstance().getSubstitutedFilePath(look.getBackgroundImagePath()) + look.getBackgroundImageName());
            if (backgroundImage == null) {
                // the image the build put into the installer
                backgroundImage = ImageLoader.loadImage(ZGUtil.makeZipArchivePath(look.getBackgroundImagePath(), look.getBackgroundImageName()));
            }
        }
        if (backgroundImage != null) {
            setContentPane(new JPanel() {
                protected void paintComponent(Graphics g) {
                    super.paintComponent(g);
                    int w = InstallerFrame.this.look.getFitBackgroundImageHorizontally() ? getWidth() : backgroundImage.getWidth(this);
                    int h = InstallerFrame.this.look.getFitBackgroundImageVertically() ? getHeight() : backgroundImage.getHeight(this);
                    g.drawImage(backgroundImage, 0, 0, w, h, this);
                }
            });
            ((JPanel) getContentPane()).setBorder(BorderFactory.createEmptyBorder(12, 12, 0, 12));
            navigator.setOpaque(false);
        }
        if (look.getPanelBorder()) {
            center.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(10, 10, 0, 10)));
        }
        getContentPane().setLayout(new BorderLayout());
        if (look.isShowInstallerStepLabels() && !steps.isEmpty()) {
            setPanelList(this, steps, -1);
            refreshPanelList();
        }
        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(navigator, BorderLayout.SOUTH);
        setSize(ZGUtil.getDPIScaleSize(look.getInstallFrameWidth()), ZGUtil.getDPIScaleSize(look.getInstallFrameHeight()));
        setLocationRelativeTo(null);
    }

    /**
     *  The list of the steps (or, with an image given instead, the image) on
     *  the left of the frame.
     */
    public void setPanelList(Object key, Vector steps, int type) {
        if (stepList == null) {
            // the current, completed and upcoming steps in the colours, icons and fonts the designer chose
            stepList = new StepListPanel(new Color(look.getChooseCurrentFontColorIntValue()), new Color(look.getChoosePreviousFontColorIntValue()),
                    new Color(look.getChooseFutureFontColorIntValue()), look.getFontColor(), look.getBevelDecoration(),
                    ImageLoader.loadImage(look.getCurrentLabelIconPath() + look.getCurrentLabelIconName()),
                    ImageLoader.loadImage(look.getPreviousLabelIconPath() + look.getPreviousLabelIconName()),
                    ImageLoader.loadImage(look.getFutureLabelIconPath() + look.getFutureLabelIconName()), look.getAllowLabelTextToWrap(), false,
                    new Font(look.getChooseCurrentFontName(), look.getChooseCurrentFontStyle(), look.getChooseCurrentFontSize()),
                    new Font(look.getChoosePreviousFontName(), look.getChoosePreviousFontStyle(), look.getChoosePreviousFontSize()),
                    new Font(look.getChooseFutureFontName(), look.getChooseFutureFontStyle(), look.getChooseFutureFontSize()));
            Color stepsBackground = look.getInstallStepsBackgroundSettings().getRuntimeColor();
            stepList.setOpaque(stepsBackground != null || backgroundImage == null);
            stepList.setBackground(stepsBackground);
            getContentPane().add(stepList, BorderLayout.WEST);
        }
        stepList.addItems(key, steps, type);
    }

    public void refreshPanelList() {
        if (stepList != null) {
            stepList.layoutLabels();
        }
    }

    public void selectPanel(Object key, int step) {
        if (stepList != null && step >= 0) {
            stepList.selectItem(key, step);
        }
    }

    public void setPanelImage(Image image) {
        if (panelImage != null) {
            getContentPane().remove(panelImage);
            panelImage = null;
        }
        if (image != null) {
            panelImage = new JLabel(new javax.swing.ImageIcon(image));
            getContentPane().add(panelImage, BorderLayout.WEST);
        }
    }

    public void setTitleVisible(boolean visible) {
        panelTitle.setVisible(visible);
    }

    /** Shows the panel without a step of its own (the designer's preview). */
    public void setPanelContainer(Container panel) {
        showPanel(panel, panelTitle.getText(), -1);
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
        if (panel instanceof Container) {
            InstallFrameStyle.restyle((Container) panel);
        }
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
