/*
 * Declares one method, count, through which implementers report an int value.
 */
package unnamed;

public interface Countable {
	int count();
}
