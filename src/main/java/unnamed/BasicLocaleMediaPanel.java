package unnamed;

import java.awt.Frame;
import java.awt.Image;
import java.util.Locale;

/**
 *  The language-choosing splash where the Swing one cannot be made: it
 *  shows the image and takes the system's language when the installer
 *  offers it, else the first one offered.
 */
public class BasicLocaleMediaPanel extends BasicMediaPanel implements ModalFrameHost {
	private Locale chosen;

	public BasicLocaleMediaPanel(Image image, Locale[] locales, Frame owner) {
		super(image, false, false, owner);
		chosen = locales == null || locales.length == 0 ? Locale.ENGLISH : locales[0];
		Locale system = InstallerLocales.findLocale(Locale.getDefault()).getLocale();
		for (int i = 0; locales != null && i < locales.length; i++) {
			if (locales[i].equals(system)) {
				chosen = system;
			}
		}
	}

	public boolean isModal() {
		return false;
	}

	public boolean isResizable() {
		return false;
	}

	public Locale getLocale() {
		return chosen != null ? chosen : super.getLocale();
	}
}
