/*
 * Creates progress bars in two styles and configures them from the running installer's frame
 * settings. createProgressBar picks a platform-specific bar for classic Mac OS, and otherwise a
 * Swing bar with a 0 to 100 range. It falls back to custom bars when Swing setup throws.
 * configureProgressBar reads colour and visibility settings from an installer and applies them
 * through applyStyle, hideProgressBar and makeIndeterminate, each of which casts the bar to a
 * Swing type.
 */
package unnamed;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.LifeCycleManager;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.beans.Beans;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.plaf.ProgressBarUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

public class ProgressBarFactory implements ProgressBarTag {
   public static ProgressBarAccess createProgressBar(int style) {
      // Only styles 0 and 1 are accepted; any other value throws IllegalArgumentException.
      if (style == 0) {
         // MACOS is tested first, so it wins if both Mac flags are true.
         if (ZGUtil.MACOS) {
            return new MacOSProgressBar();
         }

         if (ZGUtil.MACOSX) {
            try {
               SwingSupport.initialize();
               SwingProgressBar newBar = new SwingProgressBar();
               newBar.setMinimum(0);
               newBar.setMaximum(100);
               // A style-0 Swing bar starts at 99 of 100.
               newBar.setValue(99);
               configureProgressBar(newBar);
               return newBar;
            } catch (Throwable e) {
               // Any Throwable, including one from configureProgressBar, falls back to the custom
               // bar.
               return CustomProgressBar.create(true);
            }
         } else {
            return CustomProgressBar.create(true);
         }
      } else if (style == 1) {
         if (ZGUtil.MACOS) {
            return new MacOSBasicProgressBar();
         }

         SwingProgressBar newBar;
         try {
            SwingSupport.initialize();
            newBar = new SwingProgressBar();
            newBar.setMinimum(0);
            newBar.setMaximum(100);
            if (ZGUtil.MACOSX) {
               newBar.setOpaque(false);
            }

            configureProgressBar(newBar);
            return newBar;
         } catch (Throwable e) {
            return BasicCustomProgressBar.create();
         }
      } else {
         throw new IllegalArgumentException();
      }
   }

   public static void applyStyle(ProgressBarAccess bar, Color c) {
      // The bar must be a JProgressBar, or the casts below throw ClassCastException.
      if (ZGUtil.MACOSX) {
         ((JComponent) bar).setOpaque(true);
      }

      ((JProgressBar) bar).setStringPainted(true);
      ((JProgressBar) bar).setString("");
      ((JProgressBar) bar).setUI((ProgressBarUI) BasicProgressBarUI.createUI((JComponent) bar));
      ((JProgressBar) bar).setBorder(BorderFactory.createLineBorder(Color.gray));
      ((JProgressBar) bar).setForeground(c);
   }

   public static void hideProgressBar(ProgressBarAccess pb) {
      ((JProgressBar) pb).setVisible(false);
   }

   public static void makeIndeterminate(ProgressBarAccess pb) {
      ((JProgressBar) pb).setIndeterminate(true);
   }

   public static void configureProgressBar(ProgressBarAccess bar) {
      // At design time, which Launcher switches on, the bar is left as created.
      if (!Beans.isDesignTime()) {
         Installer im = LifeCycleManager.getInstaller();
         // Settings come from AAMgr's installer when there is one, and otherwise from
         // LifeCycleManager's installer. With neither, nothing changes.
         if (AAMgr.getInstance() != null && AAMgr.getInstance().getInstaller() != null) {
            InstallFrameConfigurator ifc = AAMgr.getInstance().getInstaller().getInstallFrameConfigurator();
            // The configured colour is applied when isUseProgressBarColor returns false.
            if (!ifc.isUseProgressBarColor()) {
               applyStyle(bar, new Color(ifc.getProgressBarColorRGB()));
            }

            // The bar is hidden when neither kind is enabled, and made indeterminate when only the
            // indeterminate kind is. When isShowProgressBar is true, the normal bar is kept.
            if (!ifc.isShowProgressBar() && !ifc.isShowIndeterminateProgressBar()) {
               hideProgressBar(bar);
            }

            if (!ifc.isShowProgressBar() && ifc.isShowIndeterminateProgressBar()) {
               makeIndeterminate(bar);
            }
         } else if (im != null && im.getInstaller() != null) {
            InstallFrameConfigurator ifc = im.getInstaller().getInstallFrameConfigurator();
            if (!ifc.isUseProgressBarColor()) {
               applyStyle(bar, new Color(ifc.getProgressBarColorRGB()));
            }

            if (!ifc.isShowProgressBar() && !ifc.isShowIndeterminateProgressBar()) {
               hideProgressBar(bar);
            }

            if (!ifc.isShowProgressBar() && ifc.isShowIndeterminateProgressBar()) {
               makeIndeterminate(bar);
            }
         }

      }
   }
}
