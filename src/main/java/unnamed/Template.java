package unnamed;

import java.io.File;

/**
 * Represents an instance of a template.
 */
public class Template extends ArchiveFile {

    private String description;

    public Template() {
        this.description = null;
    }

    public Template(String templatePath) {
        super(templatePath);
        this.description = null;
    }

    public Template(File templatePath) {
        super(templatePath);
        this.description = null;
    }

    public String getDescription() {
        if (this.description == null) {
            resetDescription();
        }
        return this.description;
    }

    public void setDescription(String d) {
        this.description = d;
    }

    private void resetDescription() {
        // we have a file- set the default description to the file name itself, for lack of better ideas
        this.setDescription(getFile().getAbsolutePath());
    }

    public String getName() {
        String path = getFile().getAbsolutePath();

        // the name is the archive's base name with '_' shown as spaces
        String basename = path.substring(path.lastIndexOf(File.separator) + 1, path.indexOf(".iam.zip"));
        return basename.replace('_', ' ');
    }

}
