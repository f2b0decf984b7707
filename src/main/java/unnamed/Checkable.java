/*
 * Checked state that can be set and read, plus an enabled flag.
 */
package unnamed;

public interface Checkable {

    void setChecked(boolean checked);

    boolean isChecked();

    boolean isEnabled();
}
