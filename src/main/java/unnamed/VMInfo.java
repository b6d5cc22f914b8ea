/*
 * Plain holder for a found VM's name, path, version and description.
 */
package unnamed;

public class VMInfo {
    public String name;

    public String path;

    public String version;

    public String description;

}
