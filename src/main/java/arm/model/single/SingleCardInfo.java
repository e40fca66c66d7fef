/*
 * Result model extending Basic with a nested data payload describing one card: mac, card, usrTime,
 * and boxed type, value and usable fields. Because those three are wrapper types they can hold
 * null, unlike the primitive code in Basic, so unboxing them directly can throw
 * NullPointerException. The setters for card and mac strip leading and trailing whitespace, the
 * other setters store values as given, and data stays null until setData assigns it.
 */
package arm.model.single;

import arm.model.Basic;

public class SingleCardInfo extends Basic {
        // Reverses the per-position XOR / bitwise-NOT string encoding
        private static String decodeString(String str) {
            StringBuilder sb = new StringBuilder();
            char[] encrypt = str.toCharArray();
            for (int i = 0; i < encrypt.length; i++) {
                // Index mod 4 picks the step: three XOR constants narrowed to 16 bits, then a
                // bitwise NOT at every fourth position.
                switch (i % 4) {
                    case 0:
                        sb.append((char) (encrypt[i] ^ 0x3da90));
                        break;
                    case 1:
                        sb.append((char) (encrypt[i] ^ 0x5854b500));
                        break;
                    case 2:
                        sb.append((char) (encrypt[i] ^ 0x1d82af36));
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
                // Only 0xae, the constant's low byte, survives narrowing, so input 0 yields
                // 0xaeaeaeae.
                s[j] ^= 0x48056fae;
            }
            return (s[0] & 0xff) | ((s[1] & 0xff) << 8) | ((s[2] & 0xff) << 16) | ((s[3] & 0xff) << 24);
        }
    
    public static class data {
        public String mac, card, usrTime;
        /**
         * These are wrappers rather than primitives, so an unset value is null; compare them with
         * equals rather than ==, which is reliable only within the small Integer cache range.
         */
        public Integer type, value;
        /**
         * Null means unknown and is distinct from false; Boolean.TRUE.equals(getUsable()) avoids
         * an unboxing failure.
         */
        public Boolean usable;

            // Reverses the per-position XOR / bitwise-NOT string encoding
            private static String decodeString(String str) {
                StringBuilder sb = new StringBuilder();
                char[] encrypt = str.toCharArray();
                for (int i = 0; i < encrypt.length; i++) {
                    switch (i % 4) {
                        case 0:
                            sb.append((char) (encrypt[i] ^ 0x25b3e));
                            break;
                        case 1:
                            sb.append((char) (encrypt[i] ^ 0x56a0c101));
                            break;
                        case 2:
                            sb.append((char) (encrypt[i] ^ 0x45986c48));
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
                    // After narrowing, only 0x6f applies, so the same bits are flipped in every
                    // byte; 0x6f6f6f6f maps to 0.
                    s[j] ^= 0x4fb1426f;
                }
                return (s[0] & 0xff) | ((s[1] & 0xff) << 8) | ((s[2] & 0xff) << 16) | ((s[3] & 0xff) << 24);
            }
        
        public String getCard() {
            return card;
            }
        
        public String getMac() {
            return mac;
            }
        
        public Integer getType() {
            return type;
            }
        
        public Boolean getUsable() {
            return usable;
            }
        
        public String getUsrTime() {
            return usrTime;
            }
        
        public Integer getValue() {
            return value;
            }
        
        public void setCard(String card) {
            // Trims surrounding whitespace, so " A1 " is stored as "A1"; null passes through
            // unchanged instead of throwing.
            this.card = card == null ? null : card.trim();
            }
        
        public void setMac(String mac) {
            // Applies the same null-preserving trim as setCard, so a padded value is normalized
            // before storage.
            this.mac = mac == null ? null : mac.trim();
            }
        
        public void setType(Integer type) {
            this.type = type;
            }
        
        public void setUsable(Boolean usable) {
            this.usable = usable;
            }
        
        public void setUsrTime(String usrTime) {
            // Unlike card and mac, usrTime is stored untrimmed.
            this.usrTime = usrTime;
            }
        
        public void setValue(Integer value) {
            this.value = value;
            }
        }
    /**
     * Null until setData runs; the setter stores the given reference as is.
     */
    public data data;
    
    public data getData() {
        return data;
        }
    
    public void setData(data data) {
        this.data = data;
        }
    }
