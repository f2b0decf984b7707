/*
 * Contract for objects that expose a KFunction delegate on request.
 */
package unnamed;

@SinceVersion(version = "1.4")
public interface FunctionAdapter {
   KFunction<?> getFunctionDelegate();
}
