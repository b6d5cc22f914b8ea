/*
 * Builds the bottom row of an installer wizard: four navigation buttons, a brand string painted in
 * the panel's top corner and an optional progress area. The constructor scales and measures the
 * brand font, then createButtons builds the buttons, a progress label and a brand component, and
 * layoutButtons places them on one grid row. setProgressVisible rebuilds that row,
 * showInstallingState switches to the installing layout, and createProgressPanel adds a status
 * container holding the brand component and the label. Button placement and brand position both
 * follow the bidi orientation, so left-to-right and right-to-left windows mirror each other.
 */
package unnamed;

import com.zerog.ia.installer.LifeCycleManager;
import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Toolkit;
import java.beans.Beans;
import java.util.List;

public class WizardButtonPanel extends GridBagPanel implements ButtonPanel, BidiButtonProvider {
   public InstallerButton primaryButton;
   public InstallerButton backButton;
   public InstallerButton nextButton;
   public InstallerButton finishButton;
   public Component brandComponent;
   public ZGGridBagContainer statusContainer;
   /**
    * Shared by every instance; it sets the button insets and the brand string's distance from the
    * panel edge.
    */
   public static int padding = 10;
   /**
    * Measured once in the constructor from brandFont; paint uses it to right-align the brand
    * string in right-to-left layouts.
    */
   public int textWidth;
   /**
    * Used as the baseline y when painting, so the top of the brand string sits at the panel's top
    * edge.
    */
   public int textAscent;
   public Font brandFont;
   /**
    * Chooses which branch layoutButtons takes; change it only through setProgressVisible, which
    * also rebuilds the layout.
    */
   private boolean progressVisible;
   private boolean shadowEnabled;
   private boolean brandVisible;
   /**
    * When null, the unshadowed brand string is painted black.
    */
   private Color brandColor;
   private BidiUtil bidiUtil;
   public boolean showProgressBar;
   public ProgressTextLabel progressBar;

   public WizardButtonPanel() {
      this.progressVisible = false;
      this.shadowEnabled = true;
      this.brandVisible = true;
      this.brandFont = InstallerTheme.boldFont;
      this.bidiUtil = BidiUtilFactory.getInstance();
      // The font is rescaled before the metrics below are taken, so textWidth and textAscent match
      // the font that paint actually draws with.
      if (!Beans.isDesignTime()) {
         this.brandFont = new Font(this.brandFont.getName(), this.brandFont.getStyle(), ZGUtil.getDPIScaleSize(this.brandFont.getSize()));
      }

      FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(this.brandFont);
      this.textWidth = metrics.stringWidth("InstallAnywhere");
      this.textAscent = metrics.getAscent();
      // createButtons must run before layoutComponents, because layout adds the button fields and
      // would find them null otherwise.
      this.createButtons();
      this.layoutComponents();
   }

   /**
    * Takes effect on the next paint; nothing here calls repaint.
    */
   public void setBrandColor(Color brandColor) {
      this.brandColor = brandColor;
   }

   public void setShadowEnabled(boolean shadowEnabled) {
      this.shadowEnabled = shadowEnabled;
   }

   public void createButtons() {
      MnemonicString primaryText = new MnemonicString(primaryLabel);
      MnemonicString backText = new MnemonicString(backLabel);
      MnemonicString nextText = new MnemonicString(nextLabel);
      MnemonicString finishText = new MnemonicString(finishLabel);
      MnemonicString firstAlternateText = new MnemonicString(firstAlternateLabel);
      MnemonicString secondAlternateText = new MnemonicString(secondAlternateLabel);
      MnemonicString thirdAlternateText = new MnemonicString(thirdAlternateLabel);
      MnemonicString fourthAlternateText = new MnemonicString(fourthAlternateLabel);
      Object unusedValue = null;
      String[] leftButtonLabels;
      String[] rightButtonLabels;
      // Each button is given the label group of its side: primary and finish form the left group,
      // back and next the right group, and each group carries extra alternate labels. Alternate
      // mode changes which alternates are included.
      if (ButtonLabels.useAlternateLabels()) {
         leftButtonLabels = new String[]{finishText.toString(), fourthAlternateText.toString()};
         rightButtonLabels = new String[]{backText.toString(), nextText.toString(), thirdAlternateText.toString()};
      } else {
         leftButtonLabels = new String[]{primaryText.toString(), finishText.toString()};
         rightButtonLabels = new String[]{backText.toString(), nextText.toString(), firstAlternateText.toString(), secondAlternateText.toString()};
      }

      // The shown text passes through applyTextOrientation, while each mnemonic below comes from
      // the unmodified MnemonicString.
      this.primaryButton = new InstallerButton(this.bidiUtil.applyTextOrientation(primaryText.toString()), leftButtonLabels);
      this.finishButton = new InstallerButton(this.bidiUtil.applyTextOrientation(finishText.toString()), leftButtonLabels);
      this.backButton = new InstallerButton(this.bidiUtil.applyTextOrientation(backText.toString()), rightButtonLabels);
      this.nextButton = new InstallerButton(this.bidiUtil.applyTextOrientation(nextText.toString()), rightButtonLabels);
      this.primaryButton.setMnemonic(primaryText.getMnemonicChar());
      this.backButton.setMnemonic(backText.getMnemonicChar());
      this.nextButton.setMnemonic(nextText.getMnemonicChar());
      this.finishButton.setMnemonic(finishText.getMnemonicChar());
      this.nextButton.setFont(InstallerTheme.getDefaultFont());
      this.backButton.setFont(InstallerTheme.getDefaultFont());
      this.finishButton.setFont(InstallerTheme.getDefaultFont());
      this.primaryButton.setFont(InstallerTheme.getDefaultFont());
      // At design time there is no running installer to ask, so a freshly built configurator
      // supplies the setting.
      if (Beans.isDesignTime()) {
         this.showProgressBar = (new InstallFrameConfigurator()).isShowProgressBar();
      } else {
         this.showProgressBar = LifeCycleManager.getInstaller().getInstaller().getInstallFrameConfigurator().isShowProgressBar();
      }

      if (this.showProgressBar) {
         this.progressBar = new ProgressTextLabel("    0%", 2);
      } else {
         this.progressBar = new ProgressTextLabel("", 2);
      }

      this.progressBar.setSize(0, 0);
      this.progressBar.setOpaque(false);
      // This object is later cast to ProgressBarAccess in createProgressPanel and
      // getBrandComponent, so the factory's result must implement that interface. Its height is
      // fixed at 16 while its preferred width is kept.
      this.brandComponent = (Component)ProgressBarFactory.createProgressBar(1);
      this.brandComponent.setSize(new Dimension(this.brandComponent.getPreferredSize().width, 16));
      this.bidiUtil.applyComponentOrientation(this.brandComponent);
   }

   public void layoutComponents() {
      this.layoutButtons(true);
   }

   @Override
   public void paintComponent(Graphics graphics) {
      // On macOS, or when the flag is set, the buttons reapply the frame configuration on every
      // paint. Only finishButton is null-checked here.
      if (ZGUtil.MACOS || PlatformState.refreshButtonsOnPaint) {
         this.primaryButton.applyInstallFrameConfig();
         if (this.finishButton != null) {
            this.finishButton.applyInstallFrameConfig();
         }
      }

      super.paintComponent(graphics);
      int rightEdge = this.getSize().width - padding;
      graphics.setFont(this.brandFont);
      // Left-to-right: with a shadow, a brighter copy is drawn one pixel right and one pixel lower
      // than the darker copy. For example, with padding 10 and ascent 12 the lighter copy is at
      // (11,12) and the darker one at (10,11).
      if (this.bidiUtil.getPreferredOrientation().isLeftToRight()) {
         if (this.brandVisible) {
            if (this.shadowEnabled) {
               graphics.setColor(this.getBackground().brighter());
               graphics.drawString("InstallAnywhere", padding + 1, this.textAscent);
               graphics.setColor(this.getBackground().darker());
               graphics.drawString("InstallAnywhere", padding, this.textAscent - 1);
               graphics.setColor(this.getBackground().darker());
               graphics.setColor(this.getBackground().brighter());
            } else {
               Color textColor = this.brandColor == null ? Color.black : this.brandColor;
               graphics.setColor(textColor);
               graphics.drawString("InstallAnywhere", padding + 1, this.textAscent);
               graphics.setColor(textColor);
            }
         }
      } else if (this.brandVisible) {
         if (this.shadowEnabled) {
            graphics.setColor(this.getBackground().brighter());
            graphics.drawString("InstallAnywhere", this.getWidth() - this.textWidth - padding, this.textAscent);
            graphics.setColor(this.getBackground().darker());
            graphics.drawString("InstallAnywhere", this.getWidth() - this.textWidth - padding - 1, this.textAscent - 1);
            graphics.setColor(this.getBackground().darker());
            graphics.setColor(this.getBackground().brighter());
         } else {
            Color textColor = this.brandColor == null ? Color.black : this.brandColor;
            graphics.setColor(textColor);
            graphics.drawString("InstallAnywhere", this.getWidth() - this.textWidth - padding, this.textAscent);
            graphics.setColor(textColor);
         }
      }

   }

   @Override
   public void setProgressVisible(boolean progressVisible) {
      this.progressVisible = progressVisible;
      // removeAll also drops the status container added by createProgressPanel; layoutComponents
      // then adds the primary button and the row again.
      this.removeAll();
      this.layoutComponents();
   }

   /**
    * With addPrimary, primary takes column 0. With progress visible the row continues finish 1,
    * filler 2, back 3, next 4; without it, filler 1, back 2, next 3. The filler's weight 1.0 takes
    * up spare width and pushes back and next to the far end.
    */
   private void layoutButtons(boolean addPrimary) {
      int column = 1;
      if (addPrimary) {
         InstallerButton button = this.primaryButton;
         Insets insets = new Insets(padding * 2, padding, padding, 0);
         this.add(button, 0, 0, 1, 1, 0, insets, 17, 0.0, 0.0);
      }

      if (this.progressVisible) {
         this.finishButton.setEnabled(true);
         // Both orientations use the same column; only the anchor argument differs.
         if (this.bidiUtil.getPreferredOrientation().isLeftToRight()) {
            InstallerButton button = this.finishButton;
            Insets insets = new Insets(padding * 2, padding, padding, 0);
            this.add(button, column, 0, 1, 1, 0, insets, 17, 1.0, 0.0);
         } else {
            InstallerButton button = this.finishButton;
            Insets insets = new Insets(padding * 2, padding, padding, 0);
            this.add(button, column, 0, 1, 1, 0, insets, 13, 1.0, 0.0);
         }

         ++column;
         FillerComponent filler = new FillerComponent();
         Insets insets = new Insets(0, 0, 0, 0);
         this.add(filler, column, 0, 1, 1, 0, insets, 13, 1.0, 0.0);
         ++column;
      } else {
         FillerComponent filler = new FillerComponent();
         Insets insets = new Insets(0, 0, 0, 0);
         this.add(filler, column, 0, 1, 1, 0, insets, 13, 1.0, 0.0);
         ++column;
      }

      // Back keeps its column; only its anchor value flips with the orientation.
      if (!this.bidiUtil.getPreferredOrientation().isLeftToRight()) {
         InstallerButton button = this.backButton;
         Insets insets = new Insets(padding * 2, padding, padding, 0);
         this.add(button, column, 0, 1, 1, 0, insets, 17, 0.0, 0.0);
      } else {
         InstallerButton button = this.backButton;
         Insets insets = new Insets(padding * 2, padding, padding, 0);
         this.add(button, column, 0, 1, 1, 0, insets, 13, 0.0, 0.0);
      }

      ++column;
      InstallerButton button = this.nextButton;
      // Only next gets a right inset, which keeps the last button off the panel edge. Every
      // button's top inset is padding*2, which is 20 by default.
      Insets insets = new Insets(padding * 2, padding, padding, padding);
      this.add(button, column, 0, 1, 1, 0, insets, 13, 0.0, 0.0);
   }

   @Override
   public void showInstallingState() {
      // The brand component and status container are removed before relayout, so the installing
      // state shows neither.
      this.remove(this.brandComponent);
      if (this.statusContainer != null) {
         this.remove(this.statusContainer);
      }

      this.progressBar.setText("     ");
      // Adding a component that is already in a container moves it, so finish, back and next are
      // placed again. The primary button, which is not re-added, stays in its current cell.
      this.layoutButtons(false);
      this.backButton.setEnabled(false);
      this.finishButton.setEnabled(true);
      if (ZGUtil.MACOS || ZGUtil.MACOSX) {
         try {
            // Any exception here is swallowed, for example when no root pane is present, so the
            // state change still completes on macOS.
            this.getRootPane().setDefaultButton(this.nextButton);
         } catch (Exception ignored) {
         }
      }

      // validate is needed after adding and removing children, so the new layout is computed
      // before repainting.
      this.validate();
      this.repaint();
   }

   @Override
   public void hideButtons() {
      // The primary button is left in place; only the other three are removed.
      this.remove(this.nextButton);
      this.remove(this.backButton);
      this.remove(this.finishButton);
      this.validate();
      this.repaint();
   }

   @Override
   public ProgressBarAccess createProgressPanel() {
      // Offsets the status area relative to the primary button's current width. For example, with
      // buttonPanelOffset 200, a primary width of 90 and padding 10, the inset is 120. Before
      // layout has run the width is 0, so the inset becomes offset plus padding.
      int leftInset = InstallerLook.buttonPanelOffset - this.primaryButton.getWidth() + padding;
      this.statusContainer = new ZGGridBagContainer();
      ZGGridBagContainer container = this.statusContainer;
      Component component = this.brandComponent;
      Insets insets = new Insets(0, 0, padding, 5);
      // The brand component in column 1 takes weight 1.0 and stretches; the label in column 2
      // keeps its natural width.
      container.add(component, 1, 0, 1, 1, 2, insets, 17, 1.0, 0.0);
      container = this.statusContainer;
      ProgressTextLabel label = this.progressBar;
      insets = new Insets(0, 0, padding, 0);
      container.add(label, 2, 0, 1, 1, 2, insets, 17, 0.0, 0.0);
      container = this.statusContainer;
      insets = new Insets(padding * 2, leftInset, padding, 5);
      this.add(container, 1, 0, 0, 0, 2, insets, 17, 1.0, 0.0);
      this.validate();
      this.repaint();
      // Returns the same object that getBrandComponent returns, so callers can drive the progress
      // shown through either.
      return (ProgressBarAccess)this.brandComponent;
   }

   public ProgressTextLabel getProgressBar() {
      return this.progressBar;
   }

   @Override
   public ProgressBarAccess getBrandComponent() {
      return (ProgressBarAccess)this.brandComponent;
   }

   @Override
   public InstallerButton getPrimaryButton() {
      return this.primaryButton;
   }

   @Override
   public InstallerButton getFinishButton() {
      return this.finishButton;
   }

   @Override
   public InstallerButton getBackButton() {
      return this.backButton;
   }

   @Override
   public InstallerButton getNextButton() {
      return this.nextButton;
   }

   /**
    * The button that has the focus, else Next (the button Enter presses).
    */
   public InstallerButton getFocusedButton() {
      InstallerButton[] buttons = {primaryButton, backButton, nextButton, finishButton};
      for (int i = 0; i < buttons.length; i++) {
         if (buttons[i] != null && buttons[i].hasFocus()) {
            return buttons[i];
         }
      }
      return nextButton;
   }

   public void setBrandVisible(boolean brandVisible) {
      this.brandVisible = brandVisible;
   }

   @Override
   public void provideBidiButtons(List buttons) {
      // Lists only buttons that are both enabled and showing, in the order primary, back, next,
      // finish. No null checks are made, so all four buttons must exist, which createButtons
      // ensures.
      if (this.primaryButton.isEnabled() && this.primaryButton.isShowing()) {
         buttons.add(this.primaryButton);
      }

      if (this.backButton.isEnabled() && this.backButton.isShowing()) {
         buttons.add(this.backButton);
      }

      if (this.nextButton.isEnabled() && this.nextButton.isShowing()) {
         buttons.add(this.nextButton);
      }

      if (this.finishButton.isEnabled() && this.finishButton.isShowing()) {
         buttons.add(this.finishButton);
      }

   }

   @Override
   public ProgressTextLabel getFrameProgressBar() {
      return this.progressBar;
   }

   @Override
   public Dimension getPreferredSize() {
      if (ZGUtil.hasHighDPISettings() && !Beans.isDesignTime()) {
         int width = super.getPreferredSize().width;
         // Adds half of the DPI growth to the height and keeps the width. For example, a preferred
         // height of 60 that scales to 90 gives 60 + 15 = 75.
         int height = super.getPreferredSize().height + (ZGUtil.getDPIScaleSize(super.getPreferredSize().height) - super.getPreferredSize().height) / 2;
         return new Dimension(width, height);
      } else {
         // Returns a new Dimension, so callers that change it do not alter the superclass's value.
         return new Dimension(super.getPreferredSize());
      }
   }

   @Override
   public Dimension getMaximumSize() {
      return this.getPreferredSize();
   }

   @Override
   public Dimension getMinimumSize() {
      return this.getPreferredSize();
   }
}
