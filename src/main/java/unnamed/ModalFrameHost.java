/*
 * Adds modality, resizability and locale queries to a frame host.
 */
package unnamed;

import java.util.Locale;

public interface ModalFrameHost extends FrameHost {

    public boolean isModal();
    public boolean isResizable();
    public Locale getLocale();
}
