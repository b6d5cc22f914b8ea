package com.zerog.ia.installer.iseries.util;

import com.ibm.as400.access.AS400;
import com.zerog.ia.installer.iseries.service.i5OSServiceFactory;

/**
 *  Where the objects of the IBM i the installer works on are: its system,
 *  signed on with the installer's sign-on.
 */
public class i5OSObjectCoord {

    public AS400 getAS400Object() throws Exception {
        return i5OSServiceFactory.newInstance().geti5();
    }
}
