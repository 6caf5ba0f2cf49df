package ms.bd.c.Pgl;

import android.os.IBinder;

// The bound ID service: x0 calls it through its binder
public class d1 {
	public final IBinder a;

	/**
	 * Stores the binder exactly as passed; nothing here checks it for null.
	 */
	public d1(IBinder binder) {
		this.a = binder;
	}
}
