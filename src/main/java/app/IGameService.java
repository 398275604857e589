/*
 * Defines two binder calls along with the code that carries them between processes. Stub is the
 * receiving side: onTransact unpacks each transaction and calls the implementation's method. Proxy
 * is the sending side: it writes the arguments into a Parcel and transacts on the remote binder.
 * asInterface chooses between the two, returning the local object when the binder lives in this
 * process and wrapping any other binder in a Proxy.
 */
package app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface between the main screen and the game's GameService (as aidl would generate
 * it): the main screen sends the game commands and share results; GameServiceBinder implements it.
 */
public interface IGameService extends IInterface {

    void sendCommand(String command) throws RemoteException;

    void shareCallback(boolean status) throws RemoteException;

    abstract class Stub extends Binder implements IGameService {
        /**
         * Written as the interface token by the Proxy and checked by enforceInterface in
         * onTransact, so both sides must use the same string.
         */
        static final String DESCRIPTOR = "app.IGameService";
        /**
         * Proxy and onTransact must agree on these codes: sendCommand is FIRST_CALL_TRANSACTION
         * and shareCallback is the next one.
         */
        static final int TRANSACTION_sendCommand = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_shareCallback = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface return it
            // for callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IGameService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IGameService) {
                return (IGameService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_sendCommand:
                    data.enforceInterface(DESCRIPTOR);
                    sendCommand(data.readString());
                    // The no-exception marker is what the Proxy's readException reads back.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_shareCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean travels as an int; 0 reads as false and any other value as true.
                    shareCallback(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IGameService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void sendCommand(String command) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(command);
                    // Flags 0 make the call wait for the reply; readException then rethrows an
                    // exception the other side wrote.
                    remote.transact(TRANSACTION_sendCommand, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void shareCallback(boolean status) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(status ? 1 : 0);
                    remote.transact(TRANSACTION_shareCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
