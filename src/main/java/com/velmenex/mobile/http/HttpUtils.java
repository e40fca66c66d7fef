/*
 * Creates per-thread Apache HttpClient instances and offers static GET and POST helpers that run
 * requests through them. getHttpClient lazily builds a client with a 5 s read timeout and a 3 s
 * connect timeout. getUnsafeHttpClient builds one with the same timeouts, then hands it to
 * getHttpsClient, which rebuilds it around a connection manager whose secure scheme uses
 * NoVerifySSLSocketFactory. That factory checks certificates through the platform default trust
 * manager and runs the host name verifier on each layered socket. The form-post helper picks that
 * second client only when asked and the URI scheme matches; the other helpers use the first
 * client, and every helper returns null when the URL string fails URI parsing.
 */
package com.velmenex.mobile.http;

import android.content.Context;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HttpContext;

public class HttpUtils {

	/**
	 * Socket factory whose two createSocket overrides take sockets from its own SSLContext, not
	 * from the context the superclass builds from the passed key store.
	 */
	public static class NoVerifySSLSocketFactory extends SSLSocketFactory {

		/**
		 * Field initializers run after super() and before the rest of the constructor body, so
		 * this context already exists when it is initialised at the end of the constructor; an
		 * unknown protocol name throws NoSuchAlgorithmException out of the constructor.
		 */
		SSLContext mSslContext = SSLContext.getInstance(decodeString("\uc086\ubac4\udc1b").intern());
		public NoVerifySSLSocketFactory(KeyStore truststore)
				throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			super(truststore);
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// Passing a null KeyStore makes the factory fall back to the platform's default
			// trusted certificates.
			tmf.init((KeyStore) null);
			X509TrustManager platformTm = null;
			// Takes the first X509TrustManager found and stops looking.
			for (TrustManager t : tmf.getTrustManagers()) {
				if (t instanceof X509TrustManager) {
					platformTm = (X509TrustManager) t;
					break;
				}
			}
			// This exception reaches getHttpsClient's catch block, which then returns the
			// unwrapped client.
			if (platformTm == null) {
				throw new KeyStoreException("No X509TrustManager available");
			}
			// A final copy is needed so the anonymous trust manager below can capture it.
			final X509TrustManager defaultTm = platformTm;
			// Trust manager that checks certificate chains with the platform defaults
			TrustManager tm = new X509TrustManager() {

				private int decodeInt(int enc) {
					int a[] = new int[4];
					a[3] = (enc >> 24) & 0xff;
					a[2] = (enc >> 16) & 0xff;
					a[1] = (enc >>  8) & 0xff;
					a[0] = enc & 0xff;
					for (int i = 0; i < a.length; i++) {
						a[i] ^= 0x83ae65b6;
					}
					return (a[0] & 0xff) | (a[1] & 0xff) << 8 | (a[2] & 0xff) << 16
							| (a[3] & 0xff) << 24;
				}

				private String decodeString(String enc) {
					StringBuilder decode = new StringBuilder();
					char[] c = enc.toCharArray();
					for (int i = 0; i < c.length; i++) {
						switch (i % 4) {
						case 0:
							decode.append((char) (c[i] ^ 0x574e8));
							break;
						case 1:
							decode.append((char) (c[i] ^ 0x5a0bd689));
							break;
						case 2:
							decode.append((char) (c[i] ^ 0xa232505d));
							break;
						default:
							decode.append((char) ~c[i]);
							break;
						}
					}
					return decode.toString();
				}

				@Override
				public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
					defaultTm.checkClientTrusted(chain, authType);
				}

				// Because each check is delegated, an untrusted server chain throws the same
				// CertificateException the platform default would throw.
				@Override
				public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
					defaultTm.checkServerTrusted(chain, authType);
				}

				@Override
				public X509Certificate[] getAcceptedIssuers() {
					return defaultTm.getAcceptedIssuers();
				}
				
			};

			// Null key managers mean no client certificate is offered; a null SecureRandom lets
			// the context pick its default source.
			mSslContext.init(null, new TrustManager[] { tm }, null);
		}

		private static int decodeInt(int enc) {
			int a[] = new int[4];
			a[3] = (enc >> 24) & 0xff;
			a[2] = (enc >> 16) & 0xff;
			a[1] = (enc >>  8) & 0xff;
			a[0] = enc & 0xff;
			for (int i = 0; i < a.length; i++) {
				a[i] ^= 0x11cb2b4f;
			}
			return (a[0] & 0xff) | (a[1] & 0xff) << 8 | (a[2] & 0xff) << 16
					| (a[3] & 0xff) << 24;
		}

		/**
		 * Characters at positions 0, 1 and 2 modulo 4 are XORed with their own key and cast back
		 * to char, which keeps only the low 16 bits; every fourth character is bitwise
		 * complemented. Output length equals input length, and empty input gives an empty string.
		 */
		private static String decodeString(String enc) {
			StringBuilder decode = new StringBuilder();
			char[] c = enc.toCharArray();
			for (int i = 0; i < c.length; i++) {
				switch (i % 4) {
				case 0:
					decode.append((char) (c[i] ^ 0x4c0d2));
					break;
				case 1:
					decode.append((char) (c[i] ^ 0x59d0ba88));
					break;
				case 2:
					decode.append((char) (c[i] ^ 0x7993dc48));
					break;
				default:
					decode.append((char) ~c[i]);
					break;
				}
			}
			return decode.toString();
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port,
				boolean autoClose) throws IOException, UnknownHostException {
			SSLSocket sslSocket = (SSLSocket) mSslContext.getSocketFactory().createSocket(socket,
					host, port, autoClose);
			// getHostnameVerifier returns the verifier set in getHttpsClient; on a host mismatch
			// it throws, so the caller receives an exception instead of the socket.
			getHostnameVerifier().verify(host, sslSocket);
			return sslSocket;
		}

		@Override
		public Socket createSocket() throws IOException {
			// Returns an unconnected socket from the same context; connecting is left to the
			// caller.
			return mSslContext.getSocketFactory().createSocket();
		}
	}

	private static int decodeInt(int enc) {
		int a[] = new int[4];
		a[3] = (enc >> 24) & 0xff;
		a[2] = (enc >> 16) & 0xff;
		a[1] = (enc >>  8) & 0xff;
		a[0] = enc & 0xff;
		for (int i = 0; i < a.length; i++) {
			a[i] ^= 0x8e8f8d34;
		}
		return (a[0] & 0xff) | (a[1] & 0xff) << 8 | (a[2] & 0xff) << 16
				| (a[3] & 0xff) << 24;
	}

	/**
	 * Same per-position scheme as the nested factory's version, with different keys. Since
	 * positions share keys modulo 4, the five-character input used for the secure scheme decodes
	 * to the four-character plain-scheme result plus one further character.
	 */
	private static String decodeString(String enc) {
		StringBuilder decode = new StringBuilder();
		char[] c = enc.toCharArray();
		for (int i = 0; i < c.length; i++) {
			switch (i % 4) {
			case 0:
				decode.append((char) (c[i] ^ 0x031f5e));
				break;
			case 1:
				decode.append((char) (c[i] ^ 0x580f2ba5));
				break;
			case 2:
				decode.append((char) (c[i] ^ 0xe9038900));
				break;
			default:
				decode.append((char) ~c[i]);
				break;
			}
		}
		return decode.toString();
	}
	
	/**
	 * Each thread gets its own client in each slot, so no client is shared across threads and no
	 * locking is needed.
	 */
	static ThreadLocal<HttpClient> mClient = new ThreadLocal<HttpClient>();
	static ThreadLocal<HttpClient> mUnsafeClient = new ThreadLocal<HttpClient>();

	public static HttpClient getHttpClient() {
		if (mClient.get() == null) {
			BasicHttpParams params = new BasicHttpParams();
			// Reads stall out after 5000 ms without data; connecting gives up after 3 * 1000 =
			// 3000 ms.
			HttpConnectionParams.setSoTimeout(params, 5000);
			HttpConnectionParams.setConnectionTimeout(params, 3 * 1000);
			DefaultHttpClient client = new DefaultHttpClient(params);
			mClient.set(client);
		}
		return mClient.get();
	}
	
	/**
	 * On success this returns a new client that reuses the passed client's params, so the timeouts
	 * carry over. On any exception it prints the trace and returns the passed client unchanged.
	 */
	private static HttpClient getHttpsClient(HttpClient client) 	{
	    try {
	        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
	        // Loading with nulls creates an empty key store; a KeyStore must be loaded before use
	        // or its methods throw KeyStoreException.
	        trustStore.load(null, null);

	        SSLSocketFactory sf = new NoVerifySSLSocketFactory(trustStore);
	        // The browser-compatible verifier lets a wildcard name such as *.example.com match
	        // hosts with extra subdomain levels.
	        sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

	        SchemeRegistry registry = new SchemeRegistry();
	        // Plain requests go to port 80 without TLS; the next scheme routes port 443 through
	        // the custom factory.
	        registry.register(new Scheme(decodeString("\u1f36\u2bd1\u8974\uff8f").intern(), PlainSocketFactory.getSocketFactory(), 80));
	        registry.register(new Scheme(decodeString("\u1f36\u2bd1\u8974\uff8f\u1f2d").intern(), sf, 443));
	        ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(client.getParams(), registry);

	        client = new DefaultHttpClient(ccm, client.getParams());
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return client;
	}	
	
	public static HttpClient getUnsafeHttpClient() {
		if (mUnsafeClient.get() == null) {
			BasicHttpParams params = new BasicHttpParams();
			HttpConnectionParams.setSoTimeout(params, 5000);
			HttpConnectionParams.setConnectionTimeout(params, 3 * 1000);
			DefaultHttpClient client = new DefaultHttpClient(params);
			
			// What is cached may be the fallback client if getHttpsClient failed, and it stays
			// cached for this thread.
			mUnsafeClient.set(getHttpsClient(client));
		}
		return mUnsafeClient.get();
	}	

	public static HttpResponse get(Context context, String weburl,
			HttpContext ctx)
			throws ClientProtocolException, IOException {
		URI url;
		try {
			// Only URISyntaxException is caught; IOException and ClientProtocolException from
			// execute propagate to the caller.
			url = new URI(weburl);
			HttpGet get = new HttpGet();
			get.setURI(url);
			HttpClient client = getHttpClient();
			return client.execute(get, ctx);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return null;
	}

	/*
	 * This function is used to post form data
	 */
	public static HttpResponse post(Context context, String weburl,
			ArrayList<NameValuePair> nameValuePairs, boolean unsafeClient)
			throws ClientProtocolException, IOException {
		URI url;
		try {
			url = new URI(weburl);
			HttpPost post = new HttpPost();
			post.setURI(url);
			// The pairs become an application/x-www-form-urlencoded body.
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// A URL without a scheme makes getScheme return null, so this comparison throws
			// NullPointerException. Example: unsafeClient true with a matching scheme selects
			// getUnsafeHttpClient; unsafeClient true with any other scheme, or unsafeClient false,
			// selects getHttpClient.
			boolean isSslUrl = (url.getScheme().equals(decodeString("\u1f36\u2bd1\u8974\uff8f\u1f2d").intern()));
			return (unsafeClient && isSslUrl ? HttpUtils
					.getUnsafeHttpClient() : HttpUtils.getHttpClient())
					.execute(post);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		return null;
	}

	/*
	 * This function is used to post an arbitrary entity
	 */
	public static HttpResponse post(Context context, String weburl,
			HttpEntity entity) throws ClientProtocolException, IOException {
		URI url;
		try {
			url = new URI(weburl);
			HttpPost post = new HttpPost();
			post.setURI(url);
			post.setEntity(entity);
			// Always uses the per-thread default client and no HttpContext.
			return getHttpClient().execute(post);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return null;
	}
}
