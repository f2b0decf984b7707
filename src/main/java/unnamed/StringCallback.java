/*
 * Callback that receives a single string value through onReturn.
 */
package unnamed;

public interface StringCallback {
	public void onReturn(String uuid);
}
