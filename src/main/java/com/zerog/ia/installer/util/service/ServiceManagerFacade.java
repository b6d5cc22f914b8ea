package com.zerog.ia.installer.util.service;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 *  The installer's other services: the implementation of a service
 *  interface Foo is the class unnamed.FooImpl, reached through its static
 *  getInstance(); null when there is none.
 */
public class ServiceManagerFacade {
    private static ServiceManagerFacade instance = new ServiceManagerFacade();

    private Hashtable services = new Hashtable();

    public static ServiceManagerFacade getInstance() {
        return instance;
    }

    public synchronized Object getService(Class iface) {
        Object service = services.get(iface);
        if (service == null) {
            String name = iface.getName();
            try {
                Class impl = Class.forName("unnamed." + name.substring(name.lastIndexOf('.') + 1) + "Impl");
                Method getInstance = impl.getMethod("getInstance", new Class[0]);
                service = getInstance.invoke(null, new Object[0]);
            } catch (Exception e) {
                return null;
            }
            if (!iface.isInstance(service)) {
                return null;
            }
            services.put(iface, service);
        }
        return service;
    }
}
