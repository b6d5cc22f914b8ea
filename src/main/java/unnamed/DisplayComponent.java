package unnamed;

/**
 *  A component of a panel that shows something in the panel's font and
 *  text colour.
 */
public interface DisplayComponent extends ControlComponent {
}
