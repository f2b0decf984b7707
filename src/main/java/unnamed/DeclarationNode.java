/*
 * A declaration entry holding a name, a value that is a String, ChoiceExpression or NotationList,
 * an optional Extra and an optional quoted literal. write renders these as text in that order.
 * setValue checks the value type, while the public value field accepts any object when assigned
 * directly. equals compares all four fields, treating two nulls as equal.
 */
package unnamed;

import java.io.IOException;
import java.io.PrintWriter;

/**
	 * Defines an entry with a name, a value, an optional {@link Extra} and an
	 * optional literal.
	 */
	public class DeclarationNode implements Expression {
		
		public String name;
		public Object value;
		public Extra extra;
		public String literal;
		
		public DeclarationNode() {
			
		}
		
		public DeclarationNode(String name) {
			this.name = name;
		}
		
		/**
		 * Writes out a single entry
		 */
		@Override
		public void write(PrintWriter w) throws IOException {
			// Output is the name, a space, the value, Extra's own text and then the literal in
			// double quotes. For example, name "id", value "CDATA" and literal "x" with no Extra
			// print id CDATA "x". Quotes inside the literal are not escaped.
			w.print(name);
			w.print(" ");
			// A null value, or a value of another type, prints nothing and leaves the trailing
			// space after the name.
			if (value instanceof String) {
				w.print(value);
			} else if (value instanceof ChoiceExpression) {
				((ChoiceExpression) value).writeTo(w);
			} else if (value instanceof NotationList) {
				((NotationList) value).writeTo(w);
			}
			if (extra != null) {
				extra.writeTo(w);
			}
			if (literal != null) {
				w.print(" \"");
				w.print(literal);
				w.print("\"");
			}
			
		}

		public Extra getExtra() {
			return extra;
		}

		public String getLiteral() {
			return literal;
		}

		public String getName() {
			return name;
		}

		/**
		 * Any of <code>String</code>, <code>ChoiceExpression</code> or
		 * <code>NotationList</code>.
		 * 
		 * @return the value
		 */
		public Object getValue() {
			return value;
		}

		@Override
		public boolean equals(Object o) {
			if (o == this) {
				return true;
			}
			
			if (!(o instanceof DeclarationNode)) {
				return false;
			}
			
			// Fields are compared pairwise; value and extra rely on their own equals
			// implementations.
			final DeclarationNode other = (DeclarationNode) o;
			if (name == null) {
				if (other.name != null)
					return false;
			} else if (!name.equals(other.name))
				return false;
			if (value == null) {
				if (other.value != null)
					return false;
			} else if (!value.equals(other.value))
				return false;
			if (extra == null) {
				if (other.extra != null)
					return false;
			} else if (!extra.equals(other.extra))
				return false;
			if (literal == null) {
				if (other.literal != null)
					return false;
			} else if (!literal.equals(other.literal))
				return false;
			
			return true;
		}



		public void setExtra(Extra extra) {
			this.extra = extra;
		}

		public void setLiteral(String literal) {
			this.literal = literal;
		}

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * 
		 * @param value Any of <code>String</code>, <code>ChoiceExpression</code> or 
		 * <code>NotationList</code>.
		 * 
		 * @exception IllegalArgumentException Value is not of any of the
		 * specified classes.
		 */
		public void setValue(Object value) {
			// A null value is also rejected, since instanceof is false for null, so the value
			// cannot be cleared through this setter.
			if (value instanceof String || value instanceof ChoiceExpression
					|| value instanceof NotationList) {
				this.value = value;
			} else {
				throw new IllegalArgumentException("Must be String, DTDEnumeration or DTDNotationList");
			}
		}
		
	}
