/*
 * Presents the build's targets and distribution through the custom-code settings interfaces. The
 * constructor casts the given BuildServices to BuildManager, and each getter wraps what that build
 * returns in anonymous classes. Their methods call the wrapped BuildTarget or BuildDistribution
 * whenever they are asked, so values are read then, not when the wrapper is made.
 */
package unnamed;

import com.zerog.ia.api.pub.BuildDistributionSettings;
import com.zerog.ia.api.pub.BuildTargetSettings;
import com.zerog.ia.designer.build.BuildDistribution;
import com.zerog.ia.designer.build.BuildTarget;
import com.zerog.ia.installer.BuildServices;

import java.util.Vector;

/**
 * The targets and distribution of a build (BuildManager) as custom code's
 * BuildTargetSettings and BuildDistributionSettings.
 */
public class BuildSettingsAdapter {

    private BuildManager build;

    public BuildSettingsAdapter(BuildServices buildServices) {
        // Throws ClassCastException if the services object is not a BuildManager.
        this.build = (BuildManager) buildServices;
    }

    /**
     * Returns one settings object per target, in the order of getBuildTargets; a build with no
     * targets gives an empty array.
     */
    public BuildTargetSettings[] getBuildTargetSettings() {
        Vector targets = build.getBuildTargets();
        BuildTargetSettings[] settings = new BuildTargetSettings[targets.size()];
        for (int i = 0; i < settings.length; i++) {
            // Each pass gets its own final copy, so that each anonymous object keeps its own
            // target.
            final BuildTarget target = (BuildTarget) targets.elementAt(i);
            settings[i] = new BuildTargetSettings() {
                public String getPlatformName() {
                    // The platform name is the toString of the target's platform type.
                    return target.getPlatformType().toString();
                }

                public String getOutputDirectory() {
                    return target.getOutputDir();
                }

                public boolean isBuildWithVM() {
                    return target.isBuildWithVM();
                }

                public boolean isBuildWithoutVM() {
                    // Answered by the target's isBuildNoVM.
                    return target.isBuildNoVM();
                }

                public String getBundledVMName() {
                    return target.getBundledVM();
                }
            };
        }
        return settings;
    }

    public BuildDistributionSettings getBuildDistributionSettings() {
        // The distribution is fetched once, when this is called, and the returned object keeps
        // using it.
        final BuildDistribution distribution = build.getBuildDistribution();
        return new BuildDistributionSettings() {
            public boolean isWebInstaller() {
                return distribution.isWantWebInstaller();
            }

            public boolean isCdRomInstaller() {
                return distribution.isWantCdRomInstaller();
            }
        };
    }
}
