package unnamed;

import com.zerog.util.IAResourceBundle;

/**
 *  A window that shows the installer's help: a heading, the help text and
 *  the button that closes it (closing the window presses the button).
 */
public interface HelpView {
    String BUTTON_LABEL = IAResourceBundle.getValue("HelpDialog.close");

    void setHeading(String heading);

    void setBody(String body);

    ButtonControl getButton();

    void setVisible(boolean visible);
}
