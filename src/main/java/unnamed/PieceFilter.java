package unnamed;

/**
 * Chooses the pieces a tree of the project shows.
 */
public interface PieceFilter {

    public boolean isObjectAcceptable(Object o);
}
