package com.zerog.ui.gui.swing;

import com.zerog.util.ZGUtil;

import java.awt.GraphicsEnvironment;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

/**
 *  Mac OS X's secure text input for password fields: available on Mac OS X
 *  only.
 */
public class OSXSecureTextInputServices {
    public boolean isAvailable() {
        return ZGUtil.MACOSX;
    }

    /** Whether the secure prompt can be shown: on Mac OS X, through osascript. */
    public boolean isSecureTextServicesSupported() {
        return isAvailable() && new File("/usr/bin/osascript").exists();
    }

    /**
     *  Asks for a text in Mac OS X's secure input (a dialog whose answer is
     *  hidden); null when cancelled.  Where that is not supported, a plain
     *  password prompt when regularInputFallback is set, else IOException.
     */
    public String showTextFieldAndGetInput(String title, String prompt, String defaultText, String okButtonText, String cancelButtonText, boolean regularInputFallback) throws IOException {
        if (isSecureTextServicesSupported()) {
            String script = "display dialog " + quote(prompt) + " default answer " + quote(defaultText) + " with hidden answer buttons {" + quote(cancelButtonText) + ", " + quote(okButtonText)
                    + "} default button " + quote(okButtonText) + " cancel button " + quote(cancelButtonText) + " with title " + quote(title) + "\nreturn text returned of result";
            Process p = new ProcessBuilder("/usr/bin/osascript", "-e", script).start();
            InputStream in = p.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            try {
                if (p.waitFor() != 0) {
                    return null;
                }
            } catch (InterruptedException e) {
                throw new IOException(e.toString());
            }
            String text = out.toString("UTF-8");
            return text.endsWith("\n") ? text.substring(0, text.length() - 1) : text;
        }
        if (!regularInputFallback || GraphicsEnvironment.isHeadless()) {
            throw new IOException("secure text input is not supported on " + System.getProperty("os.name"));
        }
        JPasswordField field = new JPasswordField(defaultText);
        Object[] buttons = {okButtonText, cancelButtonText};
        int answer = JOptionPane.showOptionDialog(null, new Object[]{prompt, field}, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, buttons, buttons[0]);
        return answer == 0 ? new String(field.getPassword()) : null;
    }

    private static String quote(String s) {
        return "\"" + (s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"")) + "\"";
    }
}
