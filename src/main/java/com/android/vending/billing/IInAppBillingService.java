package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Google Play's in-app billing service, version 3 (the interface its AIDL file describes), with
 * only the calls the app makes.
 */
public interface IInAppBillingService extends IInterface {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    /** The service side; asInterface turns a bound IBinder into the interface. */
    abstract class Stub extends Binder implements IInAppBillingService {
        static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
        static final int IS_BILLING_SUPPORTED = IBinder.FIRST_CALL_TRANSACTION;
        static final int GET_SKU_DETAILS = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int GET_BUY_INTENT = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int GET_PURCHASES = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int CONSUME_PURCHASE = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInAppBillingService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IInAppBillingService) {
                return (IInAppBillingService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < IS_BILLING_SUPPORTED || code > CONSUME_PURCHASE) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            int version = data.readInt();
            String packageName = data.readString();
            reply.writeNoException();
            switch (code) {
                case IS_BILLING_SUPPORTED:
                    reply.writeInt(isBillingSupported(version, packageName, data.readString()));
                    return true;
                case GET_SKU_DETAILS:
                    writeBundle(reply, getSkuDetails(version, packageName, data.readString(), readBundle(data)));
                    return true;
                case GET_BUY_INTENT:
                    writeBundle(reply, getBuyIntent(version, packageName, data.readString(), data.readString(), data.readString()));
                    return true;
                case GET_PURCHASES:
                    writeBundle(reply, getPurchases(version, packageName, data.readString(), data.readString()));
                    return true;
                default:
                    reply.writeInt(consumePurchase(version, packageName, data.readString()));
                    return true;
            }
        }

        static Bundle readBundle(Parcel p) {
            return p.readInt() != 0 ? Bundle.CREATOR.createFromParcel(p) : null;
        }

        static void writeBundle(Parcel p, Bundle b) {
            if (b == null) {
                p.writeInt(0);
            } else {
                p.writeInt(1);
                b.writeToParcel(p, 0);
            }
        }

        /** The client side of a remote service. */
        private static final class Proxy implements IInAppBillingService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel call(int code, int version, String packageName, Object... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(version);
                    data.writeString(packageName);
                    for (Object a : args) {
                        if (a instanceof Bundle || (a == null && code == GET_SKU_DETAILS)) {
                            writeBundle(data, (Bundle) a);
                        } else {
                            data.writeString((String) a);
                        }
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private static int readInt(Parcel reply) {
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            private static Bundle readBundleAndRecycle(Parcel reply) {
                try {
                    return readBundle(reply);
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException {
                return readInt(call(IS_BILLING_SUPPORTED, apiVersion, packageName, type));
            }

            @Override
            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException {
                return readBundleAndRecycle(call(GET_SKU_DETAILS, apiVersion, packageName, type, skusBundle));
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException {
                return readBundleAndRecycle(call(GET_BUY_INTENT, apiVersion, packageName, sku, type, developerPayload));
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException {
                return readBundleAndRecycle(call(GET_PURCHASES, apiVersion, packageName, type, continuationToken));
            }

            @Override
            public int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException {
                return readInt(call(CONSUME_PURCHASE, apiVersion, packageName, purchaseToken));
            }
        }
    }
}
