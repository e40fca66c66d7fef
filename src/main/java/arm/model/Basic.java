/*
 * Base result model carrying an integer status code and a message, with plain getters and setters;
 * the fields are also public, so callers can read and write them without the accessors.
 */
package arm.model;

public class Basic {

    public int code;
    public String msg;

    // XORs each byte of the value with a fixed key
    private static int decodeInt(int i) {
        byte[] s = new byte[4];
        s[3] = (byte) ((i >> 24) & 0xff);
        s[2] = (byte) ((i >> 16) & 0xff);
        s[1] = (byte) ((i >> 8) & 0xff);
        s[0] = (byte) (i & 0xff);
        // The compound ^= on a byte narrows, so only the constant's low 8 bits apply; for input 0
        // every byte becomes 0x13 and the method returns 0x13131313.
        for (int j = 0; j < s.length; j++) {
            s[j] ^= 0x967ccf13;
        }
        return (s[0] & 0xff) | ((s[1] & 0xff) << 8) | ((s[2] & 0xff) << 16) | ((s[3] & 0xff) << 24);
    }

    // Reverses the per-position XOR / bitwise-NOT string encoding
    private static String decodeString(String str) {
        StringBuilder sb = new StringBuilder();
        char[] encrypt = str.toCharArray();
        for (int i = 0; i < encrypt.length; i++) {
            // The XOR or NOT step cycles every four characters; an empty input yields an empty
            // string.
            switch (i % 4) {
                case 0:
                    sb.append((char) (encrypt[i] ^ 0x548d3));
                    break;
                case 1:
                    sb.append((char) (encrypt[i] ^ 0x59fd3f9f));
                    break;
                case 2:
                    sb.append((char) (encrypt[i] ^ 0x16a3640c));
                    break;
                default:
                    sb.append((char) ~encrypt[i]);
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * code reads 0 until it is set.
     */
    public int getCode() {
        return code;
    }


    public String getMsg() {
        return msg;
    }


    public void setCode(int code) {
        this.code = code;
    }


    public void setMsg(String msg) {
        this.msg = msg;
    }

}
