package com.zerog.ia.designer;

import com.zerog.ia.installer.Installer;

import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

/**
 * Hears of each change the designer's customizers make to a project: the
 * project then has changes to save, which the designer's title shows.
 */
public class PropertyChangeManager {

    private Installer installer;
    private DesignerHost host;

    public PropertyChangeManager(Installer installer, DesignerHost host) {
        this.installer = installer;
        this.host = host;
    }

    public void propertyChange(PropertyChangeEvent event) {
        setProperty(event);
        installer.setSaveDirty(true);
        host.updateTitle();
    }

    /**
     * A change that names a property of its source and gives its new value
     * sets it there (a customizer may leave the setting to this).
     */
    private void setProperty(PropertyChangeEvent event) {
        if (event.getPropertyName() == null || event.getNewValue() == null) {
            return;
        }
        try {
            PropertyDescriptor[] properties = Introspector.getBeanInfo(event.getSource().getClass()).getPropertyDescriptors();
            for (int i = 0; i < properties.length; i++) {
                Method setter = properties[i].getWriteMethod();
                if (setter != null && properties[i].getName().equals(event.getPropertyName())) {
                    Class type = setter.getParameterTypes()[0];
                    if (type.isPrimitive() ? isBoxOf(event.getNewValue(), type) : type.isInstance(event.getNewValue())) {
                        setter.invoke(event.getSource(), new Object[]{event.getNewValue()});
                    }
                    return;
                }
            }
        } catch (Exception e) {
            System.err.println("PropertyChangeManager: cannot set " + event.getPropertyName() + ": " + e);
        }
    }

    private static boolean isBoxOf(Object value, Class primitive) {
        return (primitive == Integer.TYPE && value instanceof Integer) || (primitive == Boolean.TYPE && value instanceof Boolean)
                || (primitive == Long.TYPE && value instanceof Long) || (primitive == Double.TYPE && value instanceof Double)
                || (primitive == Float.TYPE && value instanceof Float) || (primitive == Short.TYPE && value instanceof Short)
                || (primitive == Byte.TYPE && value instanceof Byte) || (primitive == Character.TYPE && value instanceof Character);
    }
}
