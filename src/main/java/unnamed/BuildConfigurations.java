package unnamed;

import com.zerog.ia.designer.build.BuildConfiguration;

/**
 * The build configuration a build makes its installers for (the project's
 * default one unless another is chosen).
 */
public class BuildConfigurations {

    private static BuildConfiguration activeConfiguration = new BuildConfiguration();

    public static BuildConfiguration getActiveConfiguration() {
        return activeConfiguration;
    }

    public static void setActiveConfiguration(BuildConfiguration configuration) {
        activeConfiguration = configuration;
    }
}
