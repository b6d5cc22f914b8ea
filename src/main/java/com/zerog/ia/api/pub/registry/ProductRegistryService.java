package com.zerog.ia.api.pub.registry;

import com.zerog.ia.api.pub.InstallShieldUniversalSoftwareObject;

/**
 *  Service: the products installed on this machine, as custom code queries
 *  them.
 */
public interface ProductRegistryService {

    /** The installed products that match the criteria (none: an empty array). */
    InstallShieldUniversalSoftwareObject[] findSoftwareObjects(SoftwareObjectSearchCriteria criteria);
}
