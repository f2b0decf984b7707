/*
 * Builds hierarchical XML readers and writers on top of StAX stream readers and writers. Its
 * createReader and createWriter methods turn each XMLStreamException, and each failure to open a
 * URL or file, into a StreamException. The input and output factories are made on first use
 * through the overridable createInputFactory and createOutputFactory. Every reader and writer gets
 * the driver's namespaceContext. The URL and File readers open their own stream, close it if
 * building the reader fails, and otherwise hand it with the reader to bh9 or ch9.
 */
package unnamed;

import com.thoughtworks.xstream.io.StreamException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;

public class StaxDriver extends o3 {

  private s3b inputFactory;
  private t3b outputFactory;
  private t48 namespaceContext;

  public StaxDriver() {
    this(new t48());
  }

  public StaxDriver(t48 namespaceContext) {
    this(namespaceContext, new p5b());
  }

  public StaxDriver(t48 namespaceContext, cs6 mapper) {
    super(mapper);
    this.namespaceContext = namespaceContext;
  }

  public StaxDriver(cs6 mapper) {
    this(new t48(), mapper);
  }

  /**
   * The wrapper is cast to cs6, so it must also be a cs6 at run time, or a ClassCastException is
   * thrown.
   */
  public StaxDriver(t48 namespaceContext, r5b wrapper) {
    this(namespaceContext, (cs6) wrapper);
  }

  public StaxDriver(r5b wrapper) {
    this(new t48(), (cs6) wrapper);
  }

  @Override
  public HierarchicalStreamReader createReader(Reader in) {
    try {
      return wrapReader(createStreamReader(in));
    } catch (XMLStreamException e) {
      throw new StreamException(e);
    }
  }

  @Override
  public HierarchicalStreamReader createReader(InputStream in) {
    try {
      return wrapReader(createStreamReader(in));
    } catch (XMLStreamException e) {
      throw new StreamException(e);
    }
  }

  @Override
  public HierarchicalStreamWriter createWriter(Writer out) {
    try {
      return wrapWriter(getOutputFactory().g(out));
    } catch (XMLStreamException e) {
      throw new StreamException(e);
    }
  }

  @Override
  public HierarchicalStreamWriter createWriter(OutputStream out) {
    try {
      return wrapWriter(getOutputFactory().e(out));
    } catch (XMLStreamException e) {
      throw new StreamException(e);
    }
  }

  @Override
  public HierarchicalStreamReader createReader(URL in) {
    try {
      final InputStream stream = in.openStream();
      final y2 xmlReader;
      boolean created = false;
      try {
        xmlReader =
          wrapReader(createStreamReader(new StreamSource(stream, in.toExternalForm())));
        created = true;
      } finally {
        if (!created) {
          closeQuietly(stream);
        }
      }
      return new bh9(this, xmlReader, stream);
    } catch (XMLStreamException e) {
      throw new StreamException(e);
    } catch (IOException e) {
      throw new StreamException(e);
    }
  }

  @Override
  public HierarchicalStreamReader createReader(File in) {
    try {
      final FileInputStream stream = new FileInputStream(in);
      final y2 xmlReader;
      boolean created = false;
      try {
        xmlReader =
          wrapReader(createStreamReader(new StreamSource(stream, in.toURI().toASCIIString())));
        created = true;
      } finally {
        if (!created) {
          closeQuietly(stream);
        }
      }
      return new ch9(this, xmlReader, stream);
    } catch (XMLStreamException e) {
      throw new StreamException(e);
    } catch (FileNotFoundException e) {
      throw new StreamException(e);
    }
  }

  private static void closeQuietly(InputStream stream) {
    try {
      stream.close();
    } catch (IOException e) {
      // the original failure is the one reported
    }
  }

  protected s3b createInputFactory() {
    s3b factory = s3b.u();
    // This is a standard StAX property; setting it to false stops the parser from replacing
    // external entity references with their content.
    factory.x(
            "javax.xml.stream.isSupportingExternalEntities", Boolean.FALSE);
    return factory;
  }

  protected t3b createOutputFactory() {
    return t3b.k();
  }

  protected XMLStreamReader createStreamReader(InputStream in) throws XMLStreamException {
    return getInputFactory().j(in);
  }

  protected XMLStreamReader createStreamReader(Reader in) throws XMLStreamException {
    return getInputFactory().l(in);
  }

  protected XMLStreamReader createStreamReader(Source in) throws XMLStreamException {
    return getInputFactory().o(in);
  }

  public y2 wrapReader(XMLStreamReader streamReader) {
    return new eh9(namespaceContext, streamReader, g());
  }

  public fh9 wrapWriter(XMLStreamWriter streamWriter) throws XMLStreamException {
    return wrapWriter(streamWriter, true);
  }

  public fh9 wrapWriter(XMLStreamWriter streamWriter, boolean names) throws XMLStreamException {
    // Repairing mode is read from the output factory on each call, so setRepairingNamespaces
    // affects only writers created after it.
    return new fh9(
            namespaceContext, streamWriter, names, isRepairingNamespaces(), g());
  }

  /**
   * Creates the factory on the first call and reuses it afterwards; a subclass that overrides
   * createInputFactory changes every reader built later.
   */
  public s3b getInputFactory() {
    if (inputFactory == null) {
      inputFactory = createInputFactory();
    }
    return inputFactory;
  }

  public t3b getOutputFactory() {
    if (outputFactory == null) {
      outputFactory = createOutputFactory();
    }
    return outputFactory;
  }

  public t48 getNamespaceContext() {
    return namespaceContext;
  }

  public boolean isRepairingNamespaces() {
    // Returns true only when the property holds Boolean.TRUE; null or any other value counts as
    // false.
    return Boolean.TRUE.equals(getOutputFactory().i("javax.xml.stream.isRepairingNamespaces"));
  }

  public void setNamespaceContext(t48 namespaceContext) {
    this.namespaceContext = namespaceContext;
  }

  public void setRepairingNamespaces(boolean repairingNamespace) {
    // Calls getOutputFactory, so it creates the output factory if none exists yet.
    getOutputFactory().m("javax.xml.stream.isRepairingNamespaces", repairingNamespace ? Boolean.TRUE : Boolean.FALSE);
  }
}
