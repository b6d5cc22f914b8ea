package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

/**
 *  Reads an XML file into a tree of XMLElements with the JDK's SAX parser.
 */
public class XMLFileParser
{
    private XMLElement root;

    public XMLFileParser(File file) throws IOException
    {
        InputStream in = new FileInputStream(file);
        try
        {
            parse(in);
        }
        finally
        {
            in.close();
        }
    }

    public XMLFileParser(InputStream in) throws IOException
    {
        parse(in);
    }

    public XMLElement getRootElement()
    {
        return root;
    }

    private void parse(InputStream in) throws IOException
    {
        final Stack open = new Stack();
        final StringBuffer text = new StringBuffer();
        final boolean[] inCData = {false};
        final StringBuffer cdata = new StringBuffer();
        DefaultHandler2 handler = new DefaultHandler2()
        {
            public void startElement(String uri, String localName, String qName, Attributes attrs)
            {
                flushText(open, text);
                XMLElement e = new XMLElement(qName);
                for (int i = 0; i < attrs.getLength(); i++)
                {
                    e.setAttribute(attrs.getQName(i), attrs.getValue(i));
                }
                if (open.isEmpty())
                {
                    root = e;
                }
                else
                {
                    ((XMLElement) open.peek()).addChild(e);
                }
                open.push(e);
            }

            public void endElement(String uri, String localName, String qName)
            {
                flushText(open, text);
                open.pop();
            }

            public void characters(char[] ch, int start, int length)
            {
                if (inCData[0])
                {
                    cdata.append(ch, start, length);
                }
                else
                {
                    text.append(ch, start, length);
                }
            }

            public void startCDATA()
            {
                inCData[0] = true;
                cdata.setLength(0);
            }

            public void endCDATA()
            {
                inCData[0] = false;
                ((XMLElement) open.peek()).setCDataContent(cdata.toString());
            }
        };
        try
        {
            SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
            parser.setProperty("http://xml.org/sax/properties/lexical-handler", handler);
            parser.parse(in, handler);
        }
        catch (SAXException e)
        {
            throw new IOException("XML parse error: " + e.getMessage());
        }
        catch (javax.xml.parsers.ParserConfigurationException e)
        {
            throw new IOException(e.getMessage());
        }
    }

    private static void flushText(Stack open, StringBuffer text)
    {
        if (!open.isEmpty() && text.toString().trim().length() > 0)
        {
            XMLElement e = (XMLElement) open.peek();
            e.setText(e.getText() == null ? text.toString() : e.getText() + text.toString());
        }
        text.setLength(0);
    }
}
