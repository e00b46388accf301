// Stands in for the payment app's smartconnect SDK (an outside AIDL library that is not part of this project).
package cn.dorvovan.smartconnect.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cn.dorvovan.smartconnect.model.RegisterResultEntity;

public interface ITransactionRegisterListener extends IInterface {
    void onRegisterResult(RegisterResultEntity result) throws RemoteException;

    void onRegisterV2Result(String json) throws RemoteException;

    abstract class Stub extends Binder implements ITransactionRegisterListener {
        private static final String DESCRIPTOR = "cn.dorvovan.smartconnect.listener.ITransactionRegisterListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITransactionRegisterListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // Gives null for a binder from another process, whereas AIDL-generated asInterface
            // would wrap that binder in a proxy.
            return local instanceof ITransactionRegisterListener ? (ITransactionRegisterListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
