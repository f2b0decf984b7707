/*
 * Abstract layer over AbstractModel that adds only a public no-argument constructor for
 * subclasses.
 */
package unnamed;

public abstract class BaseModel extends AbstractModel {
    public BaseModel() {
    }
}
