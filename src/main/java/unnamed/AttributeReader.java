/*
 * Declares a reader that steps through elements, exposing the current element's name, value and
 * attributes by name or index, and reports to a ReportTarget.
 */
package unnamed;

import java.util.Iterator;

  public interface AttributeReader extends Listener2 {
		@Override
		void report(ReportTarget target);
		String getName();
		int getAttributeCount();
		String getValue();
		String getAttribute(String name);
		Iterator getAttributes();
		boolean hasNext();
		void skipSubtree();
		AttributeReader next();
	    String getNamespace(int i);
	    String getAttributeName(int i);
	    void nextElement();
	    void close();
	}
