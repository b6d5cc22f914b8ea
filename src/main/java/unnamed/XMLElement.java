package unnamed;

import java.io.PrintWriter;
import java.util.Vector;

/**
 *  One element of an XML document: name (with its prefix), attributes in
 *  document order, text, CDATA content and child elements.
 */
public class XMLElement
{
    private String name;
    private String prefix;
    private Attributes attributes = new Attributes();
    private String text;
    private String cdata;
    private Vector children;
    private XMLElement parent;

    public XMLElement(String qualifiedName)
    {
        int colon = qualifiedName.indexOf(':');
        this.prefix = colon == -1 ? null : qualifiedName.substring(0, colon);
        this.name = colon == -1 ? qualifiedName : qualifiedName.substring(colon + 1);
    }

    public String getName()
    {
        return name;
    }

    public String getPrefix()
    {
        return prefix;
    }

    public boolean nameEquals(XMLElement other)
    {
        return other != null && name.equals(other.name)
                && (prefix == null ? other.prefix == null : prefix.equals(other.prefix));
    }

    public Attributes getAttributes()
    {
        return attributes;
    }

    public String getAttribute(String attributeName)
    {
        return attributes.getValue(attributeName);
    }

    public void setAttribute(String attributeName, String value)
    {
        attributes.setValue(attributeName, value);
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public String getCDataSection()
    {
        return cdata == null ? null : "<![CDATA[" + cdata + "]]>";
    }

    public String getCDataContent()
    {
        return cdata;
    }

    public void setCDataContent(String content)
    {
        this.cdata = content;
    }

    public Vector getChildren()
    {
        return children;
    }

    public XMLElement getParent()
    {
        return parent;
    }

    public boolean isLeaf()
    {
        return children == null || children.isEmpty();
    }

    public void addChild(XMLElement child)
    {
        if (children == null)
        {
            children = new Vector();
        }
        child.parent = this;
        children.addElement(child);
    }

    public XMLElement getChild(String childName)
    {
        for (int i = 0; children != null && i < children.size(); i++)
        {
            XMLElement e = (XMLElement) children.elementAt(i);
            if (e.getName().equals(childName))
            {
                return e;
            }
        }
        return null;
    }

    public String toString()
    {
        return prefix == null ? name : prefix + ":" + name;
    }

    /**
     *  Writes this element and its children as indented XML.
     */
    public void write(PrintWriter out, String indent)
    {
        out.print(indent + "<" + toString());
        String[] names = attributes.getNames();
        for (int i = 0; i < names.length; i++)
        {
            out.print(" " + names[i] + "=\"" + escape(attributes.getValue(names[i])) + "\"");
        }
        if (isLeaf() && text == null && cdata == null)
        {
            out.println("/>");
            return;
        }
        out.print(">");
        if (cdata != null)
        {
            out.print("<![CDATA[" + cdata.replaceAll("]]>", "]]]]><![CDATA[>") + "]]>");
        }
        else if (text != null)
        {
            out.print(escape(text));
        }
        if (!isLeaf())
        {
            out.println();
            for (int i = 0; i < children.size(); i++)
            {
                ((XMLElement) children.elementAt(i)).write(out, indent + "   ");
            }
            out.print(indent);
        }
        out.println("</" + toString() + ">");
    }

    private static String escape(String s)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\n': sb.append("&#10;"); break;
                case '\r': sb.append("&#13;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     *  The attributes of an element, in the order they were set.
     */
    public static class Attributes
    {
        private Vector names = new Vector();
        private Vector values = new Vector();

        public String[] getNames()
        {
            return (String[]) names.toArray(new String[0]);
        }

        public String[] getValues()
        {
            return (String[]) values.toArray(new String[0]);
        }

        public String getValue(String attributeName)
        {
            int i = names.indexOf(attributeName);
            return i == -1 ? null : (String) values.elementAt(i);
        }

        void setValue(String attributeName, String value)
        {
            int i = names.indexOf(attributeName);
            if (i == -1)
            {
                names.addElement(attributeName);
                values.addElement(value);
            }
            else
            {
                values.setElementAt(value, i);
            }
        }
    }
}
