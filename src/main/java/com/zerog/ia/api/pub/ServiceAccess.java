package com.zerog.ia.api.pub;

/**
 *  Custom code's access to the installer's services, by interface.
 */
public interface ServiceAccess {
    Object getService(Class iface);
}
