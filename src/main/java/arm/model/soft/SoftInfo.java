/*
 * Response model extending Basic whose payload sits in the nested data class. That class bundles
 * an update record, a single-code verification record and a RemoteNotice with two int values,
 * version and handle. Callers read the payload through getData and then its getters, and getData
 * returns null until setData is called. The outer class and the nested class each carry their own
 * private static int and string transforms, built the same way as in RemoteNotice but with
 * different constants.
 */
package arm.model.soft;

import arm.model.Basic;

import java.io.Serializable;

/**
 * 软件信息实体类
 */
public class SoftInfo  extends Basic {

    /**
     * The field and its nested type share the name data, which is why the accessors spell the type
     * as SoftInfo.data to tell it apart from the field.
     */
    public data data;

    public SoftInfo.data getData() {
        return data;
    }

    public void setData(SoftInfo.data data) {
        this.data = data;
    }

    public static class data  implements Serializable {
        public SoftUpdate softUpdate;
        //单码验证
        public SingleVerify singleVerify;
        //远程通知弹窗
        public RemoteNotice remoteNotice;
        /**
         * version and handle are primitive ints, so they read as 0 when never set, whereas the
         * three object fields read as null.
         */
        public int version;

        public int handle;
        public SoftUpdate getSoftUpdate() {
            return softUpdate;
        }

        public void setSoftUpdate(SoftUpdate softUpdate) {
            this.softUpdate = softUpdate;
        }

        public int getHandle() {
            return handle;
        }

        public void setHandle(int handle) {
            this.handle = handle;
        }

        public SingleVerify getSingleVerify() {
            return singleVerify;
        }

        public void setSingleVerify(SingleVerify singleVerify) {
            this.singleVerify = singleVerify;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public RemoteNotice getRemoteNotice() {
            return remoteNotice;
        }

        public void setRemoteNotice(RemoteNotice remoteNotice) {
            this.remoteNotice = remoteNotice;
        }
        /**
         * Private to the nested class and separate from the outer decodeInt. Only the low byte of
         * its own XOR constant affects the result, because each byte is masked back to 8 bits.
         */
        private static int decodeInt(int value) {
            int[] data = new int[4];
            data[3] = (value >> 24) & 0XFF;
            data[2] = (value >> 16) & 0XFF;
            data[1] = (value >> 8) & 0XFF;
            data[0] = value & 0XFF;
            for (int i = 0; i < data.length; i++) {
                data[i] = data[i] ^ 0x857b6df9;
            }
            return ((data[3] & 0xFF) << 24) | ((data[2] & 0xFF) << 16) | ((data[1] & 0xFF) << 8) | (data[0] & 0XFF);
        }
        /**
         * Same position cycle as the other string transforms, but with this class's own keys, so
         * its output differs from the outer copy for the same input.
         */
        private static String decodeString(String str) {
            int key_1 = 0x3fa62;
            int key_2 = 0x5861ea91;
            int key_3 = 0x5087ee59;
            StringBuilder decryptedText = new StringBuilder();
            char[] charArray = str.toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                switch (i % 4) {
                    case 0:
                        decryptedText.append((char) (charArray[i] ^ key_1));
                        break;
                    case 1:
                        decryptedText.append((char) (charArray[i] ^ key_2));
                        break;
                    case 2:
                        decryptedText.append((char) (charArray[i] ^ key_3));
                        break;
                    default:
                        decryptedText.append((char) (~charArray[i]));
                        break;
                }
            }
            return decryptedText.toString();
        }
    }
    /**
     * Outer-class string transform: it XORs by position with three keys and inverts every fourth
     * character. Only the low 16 bits of each key survive the char cast.
     */
    private static String decodeString(String str) {
        int key_1 = 0x353fd;
        int key_2 = 0x581f0181;
        int key_3 = 0x1f491f64;
        StringBuilder decryptedText = new StringBuilder();
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            switch (i % 4) {
                case 0:
                    decryptedText.append((char) (charArray[i] ^ key_1));
                    break;
                case 1:
                    decryptedText.append((char) (charArray[i] ^ key_2));
                    break;
                case 2:
                    decryptedText.append((char) (charArray[i] ^ key_3));
                    break;
                default:
                    decryptedText.append((char) (~charArray[i]));
                    break;
            }
        }
        return decryptedText.toString();
    }
    /**
     * Outer-class int transform: every byte is XORed with the low byte of this constant, and
     * applying it twice returns the input.
     */
    private static int decodeInt(int value) {
        int[] data = new int[4];
        data[3] = (value >> 24) & 0XFF;
        data[2] = (value >> 16) & 0XFF;
        data[1] = (value >> 8) & 0XFF;
        data[0] = value & 0XFF;
        for (int i = 0; i < data.length; i++) {
            data[i] = data[i] ^ 0xdd3c492a;
        }
        return ((data[3] & 0xFF) << 24) | ((data[2] & 0xFF) << 16) | ((data[1] & 0xFF) << 8) | (data[0] & 0XFF);
    }
}
