package unnamed;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds a number of alternatives, written as a choice.
 *
 * @see Expression
 */
public class ChoiceExpression implements Expression {
    // --- fields variable

    /**
     * The alternatives, as strings.
     */
    protected Vector alternatives = new Vector();


    // --- methods

    /**
     * Checks if some other object is equal to this one.
     *
     * @param other other object
     */
    @Override
    public boolean equals(Object other) {
        // check some "same" conditions
        if (other == this) return true;
        // Uses instanceof, so a subclass with the same alternatives compares equal.
        if (!(other instanceof ChoiceExpression)) return false;
        ChoiceExpression o = (ChoiceExpression) other;

        // now compare
        return (alternatives.equals(o.alternatives));
    }

    /**
     * Returns a hash code consistent with equals.
     *
     * @return hash code
     */
    @Override
    public int hashCode() {
        return alternatives.hashCode();
    }


    /**
     * Writes this Expression to some writer.
     *
     * @param writer writer
     * @throws IOException if something goes wrong
     */
    @Override
    public void writeTo(PrintWriter writer)
            throws IOException {
        // open
        writer.print("( ");

        // iterate
        Enumeration iter = getAlternativeVector().elements();
        // The separator is printed before every element except the first, e.g. a and b give "( a |
        // b)".
        boolean first = true;
        while (iter.hasMoreElements()) {
            if (!first) writer.print(" | ");
            first = false;

            // step
            writer.print(iter.nextElement());
        }

        // done
        writer.print(")");
    }


    // --- methods property: choice

    /**
     * Adds a choice to the alternatives.
     *
     * @param a alternative
     */
    public void addAlternative(String a) {
        alternatives.addElement(a);
    }

    /**
     * Gets the vector of alternatives.
     *
     * @return the alternatives
     */
    public Vector getAlternativeVector() {
        // Returns the live vector, so changes made through it change this expression.
        return alternatives;
    }

    /**
     * Gets an alternative by index number.
     *
     * @param i index number
     * @return alternative
     */
    public String getAlternative(int i) {
        // Throws if the index is out of range, or if a non-String was added through the vector.
        return (String) alternatives.elementAt(i);
    }

    /**
     * Gets the alternatives as array.
     *
     * @return array with alternatives
     * @see #getAlternativeVector
     * @see #getAlternative
     */
    public String[] toArray() {
        String[] ar = new String[alternatives.size()];
        // A copy: changes to the array do not reach the alternatives.
        alternatives.copyInto(ar);
        return ar;
    }

    /**
     * @see #toArray
     */
    public String[] getAlternatives() {
        return toArray();
    }

    /**
     * Remove a choice from the alternatives.
     *
     * @param a alternative
     */
    public void removeAlternative(String a) {
        // Removes only the first equal alternative; does nothing when none matches.
        alternatives.removeElement(a);
    }

    /**
     * Sets an alternative by index number.
     *
     * @param a alternative
     * @param i index number
     * @see #getAlternative
     * @see #getAlternativeVector
     * @see #setAlternatives
     * @see #toArray
     */
    public void setAlternativeAt(String a, int i) {
        // The index must already exist; the vector does not grow here.
        alternatives.setElementAt(a, i);
    }

    /**
     * Sets the alternatives from an array.
     *
     * @param a array with alternatives
     * @see #getAlternativeVector
     */
    public void setAlternatives(String[] a) {
        // Replaces the vector, so a vector returned earlier by getAlternativeVector no longer
        // tracks this object.
        alternatives = new Vector(a.length);
        for (int i = 0; i < a.length; i++) {
            alternatives.addElement(a[i]);
        }
    }

}
