package unnamed;

/**
 *  Something that stands for a folder path; its string form is that path.
 */
public interface MirebexPathSource
{
    public String getPath();
}
