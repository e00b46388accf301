// Stands in for the payment app's smartconnect SDK (an outside AIDL library that is not part of this project).
package cn.dorvovan.smartconnect;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cn.dorvovan.smartconnect.listener.IInquireResultListener;
import cn.dorvovan.smartconnect.listener.IStateResultListener;
import cn.dorvovan.smartconnect.listener.ITransactionRegisterListener;
import cn.dorvovan.smartconnect.listener.ITransactionResultListener;
import cn.dorvovan.smartconnect.model.TransactionRequestEntity;

public interface ISmartconnectService extends IInterface {
    void transactionRegister(ITransactionRegisterListener listener) throws RemoteException;

    void transactionRegisterV2(String json, ITransactionRegisterListener listener) throws RemoteException;

    void transactionRequest(TransactionRequestEntity request, ITransactionResultListener listener) throws RemoteException;

    void transactionRequestV2(String json, ITransactionResultListener listener) throws RemoteException;

    void TransactionInquire(String transactionId, IInquireResultListener listener) throws RemoteException;

    void stateRequest(String transactionId, IStateResultListener listener) throws RemoteException;

    /**
     * Local binder only: there is no cross-process proxy, so asInterface returns null for a binder
     * that lives in another process.
     */
    abstract class Stub extends Binder implements ISmartconnectService {
        private static final String DESCRIPTOR = "cn.dorvovan.smartconnect.ISmartconnectService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISmartconnectService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISmartconnectService ? (ISmartconnectService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
