package unnamed;

/**
 * Base of the designer's customizers and of the installer's panels: a Swing
 * grid-bag panel.
 */
public class BasePanel extends GridBagPanel {
}
