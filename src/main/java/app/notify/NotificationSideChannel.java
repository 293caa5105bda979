package app.notify;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface NotificationSideChannel extends IInterface {
    // Binder interface descriptor
    String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$', '.');

    void notify(String str, int i, String str2, Notification notification) throws RemoteException;

    abstract class Stub extends Binder implements NotificationSideChannel {
        /**
         * A null binder yields null; an object of this interface in the same process is returned
         * directly, and anything else is wrapped in a proxy.
         */
        public static NotificationSideChannel asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(NotificationSideChannel.DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof NotificationSideChannel)) {
                return new Proxy2(iBinder);
            }
            return (NotificationSideChannel) queryLocalInterface;
        }

        private static class Proxy2 implements NotificationSideChannel {
            private IBinder binder;

            Proxy2(IBinder iBinder) {
                this.binder = iBinder;
            }

            @Override
            public void notify(String str, int i, String str2, Notification notification) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    // The write order here (token, string, int, string, notification) must match
                    // the order in which the receiving side reads.
                    obtain.writeInterfaceToken(NotificationSideChannel.DESCRIPTOR);
                    obtain.writeString(str);
                    obtain.writeInt(i);
                    obtain.writeString(str2);
                    ParcelHelper.writeParcelable(obtain, notification, 0);
                    // Flag 1 is IBinder.FLAG_ONEWAY, so the call does not wait for the remote side
                    // and no reply parcel is passed.
                    this.binder.transact(1, obtain, null, 1);
                } finally {
                    // Recycled in finally so the parcel goes back to the pool even when transact
                    // throws.
                    obtain.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }
        }
    }

    class ParcelHelper {
        // Writes a presence flag, followed by the parcelable when there is one.
        private static <T extends Parcelable> void writeParcelable(Parcel parcel, T t, int i) {
            if (t != null) {
                parcel.writeInt(1);
                t.writeToParcel(parcel, i);
                return;
            }
            parcel.writeInt(0);
        }
    }
}
