package com.zerog.ia.project.file.base;

import com.zerog.ia.installer.actions.Version;

/**
 *  The header of a project file (.iap_xml): the product version and edition
 *  that wrote it and the ids of the script, the build and the authorization.
 */
public interface IAPEssentialScriptInfo {

    Version getProductVersion();

    String getIAEditionComment();

    String getEditionID();

    String getScriptID();

    String getBuildID();

    String getAuthorizationID();
}
