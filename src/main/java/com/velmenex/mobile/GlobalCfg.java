/*
 * Reads an XML configuration from app storage or, failing that, from a packaged asset, and keeps
 * selected values in a string map served through typed getters. load(String, Context) picks the
 * source, getDomElement parses the stream into a DOM, and the private load(Document) copies
 * element attributes into mKeyValues. Every element name, attribute name and log tag is built at
 * runtime by decodeString. Values build up across loads until clear() is called, so a later load
 * replaces only the keys it finds.
 */
package com.velmenex.mobile;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class GlobalCfg {
	private static final String TAG = "GlobalCfg";

	/** Parsed configuration values by key */
	private HashMap<String, String> mKeyValues = new HashMap<String, String>();

	public GlobalCfg() {

	}

	/* ------------------------------------------------------------------------ */
	private void load(Document doc) {
		// A null document comes from a failed parse; returning here leaves previously loaded
		// values untouched.
		if (doc == null) {
			return;
		}
		// Ten fixed element names, decoded again on every call; each name is also used as the map
		// key.
		String[] key = {decodeString("\u96dc\u333e\u9e5c\uff9c\u96e4\u3316\u9e46\uff99\u96e3").intern(),
				decodeString("\u96c0\u3330\u9e4f\uff96\u96e2\u3316\u9e46\uff99\u96e3").intern(),
				decodeString("\u96de\u333a\u9e4f\uffaa\u96de\u3313").intern(),
				decodeString("\u96c1\u333e\u9e41\uff91\u96d9\u330d\u9e64").intern(),
				decodeString("\u96d8\u332a\u9e5c\uff90\u96fe\u3336\u9e49\uff93\u96d9\u330d\u9e64").intern(),
				decodeString("\u96cd\u333c\u9e4b\uff90\u96f9\u3331\u9e5c\uffaa\u96de\u3313").intern(),
				decodeString("\u96ce\u331d\u9e7b").intern(), decodeString("\u96cb\u3312").intern(),
				decodeString("\u96ca\u3333\u9e49\uff8c\u96e4\u3311\u9e4d\uff88\u96ff").intern(),
				decodeString("\u96d9\u332f\u9e4c\uff9e\u96f8\u333a\u9e78\uff9e\u96ef\u3334\u9e6c\uff90\u96fb\u3331").intern() };
		for (int i = 0; i < key.length; i++) {
			NodeList nl = doc.getElementsByTagName(key[i]);
			// An absent element puts nothing, so get() later falls back to the caller's default
			// for that key.
			if (nl == null || nl.getLength() == 0) {
				continue;
			}
			// Only the first matching element is read; DOM getAttribute gives an empty string for
			// a missing attribute, so the key is still stored, with an empty value.
			Element e = (Element) nl.item(0);
			String v = e.getAttribute(decodeString("\u96d9\u330d\u9e64").intern());
			Log.i(decodeString("\u96cb\u3333\u9e47\uff9d\u96ed\u3333\u9e6b\uff99\u96eb").intern(), new StringBuilder(String.valueOf(key[i])).append(decodeString("\u96ac\u3362\u9e16\uffdf").intern()).append(v).toString());
			mKeyValues.put(key[i], v);
		}

		// Second pass: every element with this tag supplies its own key and value through two
		// attributes.
		NodeList nl = doc.getElementsByTagName(decodeString("\u96cf\u3330\u9e46\uff99\u96e5\u3338").intern());
		if (nl == null || nl.getLength() == 0) {
			return;
		}
		for (int i = 0; i < nl.getLength(); i++) {
			Element e = (Element) nl.item(i);
			// Later elements with the same key win, since put() overwrites.
			String k = e.getAttribute(decodeString("\u96c2\u333e\u9e45\uff9a").intern());
			String v = e.getAttribute(decodeString("\u96da\u333e\u9e44\uff8a\u96e9").intern());
			Log.i(decodeString("\u96cb\u3333\u9e47\uff9d\u96ed\u3333\u9e6b\uff99\u96eb").intern(), new StringBuilder(String.valueOf(k))
					.append(decodeString("\u96ac\u3362\u9e16\uffdf").intern()).append(v).toString());
			mKeyValues.put(k, v);
		}
	}

	/* ------------------------------------------------------------------------ */
	private InputStream readFromAsset(String path, Context c) {
		// Returns null instead of throwing so callers can simply skip loading.
		InputStream is = null;
		try {
			is = c.getResources().getAssets()
					.open(path, AssetManager.ACCESS_UNKNOWN);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}

	/* ------------------------------------------------------------------------ */
	private InputStream readFromFile(File xmlFile) {
		InputStream in = null;
		try {
			in = new FileInputStream(xmlFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return in;
	}

	/* ------------------------------------------------------------------------ */
	/** XORs each byte of the given int with a fixed key. */
	private static int xorInt(int in) {
		// Splits the int into four bytes, lowest first.
		int[] byteBuf = new int[4];
		byteBuf[3] = (in >> 24) & 0xff;
		byteBuf[2] = (in >> 16) & 0xff;
		byteBuf[1] = (in >> 8) & 0xff;
		byteBuf[0] = in & 0xff;
		for (int i = 0; i < byteBuf.length; i++) {
			// The XOR result is masked to 8 bits below, so only the constant's low byte, 0xbb, has
			// any effect: 0x00000000 becomes 0xbbbbbbbb.
			byteBuf[i] = byteBuf[i] ^ 0x469233bb;
		}
		return (byteBuf[0] & 0xff) | (byteBuf[1] & 0xff) << 8
				| (byteBuf[2] & 0xff) << 16 | (byteBuf[3] & 0xff) << 24;
	}

	/* ------------------------------------------------------------------------ */
	/** Decodes an obfuscated string literal. */
	private static String decodeString(String src) {
		String dst = "";
		StringBuilder sb = new StringBuilder();
		char[] cBuf = src.toCharArray();
		// Each char is transformed by its position modulo 4: XOR with a constant cut to 16 bits by
		// the char cast, or bitwise inversion at every fourth position; output length equals input
		// length.
		for (int i = 0; i < cBuf.length; i++) {
			switch (i % 4) {
			case 0:
				sb.append((char) (cBuf[i] ^ 0x4968c));
				break;
			case 1:
				sb.append((char) (cBuf[i] ^ 0x59c2335f));
				break;
			case 2:
				sb.append((char) (cBuf[i] ^ 0x44e99e28));
				break;
			default:
				sb.append((char) ~cBuf[i]);
				break;
			}
		}
		dst = sb.toString();
		return dst;
	}

	/* ------------------------------------------------------------------------ */
	public void clear() {
		mKeyValues.clear();
	}

	/* ------------------------------------------------------------------------ */
	public String get(String key, String defValue) {
		// containsKey is checked instead of a null result, so a key stored with an empty value
		// returns that empty string, not defValue.
		if (mKeyValues.containsKey(key)) {
			return mKeyValues.get(key);
		}
		return defValue;
	}

	/* ------------------------------------------------------------------------ */
	public boolean get(String key, boolean defValue) {
		if (mKeyValues.containsKey(key)) {
			String v = mKeyValues.get(key);
			// Two single-character forms are compared exactly, then two word forms ignoring case.
			if (v.equals(decodeString("\u96bd").intern())) {
				return true;
			}
			if (v.equals(decodeString("\u96bc").intern())) {
				return false;
			}
			if (v.equalsIgnoreCase(decodeString("\u96f8\u332d\u9e5d\uff9a").intern())) {
				return true;
			}
			if (v.equalsIgnoreCase(decodeString("\u96ea\u333e\u9e44\uff8c\u96e9").intern())) {
				return false;
			}
			// Any other stored text yields false rather than defValue.
			return false;
		}
		return defValue;
	}

	/* ------------------------------------------------------------------------ */
	public Document getDomElement(InputStream in) {
		DocumentBuilder db;
		Document doc = null;
		// A fresh factory with default settings is built on every call.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			db = factory.newDocumentBuilder();
			doc = db.parse(in);
		} catch (ParserConfigurationException e) {
			Log.e(decodeString("\u96cb\u3333\u9e47\uff9d\u96ed\u3333\u9e6b\uff99\u96eb").intern(), e.getMessage());
			return null;
		} catch (SAXException e) {
			Log.e(decodeString("\u96cb\u3333\u9e47\uff9d\u96ed\u3333\u9e6b\uff99\u96eb").intern(), e.getMessage());
			return null;
		} catch (IOException e) {
			Log.e(decodeString("\u96cb\u3333\u9e47\uff9d\u96ed\u3333\u9e6b\uff99\u96eb").intern(), e.getMessage());
		}
		return doc;
	}

	/* ------------------------------------------------------------------------ */
	public Document getDomElement(String xml) {
		DocumentBuilder db;
		Document doc = null;
		// Same flow as the stream overload, but reads from an in-memory string through a character
		// stream.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			db = factory.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			doc = db.parse(is);

		} catch (ParserConfigurationException e) {
			Log.e(decodeString("\u96cb\u3333\u9e47\uff9d\u96ed\u3333\u9e6b\uff99\u96eb").intern(), e.getMessage());
			return null;
		} catch (SAXException e) {
			Log.e(decodeString("\u96cb\u3333\u9e47\uff9d\u96ed\u3333\u9e6b\uff99\u96eb").intern(), e.getMessage());
			return null;
		} catch (IOException e) {
			Log.e(decodeString("\u96cb\u3333\u9e47\uff9d\u96ed\u3333\u9e6b\uff99\u96eb").intern(), e.getMessage());
		}
		return doc;
	}

	/* ------------------------------------------------------------------------ */
	public void load(File xmlFile) {
		// load global config xml
		InputStream in = readFromFile(xmlFile);
		if (in != null) {
			// Try-with-resources closes the stream after parsing, even if parsing or
			// load(Document) throws.
			try (in) {
				Document doc = getDomElement(in);
				load(doc);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/* ------------------------------------------------------------------------ */
	public void load(String path, Context c) {
		// Prefers the app's external files directory and falls back to internal storage when it is
		// unavailable.
		File dir = c.getExternalFilesDir(null);
		if (dir == null) {
			dir = c.getFilesDir();
		}
		if (dir != null) {
			// if file is pushed to sdcard
			File xmlFile = new File(dir, new StringBuilder(decodeString("\u96d8\u333a\u9e5b\uff8b").intern())
					.append(path).toString());
			if (xmlFile.exists() && xmlFile.isFile()) {
				// directly load from xmlFile
				load(xmlFile);
				return;
			}
		}

		// load global config xml
		InputStream in = readFromAsset(path, c);
		if (in != null) {
			try (in) {
				Document doc = getDomElement(in);
				load(doc);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
