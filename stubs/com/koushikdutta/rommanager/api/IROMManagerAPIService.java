/*
 * Stand-in for the AIDL interface of the ClockworkMod ROM Manager app's API service
 * (another app, bound through "com.koushikdutta.rommanager.api.BIND"): the members its callers
 * use. Stub.asInterface wraps the binder the way generated AIDL code does for a local binder.
 */
package com.koushikdutta.rommanager.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IROMManagerAPIService extends IInterface {

    boolean isPremium() throws RemoteException;

    IClockworkRecoveryScriptBuilder createClockworkRecoveryScriptBuilder() throws RemoteException;

    void installZip(String path) throws RemoteException;

    abstract class Stub extends Binder implements IROMManagerAPIService {
        private static final String DESCRIPTOR = "com.koushikdutta.rommanager.api.IROMManagerAPIService";

        public static IROMManagerAPIService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IROMManagerAPIService ? (IROMManagerAPIService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
