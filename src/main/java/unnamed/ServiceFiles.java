package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/** I/O utilities for reading and writing {@code META-INF/services} files. */
final class ServiceFiles {

  public static final String SERVICES_DIR = "META-INF/services";

  private ServiceFiles() {}

  /** Returns the path of the services file for the given service name. */
  static String servicePath(String serviceName) {
    return SERVICES_DIR + "/" + serviceName;
  }

  /** Reads the set of service class names from a service file. */
  static Set<String> readServiceNames(InputStream input) throws IOException {
    // A set, so duplicate names collapse into one and line order is lost.
    HashSet<String> servicesList = new HashSet<>();

    // Closing the reader also closes the input stream, on success or failure. rethrow keeps the
    // original exception as the one thrown.
    com.google.common.io.Closer closer = com.google.common.io.Closer.create();
    try {
      BufferedReader r =
          closer.register(new BufferedReader(new InputStreamReader(input, com.google.common.base.Charsets.UTF_8)));
      String line;
      while ((line = r.readLine()) != null) {
        // drop everything from a '#' comment marker onwards
        int commentStart = line.indexOf('#');
        if (commentStart >= 0) {
          line = line.substring(0, commentStart);
        }
        line = line.trim();
        if (!line.isEmpty()) {
          servicesList.add(line);
        }
      }
    } catch (Throwable t) {
      throw closer.rethrow(t);
    } finally {
      closer.close();
    }

    return servicesList;
  }

  /** Writes the set of service class names to a service file. */
  static void writeServiceNames(Collection<String> services, OutputStream output)
      throws IOException {
    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(output, com.google.common.base.Charsets.UTF_8));
    for (String service : services) {
      writer.write(service);
      writer.newLine();
    }
    writer.flush();
  }
}
