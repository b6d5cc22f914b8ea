package unnamed;

import com.zerog.ia.installer.util.ZGPathManager;

/**
 * The resources of the merge modules a project takes in: the folder they
 * are kept in, the access path $IA_MERGE_RESOURCES$.
 */
public class MergeResources {

    public static String getMergeResourcesDir() {
        return ZGPathManager.getInstance().getSubstitutedFilePath("$IA_MERGE_RESOURCES$");
    }
}
