package unnamed;

/**
 *  A store of named variables that string resolvers look values up in.
 */
public interface VariableRepository
{
    public Object getVariable(String name);

    public Object setVariable(String name, Object value);
}
