/*
 * Walks a distinguished name returned by X500Principal.getName, keeping a cursor in pos and the
 * bounds of the last attribute type in tokenStart and tokenEnd. nextAttributeType reads a type
 * name and leaves pos at the start of its value; nextChar reads one escaped value character, using
 * readHexByte for hex pairs. All three parsing methods advance the shared pos, so they must be
 * called in the order the name is read.
 */
package app.ui;

import javax.security.auth.x500.X500Principal;

public final class Rfc2253Parser {
    /**
     * Cached because every parsing step compares pos against it.
     */
    public final int length;
    public final String principalName;
    /**
     * Not set by the constructor; it must be assigned before any parsing method runs, since each
     * one indexes it directly.
     */
    public char[] chars;
    /**
     * Shared cursor; each parsing call starts where the previous one stopped.
     */
    public int pos;
    /**
     * Together with tokenEnd, bounds the attribute type found by the last nextAttributeType call,
     * end exclusive.
     */
    public int tokenStart;
    public int tokenEnd;
    public int flags;

    public Rfc2253Parser(X500Principal principal) {
        // X500Principal.getName(String) throws IllegalArgumentException if the format name is not
        // one it recognises.
        principalName = principal.getName(decodeText("").intern());
        length = principalName.length();
    }

    /**
     * Each char is XORed with one of three constants by position modulo 4, and every fourth char
     * is complemented.
     */
    private static String decodeText(String paramString) {
        StringBuilder localStringBuilder = new StringBuilder();
        char[] ace = paramString.toCharArray();
        for (int i = 0; i < ace.length; i++) {
            switch (i % 4) {
                case 0x000000: {
                    localStringBuilder.append((char) (ace[i] ^ 0x00047899));
                    break;
                }
                case 0x000001: {
                    localStringBuilder.append((char) (ace[i] ^ 0x588D740A));
                    break;
                }
                case 0x000002: {
                    localStringBuilder.append((char) (ace[i] ^ 0xEC18C994));
                    break;
                }
                default: {
                    localStringBuilder.append((char) (~ace[i]));
                }
            }
        }
        return localStringBuilder.toString();
    }


    /**
     * XORs each little-endian byte of the int with the constant's low byte and reassembles the
     * result.
     */
    private static int decodeInt(int paramString) {
        byte[] abc = new byte[]{(byte) (paramString & 0xff), (byte) ((paramString >> 8) & 0xff),
                (byte) ((paramString >> 16) & 0xff), (byte) ((paramString >> 24) & 0xff),
        };
        for (int i = 0; i < abc.length; i++)
            abc[i] ^= 0x321936AC;
        return (abc[0] & 0xff) | ((abc[1] & 0xff) << 8) |
                ((abc[2] & 0xff) << 16) | ((abc[3] & 0xff) << 24);

    }

    // Returns the next character; a hex pair is decoded, multi-byte UTF-8 sequences spanning "\XX" pairs included.
    public final char nextChar() {
        // Stepping forward first means the caller leaves pos on the character before the one to
        // read; reaching length here throws with the whole name in the message.
        pos++;
        if (pos == length) {
            throw new IllegalStateException(StringUtils.startBuilder(decodeText("").intern())
                                                    .append(principalName).toString());
        }
        char c = chars[pos];
        switch (c) {
            // These characters are returned as themselves, and pos stays on them.
            case '_':
            case '#':
            case '\\':
            case '%':
            case ' ':
            case '"':
            case '=':
            case '<':
            case '>':
            case ',':
            case '+':
            case ';':
            case '*': {
                return chars[pos];
            }
            default: {
                // Any other character must start a two-digit hex pair; afterwards pos sits on the
                // second digit. Example: the pair 41 gives 65, returned as 'A'.
                int c1 = readHexByte(pos);
                pos++;
                if (c1 < 128) {
                    return (char) c1;
                }
                // Values 128-191 are continuation bytes and 248-255 start no UTF-8 sequence, so
                // both give '?'.
                if (c1 < 192 || c1 > 247) {
                    return '?';
                }

                int c2;
                // The lead byte's range gives how many continuation bytes follow (192-223 one,
                // 224-239 two, 240-247 three), and the mask keeps only its payload bits.
                if (c1 <= 223) {
                    c2 = 1;
                    c1 = c1 & 0x1F;
                } else if (c1 <= 239) {
                    c2 = 2;
                    c1 = c1 & 0x0F;
                } else {
                    c2 = 3;
                    c1 = c1 & 0x07;
                }

                for (int i = 0; i < c2; i++) {
                    // Each continuation byte must come as its own backslash-hex pair right after
                    // the previous one; a missing backslash or the end of the name gives '?'.
                    pos++;
                    if (pos == length || chars[pos] != '\\') {
                        return '?';
                    }
                    pos++;

                    int b = readHexByte(pos);
                    pos++;
                    // A continuation byte must have the bit form 10xxxxxx.
                    if ((b & 0xC0) != 0x80) {
                        return '?';
                    }

                    // Appends six payload bits per continuation byte: for \C3\A9 the lead leaves
                    // 0x03, then (0x03 << 6) + 0x29 = 233, which is 'é'.
                    c1 = (c1 << 6) + (b & 0x3F);
                }
                return (char) c1;
            }
        }


    }

    // Parses two hex digits starting at index into one byte value.
    public final int readHexByte(int index) {
        // index names the first digit; after the increment it is the second digit's position,
        // which must still lie inside the name.
        index++;
        String message = decodeText("").intern();
        if (index >= length) {
            throw new IllegalStateException(
                    StringUtils.startBuilder(message).append(principalName).toString());
        }
        int b1, b2;
        b1 = chars[index - 1];
        if (b1 >= '0' && b1 <= '9') {
            b1 -= '0';
        } else if (b1 >= 'a' && b1 <= 'f') {
            // Subtracting 'W' (87) maps 'a'-'f' to 10-15, and '7' (55) does the same for 'A'-'F';
            // any other character throws.
            b1 -= 'W';
        } else if (b1 >= 'A' && b1 <= 'F') {
            b1 -= '7';
        } else {
            throw new IllegalStateException(
                    StringUtils.startBuilder(message).append(principalName).toString());
        }
        b2 = chars[index];
        if (b2 >= '0' && b2 <= '9') {
            b2 -= '0';
        } else if (b2 >= 'a' && b2 <= 'f') {
            b2 -= 'W';
        } else if (b2 >= 'A' && b2 <= 'F') {
            b2 -= '7';
        } else {
            throw new IllegalStateException(
                    StringUtils.startBuilder(message).append(principalName).toString());
        }
        // High digit first: "3f" gives 3 * 16 + 15 = 63, so the result always lies in 0-255.
        return (b1 << 4) + b2;
    }

    public final String nextAttributeType() {
        // Skips leading spaces; if only spaces remain, null tells the caller there are no more
        // attributes.
        while (pos < length && chars[pos] == ' ') {
            pos++;
        }

        if (pos == length) {
            return null;
        }

        tokenStart = pos;
        // The first character joins the type without a check, and the scan then stops at '=' or a
        // space.
        pos++;
        while (true) {
            if (pos >= length) {
                break;
            }
            if (chars[pos] == '=') {
                break;
            }
            if (chars[pos] == ' ') {
                break;
            }
            pos++;
        }

        String message = decodeText("").intern();
        // A type with no '=' after it throws rather than returning a partial token.
        if (pos >= length) {
            throw new IllegalStateException(
                    StringUtils.startBuilder(message).append(principalName).toString());
        }

        tokenEnd = pos;

        // skip trailing space
        if (chars[pos] == ' ') {
            while (true) {
                if (pos >= length) {
                    break;
                }
                if (chars[pos] == '=') {
                    break;
                }
                if (chars[pos] != ' ') {
                    break;
                }
                pos++;
            }
            // Anything other than '=' after those spaces makes the name malformed.
            if (chars[pos] != '=' || pos == length) {
                throw new IllegalStateException(
                        StringUtils.startBuilder(message).append(principalName).toString());
            }
        }

        pos++; // skip '='

        // Leaves pos on the first non-space character of the value, where value parsing goes on.
        while ((pos < length) && (chars[pos] == ' ')) {
            pos++;
        }

        if ((tokenEnd - tokenStart) > 4
            && (chars[tokenStart + 3] == '.')
            && (chars[tokenStart] == 'O' || chars[tokenStart] == 'o')
            && (chars[tokenStart + 1] == 'I' || chars[tokenStart+ 1] == 'i')
            && (chars[tokenStart + 2] == 'D' || chars[tokenStart + 2] == 'd')) {
            tokenStart += 4; //  get rid of leading "oid." or "OID."
        }

        // Example: for "cn = x", tokenStart is 0 and tokenEnd 2, the result is "cn" and pos ends
        // on 'x'.
        return new String(chars, tokenStart, tokenEnd - tokenStart);
    }
}
