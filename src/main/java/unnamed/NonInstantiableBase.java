/*
 * Abstract base whose only public constructor takes a ConstructorMarker and delegates to a private
 * no-argument constructor.
 */
package unnamed;

public abstract class NonInstantiableBase {
  public NonInstantiableBase(ConstructorMarker marker) {
    this();
  }

  private NonInstantiableBase() {}
}
