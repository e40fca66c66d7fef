/*
 * Callback contract for an HTTP request's outcome: implementers receive either the response text
 * or a cancellation notice, plus two private helpers that transform strings and ints.
 */
package com.velmenex.mobile.http;

public interface HttpListener {
    /**
     * XORs each character with one of three constants chosen by its index modulo 4 and complements
     * every fourth; the char cast keeps only the low 16 bits.
     */
    private static String decodeString(String src) {
        StringBuilder dest = new StringBuilder();
        char[] myStr = src.toCharArray();
        for (int i = 0; i < myStr.length; i++) {
            switch (i % 4) {
                case 0: {
                    dest.append((char) (myStr[i] ^ 0x45964));
                    break;
                }
                case 1: {
                    dest.append((char) (myStr[i] ^ 0x58804567));
                    break;
                }
                case 2: {
                    dest.append((char) (myStr[i] ^ 0xba45e4b4));
                    break;
                }
                default: {
                    dest.append((char) (~myStr[i]));
                    break;
                }
            }
        }
        return dest.toString();
    }

    /**
     * Splits the int into four bytes, XORs each with one constant, masks back to a byte and
     * reassembles them in their original order.
     */
    private static int xorInt(int a) {
        int[] n = new int[4];
        n[3] = 0xff & (a >> 24);
        n[2] = 0xff & (a >> 16);
        n[1] = 0xff & (a >> 8);
        n[0] = 0xff & a;
        for (int i = 0; i < n.length; i++) {
            n[i] = n[i] ^ 0x9ec21835;
        }
        return (0xff & n[0]) | ((0xff & n[1]) << 8) | ((0xff & n[2]) << 16)
                | ((0xff & n[3]) << 24);
    }

    /**
     * HttpTask clears its listener after calling either method, so each task fires at most one of
     * them.
     */
    void onCancelled();
    /**
     * HttpTask passes null here when every attempt fails or the body cannot be read.
     */
    void onResponse(String response);
}
