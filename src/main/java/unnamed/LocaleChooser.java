package unnamed;

import java.util.Locale;

/**
 *  A window in which the user chooses the language the installer runs in.
 */
public interface LocaleChooser {
    /** True once a language was chosen (or there was none to choose from). */
    boolean isConfirmed();

    /** True when the user closed the window without choosing. */
    boolean isClosed();

    Locale getSelectedLocale();
}
