/*
 * Holds a notation declaration's name and external identifier and prints it in DTD syntax. equals
 * and hashCode both use only these two fields and handle null, so equal notations get equal
 * hashes.
 */
package unnamed;

import java.io.IOException;
import java.io.PrintWriter;

public class Notation implements Expression {
  public String notationName;
  public NamedWritable externalId;

  @Override
  public void write (PrintWriter out) throws IOException {
    out.print("<!NOTATION ");
    out.print(notationName);
    out.print(" ");
    externalId.write (out);
    out.println(">");
  }
  /**
   * @return the externalId
   */
  public NamedWritable getExternalId () {
    return externalId;
  }
    /**
   * @return the notationName
   */
  public String getNotationName () {
    return notationName;
  }
  /**
   * @param externalId the externalId to set
   */
  public void setExternalId (NamedWritable externalId) {
    this.externalId = externalId;
  }
  /**
   * @param notationName the notationName to set
   */
  public void setNotationName (String notationName) {
    this.notationName = notationName;
  }
  @Override
  public boolean equals (Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof Notation)) {
      return false;
    }
    Notation other = (Notation) obj;
    // Two null names count as equal, and a null name never equals a set one.
    if (notationName == null) {
      if (other.notationName != null) {
        return false;
      }
    }
    else if (!notationName.equals(other.notationName)) {
      return false;
    }
    if (externalId == null) {
      if (other.externalId != null) {
        return false;
      }
    }
    else if (!externalId.equals(other.externalId)) {
      return false;
    }
    return true;
  }
  @Override
  public int hashCode () {
    // A null field adds 0, matching the null cases in equals.
    int result = 17;
    result = 31 * result + (notationName == null ? 0 : notationName.hashCode());
    result = 31 * result + (externalId == null ? 0 : externalId.hashCode());
    return result;
  }
  public Notation (String notationName) {
    super();
    this.notationName = notationName;
  }
  public Notation () {
    super();
  }
}
