/*
 * Result model that extends Basic with a nested data payload holding a token, card, time and
 * integer type. The outer object carries code and msg from Basic, while data is null until setData
 * assigns it, so callers must check it before reading the payload. Both levels only store and
 * return values, without validating them.
 */
package arm.model.single;

import arm.model.Basic;

public class CardInfo extends Basic {
        // Reverses the per-position XOR / bitwise-NOT string encoding
        private static String decodeString(String str) {
            StringBuilder sb = new StringBuilder();
            char[] encrypt = str.toCharArray();
            for (int i = 0; i < encrypt.length; i++) {
                // Each char is XORed or inverted according to its index mod 4, and the cast to
                // char drops bits above 16, so only 0xe6a2 of the first constant takes effect.
                switch (i % 4) {
                    case 0:
                        sb.append((char) (encrypt[i] ^ 0x1e6a2));
                        break;
                    case 1:
                        sb.append((char) (encrypt[i] ^ 0x56767ec3));
                        break;
                    case 2:
                        sb.append((char) (encrypt[i] ^ 0xaba201d2));
                        break;
                    default:
                        sb.append((char) ~encrypt[i]);
                        break;
                }
            }
            return sb.toString();
        }

        // XORs each byte of the value with a fixed key
        private static int decodeInt(int i) {
            byte[] s = new byte[4];
            // Bytes are stored little-endian: s[0] gets the lowest 8 bits and s[3] the highest.
            s[3] = (byte) ((i >> 24) & 0xff);
            s[2] = (byte) ((i >> 16) & 0xff);
            s[1] = (byte) ((i >> 8) & 0xff);
            s[0] = (byte) (i & 0xff);
            for (int j = 0; j < s.length; j++) {
                s[j] ^= 0x46b52df4;
            }
            // Masking each byte with 0xff stops sign extension from filling the higher bytes with
            // 1 bits when the int is reassembled.
            return (s[0] & 0xff) | ((s[1] & 0xff) << 8) | ((s[2] & 0xff) << 16) | ((s[3] & 0xff) << 24);
        }
    
    /**
     * Payload type; it is static, so it can be built without an outer CardInfo instance.
     */
    public static class data {
        public String token,card,time;
        /**
         * type is a primitive int, so an unset type reads as 0 rather than null.
         */
        public int type;

            // Reverses the per-position XOR / bitwise-NOT string encoding
            private static String decodeString(String str) {
                StringBuilder sb = new StringBuilder();
                char[] encrypt = str.toCharArray();
                for (int i = 0; i < encrypt.length; i++) {
                    switch (i % 4) {
                        case 0:
                            sb.append((char) (encrypt[i] ^ 0x2b055));
                            break;
                        case 1:
                            sb.append((char) (encrypt[i] ^ 0x56bdd104));
                            break;
                        case 2:
                            sb.append((char) (encrypt[i] ^ 0xadbbcd4c));
                            break;
                        default:
                            sb.append((char) ~encrypt[i]);
                            break;
                    }
                }
                return sb.toString();
            }

            // XORs each byte of the value with a fixed key
            private static int decodeInt(int i) {
                byte[] s = new byte[4];
                s[3] = (byte) ((i >> 24) & 0xff);
                s[2] = (byte) ((i >> 16) & 0xff);
                s[1] = (byte) ((i >> 8) & 0xff);
                s[0] = (byte) (i & 0xff);
                for (int j = 0; j < s.length; j++) {
                    // Only the low byte 0x81 of the constant applies after narrowing, so an input
                    // of 0x81818181 maps to 0.
                    s[j] ^= 0x93d46581;
                }
                return (s[0] & 0xff) | ((s[1] & 0xff) << 8) | ((s[2] & 0xff) << 16) | ((s[3] & 0xff) << 24);
            }
        
        public String getCard() {
            return card;
            }
        
        public String getTime() {
            return time;
            }
        
        public String getToken() {
            return token;
            }
        
        public int getType() {
            return type;
            }
        
        public void setCard(String card) {
            this.card = card;
            }
        
        public void setTime(String time) {
            this.time = time;
            }
        
        public void setToken(String token) {
            this.token = token;
            }
        
        public void setType(int type) {
            this.type = type;
            }
        }
    /**
     * The field's type is the nested data class; it starts null, and setData stores whatever
     * reference it is given.
     */
    public data data;
    
    public data getData() {
        return data;
        }
    
    public void setData(data data) {
        this.data = data;
        }
    }
