/*
 * Creates an i5OSServiceImpl by reflection on each call, so callers never share one service's
 * sign-on or connection.
 */
package com.zerog.ia.installer.iseries.service;

/**
 *  Makes the installer's i5OSService.
 */
public class i5OSServiceFactory {

    public static i5OSService newInstance() throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        return (i5OSService) Class.forName("com.zerog.ia.installer.iseries.service.i5OSServiceImpl").newInstance();
    }
}
