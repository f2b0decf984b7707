/*
 * Mutable holder for one name, also readable and writable through the public field.
 */
package unnamed;

public class NameHolder {
  public String name;
  
  public void setName(String name) {
    this.name = name;
  }
}
