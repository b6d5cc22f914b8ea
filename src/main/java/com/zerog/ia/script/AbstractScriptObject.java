/*
 * Converts object graphs to XML elements and back by reflection, driven by per-class lists of
 * saved property names. getScriptProperties builds each list from a BeanInfo or a static
 * getSerializableProperties, merges in the superclass lists and caches the result. Writer walks
 * the graph: scalars carry a value attribute, arrays list their items, and hashtables, vectors and
 * script objects get numeric ids so a later meeting becomes a ref. Reader rebuilds the graph in
 * the same document order and registers each id before reading its children, so refs back to
 * enclosing objects resolve.
 */
package com.zerog.ia.script;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;
import com.zerog.ia.installer.util.VariableManager;

import java.awt.Color;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Vector;

import unnamed.XMLElement;

/**
 *  Base of every object saved in a project file.  A class names the
 *  properties it saves in a static getSerializableProperties() (or in the
 *  getScriptProperties() of its BeanInfo, a SimpleScriptBeanInfo); the
 *  properties of its superclasses are saved too.  writeObject/readObject turn
 *  such an object graph into XML and back, through the properties' getters
 *  and setters; an object met twice is written once and referenced by id.
 */
public abstract class AbstractScriptObject implements Serializable, Cloneable {

    /**
     * Maps a Class to its merged property array; it is never cleared, so each Class object's list
     * is computed once and the same array instance is returned on every later call, and callers
     * must not modify it.
     */
    private static Hashtable propertyCache = new Hashtable();

    /**
     *  The properties whose text is localised (see ExternalPropertyLoader).
     */
    public String[] getExternalizedProperties() {
        // The default localises nothing; subclasses return the names of their localised
        // properties.
        return new String[0];
    }

    /**
     *  The saved properties of a class and its superclasses, superclasses first.
     */
    public static String[] getScriptProperties(Class c) {
        String[] cached = (String[]) propertyCache.get(c);
        if (cached != null) {
            return cached;
        }
        Vector names = new Vector();
        // Recursion stops at Object or at a class with no superclass. Inherited names come first,
        // and an own name that repeats one is skipped, so it keeps the superclass position:
        // superclass ["name"] plus own ["size", "name"] gives ["name", "size"].
        if (c.getSuperclass() != null && c.getSuperclass() != Object.class) {
            String[] inherited = getScriptProperties(c.getSuperclass());
            for (int i = 0; i < inherited.length; i++) {
                names.addElement(inherited[i]);
            }
        }
        // ownProperties returns null when the class declares no list, and the loop condition
        // allows for that.
        String[] own = ownProperties(c);
        for (int i = 0; own != null && i < own.length; i++) {
            if (!names.contains(own[i])) {
                names.addElement(own[i]);
            }
        }
        String[] result = (String[]) names.toArray(new String[0]);
        // Empty results are cached too, so isScriptClass does not repeat the reflective lookup for
        // plain classes.
        propertyCache.put(c, result);
        return result;
    }

    private static String[] ownProperties(Class c) {
        try {
            // A companion class named by appending BeanInfo, loaded through the same class loader,
            // wins when it extends SimpleScriptBeanInfo. Any failure to find or instantiate it is
            // swallowed and the static method is tried next.
            Class info = Class.forName(c.getName() + "BeanInfo", true, c.getClassLoader());
            if (SimpleScriptBeanInfo.class.isAssignableFrom(info)) {
                return ((SimpleScriptBeanInfo) info.newInstance()).getScriptProperties();
            }
        } catch (Exception e) {
        }
        try {
            // getDeclaredMethod looks only at this class, so a superclass's list is not read again
            // here; it arrives through the recursion instead. The method must be static, because
            // it is invoked with a null target.
            Method m = c.getDeclaredMethod("getSerializableProperties", new Class[0]);
            m.setAccessible(true);
            return (String[]) m.invoke(null, new Object[0]);
        } catch (NoSuchMethodException e) {
            return null;
        } catch (Exception e) {
            System.err.println("AbstractScriptObject: " + c.getName() + ".getSerializableProperties: " + e);
            return null;
        }
    }

    private static boolean isScriptClass(Class c) {
        // True for any AbstractScriptObject subclass, even one that saves nothing, and for any
        // other class with a non-empty property list.
        return AbstractScriptObject.class.isAssignableFrom(c) || getScriptProperties(c).length > 0;
    }

    private static Method getter(Class c, String property) {
        // Only the first character is upper-cased: "size" tries getSize and then isSize. getMethod
        // finds public methods only, inherited ones included.
        String cap = Character.toUpperCase(property.charAt(0)) + property.substring(1);
        String[] names = {"get" + cap, "is" + cap};
        for (int i = 0; i < names.length; i++) {
            try {
                Method m = c.getMethod(names[i], new Class[0]);
                if (m.getReturnType() != void.class) {
                    return m;
                }
            } catch (NoSuchMethodException e) {
            }
        }
        return null;
    }

    /**
     * Among public one-argument setX methods, one whose parameter type is exactly preferred wins.
     * Otherwise the first in getMethods order is used. A Long read for setSize(long) matches no
     * parameter exactly, so it falls back to setSize, and invoke unboxes the value.
     */
    private static Method setter(Class c, String property, Class preferred) {
        String name = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        Method[] methods = c.getMethods();
        Method found = null;
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(name) && methods[i].getParameterTypes().length == 1) {
                if (preferred != null && methods[i].getParameterTypes()[0] == preferred) {
                    return methods[i];
                }
                if (found == null) {
                    found = methods[i];
                }
            }
        }
        return found;
    }

    // ---------------------------------------------------------------- writing

    /**
     *  The XML form of an object graph rooted at object.
     */
    public static XMLElement writeObject(Object object) {
        // the getters of project objects substitute variables: save what was written
        VariableManager.getInstance().setSubstitutionEnabled(false);
        // The finally block turns substitution back on even when a getter throws, so a failed save
        // does not leave it off.
        try {
            return new Writer().value(object);
        } finally {
            VariableManager.getInstance().setSubstitutionEnabled(true);
        }
    }

    /**
     * Created once for each writeObject call. ids is keyed by identity, not equals, so two equal
     * but distinct vectors are written separately with different ids.
     */
    private static class Writer {
        private IdentityHashMap ids = new IdentityHashMap();

        XMLElement value(Object v) {
            if (v == null) {
                return new XMLElement("null");
            }
            Class c = v.getClass();
            // Scalars and arrays are handled before the ids lookup, so they never get an id and
            // are written in full each time they occur.
            if (v instanceof String) {
                return scalar("string", (String) v);
            } else if (v instanceof Integer) {
                return scalar("int", v.toString());
            } else if (v instanceof Boolean) {
                return scalar("boolean", v.toString());
            } else if (v instanceof Long) {
                return scalar("long", v.toString());
            } else if (v instanceof Double) {
                return scalar("double", v.toString());
            } else if (v instanceof Float) {
                return scalar("float", v.toString());
            } else if (v instanceof Short) {
                return scalar("short", v.toString());
            } else if (v instanceof Byte) {
                return scalar("byte", v.toString());
            } else if (v instanceof Character) {
                return scalar("char", v.toString());
            } else if (v instanceof Color) {
                // Stored as the packed ARGB int from getRGB; the reader passes true to the Color
                // constructor so the alpha is kept.
                return scalar("color", Integer.toString(((Color) v).getRGB()));
            } else if (c.isArray()) {
                XMLElement e = new XMLElement("array");
                // Component type names such as "int" or "java.lang.String" are what
                // Reader.classFor resolves.
                e.setAttribute("type", c.getComponentType().getName());
                for (int i = 0; i < Array.getLength(v); i++) {
                    e.addChild(value(Array.get(v, i)));
                }
                return e;
            }
            if (ids.containsKey(v)) {
                XMLElement ref = new XMLElement("ref");
                ref.setAttribute("id", (String) ids.get(v));
                return ref;
            }
            if (v instanceof Hashtable) {
                XMLElement e = identified("hashtable", v);
                // The concrete class is recorded, so a subclass such as Medias is restored as
                // itself; it needs a public no-argument constructor.
                e.setAttribute("class", c.getName());
                for (Enumeration keys = ((Hashtable) v).keys(); keys.hasMoreElements(); ) {
                    Object key = keys.nextElement();
                    XMLElement entry = new XMLElement("entry");
                    entry.addChild(value(key));
                    entry.addChild(value(((Hashtable) v).get(key)));
                    e.addChild(entry);
                }
                return e;
            } else if (v instanceof Vector) {
                XMLElement e = identified("vector", v);
                e.setAttribute("class", c.getName());
                for (int i = 0; i < ((Vector) v).size(); i++) {
                    e.addChild(value(((Vector) v).elementAt(i)));
                }
                return e;
            } else if (isScriptClass(c)) {
                // The id is assigned before the properties are written, so a cycle back to this
                // object is written as a ref.
                XMLElement e = identified("object", v);
                e.setAttribute("class", c.getName());
                String[] props = getScriptProperties(c);
                for (int i = 0; i < props.length; i++) {
                    Method g = getter(c, props[i]);
                    // A listed property with no public getter is silently left out of the XML.
                    if (g == null) {
                        continue;
                    }
                    try {
                        g.setAccessible(true);
                        XMLElement p = new XMLElement("property");
                        p.setAttribute("name", props[i]);
                        p.addChild(value(g.invoke(v, new Object[0])));
                        e.addChild(p);
                    } catch (Exception x) {
                        // A failing getter drops only that property; the rest of the object is
                        // still written.
                        System.err.println("AbstractScriptObject: unable to save " + c.getName() + "." + props[i] + ": " + x);
                    }
                }
                return e;
            }
            // Only the class name is kept; Reader turns this back into null.
            return scalar("unsupported", c.getName());
        }

        private XMLElement identified(String tag, Object v) {
            XMLElement e = new XMLElement(tag);
            // Ids run 1, 2, 3 in the order objects are first met. For example, object A holding
            // vector V that contains A writes A as id 1, V as id 2, and the inner A as ref 1.
            String id = Integer.toString(ids.size() + 1);
            ids.put(v, id);
            e.setAttribute("id", id);
            return e;
        }

        private XMLElement scalar(String tag, String s) {
            XMLElement e = new XMLElement(tag);
            e.setAttribute("value", s);
            return e;
        }
    }

    // ---------------------------------------------------------------- reading

    /**
     *  The object graph written by writeObject.
     */
    public static Object readObject(XMLElement element) throws Exception {
        return new Reader().value(element);
    }

    private static class Reader {
        /**
         * Maps id strings to the objects rebuilt so far in this readObject call.
         */
        private Hashtable objects = new Hashtable();

        Object value(XMLElement e) throws Exception {
            String tag = e.getName();
            String s = e.getAttribute("value");
            if (tag.equals("null") || tag.equals("unsupported")) {
                return null;
            } else if (tag.equals("string")) {
                return s;
            } else if (tag.equals("int")) {
                return Integer.valueOf(s);
            } else if (tag.equals("boolean")) {
                return Boolean.valueOf(s);
            } else if (tag.equals("long")) {
                return Long.valueOf(s);
            } else if (tag.equals("double")) {
                return Double.valueOf(s);
            } else if (tag.equals("float")) {
                return Float.valueOf(s);
            } else if (tag.equals("short")) {
                return Short.valueOf(s);
            } else if (tag.equals("byte")) {
                return Byte.valueOf(s);
            } else if (tag.equals("char")) {
                // Takes the first character only; an empty value throws
                // StringIndexOutOfBoundsException.
                return Character.valueOf(s.charAt(0));
            } else if (tag.equals("color")) {
                return new Color(Integer.parseInt(s), true);
            } else if (tag.equals("ref")) {
                // Works because a ref always follows its first full occurrence in document order.
                // An id not yet seen yields null.
                return objects.get(e.getAttribute("id"));
            } else if (tag.equals("array")) {
                Vector items = children(e);
                // Arrays were written without an id, so none is registered here.
                Class type = classFor(e.getAttribute("type"));
                Object array = Array.newInstance(type, items.size());
                for (int i = 0; i < items.size(); i++) {
                    Array.set(array, i, value((XMLElement) items.elementAt(i)));
                }
                return array;
            }
            // The object is created and registered before its children are read, mirroring
            // Writer.identified, so refs inside it to itself resolve.
            Object o = Class.forName(e.getAttribute("class")).newInstance();
            objects.put(e.getAttribute("id"), o);
            Vector items = children(e);
            if (tag.equals("vector")) {
                for (int i = 0; i < items.size(); i++) {
                    ((Vector) o).addElement(value((XMLElement) items.elementAt(i)));
                }
            } else if (tag.equals("hashtable")) {
                for (int i = 0; i < items.size(); i++) {
                    Vector kv = children((XMLElement) items.elementAt(i));
                    Object key = value((XMLElement) kv.elementAt(0));
                    Object val = value((XMLElement) kv.elementAt(1));
                    // Entries whose key or value read back as null are dropped, because Hashtable
                    // rejects nulls.
                    if (key != null && val != null) {
                        ((Hashtable) o).put(key, val);
                    }
                }
            } else {
                for (int i = 0; i < items.size(); i++) {
                    XMLElement p = (XMLElement) items.elementAt(i);
                    String name = p.getAttribute("name");
                    // Each property element holds exactly one value child.
                    Object val = value((XMLElement) children(p).elementAt(0));
                    Method set = setter(o.getClass(), name, val == null ? null : val.getClass());
                    if (set == null) {
                        continue;
                    }
                    try {
                        set.setAccessible(true);
                        set.invoke(o, new Object[]{convert(val, set.getParameterTypes()[0])});
                    } catch (Exception x) {
                        // A property that cannot be set keeps whatever value the no-argument
                        // constructor gave it.
                        System.err.println("AbstractScriptObject: unable to restore " + o.getClass().getName() + "." + name + ": " + x);
                    }
                }
            }
            return o;
        }

        private static Object convert(Object val, Class type) {
            // A vector offered to an array-typed setter is copied into a new array of that
            // component type. An element of the wrong type makes Array.set throw, and that is
            // logged at the setter call.
            if (val instanceof Vector && type.isArray()) {
                Vector v = (Vector) val;
                Object array = Array.newInstance(type.getComponentType(), v.size());
                for (int i = 0; i < v.size(); i++) {
                    Array.set(array, i, v.elementAt(i));
                }
                return array;
            }
            // Numbers are converted to the setter's long or int type. Integer 5 becomes Long 5,
            // and Long 3000000000 given to an int setter wraps to -1294967296.
            if (val instanceof Number && (type == long.class || type == Long.class)) {
                return Long.valueOf(((Number) val).longValue());
            }
            if (val instanceof Number && (type == int.class || type == Integer.class)) {
                return Integer.valueOf(((Number) val).intValue());
            }
            return val;
        }

        private static Vector children(XMLElement e) {
            // Elements with no children yield an empty vector, so callers can loop without a null
            // check.
            return e.getChildren() == null ? new Vector() : e.getChildren();
        }

        private static Class classFor(String name) throws ClassNotFoundException {
            // Class.forName cannot load primitive types by name, so the eight primitive names are
            // mapped here first.
            String[] prims = {"int", "boolean", "long", "double", "float", "short", "byte", "char"};
            Class[] types = {int.class, boolean.class, long.class, double.class, float.class, short.class, byte.class, char.class};
            for (int i = 0; i < prims.length; i++) {
                if (prims[i].equals(name)) {
                    return types[i];
                }
            }
            return Class.forName(name);
        }
    }
}
