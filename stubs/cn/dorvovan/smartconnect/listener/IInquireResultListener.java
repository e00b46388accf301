// Stands in for the payment app's smartconnect SDK (an outside AIDL library that is not part of this project).
package cn.dorvovan.smartconnect.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cn.dorvovan.smartconnect.model.InquireResultEntity;

public interface IInquireResultListener extends IInterface {
    void onInquireResult(InquireResultEntity result) throws RemoteException;

    abstract class Stub extends Binder implements IInquireResultListener {
        private static final String DESCRIPTOR = "cn.dorvovan.smartconnect.listener.IInquireResultListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInquireResultListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process gives null in this stub, whereas AIDL-generated
            // asInterface wraps it in a proxy.
            return local instanceof IInquireResultListener ? (IInquireResultListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
