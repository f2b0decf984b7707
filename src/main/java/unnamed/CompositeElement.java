/*
 * Keeps an ordered list of child writables in a Vector and leaves writing to subclasses through
 * the abstract writeTo. Children can be added, replaced, removed or read by position. Two elements
 * are equal only when super.equals holds and both hold equal children in the same order.
 * getChildren and getChildArray return a new array each time, while getChildVector returns the
 * list itself.
 */
package unnamed;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * 表示具有不固定数量子项的内容的元素的抽象基类
 */
public abstract class CompositeElement extends AbstractWritable {
	/**
	 * Raw Vector with children in insertion order. The same child may be added more than once.
	 */
	protected Vector children = new Vector();

	/** 添加子项 */
	public void addChild(AbstractWritable child) {
		children.addElement(child);
	}

	/** 获取给定索引处的子项 */
	public AbstractWritable getChild(int pos) {
		// Throws ArrayIndexOutOfBoundsException when pos is outside 0 to size minus 1.
		return (AbstractWritable) children.elementAt(pos);
	}

	/** 判断两个内容元素是否相等 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof CompositeElement)) {
			return false;
		}
		if (!super.equals(obj)) {
			return false;
		}
		CompositeElement other = (CompositeElement) obj;
		// Vector.equals compares the children pairwise in order.
		return children.equals(other.children);
	}

	public AbstractWritable[] getChildren() {
		AbstractWritable[] items = new AbstractWritable[children.size()];
		// A new array sized to the current count, so resizing it leaves the children untouched.
		// The elements themselves are shared.
		children.copyInto(items);
		return items;
	}

	public AbstractWritable[] getChildArray() {
		AbstractWritable[] items = new AbstractWritable[children.size()];
		children.copyInto(items);
		return items;
	}

	public Vector getChildVector() {
		// Edits made through this Vector change this element's children directly.
		return children;
	}

	public void removeChild(AbstractWritable obj) {
		// Removes only the first child equal to obj, and does nothing if there is none.
		children.removeElement(obj);
	}

	/** 设置给定索引处的子项 */
	public void setChild(AbstractWritable obj, int pos) {
		// pos must already exist, because setElementAt does not grow the list.
		children.setElementAt(obj, pos);
	}

	public void setChildren(AbstractWritable[] children) {
		// Replaces the whole list rather than appending to it. Later changes to the passed array
		// are not seen.
		this.children = new Vector(children.length);
		for (int i = 0; i < children.length; i++) {
			this.children.addElement(children[i]);
		}
	}

	/** 写入到指定的流中 */
	@Override
	public abstract void writeTo(PrintWriter pdfWriter) throws IOException;

}
