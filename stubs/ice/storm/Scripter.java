/*
 * Stand-in for ICEbrowser (ICEsoft's ice.storm), which can't be had: runs a
 * "javascript:" code location with Rhino (org.mozilla:rhino) against a
 * `document` holding the forms of the page the JDK's HTML view shows
 * (document.forms[i].elements[j]: type, name, value, checked, options[k]:
 * value, selected); Java classes are reached through Packages.
 */
package ice.storm;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonModel;
import javax.swing.ComboBoxModel;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.Option;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class Scripter {
    private ScripterCallback callback;

    Scripter(ScripterCallback callback) {
        this.callback = callback;
    }

    public static class PageDocument {
        public Form[] forms;
    }

    public static class Form {
        public FormElement[] elements;
    }

    public static class FormElement {
        public String type;
        public String name;
        public String value;
        public boolean checked;
        public FormOption[] options;
    }

    public static class FormOption {
        public String value;
        public boolean selected;
    }

    public void evalCodeLocation(Viewport viewport, String code) {
        if (code.startsWith("javascript:")) {
            code = code.substring("javascript:".length());
        }
        Context cx = Context.enter();
        try {
            cx.getWrapFactory().setJavaPrimitiveWrap(false);
            Scriptable scope = cx.initStandardObjects();
            ScriptableObject.putProperty(scope, "document", Context.javaToJS(readDocument(viewport), scope));
            cx.evaluateString(scope, code, viewport.getId(), 1, null);
        } catch (RhinoException e) {
            if (callback != null) {
                callback.reportScriptError(viewport, false, e.details(), e.sourceName(), e.lineNumber(), e.lineSource(), e.columnNumber());
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.reportScriptError(viewport, false, e.toString(), viewport.getId(), 0, "", 0);
            }
        } finally {
            Context.exit();
        }
    }

    private static String attribute(AttributeSet a, HTML.Attribute name) {
        Object v = a.getAttribute(name);
        return v == null ? null : v.toString();
    }

    private static PageDocument readDocument(Viewport viewport) throws Exception {
        PageDocument page = new PageDocument();
        Document doc = viewport.getPane().getDocument();
        Vector elements = new Vector();
        if (doc instanceof HTMLDocument) {
            ElementIterator it = new ElementIterator(doc);
            for (Element e = it.next(); e != null; e = it.next()) {
                AttributeSet a = e.getAttributes();
                Object model = a.getAttribute(StyleConstants.ModelAttribute);
                if (model == null) {
                    continue;
                }
                FormElement f = new FormElement();
                f.name = attribute(a, HTML.Attribute.NAME);
                f.type = attribute(a, HTML.Attribute.TYPE);
                f.value = attribute(a, HTML.Attribute.VALUE);
                if (model instanceof ButtonModel) {
                    f.checked = ((ButtonModel) model).isSelected();
                    if (f.value == null) {
                        f.value = "on";
                    }
                } else if (model instanceof Document) {
                    f.value = ((Document) model).getText(0, ((Document) model).getLength());
                    if (f.type == null) {
                        f.type = "textarea";
                    }
                } else if (model instanceof ListModel) {
                    ListModel list = (ListModel) model;
                    f.type = model instanceof ComboBoxModel ? "select-one" : "select-multiple";
                    f.options = new FormOption[list.getSize()];
                    for (int i = 0; i < list.getSize(); i++) {
                        Option o = (Option) list.getElementAt(i);
                        f.options[i] = new FormOption();
                        f.options[i].value = o.getValue();
                        f.options[i].selected = model instanceof ComboBoxModel ? o == ((ComboBoxModel) model).getSelectedItem() : ((ListSelectionModel) model).isSelectedIndex(i);
                    }
                }
                if (f.value == null) {
                    f.value = "";
                }
                elements.addElement(f);
            }
        }
        Form form = new Form();
        form.elements = (FormElement[]) elements.toArray(new FormElement[0]);
        page.forms = new Form[]{form};
        return page;
    }
}
