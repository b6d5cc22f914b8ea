package unnamed;

/**
 * A merge module (*.iam.zip) the user picked to start a project from.
 */
public class MergeModuleTemplate extends Template {

    public MergeModuleTemplate(String path) {
        super(path);
    }
}
