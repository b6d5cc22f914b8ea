package unnamed;

import java.util.Vector;

/**
 *  An editor of a list of rows inside an OK/Cancel dialog: it may refuse the
 *  OK, gives back its rows and goes back to the rows it was given on Cancel.
 */
public interface VetoableEditor extends MirebexVetoable
{
    public Vector getDataAsVector();

    public void rollbackData();
}
