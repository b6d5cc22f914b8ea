package com.zerog.ia.script;

import com.zerog.ia.installer.LifeCycleManager;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Vector;

/**
 *  Finds the objects of the current project by their reference ids, the ids
 *  the project's localised text (locales/custom_<locale>) names them by.
 *  An object has a reference id when it answers getReferenceID().
 */
public class NameManager {
    private static NameManager instance = new NameManager();

    private Hashtable objectsByID = new Hashtable();

    public static NameManager getInstance() {
        return instance;
    }

    /**
     *  The object of the current project with the given reference id, or null.
     */
    public synchronized Object getObjectByID(String id) {
        Object answer = objectsByID.get(id);
        if (answer == null && LifeCycleManager.getInstaller() != null) {
            collect(LifeCycleManager.getInstaller(), new IdentityHashMap());
            answer = objectsByID.get(id);
        }
        return answer;
    }

    /**
     *  Forgets the ids found so far (another project was opened).
     */
    public synchronized void clearReferenceIDs() {
        objectsByID.clear();
    }

    /**
     *  Walks the saved properties of the project's objects.
     */
    private void collect(Object o, IdentityHashMap seen) {
        if (o == null || seen.containsKey(o)) {
            return;
        }
        seen.put(o, o);
        if (o instanceof Vector) {
            for (int i = 0; i < ((Vector) o).size(); i++) {
                collect(((Vector) o).elementAt(i), seen);
            }
            return;
        }
        if (o instanceof Object[]) {
            for (int i = 0; i < ((Object[]) o).length; i++) {
                collect(((Object[]) o)[i], seen);
            }
            return;
        }
        if (!(o instanceof AbstractScriptObject)) {
            return;
        }
        Object id = property(o, "referenceID");
        if (id instanceof String && !objectsByID.containsKey(id)) {
            objectsByID.put(id, o);
        }
        String[] props = AbstractScriptObject.getScriptProperties(o.getClass());
        for (int i = 0; i < props.length; i++) {
            collect(property(o, props[i]), seen);
        }
    }

    private static Object property(Object o, String name) {
        try {
            Method m = o.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1), new Class[0]);
            return m.invoke(o, new Object[0]);
        } catch (Exception e) {
            return null;
        }
    }
}
