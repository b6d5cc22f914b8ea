package unnamed;

import java.util.EventListener;

/**
 * A listener to the mnemonic of a label (an AWT label has none to report).
 */
public interface MnemonicListener extends EventListener {
}
