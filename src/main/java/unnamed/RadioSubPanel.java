package unnamed;

/**
 * The panel that holds a radio button with its title and description (its
 * client properties IARDOBTN_TITLE and IARDOBTN_DESCRIPTION).
 */
public interface RadioSubPanel {
}
