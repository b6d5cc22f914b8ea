/*
 * Extracts values from an XML document by walking it alongside a template and storing what the
 * template's ${...} expressions name into a Jelly context. readXML parses both files, then
 * parseElement advances two XMLIterators together. A plain template element must match the next
 * document element by name and binds its attribute and text values. Elements with prefix j or x
 * are Jelly tags, which parseJellyTag handles. Parsed trees are cached per File for the life of
 * the reader, and the context's final variables are copied back into the caller's map.
 */
package com.zerog.ia.project.file.base.jelly;

import com.zerog.xml.parser.ParseException;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.jelly.JellyContext;
import org.apache.commons.jelly.expression.Expression;
import org.apache.commons.jelly.expression.ExpressionFactory;
import org.apache.commons.jelly.expression.jexl.JexlExpressionFactory;

import unnamed.XMLElement;
import unnamed.XMLFileParser;

/**
 * Reads an XML file along a Jelly-style template and assigns the matched values to context variables.
 */
public class JellyReader {
    private File templateFile;
    private JellyContext context;
    private ExpressionFactory jexlFactory = new JexlExpressionFactory();
    private Map<File, XMLElement> xmlCache = new HashMap<File, XMLElement>();

    /**
     * The init map seeds the context and afterwards receives every context variable, so the caller
     * reads results from the map it passed in. templateFile must be set before parsing because
     * relative import uris resolve against its directory.
     */
    public void readXML(File xmlTemplate, File xml, Map init) throws ParseException {

        templateFile = xmlTemplate;
        context = new JellyContext();
        context.setVariables(init);

        XMLElement xmlTree = readXML(xmlTemplate);
        XMLElement xmlDocument = readXML(xml);
        // Both iterators start before their root, so the first next() returns the root itself and
        // the two roots are matched like any other pair of elements.
        XMLIterator xmlTreeIterator = new XMLIterator(xmlTree);
        XMLIterator xmlDocumentIterator = new XMLIterator(xmlDocument);

        parseElement(xmlTreeIterator, xmlDocumentIterator);
        init.putAll(context.getVariables());
    }

    private XMLElement readXML(String path) throws ParseException {
        return readXML(new File(path));
    }

    private XMLElement readXML(File file) throws ParseException {
        // Lookup is keyed by File equality, so a sub-template imported repeatedly is parsed once
        // and the cached tree is reused on later reads.
        if (xmlCache.containsKey(file))
            return xmlCache.get(file);

        XMLFileParser parser = null;
        try {
            parser = new XMLFileParser(file);
        } catch (IOException e) {
            throw new ParseException("Can not open file: " + file.getAbsolutePath());
        }

        XMLElement rootElement = parser.getRootElement();
        xmlCache.put(file, rootElement);
        return rootElement;
    }

    /**
     * A plain template element is passed over when no document element remains. A name mismatch
     * aborts the whole read.
     */
    private void parseElement(XMLIterator templateIterator, XMLIterator fileXmlIterator) throws ParseException {
        while (templateIterator.hasNext()) {
            XMLElement templateTag = templateIterator.next();
            if (isJellyElement(templateTag)) {
                parseJellyTag(templateIterator, fileXmlIterator);
            } else if (fileXmlIterator.hasNext()) {
                XMLElement fileTag = fileXmlIterator.next();
                if (templateTag.nameEquals(fileTag)) {
                    parseAttributes(templateTag, fileTag);
                    parseContent(templateTag, fileTag);
                } else {
                    throw new ParseException("Expecting to find element '" + templateTag + "' but found '" + fileTag + "'");
                }
            }
        }
    }

    private void parseAttributes(XMLElement templateTag, XMLElement fileTag) throws ParseException {
        // Each template attribute value is treated as a target expression and receives the
        // document attribute of the same name. assignValue ignores null, so an attribute missing
        // from the document leaves its variable untouched.
        String[] expressions = templateTag.getAttributes().getValues();
        for (int i = 0; i < expressions.length; i++) {
            String attributeName = templateTag.getAttributes().getNames()[i];
            String attributeValue = fileTag.getAttributes().getValue(attributeName);
            assignValue(expressions[i], attributeValue);
        }
    }

    /**
     * When the document element has both text and a CDATA section, the CDATA content is assigned
     * second and overwrites the text value.
     */
    private void parseContent(XMLElement templateTag, XMLElement fileTag) throws ParseException {
        if (!isEmpty(templateTag.getText())) {
            if (fileTag.getText() != null) {
                assignValue(templateTag.getText(), fileTag.getText());
            }
            if (fileTag.getCDataSection() != null) {
                assignValue(templateTag.getText(), fileTag.getCDataContent());
            }
        }
    }

    private void parseJellyTag(XMLIterator templateXmlIterator, XMLIterator fileXmlIterator) throws ParseException {
        Iterator iterator;
        XMLIterator containerIterator;
        XMLElement templateTag = templateXmlIterator.current();

        // jelly and whitespace tags need no action here; their children are visited by the
        // ordinary walk.
        if (templateTag.getName().equals("jelly") || templateTag.getName().equals("whitespace")) {

        } else if (templateTag.getName().equals("if")) {
            // A leaf if binds the current document element's text. A container if runs once, and
            // only when shouldParseContainerTag finds that the next document element matches its
            // body.
            if (templateTag.isLeaf()) {
                parseContent(templateTag, fileXmlIterator.current());
            } else {

                if (shouldParseContainerTag(templateTag, fileXmlIterator))
                    parseContainerTag(templateTag, fileXmlIterator);


                // Marks the template's children as consumed so the outer walk does not visit them
                // a second time.
                templateXmlIterator.skipChildren();
            }
        } else if (templateTag.getName().equals("forEach")) {
            if (templateXmlIterator.current().isLeaf()) {
                parseContent(templateTag, fileXmlIterator.current());
            } else {
                // The body repeats while the next document element matches it, and each pass binds
                // the next item from the items expression to var. For example, three consecutive
                // matching elements take three items. An items value that is neither an
                // Enumeration nor an Iterator runs no passes.
                String loopVar = templateTag.getAttribute("var");
                String loopItemExpression = templateTag.getAttribute("items");
                Object evaluatedExpression = evaluateExpression(loopItemExpression);
                if (evaluatedExpression instanceof Enumeration) {
                    Enumeration e = (Enumeration) evaluatedExpression;
                    while (shouldParseContainerTag(templateTag, fileXmlIterator)) {
                        try {
                            context.setVariable(loopVar, e.nextElement());
                        } catch (NullPointerException ne) {
                            ne.printStackTrace();
                        }

                        parseContainerTag(templateTag, fileXmlIterator);
                    }
                } else if (evaluatedExpression instanceof Iterator) {
                    iterator = (Iterator) evaluatedExpression;
                    while (shouldParseContainerTag(templateTag, fileXmlIterator)) {
                        try {
                            context.setVariable(loopVar, iterator.next());
                        } catch (NullPointerException ne) {
                            ne.printStackTrace();
                        }

                        parseContainerTag(templateTag, fileXmlIterator);
                    }
                }
                templateXmlIterator.skipChildren();
            }
        } else if (templateTag.getName().equals("switch")) {
            XMLElement whenTag;
            // Each when child is tested in order against whatever document element is next, and
            // runs if it matches. Because later branches are tested against what remains, more
            // than one branch can run.
            Vector switchTags = (Vector) templateTag.getChildren();

            Enumeration switchTagElements = switchTags.elements();

            while (switchTagElements.hasMoreElements()) {
                whenTag = (XMLElement) switchTagElements.nextElement();
                if (shouldParseContainerTag(whenTag, fileXmlIterator))
                    parseContainerTag(whenTag, fileXmlIterator);
            }

            templateXmlIterator.skipChildren();
        } else if (templateTag.getName().equals("import")) {
            XMLElement tree = loadSubTemplate(templateTag.getAttribute("uri"));
            // The imported template's root is skipped, and its descendants are matched against the
            // next document element and its subtree through a fresh iterator. Both outer iterators
            // then skip the children that this sub-walk consumed.
            containerIterator = new XMLIterator(fileXmlIterator.next(), true);

            parseContainerTag(tree, containerIterator);
            fileXmlIterator.skipChildren();
            templateXmlIterator.skipChildren();

        } else if (templateTag.getName().equals("set")) {
            String setVar = templateTag.getAttribute("var");
            String setValue = templateTag.getAttribute("value");
            // Evaluates value, either a ${...} expression or literal text, and stores it through
            // assignValue, so var may also name a bean property such as obj.name.
            assignValue(setVar, evaluateExpression(setValue));
        } else if (templateTag.getName().equals("expr")) {
            String expr = templateTag.getAttribute("value");
            evaluateExpression(expr);
        } else if (templateTag.getName().equals("new")) {
            String clazz = templateTag.getAttribute("className");
            String var = templateTag.getAttribute("var");
            // Instantiates className with its no-argument constructor and binds the object to var,
            // so later tags can set its properties through assignValue.
            context.setVariable(var, createInstance(clazz));
        } else {
            throw new ParseException("Unable to handle Jelly tag: " + templateTag.getName());
        }
    }

    /**
     * Looks ahead without consuming anything. It returns true only when a next document element
     * exists and matches what the template's first expected child requires.
     */
    private boolean shouldParseContainerTag(XMLElement templateElement, XMLIterator fileXmlIterator) throws ParseException {

        return fileXmlIterator.peekNext() != null && tagContainsAsFirstSubElement(templateElement, fileXmlIterator.peekNext());
    }

    private void parseContainerTag(XMLElement tag, XMLIterator fileXmlIterator) throws ParseException {

        // The iterator starts at tag and walks only tag's descendants, so the container tag itself
        // is never matched against the document.
        XMLIterator containerIterator = new XMLIterator(tag, false);
        parseElement(containerIterator, fileXmlIterator);
    }

    private XMLElement loadSubTemplate(String path) throws ParseException {
        if (new File(path).isAbsolute()) {
            return readXML(path);
        } else {
            // Relative uris resolve against the directory of the top-level template, not the
            // directory of the sub-template that imports them.
            return readXML(new File(templateFile.getParent(), path));
        }
    }


    /**
     * Names must match, and a document element that has children needs a template element that has
     * children. Every document attribute must also exist in the template with an equal value,
     * unless the template value is a ${...} expression. Extra template attributes are allowed.
     */
    private boolean tagsAreTheSame(XMLElement tagA, XMLElement tagB) {
        if (tagA.nameEquals(tagB)) {
            if (tagB.getChildren() != null && tagA.getChildren() == null)
                return false;

            List templateAttrs = Arrays.asList(tagA.getAttributes().getNames());
            for (int x = 0; x < tagB.getAttributes().getNames().length; x++) {
                String attr = tagB.getAttributes().getNames()[x];
                String thisAttr = tagB.getAttribute(attr);
                String tmp = tagA.getAttribute(attr);
                if (!templateAttrs.contains(attr))
                    return false;
                if (!isExpression(tmp) && !thisAttr.equals(tmp))
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Only the first non-Jelly child decides the result. Jelly children before it are searched
     * recursively when they are if, forEach or import, and other Jelly tags are passed over. For
     * example, children <j:set/><j:if><item/></j:if> match a document <item> through the if.
     */
    private boolean tagContainsAsFirstSubElement(XMLElement templateElement, XMLElement xmlElement) throws ParseException {
        XMLElement theTemplate;
        if (!templateElement.isLeaf()) {
            Vector v = (Vector) templateElement.getChildren();
            String tagName;
            Enumeration e = v.elements();
            while (e.hasMoreElements()) {
                theTemplate = (XMLElement) e.nextElement();
                if (isJellyElement(theTemplate)) {
                    tagName = theTemplate.getName();
                    if ((tagName.equals("if") || tagName.equals("forEach")) && tagContainsAsFirstSubElement(theTemplate, xmlElement))
                        return true;

                    if (tagName.equals("import") && tagContainsAsFirstSubElement(loadSubTemplate(theTemplate.getAttribute("uri")), xmlElement))
                        return true;

                } else return tagsAreTheSame(theTemplate, xmlElement);
            }
        }
        return false;
    }

    private Object createInstance(String clazzName) throws ParseException {
        try {
            // The class needs an accessible no-argument constructor; any reflection failure
            // becomes a ParseException that names the class.
            return Class.forName(clazzName).newInstance();
        } catch (Exception e) {
            throw new ParseException("Can not create instance of " + clazzName);
        }
    }

    private void assignValue(String expression, Object attributeValue) throws ParseException {
        if (!isEmpty(expression)) {
            if (attributeValue != null) {
                // Strips the ${ } markers, so ${bean.path} becomes bean.path. The text before the
                // first dot names a context variable, and the rest is a property path set through
                // BeanUtils. If that variable is unset, the value is dropped.
                expression = prepareExpression(expression);
                if (expression.indexOf(".") > -1) {
                    try {
                        String class_instance = expression.substring(0, expression.indexOf("."));
                        if (context.getVariable(class_instance) != null)
                            BeanUtils.setProperty(context.getVariable(class_instance), expression.substring(expression.indexOf(".") + 1), attributeValue);
                    } catch (Exception e) {
                        throw new ParseException("Error assigning '" + attributeValue + "' to '" + expression + "'");
                    }
                } else {
                    context.setVariable(expression, attributeValue);
                }
            }
        }
    }

    /**
     * Jelly tags are recognized only by the literal prefixes j and x, not by namespace URI.
     */
    private boolean isJellyElement(XMLElement xmlElement) {
        String prefix = xmlElement.getPrefix();
        if (prefix == null)
            return false;
        else
            return (prefix.equals("j") || prefix.equals("x"));
    }

    private boolean isExpression(String expression) {
        int start = expression.indexOf("${");
        int end = expression.indexOf("}");
        // Requires ${ followed by at least one character before the first }. For example, ${} is
        // not an expression, and neither is text where a } comes before the ${.
        if (start < 0 || end <= start + 2)
            return false;
        else
            return true;
    }

    private String prepareExpression(String expression) throws ParseException {
        int start = expression.indexOf("${");
        int end = expression.indexOf("}");
        if (start < 0 || end <= start + 2)
            return expression;

        // Only the first ${...} is extracted and the surrounding text is dropped, so x${a}y yields
        // a.
        String cleared = expression.substring(start + 2, end);
        return cleared;
    }

    /**
     * Text that is not an expression is returned unchanged as a literal string. Expressions are
     * evaluated as JEXL against the current context, and any Throwable is reported as a malformed
     * expression.
     */
    private Object evaluateExpression(String expression) throws ParseException {
        Object result = expression;
        if (isExpression(expression)) {
            String expr = prepareExpression(expression);

            try {
                Expression jexl = jexlFactory.createExpression(expr);
                result = jexl.evaluate(context);
            } catch (Throwable e) {
                throw new ParseException("Expression is empty or malformed: " + expr);
            }
        }
        return result;
    }

    private boolean isEmpty(String s) {
        return (s == null || "".equals(s.trim()));
    }
}
