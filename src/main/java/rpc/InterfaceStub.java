/*
 * A server-side base that registers itself under the descriptor and passes incoming user-range
 * calls to handleTransaction. It does this after checking that the caller's interface token
 * matches that descriptor.
 */
package rpc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InterfaceStub extends Binder implements IInterface {
	protected InterfaceStub(final String descriptor) {
		this.attachInterface(this, descriptor);
	}

	@Override
	public final IBinder asBinder() {
		return this;
	}

	@Override
	public final boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
		// Codes above the user range are system transactions handled by Binder itself
		if (code > 0xff_ff_ff) {
			if (super.onTransact(code, data, reply, flags)) {
				return true;
			}
		} else {
			// Throws SecurityException if the token written by the proxy's obtainRequest names
			// another interface.
			data.enforceInterface(this.getInterfaceDescriptor());
		}

		// A system code that Binder did not handle also reaches here.
		return this.handleTransaction(code, data, reply, flags);
	}

	protected abstract boolean handleTransaction(int code, Parcel data, Parcel reply, int flags);
}
