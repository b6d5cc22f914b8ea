/*
 * Builds the file-exists question from the bundle's message, replaces the #FILE# placeholder with
 * the given file name, and shows it on a see-through multi-line label.
 */
package unnamed;

import com.zerog.ia.installer.util.IAStatement;
import com.zerog.util.IAResourceBundle;

/**
 *  The question of the file-exists prompt, naming the file.
 */
public class FileNamePanel extends MultiLineLabel {
    public FileNamePanel(String fileName) {
        super("");
        IAStatement statement = new IAStatement(IAResourceBundle.getValue("FileAlreadyExists.message"));
        statement.setVariable("#FILE#", fileName);
        setText(statement.output());
        setOpaque(false);
    }
}
