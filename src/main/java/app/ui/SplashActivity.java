package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class SplashActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs on every onCreate, so a recreated activity, for example after rotation, shows
        // the toast again.
        Toast.makeText(this, decodeString("\u3840\u2cf8\uce3f\u9ac1").intern(), Toast.LENGTH_LONG).show();
    }

    // Reverses the per-position XOR/NOT encoding of an obfuscated string
    private static String decodeString(String src) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = src.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            // Output length equals input length. Only the low 16 bits of each mask count, and
            // decoding twice gives back the input.
            switch (i % 4) {
                case 0: sb.append((char)(charArray[i] ^ 0x24309));
                break;
                case 1: sb.append((char)(charArray[i] ^ 0x5694737d));
                break;
                case 2: sb.append((char)(charArray[i] ^ 0x140f913f));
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

        // Only the mask's low byte affects the result.
        for (int i = 0; i < ns.length; i++) {
            ns[i] ^= 0xe9a61b4d;
        }

        int result = 0;
        result |= (ns[0] & 0xFF);
        result |= (ns[1] & 0xFF) << 8;
        result |= (ns[2] & 0xFF) << 16;
        result |= (ns[3] & 0xFF) << 24;
        return result;
    }

}
