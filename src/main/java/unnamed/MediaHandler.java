package unnamed;

import com.zerog.util.IAResourceBundle;

/**
 *  Asks the user where the installer's media (the folder a file is to be
 *  read from) is, when it cannot be found.
 */
public interface MediaHandler {
    String TITLE = IAResourceBundle.getValue("MediaPrompt.title");
    String HEADER = IAResourceBundle.getValue("MediaPrompt.header");
    String MESSAGE = IAResourceBundle.getValue("MediaPrompt.message");
    String DETAIL_PREFIX = IAResourceBundle.getValue("MediaPrompt.detail");
    String OK_LABEL = IAResourceBundle.getValue("MediaPrompt.ok");
    String CANCEL_LABEL = IAResourceBundle.getValue("MediaPrompt.cancel");
    String BROWSE_LABEL = IAResourceBundle.getValue("MediaPrompt.browse");

    /**
     *  The folder the user names for the media called name (detail says
     *  where it was looked for), or null.
     */
    String promptForMedia(String name, String detail) throws IllegalStateException;
}
