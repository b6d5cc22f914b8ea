package unnamed;

/**
 *  A component that may refuse to let its dialog close: veto() answers true
 *  while what it holds cannot be accepted.
 */
public interface Vetoer
{
    public boolean veto();
}
