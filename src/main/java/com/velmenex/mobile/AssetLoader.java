/*
 * Loads XML as DOM documents. Local override files are preferred, searched in the external files
 * directory and then the internal files directory, with a prefixed name tried before the plain
 * name in each. If no override parses, the bundled asset is used. The parse and open helpers log
 * or print failures and return null instead of throwing. The search method returns a Pair whose
 * first element marks which kind of name matched, and callers must check for null.
 */
package com.velmenex.mobile;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;
import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class AssetLoader {
    private final static String TAG = "";

    /**
     * Get XML document from an InputStream
     */
    public static Document getDomElement(InputStream xml){
        // Stays null if the parser cannot be configured or the input fails to read or parse; each
        // case is logged and swallowed.
        Document doc = null;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder db = dbf.newDocumentBuilder();

            doc = db.parse(xml);

        } catch (ParserConfigurationException e) {
            Log.e(TAG, e.getMessage());
        } catch (SAXException e) {
            Log.e(TAG, e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }

        return doc;
    }

    /**
     * Get XML Document from a String
     */
    public static Document getDomElement(String xml){
        Document doc = null;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {

            DocumentBuilder db = dbf.newDocumentBuilder();

            InputSource is = new InputSource();
            // Wraps the string as a character stream, so the parser reads chars rather than
            // decoding bytes.
            is.setCharacterStream(new StringReader(xml));
            doc = db.parse(is);

        } catch (ParserConfigurationException e) {
            Log.e(TAG, e.getMessage());
        } catch (SAXException e) {
            Log.e(TAG, e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
        // return DOM
        return doc;
    }

    /**
     * Returns null when the file cannot be opened or parsed. The stream is closed by
     * try-with-resources on the already-opened variable.
     */
    public static Document loadXMLDocument(File file){
        InputStream is = readFromFile(file);

        if( is != null ){
            try (is) {
                return getDomElement(is);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Load a XML Documents from Assets. It also check
     * on the External directory to see if there is
     * a replacement for the XML files.
     *
     * @param xml XML File to check
     * @param context Application context
     * @return Document XML Document
     */
    public static Document loadXMLDocument(String xml, Context context){
        // Drops the source marker; null means nothing was found.
        Pair<String, Document> config = loadXMLDocumentAndSource(xml, context);
        return config==null?null:config.second;
    }

    /**
     * Load a XML Documents from Assets. It also check
     * on the External directory to see if there is
     * a replacement for the XML files.
     *
     * @param xml XML File to check
     * @param context Application context
     * @return Document XML Document
     */
    public static Pair<String, Document> loadXMLDocumentAndSource(String xml, Context context){

        ArrayList<File> searchPaths = new ArrayList<>();

        // Two candidates per directory: the prefixed name first, then the plain name. If both
        // files exist, the prefixed one wins.
        String[] filenamePossibilities = new String[]{decodeString("").intern()+xml, xml};

        // The external files directory can be null, for example when shared storage is
        // unavailable, so it is only added when present.
        File filesDir = context.getExternalFilesDir(null);
        if( filesDir != null ){
            searchPaths.add(filesDir);
        }
        filesDir = context.getFilesDir();
        if( filesDir != null ){
            searchPaths.add(filesDir);
        }

        if( searchPaths.size() > 0 ) {

            for (File dir : searchPaths) {
                for (String filename : filenamePossibilities) {
                    File file = new File(dir, filename);
                    // The isFile check skips a directory that happens to have the candidate name.
                    if (file.exists() && file.isFile()) {
                        Log.i(TAG, decodeString("").intern() + file.getAbsolutePath());
                        Document doc = loadXMLDocument(file);
                        // A file that fails to parse yields null, and the search moves on to the
                        // next candidate and finally to the asset.
                        if( doc != null )
                            return new Pair<String, Document>(filename.equals(filenamePossibilities[0])? decodeString("").intern():"", doc);
                    }
                }
            }
        }

        // The asset lookup uses only the plain name, never the prefixed one.
        InputStream is = readFromAsset(xml, context);

        if( is != null ){
            Log.i(TAG, decodeString("").intern() + xml);
            try (is) {
                // The document may be null if the asset fails to parse. The Pair is still
                // returned, so loadXMLDocument(String, Context) then yields null.
                return new Pair<String, Document>("", getDomElement(is));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Reached when the asset cannot be opened, or when closing its stream throws.
        return null;
    }

    /**
     * Read assets content
     *
     * @param xml File name to lookup
     * @param context {@link Context} instance
     * @return InputStream data
     */
    public static InputStream readFromAsset(String xml, Context context){
        InputStream xmlStream = null;
        try {
            // Any exception, including a missing asset, is printed and turned into a null return.
            // The caller owns and must close a returned stream.
            xmlStream = context.getResources().getAssets().open(xml, AssetManager.ACCESS_UNKNOWN);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return xmlStream;
    }

    /**
     * Open file for reading
     *
     * @param file File object for reading
     * @return InputStream stream
     */
    public static InputStream readFromFile(File file){
        InputStream fileStream = null;
        try {
            // Any exception, such as a missing or unreadable file, is printed and turned into a
            // null return. A returned stream must be closed by the caller.
            fileStream = new FileInputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fileStream;
    }

    /**
     * Splits the value into four signed bytes, XORs each with the key truncated to a byte, and
     * reassembles them in the same order.
     */
    private static int scrambleInt(int data) {
        int mask = 0xFF;
        int maskw = 0x000000FF;
        int key = 0xECEEFB0F;
        byte[] datas = new byte[4];
        datas[3] = (byte)((data>>24) & mask);
        datas[2] = (byte)((data>>16) & mask);
        datas[1] = (byte)((data>>8) & mask);
        datas[0] = (byte)((data>>0) & mask);

        for (int i = 0; i < datas.length; i++) {
            datas[i] = (byte) (datas[i] ^ key);
        }

        int dataw = 0;
        dataw |= datas[0] & maskw;
        // Shifted bytes are sign-extended, so each is masked to its own lane. For example, byte
        // 0x80 is -128, shifting it left by 8 gives 0xFFFF8000, and the mask 0xFF00 leaves 0x8000.
        dataw |= (datas[1]<<8) & (mask<<8);
        dataw |= (datas[2]<<16) & (mask<<16);
        dataw |= (datas[3]<<24) & (mask<<24);

        return dataw;
    }

    /**
     * Uses the same position-modulo-4 scheme as in ApplicationEventListener with different key
     * entries. Output length always equals input length.
     */
    private static String decodeString(String pattern) {
        StringBuilder decode = new StringBuilder();
        int[] keyMapping = new int[3];

        keyMapping[0] = 0x00049be7;
        keyMapping[1] = 0x59c3053b;
        keyMapping[2] = 0x4663539d;

        char[] chars = pattern.toCharArray();
        for (int i=0; i<chars.length; i++) {
            switch (i%4) {
                case 0:
                    decode.append((char)(chars[i] ^ keyMapping[0]));
                    break;
                case 1:
                    decode.append((char)(chars[i] ^ keyMapping[1]));
                    break;
                case 2:
                    decode.append((char)(chars[i] ^ keyMapping[2]));
                    break;
                default:
                    decode.append((char)(~chars[i]));
                    break;
            }
        }

        return decode.toString();
    }
}
