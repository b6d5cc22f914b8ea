package unnamed;

import java.util.List;

/**
 *  A panel that tells which of its buttons are live, so that their order
 *  can follow a right-to-left language.
 */
public interface BidiButtonProvider {
    void provideBidiButtons(List buttons);
}
