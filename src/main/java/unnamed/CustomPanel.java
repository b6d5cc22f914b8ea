package unnamed;

import com.zerog.ia.api.pub.CustomCodePanelProxy;

/**
 *  A panel of the installer's wizard, as the wizard drives it.
 */
public interface CustomPanel {
    boolean setupUI(CustomCodePanelProxy proxy);

    void panelIsDisplayed();

    boolean okToContinue();

    boolean okToGoPrevious();

    String getTitle();

    String getAccessibleDescription();

    void invalidate();

    void repaint();
}
