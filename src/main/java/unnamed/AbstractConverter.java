/*
 * Formats values by calling toString, returns null for null, and leaves parsing and type checks to
 * subclasses.
 */
package unnamed;

public abstract class AbstractConverter implements Converter2 {
  @Override
  public String format(Object data) {
    return data == null ? null : data.toString();
  }

  @Override
  public abstract Object parse(String text);

  @Override
  public abstract boolean isSupported(Class type);
}
