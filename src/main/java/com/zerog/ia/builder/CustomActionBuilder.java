package com.zerog.ia.builder;

import com.zerog.ia.api.pub.BuildDistributionSettings;
import com.zerog.ia.api.pub.BuildTargetSettings;
import com.zerog.ia.api.pub.CustomBuildServices;
import com.zerog.ia.api.pub.CustomCodeActionBuilder;
import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Builder;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.actions.ActionGroup;
import com.zerog.ia.installer.actions.CustomAction;
import com.zerog.ia.installer.util.DependenciesPropertyData;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;

import unnamed.BuildErrorReporter;
import unnamed.BuildSettingsAdapter;

/**
 * The builder that builds custom actions.  It simply finds the custom action's
 * corresponding builder and calls its build method.
 */
public class CustomActionBuilder  implements Builder, CustomBuildServices {

  /**
   * Invokes the CustomActionBuilder.build() method.
   */
  public void build(final BuildServices buildServices, final InstallPiece installPiece) {
    buildCustomAction(buildServices, this, installPiece);
  }

  /**
   * Build a custom action.
   *
   * @param buildServices the current build services.
   * @param callingBuilder the services handed to the custom action's own builder.
   * @param installPiece the installPiece being built.  Only CustomAction objects are built.
   */
  private void buildCustomAction(final BuildServices buildServices, 
                                final CustomBuildServices callingBuilder, 
                                final InstallPiece installPiece) {

    this.buildServices = buildServices;
    CustomCodeActionBuilder clientBuilder = null;
    
	if ((!(installPiece instanceof CustomAction)) || (!checkVisualParentRules(((CustomAction)installPiece).getVisualParent()))) {
		return; 
		// Don't build if installPiece is not a CustomAction or we are in a disabled group
	}

    customAction = (CustomAction)installPiece;

    try {
      if (findBuilderResource((CustomAction)installPiece) != null) {
        final URLClassLoader  classLoader = createClassLoader((CustomAction)installPiece);
        Class clientBuilderClass = null;
        clientBuilderClass = loadBuilderClass(((CustomAction)installPiece).getClientClassFullName() + "Builder",classLoader);
        if (clientBuilderClass != null) {
          clientBuilder = (CustomCodeActionBuilder)clientBuilderClass.newInstance();
        }
        
          //Invoke the builder.
          if(clientBuilder != null)
            clientBuilder.build(callingBuilder);
      }
    }
    catch (InstantiationException x) {
    	BuildErrorReporter.getInstance().reportError(IAResourceBundle.getValue("Designer.Builder.CustomActionBuilder.failureToInstantiateClass") + ": " + x.getMessage(), true);
    }
     catch (IllegalAccessException x) {
       BuildErrorReporter.getInstance().reportError(IAResourceBundle.getValue("Designer.Builder.CustomActionBuilder.failureToInstantiateClass") + ": " + x.getMessage(), true);
     }


  }

  /**
   * Checks if all of the given InstallPiece's ancestors are enabled.
   * 
   * @param installPiece the InstallPiece to check the parentage of.
   * @return true if all of the InstallPiece's parents (including PropertyGroups) are enabled.
   *              
   */
  private boolean checkVisualParentRules(InstallPiece installPiece){
    if(installPiece == null)
      return true;
    boolean result = true;
    if(installPiece instanceof ActionGroup)
     result =  (((ActionGroup)installPiece).checkRulesSelf(null));
      if(installPiece.getVisualParent() != null && result == true){
      return checkVisualParentRules(installPiece.getVisualParent());
    }
    return result;
  
  }


  /**
   * Packages the dependency file into the install package.
   *
   * @param dependencyFileName the file name of the dependency.
   */
  public void addDependency(String dependencyFileName) {
    if (dependencyFileName != null) {
      dependencyFileName = ZGPathManager.getInstance().getSubstitutedFilePath(dependencyFileName);
      if ((new File((dependencyFileName)).getAbsoluteFile()).exists()) {
        addCustomActionResources(dependencyFileName);
      }
    }
  }

  /**
   * Get a class Loader that can load the class specified.
   * This should allow the files specified as dependencies to be loaded.
   * @param customAction the customAction we want to get a class loader for
   * @return a class loader that can load the class specified.
   */
  private URLClassLoader createClassLoader(CustomAction customAction) {
    URLClassLoader classLoader = null;
    try {
      String resourcePath = ZGDesignTimePathManager.getInstance().getSubstitutedFilePath(customAction.getRawResourcePath());
      File clientJar = new File(resourcePath + File.separatorChar + customAction.getResourceName());
      Vector files = new Vector();
      files.add(clientJar.toURL());
      File dir = new File(ZGUtil.getResourceDirectory().getAbsolutePath(), "services");
      final File servicesJar = new File(dir, "services.jar");
      files.add(servicesJar.toURL());
      final File ppkDir = new File(dir, "ppk");
      final File[] ppkFiles = ppkDir.listFiles();
      for(int i = 0; ppkFiles != null && i < ppkFiles.length; i++) {
        files.add(ppkFiles[i].toURL());
      }
      Vector dependencies = customAction.getDependencies();
      if(dependencies != null) {
        for(int j = 0; j < dependencies.size(); j++) {
          DependenciesPropertyData prop = (DependenciesPropertyData)dependencies.get(j);
          resourcePath = ZGDesignTimePathManager.getInstance().getSubstitutedFilePath(prop.getRawPropertyValue());
          files.add(new File(resourcePath, prop.getPropertyName()).toURL());
        }
      }
      URL[] filelist = new URL[files.size()];
      files.copyInto(filelist);
      classLoader = new URLClassLoader(filelist, ClassLoader.getSystemClassLoader());
    }
    catch(MalformedURLException e) {
		 BuildErrorReporter.getInstance().reportError("Designer.Builder.CustomActionBuilder.failureToLoadClassFileFromJar " +  customAction.getClientClassFullName(), true);
    }
    return classLoader;
  }
  private Class loadBuilderClass(String clientClassFullName, URLClassLoader classLoader ){
          Class clientClass = null;
        try {
          if (clientClassFullName != null) {

            clientClass = Class.forName(clientClassFullName, true,
			  classLoader);

          }//We may not have loaded successfully.
        }
        catch (ClassNotFoundException x) {
          BuildErrorReporter.getInstance().reportError("Designer.Builder.CustomActionBuilder.failureToLoadClassFileFromJar " +  clientClassFullName, true);

        }
      return clientClass;
  }
  
  private URL findBuilderResource(CustomAction customAction){
    try{
   final String resourcePath = ZGDesignTimePathManager.getInstance().getSubstitutedFilePath(customAction.getRawResourcePath());

    final URL classFile = new File(resourcePath + File.separatorChar + customAction.getResourceName()).toURL();
    final URL[] filelist = new URL[1];
    filelist[0] = classFile;
    final URLClassLoader classLoader = new URLClassLoader(filelist, ClassLoader.getSystemClassLoader());

    if (customAction.getClientClassFullName() != null) {
       final URL builderClass = classLoader.findResource(customAction.getClientClassFullName().replace('.','/') + "Builder.class");
     return builderClass;
    }
    else {
      BuildErrorReporter.getInstance().reportError(IAResourceBundle.getValue("Designer.Builder.CustomActionBuilder.noClassSpecified"), true);

    }
    }
    catch(MalformedURLException x){  BuildErrorReporter.getInstance().reportError("Designer.Builder.CustomActionBuilder.failureToLoadClassFileFromJar " +  customAction.getClientClassFullName(), true);
    }
    return null;

  }


  /**
   * Add a resource of the custom action to the dependencies list.
   * At build time, these files will then be added to the Installer.
   */
  public void addCustomActionResources(String fileName) {
    fileName = ZGDesignTimePathManager.getInstance().getSubstitutedFilePath(fileName);
    if (this.customAction != null && fileName != null) {
      customAction.addDependency(fileName);
    }
  }

  /**
   * Get the CustomAction from the Builder.
   */
  public CustomAction getCustomActionCallBack() {
    return this.customAction;
  }

  /**
   * Set the CustomAction used by the Builder.
   */
  public void setCustomActionCallBack(CustomAction customAction) {
    this.customAction = customAction;
  }

  /**
   * Returns an array of <code>BuildTargetSettings</code> objects 
   * for the CustomAction.  The array has a length equal to the number of 
   * builds to be performed for this build session.</P>
   *
   * @return the <code>BuildTargetSettings</code> objects for this build session.
   *
   */
  public BuildTargetSettings[] getBuildTargetSettings() { 
	  return new BuildSettingsAdapter(buildServices).getBuildTargetSettings();
  }

  /**
   * Returns the <code>BuildDistributionSettings</code> object for 
   * this build session.
   *
   * @return the <code>BuildDistributionSettings</code> object for 
   * this build session.
   */
   public BuildDistributionSettings getBuildDistributionSettings() { 
	   return new BuildSettingsAdapter(buildServices).getBuildDistributionSettings();
   }   
  
  /**
   * Given an access path string, create a string of resolved value.
   */
  public String createPathBasedOnAccessPath(String accessPath) {
    return ZGPathManager.getInstance().createPathBasedOnAccessPath(accessPath);
  } 
  /**
   * Given a file path string, if the string has a valid access path string,
   * then return the substituted path.
   */
  public String getSubstitutedFilePath(String filePath) {
    return ZGPathManager.getInstance().getSubstitutedFilePath(filePath);
  }


  // The custom action currently being built
  private CustomAction customAction;

  private BuildServices buildServices;
}
