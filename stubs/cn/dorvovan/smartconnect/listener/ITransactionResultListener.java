// Stands in for the payment app's smartconnect SDK (an outside AIDL library that is not part of this project).
package cn.dorvovan.smartconnect.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cn.dorvovan.smartconnect.model.TransactionResultEntity;

public interface ITransactionResultListener extends IInterface {
    void onTransactionResult(TransactionResultEntity result) throws RemoteException;

    void onTransactionV2Result(String json) throws RemoteException;

    abstract class Stub extends Binder implements ITransactionResultListener {
        private static final String DESCRIPTOR = "cn.dorvovan.smartconnect.listener.ITransactionResultListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITransactionResultListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // Gives null for a binder from another process, whereas AIDL-generated asInterface
            // would wrap that binder in a proxy.
            return local instanceof ITransactionResultListener ? (ITransactionResultListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
