package com.zerog.ia.api.pub;

import java.awt.Frame;

/**
 *  Service: custom code's hold on the installer's wizard frame and its
 *  buttons.
 */
public interface GUIAccess {
    Frame getFrame();

    void setPreviousButtonEnabled(boolean b);

    void setPreviousButtonVisible(boolean b);

    void setNextButtonEnabled(boolean b);

    void setNextButtonVisible(boolean b);

    void setExitButtonEnabled(boolean b);

    void setExitButtonVisible(boolean b);

    void goNext();

    void goPrevious();
}
