/*
 * Immutable height-by-width pair of non-negative ints, with equality by both fields, a hash that
 * mixes them, and a compact text form.
 */
package unnamed;

public final class Dimension {

	private final int height, width;

	public Dimension(int height, int width) {
		// Negative sizes throw; zero for either side is allowed.
		if (height < 0 || width < 0) {
			throw new IllegalArgumentException();
		}
		this.height = height;
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Dimension) {
			Dimension other = (Dimension) obj;
			return this.height == other.height && this.width == other.width;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Example: height 2 and width 3 give 2 * 32713 + 3 = 65429. Large heights wrap around in
		// int arithmetic.
		return height * 32713 + width; // prime number
	}

	@Override
	public String toString() {
		// Height comes first, so height 2 and width 3 print as "2x3".
		return height + "x" + width;
	}
}
