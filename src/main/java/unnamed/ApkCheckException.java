/*
 * Checked exception that carries only a detail message string and passes it to Exception. It adds
 * no fields of its own, so callers must declare or catch it, and getMessage returns the text given
 * to the constructor.
 */
package unnamed;

public class ApkCheckException extends Exception {
    /**
     * Fixed at 1 so serialized instances stay compatible while the class's serialized form is
     * unchanged.
     */
    private static final long serialVersionUID = 1;

    /**
     * The message is stored by Exception and returned by getMessage.
     */
    public ApkCheckException(String str) {
        super(str);
    }

    private static int unscrambleInt(int i) {
        int[] r = {i & 0xff, (i >> 8) & 0xff, (i >> 16) & 0xff, (i >> 24) & 0xff};
        for (int j = 0; j < r.length; j++) {
            r[j] = (r[j] ^ 0x781d6143);
        }
        return (r[0] & 0xff) | ((r[1] & 0xff) << 8) | ((r[2] & 0xff) << 16) | ((r[3] & 0xff) << 24);
    }

    private static String unscrambleString(String s) {
        StringBuilder builder = new StringBuilder();
        char[] chars = s.toCharArray();

        for (int idx = 0; idx < chars.length; idx++) {
            switch(idx % 4) {
                case 0:
                    builder.append((char)(chars[idx] ^ 0x4e289));
                    break;
                case 1:
                    builder.append((char)(chars[idx] ^ 0x59de4f04));
                    break;
                case 2:
                    builder.append((char)(chars[idx] ^ 0xacb7272b));
                    break;
                default:
                    builder.append((char) (~(int) chars[idx]));
                    break;
            }
        }
        return builder.toString();
    }
}
