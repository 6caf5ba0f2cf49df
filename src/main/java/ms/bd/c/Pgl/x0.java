/*
 * Binds to an external service named by component and action, waits for it to connect, and sends
 * one binder transaction. The transaction carries this app's package name, a hex digest of its
 * first signing certificate and a request string, and the string reply is returned. The
 * ServiceConnection stores the connected service into field c through the static helper a. The
 * blocking call a(callback) reads c after a fixed wait, makes the transaction and unbinds.
 */
package ms.bd.c.Pgl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;

import java.security.MessageDigest;

public class x0 {
	public final Context a;
	/**
	 * Volatile because the connection callbacks write it on the main thread while a(callback)
	 * reads it on the calling worker thread.
	 */
	public volatile d1 c;
	public ServiceConnection d;
	/**
	 * Cached lowercase hex digest of the signing certificate; it stays null when signatures or the
	 * digest are unavailable, so the next call tries again.
	 */
	public String b;

	// Remote access to service
	private String callService(d1 service, String value) {

		// Parameters
		String packageName = this.a.getPackageName();
		if (this.b == null) {
			Signature[] signatures = null;
			try {
				PackageManager pm = this.a.getPackageManager();
				PackageInfo pInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
				signatures = pInfo.signatures;
			}
			catch (Exception e) {
			}
			if ((signatures != null) && (signatures.length > 0)) {
				byte[] holder = signatures[0].toByteArray();
				String signatureID = null;
				try {
					MessageDigest md = MessageDigest.getInstance(
							(String) pblk.a(16777217, 0, 0L, "", new byte[] {}));
					if (md != null) {
						byte[] digest = md.digest(holder);

						StringBuilder hexString = new StringBuilder();
						for (int i = 0; i < digest.length; i++) {
							// Adding 0x100 forces three hex digits so substring(1, 3) keeps a
							// zero-padded pair: byte 0x0A gives "10a" then "0a", and byte -1 gives
							// 0x1FF, "1ff", then "ff".
							String hex = Integer.toHexString(0x0100 + (digest[i] & 0x00FF));
							hexString.append(hex.substring(1, 3));
						}
						signatureID = hexString.toString();
					}
				}
				catch (Exception e) {
				}
				this.b = signatureID;
			}
			else {
				this.b = null;
			}
		}
		String signatureHash = this.b;

		// Call
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		String result;
		try {
			data.writeInterfaceToken((String) pblk.a(16777217, 0, 0L, "", new byte[] {}));
			data.writeString(packageName);
			data.writeString(signatureHash);
			data.writeString(value);
			service.a.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
			// readException rethrows any exception sent back by the remote side; any failure in
			// this block makes the result null.
			reply.readException();
			result = reply.readString();
		}
		catch (Exception e) {
			String message = (String) pblk.a(16777217, 0, 0L, "", new byte[] {});
			result = null;
		}
		finally {
			// Both parcels are recycled on every path, including after a failed transaction.
			data.recycle();
			reply.recycle();
		}
		return result;
	}

	// Constructor
	public x0(Context context) {
		String name = (String) pblk.a(16777217, 0, 0L, "", new byte[] {});
		this.d = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {

				// Store
				x0.a(x0.this, new d1(binder));

			}
			@Override
			public void onServiceDisconnected(ComponentName name) {

				// Erase
				x0.a(x0.this, null);

			}
		};
		this.a = context;
	}

	// Stores the bound service
	public static d1 a(x0 client, d1 service) {
		// Shared by both connection callbacks; it returns the stored value unchanged.
		client.c = service;
		return service;
	}

	// Make call
	public String a(s0.pblb callback) {

		// Check
		if (Looper.myLooper() == Looper.getMainLooper())
			throw new IllegalStateException((String) pblk.a(16777217, 0, 0L, "", new byte[] {}));
		
		// Bind
		Intent serviceIntent = new Intent();
		serviceIntent.setComponent(new ComponentName((String) pblk.a(16777217, 0, 0L, "", new byte[] {}), (String) pblk.a(16777217, 0, 0L, "", new byte[] {})));
		serviceIntent.setAction((String) pblk.a(16777217, 0, 0L, "", new byte[] {}));
		boolean isConnected = false;
		String result = null;
		try {
			// Connection callbacks arrive on the main thread, which is why calls from it are
			// rejected: the sleep below would block the very callback that fills c.
			isConnected = this.a.bindService(serviceIntent, this.d, Context.BIND_AUTO_CREATE);
			if (isConnected) {

				// Call
				try {
					// Fixed three-second wait for onServiceConnected; if the service has not
					// connected by then, c is still null, the result stays null and the callback
					// is not run.
					SystemClock.sleep(3000L);
				}
				catch (Exception e) {
				}
				// Read the volatile field once so the null check and the call use the same value.
				d1 service = this.c;
				if (service != null) {
					String message = (String) pblk.a(16777217, 0, 0L, "", new byte[] {});
					result = callService(service, message);

					// Callback
					if (callback != null)
						callback.a(result);

				}

			}
		}
		catch (Throwable t) {

			// On failure
			String message = (String) pblk.a(16777217, 0, 0L, "", new byte[] {});
		}
		finally {

			// Unbind
			if (isConnected)
				this.a.unbindService(this.d);
		}
	
		// Return
		return result;

	}
}
