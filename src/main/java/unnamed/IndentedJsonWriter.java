/*
 * Adds shorter constructors to XStream's JsonWriter, each chaining down to the three-argument one:
 * the newline defaults to \n, string indenters become char arrays, and no indenter means two
 * spaces per level.
 */
package unnamed;

import com.thoughtworks.xstream.io.json.JsonWriter;

import java.io.Writer;

public class IndentedJsonWriter extends JsonWriter {
   public IndentedJsonWriter(Writer writer, char[] lineIndenter, String newLine) {
      super(writer, lineIndenter, newLine);
   }

   public IndentedJsonWriter(Writer writer, char[] lineIndenter) {
      this(writer, lineIndenter, "\n");
   }

   public IndentedJsonWriter(Writer writer, String lineIndenter, String newLine) {
      this(writer, lineIndenter.toCharArray(), newLine);
   }

   public IndentedJsonWriter(Writer writer, String lineIndenter) {
      this(writer, lineIndenter.toCharArray());
   }

   public IndentedJsonWriter(Writer writer) {
      this(writer, new char[]{' ', ' '});
   }
}
