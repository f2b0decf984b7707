/*
 * Builds XML readers and writers on top of an XmlPullParser. Readers wrap a parser from the
 * subclass in an XppReader, and writers are XmlTextWriter instances. Byte streams are first turned
 * into character streams, and the settings given to the constructor are passed to both.
 */
package unnamed;

import com.thoughtworks.xstream.io.StreamException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Base class for XML parser drivers built on an XmlPullParser.
 */
public abstract class AbstractXmlParser extends AbstractXmlDriver {
    public AbstractXmlParser(XmlParserSettings settings) {
        super(settings);
    }

    @Override
    public HierarchicalStreamReader createReader(Reader reader) {
        try {
            // Every reader gets its own pull parser, so readers never share parser state; a
            // failure to create the parser becomes an unchecked StreamException.
            return new XppReader(reader, createXmlPullParser(), getSettings());
        } catch (XmlPullParserException e) {
            throw new StreamException("Cannot create XmlPullParser", e);
        }
    }

    @Override
    public HierarchicalStreamReader createReader(InputStream input) {
        try {
            // XmlEncodingReader decodes the bytes before the Reader overload runs; its I/O and
            // encoding failures are rethrown as unchecked StreamException.
            return createReader(new XmlEncodingReader(input));
        } catch (UnsupportedEncodingException e) {
            throw new StreamException(e);
        } catch (IOException e) {
            throw new StreamException(e);
        }
    }

    @Override
    public HierarchicalStreamWriter createWriter(Writer out) {
        return new XmlTextWriter(out, getSettings());
    }

    @Override
    public HierarchicalStreamWriter createWriter(OutputStream output) {
        // With no charset given, OutputStreamWriter encodes with the platform default charset.
        return createWriter(new OutputStreamWriter(output));
    }

    protected abstract XmlPullParser createXmlPullParser() throws XmlPullParserException;
}
