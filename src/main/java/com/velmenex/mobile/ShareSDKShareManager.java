/*
 * Wraps the ShareSDK one-key share dialog behind the ShareManager interface. Each share overload
 * first calls init, which sets up the SDK lazily, then builds a ShareView from app metadata and
 * its arguments, tags it with the next id from a counter, shows it and returns that id. ShareView
 * passes the SDK's complete, error and cancel callbacks to a per-share ActionListener. That
 * listener posts to mHandler so the ShareManager.Listener gets the matching event with the same id
 * on the handler's thread. onDestroy unregisters any custom platform and stops the SDK, and clears
 * mInited so the next share sets everything up again.
 */
package com.velmenex.mobile;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.CustomPlatform;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareSDKShareManager extends ShareManagerFactory.DefaultShareManager {
	
	/**
	 * Cast to NativeActivity in setActivity. It is used to start and stop the SDK, read app
	 * metadata and string resources, show the dialog, and as the first argument of every listener
	 * event.
	 */
	private NativeActivity mActivity;
	/**
	 * Pairs init with onDestroy: init does work only while this is false, and onDestroy tears down
	 * only while it is true.
	 */
	private boolean mInited = false;
	/**
	 * Resource ids, where 0 means not set. share adds the notification only when both are
	 * non-zero, and the site name only when the name id is non-zero.
	 */
	private int mAppNameId = 0;
	private int mAppIconId = 0;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this manager, so that
	 * thread must have a Looper. Every listener event is posted here.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Read when each posted event runs, not when the share starts, so setting or clearing the
	 * listener later changes what a pending share delivers.
	 */
	private ShareManager.Listener mListener;
	/**
	 * Next share id. The first share returns 0x1000 (4096), the second 4097, and so on. It is
	 * never reset, not even by onDestroy.
	 */
	private int mNextId = 0x1000;
	
	/**
	 * Classes registered by init, kept so onDestroy unregisters exactly those.
	 */
	private ArrayList<Class<CustomPlatform>> mCustomPlatforms = new ArrayList<Class<CustomPlatform>>();
	
	
	/**
	 * Only stores the activity. The SDK is not touched until the first share.
	 */
	public ShareSDKShareManager(Activity activity) {
		setActivity(activity);
	}
	
	/**
	 * OnekeyShare subclass that adds an id and forwards the three SDK callbacks to an
	 * ActionListener, passing itself so the receiver can read getId.
	 */
	static class ShareView extends OnekeyShare {
		
		/**
		 * Each method gets the originating view as well as the SDK's arguments, so one
		 * implementation can tell shares apart by view.getId().
		 */
		static public interface ActionListener {
			/**
			 * Splits x into four bytes and XORs each with the mask. The & 0xff on reassembly keeps
			 * only the low 8 bits of each result, so running the method twice on a value returns
			 * that value.
			 */
			private static int decodeInt(int x) {
				int[] b = new int[4];
				b[3] = (x >> 24) & 0xff;
				b[2] = (x >> 16) & 0xff;
				b[1] = (x >> 8) & 0xff;
				b[0] = (x >> 0) & 0xff;
				for (int i=0, n=b.length; i<n; ++i) {
					b[i] ^= 0xec440a9c;
				}
				return ((b[0] & 0xff) << 0) | ((b[1] & 0xff) << 8) | ((b[2] & 0xff) << 16) | ((b[3] & 0xff) << 24);
			}
			
			/**
			 * Position i % 4 chooses the step: XOR with one of three masks, or bitwise complement
			 * for the fourth slot. The char cast keeps the low 16 bits, so each step undoes
			 * itself.
			 */
			private static String decodeString(String str) {
				StringBuilder builder = new StringBuilder();
				char[] value = str.toCharArray();
				for (int i=0; i<value.length; ++i) {
					switch (i % 4) {
					case 0:
						builder.append((char)(value[i] ^ 0x5fd6d));
						break;
					case 1:
						builder.append((char)(value[i] ^ 0x5a41eb8b));
						break;
					case 2:
						builder.append((char)(value[i] ^ 0x6d7d3d49));
						break;
					default:
						builder.append((char)~value[i]);
						break;
					}
				}
				return builder.toString();
			}
			
			/**
			 * The SDK's result map is passed through unchanged.
			 */
			void onComplete(ShareView view, Platform platform, int actionId, HashMap<String, Object> result);
			void onError(ShareView view, Platform platform, int actionId, Throwable throwable);
			void onCancel(ShareView view, Platform platform, int actionId);
		}
		
		private ActionListener mActionListener;
		/**
		 * Stays -1 until setId. All three share overloads call setId before show.
		 */
		private int mId = -1;
		
		/**
		 * Same per-character scheme as the other decodeString methods, with its own masks.
		 */
		private static String decodeString(String str) {
			StringBuilder builder = new StringBuilder();
			char[] value = str.toCharArray();
			for (int i=0; i<value.length; ++i) {
				switch (i % 4) {
				case 0:
					builder.append((char)(value[i] ^ 0x3b365));
					break;
				case 1:
					builder.append((char)(value[i] ^ 0x58469d25));
					break;
				case 2:
					builder.append((char)(value[i] ^ 0xe092005));
					break;
				default:
					builder.append((char)~value[i]);
					break;
				}
			}
			return builder.toString();
		}
		
		/**
		 * Byte-wise XOR with the low byte of the mask, reassembled in little-endian order.
		 */
		private static int decodeInt(int x) {
			int[] b = new int[4];
			b[3] = (x >> 24) & 0xff;
			b[2] = (x >> 16) & 0xff;
			b[1] = (x >> 8) & 0xff;
			b[0] = (x >> 0) & 0xff;
			for (int i=0, n=b.length; i<n; ++i) {
				b[i] ^= 0x3785c5d0;
			}
			return ((b[0] & 0xff) << 0) | ((b[1] & 0xff) << 8) | ((b[2] & 0xff) << 16) | ((b[3] & 0xff) << 24);
		}

		/**
		 * Read by the posted Runnables when they fire, not when the callback is built.
		 */
		public int getId() {
			return mId;
		}

		@Override
		public void onCancel(Platform platform, int actionId) {
			Log.d(decodeString("").intern(), decodeString("").intern());
			// super runs before the listener, so OnekeyShare's own cancel handling completes
			// first. With no listener set, only the log and the default handling happen.
			super.onCancel(platform, actionId);
			if (mActionListener != null) {
				mActionListener.onCancel(this, platform, actionId);
			}
		}

		@Override
		public void onComplete(Platform platform, int actionId, HashMap<String, Object> result) {
			Log.d(decodeString("").intern(), decodeString("").intern());
			// Same order as onCancel: default handling first, then forwarding.
			super.onComplete(platform, actionId, result);
			if (mActionListener != null) {
				mActionListener.onComplete(this, platform, actionId, result);
			}
		}

		@Override
		public void onError(Platform platform, int actionId, Throwable throwable) {
			Log.d(decodeString("").intern(), decodeString("").intern());
			// The throwable goes to the listener, but the share overloads' listeners report only
			// the id onward.
			super.onError(platform, actionId, throwable);
			if (mActionListener != null) {
				mActionListener.onError(this, platform, actionId, throwable);
			}
		}

		/**
		 * Must be called before show so that callbacks report the right id.
		 */
		public void setId(int id) {
			mId = id;
		}

		/**
		 * Keeps a single listener; a second call replaces the first.
		 */
		public void setActionCallback(ActionListener listener) {
			mActionListener = listener;
		}
		
	}
	
	public Activity getActivity() {
		return mActivity;
	}
	
	/**
	 * Fixed value, the same whether or not the SDK has been set up.
	 */
	@Override
	public int getFeatures() {
		return 3;
	}

	/**
	 * Interned, so every call returns the same String instance. Calling it does not set up the
	 * SDK.
	 */
	@Override
	public String getName() {
		return decodeString("").intern();
	}
	
	// Reverses the byte-wise XOR obfuscation of an int constant.
	private static int decodeInt(int x) {
		// Only bits 0–7 of each XOR survive the mask on reassembly.
		int[] b = new int[4];
		b[3] = (x >> 24) & 0xff;
		b[2] = (x >> 16) & 0xff;
		b[1] = (x >> 8) & 0xff;
		b[0] = (x >> 0) & 0xff;
		for (int i=0, n=b.length; i<n; ++i) {
			b[i] ^= 0x13611dc0;
		}
		return ((b[0] & 0xff) << 0) | ((b[1] & 0xff) << 8) | ((b[2] & 0xff) << 16) | ((b[3] & 0xff) << 24);
	}
	
	// Reverses the per-character XOR obfuscation of a string constant.
	private static String decodeString(String str) {
		// The fourth slot of each group of four uses ~, while the other three use XOR. The char
		// cast drops bits above 16.
		StringBuilder builder = new StringBuilder();
		char[] value = str.toCharArray();
		for (int i=0; i<value.length; ++i) {
			switch (i % 4) {
			case 0:
				builder.append((char)(value[i] ^ 0x4d88f));
				break;
			case 1:
				builder.append((char)(value[i] ^ 0x59d375b7));
				break;
			case 2:
				builder.append((char)(value[i] ^ 0xa0b6af12));
				break;
			default:
				builder.append((char)~value[i]);
				break;
			}
		}
		return builder.toString();
	}
	
	/**
	 * Runs on every share, but does work only on the first call after construction or after
	 * onDestroy. The flag is set before initSDK.
	 */
	void init() {
		if (!mInited) {
			mInited = true;
			ShareSDK.initSDK(mActivity);
			try {
				// The class is loaded by a name built at runtime. If it is absent, the catch below
				// skips registration, mCustomPlatforms stays empty and sharing goes on without it.
				Class<? extends CustomPlatform> platformCls = (Class<? extends CustomPlatform>)Class.forName(decodeString("").intern());
				ShareSDK.registerPlatform(platformCls);
				// Recorded only after registerPlatform returns, so onDestroy unregisters only
				// classes that were registered.
				mCustomPlatforms.add((Class<CustomPlatform>)platformCls);
			} catch (ClassNotFoundException e) {}
		}
	}

	/**
	 * Does nothing unless init has run since the last teardown, so a second call in a row is
	 * harmless.
	 */
	@Override
	public void onDestroy() {
		if (mInited) {
			mInited = false;
			for (Class<CustomPlatform> platformCls : mCustomPlatforms) {
				ShareSDK.unregisterPlatform(platformCls);
			}
			// Cleared so the next init and onDestroy cycle does not unregister stale entries a
			// second time.
			mCustomPlatforms.clear();
			ShareSDK.stopSDK(mActivity);
		}
	}

	/**
	 * SDK setup happens lazily in init and teardown in onDestroy, so these lifecycle hooks have no
	 * work.
	 */
	@Override
	public void onStart() {
		
	}
	
	@Override
	public void onStop() {
		
	}
	
	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	/**
	 * The activity must be a NativeActivity, or the cast throws ClassCastException. A later call
	 * replaces the activity used by later shares and by onDestroy.
	 */
	public void setActivity(Activity activity) {
		mActivity = (NativeActivity)activity;
	}
	
	/**
	 * Stored, not checked. Leaving it 0 turns off both the notification and the site name in
	 * share.
	 */
	@Override
	public void setAppName(int id) {
		mAppNameId = id;
	}
	
	/**
	 * Needed together with a non-zero name id for the notification.
	 */
	@Override
	public void setAppIcon(int id) {
		mAppIconId = id;
	}
	
	/**
	 * Reads six metadata values, applies the non-empty ones and the text, assigns an id, attaches
	 * a listener, shows the dialog and returns the id straight away. Results come later through
	 * mListener.
	 */
	@Override
	public int share(String text, Bitmap bmp) {
		init();
		final ShareView oks = new ShareView();
		// Each lookup defaults to "", and the TextUtils.isEmpty checks below skip the setter for
		// an empty result.
		String metaTitle = mActivity.getAppMetaData(decodeString("").intern(), "");
		String metaTitleUrl = mActivity.getAppMetaData(decodeString("").intern(), "");
		// Boolean.valueOf is true only for "true" in any letter case. For example, "TRUE" keeps
		// SSO, while "yes", "1" or a missing entry lead to disableSSOWhenAuthorize below.
		boolean metaSSOWhenAuthorize = Boolean.valueOf(mActivity.getAppMetaData(decodeString("").intern(), decodeString("").intern()));
		String metaUrl = mActivity.getAppMetaData(decodeString("").intern(), "");
		String metaSiteUrl = mActivity.getAppMetaData(decodeString("").intern(), "");
		String metaVenueName = mActivity.getAppMetaData(decodeString("").intern(), "");
		
		// The notification needs both an icon and a resolved name, so a 0 in either skips it.
		if (mAppNameId != 0 && mAppIconId != 0) {
			oks.setNotification(mAppIconId, mActivity.getString(mAppNameId));
		}

		if (!TextUtils.isEmpty(metaTitle)) {
			oks.setTitle(metaTitle);
		}
		if (!TextUtils.isEmpty(metaTitleUrl)) {
			oks.setTitleUrl(metaTitleUrl);
		}
		oks.setText(text);
		if (!TextUtils.isEmpty(metaUrl)) {
			oks.setUrl(metaUrl);
		}
		// Comment and venue description are always set to "".
		oks.setComment("");
		if (mAppNameId != 0) {
			oks.setSite(mActivity.getString(mAppNameId));
		}
		if (!TextUtils.isEmpty(metaSiteUrl)) {
			oks.setSiteUrl(metaSiteUrl);
		}
		if (!TextUtils.isEmpty(metaVenueName)) {
			oks.setVenueName(metaVenueName);
		}
		oks.setVenueDescription("");
		oks.setSilent(false);
		if (!metaSSOWhenAuthorize) {
			oks.disableSSOWhenAuthorize();
		}
		// Post-increment: with mNextId at 4096, this view gets 4096, the field becomes 4097, and
		// getId below returns 4096.
		oks.setId(mNextId++);
		
		// Inside the anonymous classes below, this would mean the listener, so the outer manager
		// is captured here to be passed to mListener.
		final ShareManager shareManager = this;
		// A new listener for each share. It reports through the shared mHandler and mListener
		// fields.
		oks.setActionCallback(new ShareView.ActionListener() {
			
			// Same scheme as the other decodeString methods, with its own masks.
			private static String decodeString(String str) {
				StringBuilder builder = new StringBuilder();
				char[] value = str.toCharArray();
				for (int i=0; i<value.length; ++i) {
					switch (i % 4) {
					case 0:
						builder.append((char)(value[i] ^ 0x4a1a8));
						break;
					case 1:
						builder.append((char)(value[i] ^ 0x59c38c05));
						break;
					case 2:
						builder.append((char)(value[i] ^ 0x468f7e67));
						break;
					default:
						builder.append((char)~value[i]);
						break;
					}
				}
				return builder.toString();
			}
			
			private static int decodeInt(int x) {
				int[] b = new int[4];
				b[3] = (x >> 24) & 0xff;
				b[2] = (x >> 16) & 0xff;
				b[1] = (x >> 8) & 0xff;
				b[0] = (x >> 0) & 0xff;
				for (int i=0, n=b.length; i<n; ++i) {
					b[i] ^= 0x48d18e47;
				}
				return ((b[0] & 0xff) << 0) | ((b[1] & 0xff) << 8) | ((b[2] & 0xff) << 16) | ((b[3] & 0xff) << 24);
			}
			
			@Override
			public void onComplete(final ShareView view, final Platform platform, final int actionId,
					final HashMap<String, Object> result) {
				Log.d(decodeString("").intern(), decodeString("").intern());
				// Posting moves delivery onto the handler's Looper thread, whatever thread the SDK
				// used for the callback.
				mHandler.post(new Runnable() {
					
					private static String decodeString(String str) {
						StringBuilder builder = new StringBuilder();
						char[] value = str.toCharArray();
						for (int i=0; i<value.length; ++i) {
							switch (i % 4) {
							case 0:
								builder.append((char)(value[i] ^ 0x236e5));
								break;
							case 1:
								builder.append((char)(value[i] ^ 0x56931282));
								break;
							case 2:
								builder.append((char)(value[i] ^ 0x1268c421));
								break;
							default:
								builder.append((char)~value[i]);
								break;
							}
						}
						return builder.toString();
					}
					
					private static int decodeInt(int x) {
						int[] b = new int[4];
						b[3] = (x >> 24) & 0xff;
						b[2] = (x >> 16) & 0xff;
						b[1] = (x >> 8) & 0xff;
						b[0] = (x >> 0) & 0xff;
						for (int i=0, n=b.length; i<n; ++i) {
							b[i] ^= 0xcd7ef6e8;
						}
						return ((b[0] & 0xff) << 0) | ((b[1] & 0xff) << 8) | ((b[2] & 0xff) << 16) | ((b[3] & 0xff) << 24);
					}
					
					@Override
					public void run() {
						// A null listener drops the event silently.
						if (mListener != null) {
							mListener.onShareComplete(mActivity, shareManager, view.getId());
						}
						
					}
				});
				
			}
			
			@Override
			public void onError(final ShareView view, final Platform platform, final int actionId, final Throwable throwable) {
				Log.d(decodeString("").intern(), decodeString("").intern());
				// Posted in the same way as onComplete, and reported only as the id.
				mHandler.post(new Runnable() {
					
					private static String decodeString(String str) {
						StringBuilder builder = new StringBuilder();
						char[] value = str.toCharArray();
						for (int i=0; i<value.length; ++i) {
							switch (i % 4) {
							case 0:
								builder.append((char)(value[i] ^ 0x4b36b));
								break;
							case 1:
								builder.append((char)(value[i] ^ 0x59c5bfb3));
								break;
							case 2:
								builder.append((char)(value[i] ^ 0x6d85d04b));
								break;
							default:
								builder.append((char)~value[i]);
								break;
							}
						}
						return builder.toString();
					}
					
					private static int decodeInt(int x) {
						int[] b = new int[4];
						b[3] = (x >> 24) & 0xff;
						b[2] = (x >> 16) & 0xff;
						b[1] = (x >> 8) & 0xff;
						b[0] = (x >> 0) & 0xff;
						for (int i=0, n=b.length; i<n; ++i) {
							b[i] ^= 0x9fd8ff2c;
						}
						return ((b[0] & 0xff) << 0) | ((b[1] & 0xff) << 8) | ((b[2] & 0xff) << 16) | ((b[3] & 0xff) << 24);
					}
					
					@Override
					public void run() {
						if (mListener != null) {
							// The throwable is not forwarded; the listener learns only which share
							// failed.
							mListener.onShareError(mActivity, shareManager, view.getId());
						}
						
					}
				});
				
			}
			
			@Override
			public void onCancel(final ShareView view, final Platform platform, final int actionId) {
				Log.d(decodeString("").intern(), decodeString("").intern());
				// Cancel reaches the listener on the handler thread, like the other two events.
				mHandler.post(new Runnable() {
					
					private static int decodeInt(int x) {
						int[] b = new int[4];
						b[3] = (x >> 24) & 0xff;
						b[2] = (x >> 16) & 0xff;
						b[1] = (x >> 8) & 0xff;
						b[0] = (x >> 0) & 0xff;
						for (int i=0, n=b.length; i<n; ++i) {
							b[i] ^= 0x31dd690;
						}
						return ((b[0] & 0xff) << 0) | ((b[1] & 0xff) << 8) | ((b[2] & 0xff) << 16) | ((b[3] & 0xff) << 24);
					}
					
					private static String decodeString(String str) {
						StringBuilder builder = new StringBuilder();
						char[] value = str.toCharArray();
						for (int i=0; i<value.length; ++i) {
							switch (i % 4) {
							case 0:
								builder.append((char)(value[i] ^ 0x2b442));
								break;
							case 1:
								builder.append((char)(value[i] ^ 0x56be4568));
								break;
							case 2:
								builder.append((char)(value[i] ^ 0xaf0df9de));
								break;
							default:
								builder.append((char)~value[i]);
								break;
							}
						}
						return builder.toString();
					}
					
					@Override
					public void run() {
						if (mListener != null) {
							mListener.onShareCancel(mActivity, shareManager, view.getId());
						}
						
					}
				});
				
			}
		});
		// The id and callback are attached before show, so any result for this dialog carries this
		// id.
		oks.show(mActivity);
		
		// Returned before the user acts. The caller matches later listener events against this
		// value.
		return oks.getId();
	}

	/**
	 * Same flow as the Bitmap overload, plus an image path. The notification is set before the
	 * metadata lookups, which does not change the outcome.
	 */
	@Override
	public int share(String text, String image) {
		init();
		final ShareView oks = new ShareView();
		if (mAppNameId != 0 && mAppIconId != 0) {
			oks.setNotification(mAppIconId, mActivity.getString(mAppNameId));
		}
		String metaTitle = mActivity.getAppMetaData(decodeString("").intern(), "");
		String metaTitleUrl = mActivity.getAppMetaData(decodeString("").intern(), "");
		// Same rule as before: only a case-insensitive "true" keeps SSO.
		boolean metaSSOWhenAuthorize = Boolean.valueOf(mActivity.getAppMetaData(decodeString("").intern(), decodeString("").intern()));
		String metaUrl = mActivity.getAppMetaData(decodeString("").intern(), "");
		String metaSiteUrl = mActivity.getAppMetaData(decodeString("").intern(), "");
		String metaVenueName = mActivity.getAppMetaData(decodeString("").intern(), "");
		
		if (!TextUtils.isEmpty(metaTitle)) {
			oks.setTitle(metaTitle);
		}
		if (!TextUtils.isEmpty(metaTitleUrl)) {
			oks.setTitleUrl(metaTitleUrl);
		}
		oks.setText(text);
		// Null or empty paths are skipped, so a text-only share passes no image.
		if (image != null && image.length() > 0) {
			oks.setImagePath(image);
		}
		if (!TextUtils.isEmpty(metaUrl)) {
			oks.setUrl(metaUrl);
		}
		oks.setComment("");
		if (mAppNameId != 0) {
			oks.setSite(mActivity.getString(mAppNameId));
		}
		if (!TextUtils.isEmpty(metaSiteUrl)) {
			oks.setSiteUrl(metaSiteUrl);
		}
		// Unlike the other two overloads, the venue name is set even when the lookup returns "".
		oks.setVenueName(metaVenueName);
		oks.setVenueDescription("");
		oks.setSilent(false);
		if (!metaSSOWhenAuthorize) {
			oks.disableSSOWhenAuthorize();
		}
		// Takes the next counter value, exactly as in the first overload.
		oks.setId(mNextId++);
		
		// The outer manager is captured for the same reason as in the first overload.
		final ShareManager shareManager = this;
		oks.setActionCallback(new ShareView.ActionListener() {
			
			private static String decodeString(String str) {
				StringBuilder builder = new StringBuilder();
				char[] value = str.toCharArray();
				for (int i=0; i<value.length; ++i) {
					switch (i % 4) {
					case 0:
						builder.append((char)(value[i] ^ 0x552f7));
						break;
					case 1:
						builder.append((char)(value[i] ^ 0x59fe3eca));
						break;
					case 2:
						builder.append((char)(value[i] ^ 0x182bbbe6));
						break;
					default:
						builder.append((char)~value[i]);
						break;
					}
				}
				return builder.toString();
			}
			
			private static int decodeInt(int x) {
				int[] b = new int[4];
				b[3] = (x >> 24) & 0xff;
				b[2] = (x >> 16) & 0xff;
				b[1] = (x >> 8) & 0xff;
				b[0] = (x >> 0) & 0xff;
				for (int i=0, n=b.length; i<n; ++i) {
					b[i] ^= 0x77ff7423;
				}
				return ((b[0] & 0xff) << 0) | ((b[1] & 0xff) << 8) | ((b[2] & 0xff) << 16) | ((b[3] & 0xff) << 24);
			}
			
			@Override
			public void onComplete(final ShareView view, final Platform platform, final int actionId,
					final HashMap<String, Object> result) {
				Log.d(decodeString("").intern(), decodeString("").intern());
				// Delivered through mHandler, as in the first overload.
				mHandler.post(new Runnable() {
					
					private static int decodeInt(int x) {
						int[] b = new int[4];
						b[3] = (x >> 24) & 0xff;
						b[2] = (x >> 16) & 0xff;
						b[1] = (x >> 8) & 0xff;
						b[0] = (x >> 0) & 0xff;
						for (int i=0, n=b.length; i<n; ++i) {
							b[i] ^= 0x67c1fbf0;
						}
						return ((b[0] & 0xff) << 0) | ((b[1] & 0xff) << 8) | ((b[2] & 0xff) << 16) | ((b[3] & 0xff) << 24);
					}
					
					private static String decodeString(String str) {
						StringBuilder builder = new StringBuilder();
						char[] value = str.toCharArray();
						for (int i=0; i<value.length; ++i) {
							switch (i % 4) {
							case 0:
								builder.append((char)(value[i] ^ 0x2fe13));
								break;
							case 1:
								builder.append((char)(value[i] ^ 0x56d9fc47));
								break;
							case 2:
								builder.append((char)(value[i] ^ 0x15819bfe));
								break;
							default:
								builder.append((char)~value[i]);
								break;
							}
						}
						return builder.toString();
					}
					
					@Override
					public void run() {
						// The listener is checked when the Runnable runs.
						if (mListener != null) {
							mListener.onShareComplete(mActivity, shareManager, view.getId());
						}
						
					}
				});
				
			}
			
			@Override
			public void onError(final ShareView view, final Platform platform, final int actionId, final Throwable throwable) {
				Log.d(decodeString("").intern(), decodeString("").intern());
				// The error is reported by id only.
				mHandler.post(new Runnable() {
					
					private static String decodeString(String str) {
						StringBuilder builder = new StringBuilder();
						char[] value = str.toCharArray();
						for (int i=0; i<value.length; ++i) {
							switch (i % 4) {
							case 0:
								builder.append((char)(value[i] ^ 0x3bfde));
								break;
							case 1:
								builder.append((char)(value[i] ^ 0x584801a8));
								break;
							case 2:
								builder.append((char)(value[i] ^ 0xfb0af3a));
								break;
							default:
								builder.append((char)~value[i]);
								break;
							}
						}
						return builder.toString();
					}
					
					private static int decodeInt(int x) {
						int[] b = new int[4];
						b[3] = (x >> 24) & 0xff;
						b[2] = (x >> 16) & 0xff;
						b[1] = (x >> 8) & 0xff;
						b[0] = (x >> 0) & 0xff;
						for (int i=0, n=b.length; i<n; ++i) {
							b[i] ^= 0x6720c1ef;
						}
						return ((b[0] & 0xff) << 0) | ((b[1] & 0xff) << 8) | ((b[2] & 0xff) << 16) | ((b[3] & 0xff) << 24);
					}
					
					@Override
					public void run() {
						if (mListener != null) {
							mListener.onShareError(mActivity, shareManager, view.getId());
						}
					}
				});
				
			}
			
			@Override
			public void onCancel(final ShareView view, final Platform platform, final int actionId) {
				Log.d(decodeString("").intern(), decodeString("").intern());
				// Cancel is posted in the same way.
				mHandler.post(new Runnable() {
					
					private static int decodeInt(int x) {
						int[] b = new int[4];
						b[3] = (x >> 24) & 0xff;
						b[2] = (x >> 16) & 0xff;
						b[1] = (x >> 8) & 0xff;
						b[0] = (x >> 0) & 0xff;
						for (int i=0, n=b.length; i<n; ++i) {
							b[i] ^= 0x36365ab1;
						}
						return ((b[0] & 0xff) << 0) | ((b[1] & 0xff) << 8) | ((b[2] & 0xff) << 16) | ((b[3] & 0xff) << 24);
					}
					
					private static String decodeString(String str) {
						StringBuilder builder = new StringBuilder();
						char[] value = str.toCharArray();
						for (int i=0; i<value.length; ++i) {
							switch (i % 4) {
							case 0:
								builder.append((char)(value[i] ^ 0x3e0a3));
								break;
							case 1:
								builder.append((char)(value[i] ^ 0x58558e24));
								break;
							case 2:
								builder.append((char)(value[i] ^ 0x42d2bf66));
								break;
							default:
								builder.append((char)~value[i]);
								break;
							}
						}
						return builder.toString();
					}
					
					@Override
					public void run() {
						if (mListener != null) {
							mListener.onShareCancel(mActivity, shareManager, view.getId());
						}
					}
				});
			}
		});
		// The callback is already attached, so no result is missed.
		oks.show(mActivity);
		
		return oks.getId();
	}
	
	/**
	 * Post fields override the matching metadata values when non-empty. For example, post.title
	 * "Hi" replaces the metadata title, while "" keeps it. A null post throws NullPointerException
	 * on the first field read.
	 */
	@Override
	public int share(ShareManager.Post post) {
		init();
		final ShareView oks = new ShareView();
		String metaTitle = mActivity.getAppMetaData(decodeString("").intern(), "");
		String metaTitleUrl = mActivity.getAppMetaData(decodeString("").intern(), "");
		boolean metaSSOWhenAuthorize = Boolean.valueOf(mActivity.getAppMetaData(decodeString("").intern(), decodeString("").intern()));
		String metaUrl = mActivity.getAppMetaData(decodeString("").intern(), "");
		String metaSiteUrl = mActivity.getAppMetaData(decodeString("").intern(), "");
		String metaVenueName = mActivity.getAppMetaData(decodeString("").intern(), "");
		
		// Starts empty, so setImagePath is skipped unless post.image is non-empty.
		String image = "";
		
		if (!TextUtils.isEmpty(post.title)) {
			metaTitle = post.title;
		}
		if (!TextUtils.isEmpty(post.titleURL)) {
			metaTitleUrl = post.titleURL;
		}
		if (!TextUtils.isEmpty(post.image)) {
			image = post.image;
		}
		// The target URL overrides the url metadata, not the title or site URLs.
		if (!TextUtils.isEmpty(post.targetURL)) {
			metaUrl = post.targetURL;
		}
		
		
		if (mAppNameId != 0 && mAppIconId != 0) {
			oks.setNotification(mAppIconId, mActivity.getString(mAppNameId));
		}
		if (!TextUtils.isEmpty(metaTitle)) {
			oks.setTitle(metaTitle);
		}
		if (!TextUtils.isEmpty(metaTitleUrl)) {
			oks.setTitleUrl(metaTitleUrl);
		}
		// post.content is passed as-is, with no empty check, unlike the other fields.
		oks.setText(post.content);
		if (!TextUtils.isEmpty(metaUrl)) {
			oks.setUrl(metaUrl);
		}
		if (image != null && image.length() > 0) {
			oks.setImagePath(image);
		}
		oks.setComment("");
		if (mAppNameId != 0) {
			oks.setSite(mActivity.getString(mAppNameId));
		}
		if (!TextUtils.isEmpty(metaSiteUrl)) {
			oks.setSiteUrl(metaSiteUrl);
		}
		// The venue name comes only from metadata; Post has no field for it here.
		if (!TextUtils.isEmpty(metaVenueName)) {
			oks.setVenueName(metaVenueName);
		}
		oks.setVenueDescription("");
		oks.setSilent(false);
		if (!metaSSOWhenAuthorize) {
			oks.disableSSOWhenAuthorize();
		}
		// Counter shared with the other overloads, so ids are unique across all three.
		oks.setId(mNextId++);
		
		final ShareManager shareManager = this;
		// Same listener shape as the other overloads: log, then post to mHandler.
		oks.setActionCallback(new ShareView.ActionListener() {
			
			private static int decodeInt(int x) {
				int[] b = new int[4];
				b[3] = (x >> 24) & 0xff;
				b[2] = (x >> 16) & 0xff;
				b[1] = (x >> 8) & 0xff;
				b[0] = (x >> 0) & 0xff;
				for (int i=0, n=b.length; i<n; ++i) {
					b[i] ^= 0xb073ffdc;
				}
				return ((b[0] & 0xff) << 0) | ((b[1] & 0xff) << 8) | ((b[2] & 0xff) << 16) | ((b[3] & 0xff) << 24);
			}
			
			private static String decodeString(String str) {
				StringBuilder builder = new StringBuilder();
				char[] value = str.toCharArray();
				for (int i=0; i<value.length; ++i) {
					switch (i % 4) {
					case 0:
						builder.append((char)(value[i] ^ 0x48d6a));
						break;
					case 1:
						builder.append((char)(value[i] ^ 0x588fc584));
						break;
					case 2:
						builder.append((char)(value[i] ^ 0xef3ced32));
						break;
					default:
						builder.append((char)~value[i]);
						break;
					}
				}
				return builder.toString();
			}
			
			@Override
			public void onComplete(final ShareView view, final Platform platform, final int actionId,
					final HashMap<String, Object> result) {
				Log.d(decodeString("").intern(), decodeString("").intern());
				// Completion is posted to the handler thread.
				mHandler.post(new Runnable() {
					
					private static int decodeInt(int x) {
						int[] b = new int[4];
						b[3] = (x >> 24) & 0xff;
						b[2] = (x >> 16) & 0xff;
						b[1] = (x >> 8) & 0xff;
						b[0] = (x >> 0) & 0xff;
						for (int i=0, n=b.length; i<n; ++i) {
							b[i] ^= 0x97018948;
						}
						return ((b[0] & 0xff) << 0) | ((b[1] & 0xff) << 8) | ((b[2] & 0xff) << 16) | ((b[3] & 0xff) << 24);
					}
					
					private static String decodeString(String str) {
						StringBuilder builder = new StringBuilder();
						char[] value = str.toCharArray();
						for (int i=0; i<value.length; ++i) {
							switch (i % 4) {
							case 0:
								builder.append((char)(value[i] ^ 0x36ed5));
								break;
							case 1:
								builder.append((char)(value[i] ^ 0x582b667e));
								break;
							case 2:
								builder.append((char)(value[i] ^ 0x50d4b23a));
								break;
							default:
								builder.append((char)~value[i]);
								break;
							}
						}
						return builder.toString();
					}
					
					@Override
					public void run() {
						// The id comes from view.getId(), which matches what share returned.
						if (mListener != null) {
							mListener.onShareComplete(mActivity, shareManager, view.getId());
						}
						
					}
				});
				
			}
			
			@Override
			public void onError(final ShareView view, final Platform platform, final int actionId, final Throwable throwable) {
				Log.d(decodeString("").intern(), decodeString("").intern());
				// Error delivery, by id only.
				mHandler.post(new Runnable() {
					
					private static int decodeInt(int x) {
						int[] b = new int[4];
						b[3] = (x >> 24) & 0xff;
						b[2] = (x >> 16) & 0xff;
						b[1] = (x >> 8) & 0xff;
						b[0] = (x >> 0) & 0xff;
						for (int i=0, n=b.length; i<n; ++i) {
							b[i] ^= 0x337db2e9;
						}
						return ((b[0] & 0xff) << 0) | ((b[1] & 0xff) << 8) | ((b[2] & 0xff) << 16) | ((b[3] & 0xff) << 24);
					}
					
					private static String decodeString(String str) {
						StringBuilder builder = new StringBuilder();
						char[] value = str.toCharArray();
						for (int i=0; i<value.length; ++i) {
							switch (i % 4) {
							case 0:
								builder.append((char)(value[i] ^ 0x525f7));
								break;
							case 1:
								builder.append((char)(value[i] ^ 0x59ef9d5c));
								break;
							case 2:
								builder.append((char)(value[i] ^ 0xe37e5a2d));
								break;
							default:
								builder.append((char)~value[i]);
								break;
							}
						}
						return builder.toString();
					}
					
					@Override
					public void run() {
						if (mListener != null) {
							mListener.onShareError(mActivity, shareManager, view.getId());
						}
					}
				});
				
			}
			
			@Override
			public void onCancel(final ShareView view, final Platform platform, final int actionId) {
				Log.d(decodeString("").intern(), decodeString("").intern());
				// Cancel delivery, posted like the others.
				mHandler.post(new Runnable() {
					
					private static String decodeString(String str) {
						StringBuilder builder = new StringBuilder();
						char[] value = str.toCharArray();
						for (int i=0; i<value.length; ++i) {
							switch (i % 4) {
							case 0:
								builder.append((char)(value[i] ^ 0x501f9));
								break;
							case 1:
								builder.append((char)(value[i] ^ 0x59e1f295));
								break;
							case 2:
								builder.append((char)(value[i] ^ 0xb04ed46c));
								break;
							default:
								builder.append((char)~value[i]);
								break;
							}
						}
						return builder.toString();
					}
					
					private static int decodeInt(int x) {
						int[] b = new int[4];
						b[3] = (x >> 24) & 0xff;
						b[2] = (x >> 16) & 0xff;
						b[1] = (x >> 8) & 0xff;
						b[0] = (x >> 0) & 0xff;
						for (int i=0, n=b.length; i<n; ++i) {
							b[i] ^= 0x4151ed1a;
						}
						return ((b[0] & 0xff) << 0) | ((b[1] & 0xff) << 8) | ((b[2] & 0xff) << 16) | ((b[3] & 0xff) << 24);
					}
					
					@Override
					public void run() {
						// Skipped when no listener is set at run time.
						if (mListener != null) {
							mListener.onShareCancel(mActivity, shareManager, view.getId());
						}
					}
				});
			}
		});
		oks.show(mActivity);
		
		// The same value that setId received above.
		return oks.getId();
	}

	/**
	 * One listener for all shares. Replacing it also redirects events from shares already in
	 * progress, because the Runnables read mListener when they run.
	 */
	@Override
	public void setListener(ShareManager.Listener listener) {
		mListener = listener;
	}

}
