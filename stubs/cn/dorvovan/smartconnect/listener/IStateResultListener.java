// Stands in for the payment app's smartconnect SDK (an outside AIDL library that is not part of this project).
package cn.dorvovan.smartconnect.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IStateResultListener extends IInterface {
    void onStateResult(String json) throws RemoteException;

    abstract class Stub extends Binder implements IStateResultListener {
        private static final String DESCRIPTOR = "cn.dorvovan.smartconnect.listener.IStateResultListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IStateResultListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // For a binder in another process this stub returns null; AIDL-generated code would
            // return a proxy.
            return local instanceof IStateResultListener ? (IStateResultListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
