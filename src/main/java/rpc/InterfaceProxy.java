/*
 * A client-side base for Binder calls. A subclass gets a request parcel carrying the interface
 * token from obtainRequest, writes its arguments, then calls transactAndReadException. That call
 * makes a blocking transaction, rethrows any exception the remote recorded, and recycles both
 * parcels.
 */
package rpc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InterfaceProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected InterfaceProxy(final IBinder remote, final String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    protected final void transactAndReadException(final int transactionCode, final Parcel data) throws RemoteException {
        final Parcel reply = Parcel.obtain();

        try {
            remote.transact(transactionCode, data, reply, 0);
            reply.readException();
        } finally {
            // The request parcel is recycled here, so the caller must not touch it afterwards.
            data.recycle();
            reply.recycle();
        }
    }

    protected final Parcel obtainRequest() {
        final Parcel data = Parcel.obtain();

        data.writeInterfaceToken(descriptor);
        return data;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
