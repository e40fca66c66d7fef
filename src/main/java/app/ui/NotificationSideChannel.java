package app.ui;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.core.app.NotificationCompatSideChannelService;

/**
 * The descriptor given to attachInterface must match the one checked in onTransact and the one a
 * client writes. Otherwise enforceInterface throws SecurityException.
 */
public interface NotificationSideChannel extends IInterface {

    // Reverses the per-position XOR/NOT encoding of an obfuscated string
    private static String decodeString(String src) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = src.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            switch (i % 4) {
                // Only the low 16 bits of each mask count, and a second pass restores the input.
                case 0: sb.append((char)(charArray[i] ^ 0x4845b));
                break;
                case 1: sb.append((char)(charArray[i] ^ 0x588ed146));
                break;
                case 2: sb.append((char)(charArray[i] ^ 0xedbf255b));
                break;
                default: sb.append((char)~charArray[i]);
                break;
            }
        }
        return sb.toString();
    }

    // Decodes an obfuscated int constant byte by byte
    private static int decodeInt(int src) {
        int[] ns = new int[]{
                src >>  0 & 0xFF,
                src >>  8 & 0xFF,
                src >> 16 & 0xFF,
                src >> 24 & 0xFF};

        for (int i = 0; i < ns.length; i++) {
            // Each element is cut to 8 bits, so only the mask's low byte matters.
            ns[i] ^= 0xd1643936;
        }

        int result = 0;
        result |= (ns[0] & 0xFF);
        result |= (ns[1] & 0xFF) << 8;
        result |= (ns[2] & 0xFF) << 16;
        result |= (ns[3] & 0xFF) << 24;
        return result;
    }

    abstract class NotificationSideChannelStub extends Binder implements NotificationSideChannel {
        public NotificationSideChannelStub() {
            // Registers this stub under the descriptor, so queryLocalInterface returns it to
            // callers in the same process.
            attachInterface(this, decodeString("\u4762\u47ef\u7c0d\uff8d\u476c\u47e8\u7c0d\uffd1\u4770\u47f4\u7c19\uff8f\u476c\u47f3\u7c1d\uffd1\u4775\u47b5\u7c47\uff9e\u4773\u47f1\u7c47\uffb6\u474d\u47ee\u7c1d\uff96\u4765\u47e8\u7c0a\uff9e\u4777\u47e8\u7c06\uff91\u4750\u47e8\u7c0d\uff9a\u4740\u47e9\u7c08\uff91\u476d\u47e4\u7c05").intern());
        }

        // Reverses the per-position XOR/NOT encoding of an obfuscated string
        private static String decodeString(String src) {
            StringBuilder sb = new StringBuilder();
            char[] charArray = src.toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                switch (i % 4) {
                    // Only the low 16 bits of each mask count, and decoding is its own inverse.
                    case 0: sb.append((char)(charArray[i] ^ 0x34703));
                    break;
                    case 1: sb.append((char)(charArray[i] ^ 0x581d4781));
                    break;
                    case 2: sb.append((char)(charArray[i] ^ 0x1d847c69));
                    break;
                    default: sb.append((char)~charArray[i]);
                    break;
                }
            }
            return sb.toString();
        }

        // Decodes an obfuscated int constant byte by byte
        private static int decodeInt(int src) {
            int[] ns = new int[]{
                    src >>  0 & 0xFF,
                    src >>  8 & 0xFF,
                    src >> 16 & 0xFF,
                    src >> 24 & 0xFF};

            for (int i = 0; i < ns.length; i++) {
                // Only the low byte of the mask takes effect.
                ns[i] ^= 0x7317a79a;
            }

            int result = 0;
            result |= (ns[0] & 0xFF);
            result |= (ns[1] & 0xFF) << 8;
            result |= (ns[2] & 0xFF) << 16;
            result |= (ns[3] & 0xFF) << 24;
            return result;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This is decoded again on every transaction. It must equal the string passed to
            // attachInterface.
            String decoded = decodeString("\u4762\u47ef\u7c0d\uff8d\u476c\u47e8\u7c0d\uffd1\u4770\u47f4\u7c19\uff8f\u476c\u47f3\u7c1d\uffd1\u4775\u47b5\u7c47\uff9e\u4773\u47f1\u7c47\uffb6\u474d\u47ee\u7c1d\uff96\u4765\u47e8\u7c0a\uff9e\u4777\u47e8\u7c06\uff91\u4750\u47e8\u7c0d\uff9a\u4740\u47e9\u7c08\uff91\u476d\u47e4\u7c05").intern();
            switch (code) {
                case 1: {
                    data.enforceInterface(decoded);
                    // Fields are read in the order the client wrote them: package, id, tag, then
                    // an int telling whether a Notification parcel follows.
                    String packageName = data.readString();
                    int id = data.readInt();
                    String tag = data.readString();
                    Notification notification;
                    // Zero means no Notification was written, so null is passed on.
                    if ((0 != data.readInt())) {
                        notification = Notification.CREATOR.createFromParcel(data);
                    } else {
                        notification = null;
                    }
                    // This cast throws ClassCastException unless the concrete stub is this type.
                    NotificationCompatSideChannelService.NotificationSideChannelStub stub = (NotificationCompatSideChannelService.NotificationSideChannelStub) (Object) this;
                    // The caller's uid is read before clearCallingIdentity. After that call,
                    // getCallingUid would return this process's own uid.
                    stub.service.checkPermission(Binder.getCallingUid(), packageName);
                    long identity = Binder.clearCallingIdentity();
                    try {
                        stub.service.notify(packageName, id, tag, notification);
                    } finally {
                        Binder.restoreCallingIdentity(identity);
                    }
                    // Nothing is written to reply for codes 1 to 3.
                    return true;
                }
                case 2: {
                    data.enforceInterface(decoded);
                    String packageName = data.readString();
                    int id = data.readInt();
                    String tag = data.readString();
                    NotificationCompatSideChannelService.NotificationSideChannelStub stub = (NotificationCompatSideChannelService.NotificationSideChannelStub) (Object) this;
                    stub.service.checkPermission(Binder.getCallingUid(), packageName);
                    long identity = Binder.clearCallingIdentity();
                    try {
                        stub.service.cancel(packageName, id, tag);
                    } finally {
                        Binder.restoreCallingIdentity(identity);
                    }
                    return true;
                }
                case 3: {
                    data.enforceInterface(decoded);
                    String packageName = data.readString();
                    NotificationCompatSideChannelService.NotificationSideChannelStub stub = (NotificationCompatSideChannelService.NotificationSideChannelStub) (Object) this;
                    stub.service.checkPermission(Binder.getCallingUid(), packageName);
                    long identity = Binder.clearCallingIdentity();
                    try {
                        stub.service.cancelAll(packageName);
                    } finally {
                        Binder.restoreCallingIdentity(identity);
                    }
                    return true;
                }
                // Interface queries are answered with the descriptor.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(decoded);
                    return true;
            }
            // Other codes go to Binder, which handles its standard codes and returns false for the
            // rest.
            return super.onTransact(code, data, reply, flags);
        }
    }

}
