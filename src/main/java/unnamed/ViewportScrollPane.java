/*
 * Scroll pane whose add sets the viewport's single view; it is themed at run time and mirrored for
 * right-to-left orientation. The outer border stays empty, and the viewport carries a text-field
 * border only while scrolling is enabled.
 */
package unnamed;

import com.zerog.ia.installer.util.BidiUtilFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.beans.Beans;

import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Scroll pane that places added components in its viewport.
 */
public class ViewportScrollPane extends JScrollPane implements ScrollableView {

  private static final Border emptyBorder = new EmptyBorder(0,0,0,0);
  /**
   * Created once at class load from a new JTextField, so it reflects the look and feel active then
   * and is shared by all instances.
   */
  private static final Border textFieldBorder = new JTextField().getBorder();

  public ViewportScrollPane(int i, int j) {
    super(i, j);
    if (!Beans.isDesignTime()) {
      setForeground(ThemeColors.getTextColor());
      setFont(InstallerTheme.getDefaultFont());
    } else {
      setForeground(ThemeColors.designerTextColor);
    }
    setBorder(emptyBorder);
    setViewportBorder(textFieldBorder);
    // A right-to-left preference also installs FittingViewportLayout on the viewport.
    if(!BidiUtilFactory.getInstance().getPreferredOrientation().isLeftToRight()) {
      setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
      getViewport().setLayout(new FittingViewportLayout());
    }
  }

  /**
   * Replaces any previous view instead of adding the component beside it.
   */
  public Component add(Component component) {
    getViewport().setView(component);
    return component;
  }

  @Override
  public void setScrollEnabled(boolean enabled) {
    if (enabled)
      setViewportBorder(textFieldBorder);
    else
      setViewportBorder(emptyBorder);
  }

  /**
   * Colors the viewport, not the scroll pane itself.
   */
  public void setBackground(Color color) {
    getViewport().setBackground(color);
  }

}
