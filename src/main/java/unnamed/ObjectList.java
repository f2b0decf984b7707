/*
 * An ItemGroup of GroupItem elements; its constructors pass empty, list or varargs input straight
 * to the superclass.
 */
package unnamed;

import java.util.List;

public class ObjectList extends ItemGroup<GroupItem> {
    public ObjectList() {
        super();
    }

    public ObjectList(List<GroupItem> dataSets) {
        super(dataSets);
    }

    public ObjectList(GroupItem... dataSets) {
        super(dataSets);
    }
}
