/*
 * Pairs a DownloadRequest with its Response and offers a static test that accepts or rejects the
 * response by its status code and the cache-control flags of both sides. Codes 200, 203, 204, 300,
 * 301, 308, 404, 405, 410, 414 and 501 go straight to a no-store check. Codes 302 and 307 first
 * need a particular header, an explicit max age, or a public or private flag. Every other code is
 * rejected. On each path that is not rejected earlier, a noStore flag on the response or on the
 * request gives false.
 */
package app.ui;

public final class RedirectDecision {
  public final DownloadRequest request;
  public final Response response;

  public RedirectDecision(DownloadRequest request, Response response) {
    this.request = request;
    this.response = response;
  }

    /**
     * Traces: code 200 skips the outer branch and returns true unless either side sets noStore;
     * code 302 with no header, a maxAgeSeconds of -1 and neither flag returns false; code 303
     * reaches the default case and returns false.
     */
    public static boolean isRedirectable(Response response,
            DownloadRequest request) {
        int code = response.code;
        if (code != 200 && code != 410 && code != 414 && code != 501 && code != 203 && code != 204) {
            if (code != 307) {
                // These three codes need only the no-store check.
                if (code == 308 || code == 404 || code == 405) {
                    return !response.cacheControl().noStore && !request.cacheControl().noStore;
                }
                // 302 breaks out of the switch to the header test below; 300 and 301 return the
                // no-store result at once.
                switch (code) {
                    case 300:
                    case 301:
                        return !response.cacheControl().noStore && !request.cacheControl().noStore;
                    case 302:
                        break;
                    default:
                        return false;
                }
            }
            // 302 and 307 also need the header below or one of these flags
            String header = response.headers.get(decodeString("\u87c8\u0914\u7d51\uff96\u87ff\u0909\u7d52")
                    .intern());
            // A present header, a maxAgeSeconds other than -1, isPublic or isPrivate is enough to
            // go on to the no-store check.
            if (header == null
                    && response.cacheControl().maxAgeSeconds == -1
                    && !response.cacheControl().isPublic
                    && !response.cacheControl().isPrivate) {
                return false;
            }
        }
        // A noStore flag on either side rejects the response, even for codes that passed every
        // earlier test.
        return !response.cacheControl().noStore && !request.cacheControl().noStore;
    }

    private static String decodeString(String string) {
        StringBuilder sb = new StringBuilder();
        char[] arrayOfChar = string.toCharArray();
        for (int i = 0; i < arrayOfChar.length; i++) {
            // The index modulo 4 picks each character's key.
            switch (i % 4) {
                case 0:
                    sb.append((char) (arrayOfChar[i] ^ 231309));
                    break;
                case 1:
                    sb.append((char) (arrayOfChar[i] ^ 1480067436));
                    break;
                case 2:
                    sb.append((char) (arrayOfChar[i] ^ -648184543));
                    break;
                default:
                    sb.append((char) (arrayOfChar[i] ^ 4294967295L));
            }
        }
        return sb.toString();
    }

    private static int decodeInt(int int_) {
        int[] arrayOfInt1 = new int[4];
        arrayOfInt1[3] = (255 & int_ >> 24);
        arrayOfInt1[2] = (255 & int_ >> 16);
        arrayOfInt1[1] = (255 & int_ >> 8);
        arrayOfInt1[0] = (int_ & 255);
        for (int i = 0; i < arrayOfInt1.length; i++) {
            arrayOfInt1[i] = (arrayOfInt1[i] ^ -1609810665);
        }
        return (arrayOfInt1[0] & 255) | (255 & arrayOfInt1[1]) << 8 | (255 & arrayOfInt1[2]) << 16 | (255 & arrayOfInt1[3]) << 24;
    }
}
