package app.ui;

import android.media.MediaPlayer;

public final class PlaybackReadyListener implements MediaPlayer.OnPreparedListener {
    public static final PlaybackReadyListener INSTANCE = new PlaybackReadyListener();

    private PlaybackReadyListener() {
    }

    // XORs each byte of the value with the low byte of a fixed mask.
    private static int scramble(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= 0x63f607b5;
        }
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Reverses the per-position masking applied to embedded strings.
    private static String decode(String encoded) {
        StringBuilder builder = new StringBuilder();
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (chars[i] ^ 0x58276));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x5a171e23));
                    break;
                case 2:
                    builder.append((char) (chars[i] ^ 0xd231f341));
                    break;
                default:
                    builder.append((char) ~chars[i]);
                    break;
            }
        }
        return builder.toString();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        SoftUpdateController.onVideoPrepared3(mp);
    }
}
