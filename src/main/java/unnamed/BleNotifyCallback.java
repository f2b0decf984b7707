/*
 * Abstract callback whose subclasses must handle received byte arrays and failures delivered as a
 * BleException.
 */
package unnamed;

import com.clj.fastble.exception.BleException;

public abstract class BleNotifyCallback extends gb0 {
	/**
	 * 接收到数据
	 */
	public abstract void onDataReceived(byte[] data);

	/**
	 * 出错
	 */
	public abstract void onFailure(BleException exception);
}
