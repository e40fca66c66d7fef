/*
 * Runs queued download tasks one intent at a time on the IntentService worker thread. While a task
 * downloads it shows a progress notification, and when the task ends it shows a result or
 * follow-up notification. Each incoming task is added to a static queue; dispatchPending later
 * drains that queue, hands ready tasks to ServiceInterface and keeps the rest. onCreate must run
 * before any intent is handled, because it creates the status handler and notification manager and
 * looks up the custom layout ids that progress notifications use. The transfer itself is delegated
 * to TimedDownloader with a DownloadCallback, and the static result helpers take the service
 * instance as an argument.
 */
package cn.jpush.android.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.PushResources;
import cn.jpush.android.api.PushHelper;
import cn.jpush.android.data.ApkDownloadTask;
import cn.jpush.android.data.DownloadStats;
import cn.jpush.android.data.DownloadTask;
import cn.jpush.android.data.PackageChecker;
import cn.jpush.android.util.DownloadUtil;
import cn.jpush.android.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DownloadService extends IntentService {
	/**
	 * Handler bound to this service instance at construction, before onCreate runs.
	 */
	Handler uiHandler = new MainHandler(this);
	/**
	 * Created in onCreate; onHandleIntent sends it message 0 when external storage is not in the
	 * expected state.
	 */
	private StatusHandler statusHandler;
	/**
	 * Progress notification, created lazily on the first progress update and then reused by later
	 * updates.
	 */
	private Notification notification;
	NotificationManager notificationManager;

	/**
	 * Static, so the Bundle created by the first onCreate is shared by every service instance and
	 * passed to every TimedDownloader.
	 */
	private static Bundle sharedBundle;

	/**
	 * View ids for the custom progress layout stay 0 until onCreate finds them. A layoutId of 0 or
	 * null makes the progress notification fall back to the standard layout.
	 */
	private Integer titleViewId = 0;
	private Integer progressViewId = 0;
	private Integer iconViewId = 0;
	private Integer textViewId = 0;
	private Integer layoutId = 0;

	private RemoteViews notificationView;

	/**
	 * Task of the intent now being handled; each onHandleIntent call overwrites it.
	 */
	DownloadTask currentTask;
	/**
	 * The worker thread adds tasks to this static queue and dispatchPending drains it;
	 * ConcurrentLinkedQueue lets both run on different threads without locking.
	 */
	public static ConcurrentLinkedQueue<DownloadTask> pendingTasks;

	/**
	 * Text table read at fixed positions 0 to 21 throughout the class.
	 */
	static final String[] strings;

	static {
		// Each pass transforms one string and stores it in the next slot. initStrIdx starts at -1,
		// so the first result takes the default branch into slot 0.
		String str = decode("").intern();
		String[] strpArray = new String[22];
		int strpInt = 0; 
		int initStrIdx = -1;
		decodeLoop:
		for(;; str = decode("").intern()) {
			char[] chars = str.toCharArray();
			int len = chars.length;
			int off = 0;
			// XOR every char with a repeating five-value key
			do {
				char c;
				switch (off % 5) {
					case 0: {
						c = 30;
						break;
					}
					case 1: {
						c = 69;
						break;
					}
					case 2: {
						c = 43;
						break;
					}
					case 3: {
						c = 125;
						break;
					}
					default: {
						c = 43;
						break;
					}
				}
				chars[off] = ((char)(c ^ chars[off]));
				off++;
			} while (off < len);
			String newInitStr = new String(chars).intern();
			// The default case fills slot 0, case k fills slot k+1, and case 20 fills slot 21 and
			// leaves the loop, so exactly 22 strings are stored.
			switch (initStrIdx) {
				case 0:  {
					initStrIdx = 1;
					strpArray[strpInt] = newInitStr;
					strpInt = 2;
					break;
				}
				case 1:  {
					initStrIdx = 2;
					strpArray[strpInt] = newInitStr;
					strpInt = 3;
					break;
				}
				case 2:  {
					initStrIdx = 3;
					strpArray[strpInt] = newInitStr;
					strpInt = 4;
					break;
				}
				case 3:  {
					initStrIdx = 4;
					strpArray[strpInt] = newInitStr;
					strpInt = 5;
					break;
				}
				case 4:  {
					initStrIdx = 5;
					strpArray[strpInt] = newInitStr;
					strpInt = 6;
					break;
				}
				case 5:  {
					initStrIdx = 6;
					strpArray[strpInt] = newInitStr;
					strpInt = 7;
					break;
				}
				case 6:  {
					initStrIdx = 7;
					strpArray[strpInt] = newInitStr;
					strpInt = 8;
					break;
				}
				case 7:  {
					initStrIdx = 8;
					strpArray[strpInt] = newInitStr;
					strpInt = 9;
					break;
				}
				case 8:  {
					initStrIdx = 9;
					strpArray[strpInt] = newInitStr;
					strpInt = 10;
					break;
				}
				case 9:  {
					initStrIdx = 10;
					strpArray[strpInt] = newInitStr;
					strpInt = 11;
					break;
				}
				case 10:  {
					initStrIdx = 11;
					strpArray[strpInt] = newInitStr;
					strpInt = 12;
					break;
				}
				case 11:  {
					initStrIdx = 12;
					strpArray[strpInt] = newInitStr;
					strpInt = 13;
					break;
				}
				case 12:  {
					initStrIdx = 13;
					strpArray[strpInt] = newInitStr;
					strpInt = 14;
					break;
				}
				case 13:  {
					initStrIdx = 14;
					strpArray[strpInt] = newInitStr;
					strpInt = 15;
					break;
				}
				case 14:  {
					initStrIdx = 15;
					strpArray[strpInt] = newInitStr;
					strpInt = 16;
					break;
				}
				case 15:  {
					initStrIdx = 16;
					strpArray[strpInt] = newInitStr;
					strpInt = 17;
					break;
				}
				case 16:  {
					initStrIdx = 17;
					strpArray[strpInt] = newInitStr;
					strpInt = 18;
					break;
				}
				case 17:  {
					initStrIdx = 18;
					strpArray[strpInt] = newInitStr;
					strpInt = 19;
					break;
				}
				case 18:  {
					initStrIdx = 19;
					strpArray[strpInt] = newInitStr;
					strpInt = 20;
					break;
				}
				case 19:  {
					initStrIdx = 20;
					strpArray[strpInt] = newInitStr;
					strpInt = 21;
					break;
				}
				case 20: {
					strpArray[strpInt] = newInitStr;
					break decodeLoop;
				}
				default: {
					initStrIdx = 0;
					strpArray[strpInt] = newInitStr;
					strpInt = 1;
					break;
				}
			}
			continue;
		}
		strings = strpArray;
		// Created after the table, so dispatchPending and onHandleIntent always find a queue.
		pendingTasks = new ConcurrentLinkedQueue<DownloadTask>();
	}

	/**
	 * Removes every queued task, dispatches those marked readyToDispatch through ServiceInterface
	 * and collects the rest.
	 */
	public static void dispatchPending(Context context) {
		int pendingCount = pendingTasks.size();
		new StringBuilder(strings[16]).append(pendingCount).toString();
		Logger.logInfo();

		List<DownloadTask> notReadyTasks = new ArrayList<DownloadTask>();
		while (true) {
			DownloadTask task = pendingTasks.poll();
			if (task == null) {
				break;
			}

			if (task.readyToDispatch) {
				new StringBuilder(strings[17]).append(task.messageId).toString();
				Logger.logInfo();
				ServiceInterface.dispatchTask(context, task);
			} else {
				Logger.logVerbose();
				notReadyTasks.add(task);
			}
		}

		// Not-ready tasks go back only after the queue is empty; offering them inside the loop
		// would let poll return them again, and the loop would never end.
		for (DownloadTask t : notReadyTasks) {
			pendingTasks.offer(t);
		}
	}

	public DownloadService() {
		// The name given to IntentService names its worker thread.
		super(strings[10]);
	}

	@Override
	public void onCreate() {
		Logger.logInfo();
		super.onCreate();

		// statusHandler must exist before onHandleIntent can signal a storage problem.
		statusHandler = new StatusHandler(this, getApplicationContext());
		notificationManager = ((NotificationManager) getSystemService(strings[8]));

		if (sharedBundle == null) {
			sharedBundle = new Bundle();
		}

		try {
			// Ids are looked up only while layoutId is still 0; a lookup that returns an empty map
			// leaves the defaults in place.
			if (layoutId == 0) {
				HashMap<String, Integer> resourceIdsMap = PushHelper.getResourceIds(strings[9],
						new String[]{strings[3]});
				if (resourceIdsMap.size() > 0) {
					layoutId = resourceIdsMap.get(strings[3]);
				}
				HashMap<String, Integer> styleResourceIdsMap = PushHelper.getResourceIds(strings[7],
						new String[]{strings[6], strings[5], strings[2], strings[4]});
				if (styleResourceIdsMap.size() > 0) {
					titleViewId = styleResourceIdsMap.get(strings[6]);
					progressViewId = styleResourceIdsMap.get(strings[5]);
					iconViewId = styleResourceIdsMap.get(strings[2]);
					textViewId = styleResourceIdsMap.get(strings[4]);
				}
			}
		} catch (Exception e) {
			// Any failure is logged and ignored, leaving default ids so that progress
			// notifications use the standard layout.
			Logger.logException();
		}
	}

	@Override
	public void onDestroy() {
		Logger.logInfo();
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Logger.logInfo();
		// A missing extra gives null, which is only logged, and the intent then ends with no
		// download.
		currentTask = (DownloadTask) intent.getSerializableExtra(strings[15]);

		if (currentTask == null) {
			Logger.logWarn();
		} else if (!Environment.getExternalStorageState().equals(
				strings[18])) {
			// If the storage state differs from the expected value, nothing is queued or
			// downloaded and only the status handler is told.
			Logger.logWarn();
			statusHandler.sendEmptyMessage(0);
		} else {
			// Skipped tasks return before any report, queueing or notification.
			if (currentTask.skipped) {
				Logger.logInfo();
				return;
			}
			// Reports action 1012 for this message before the download starts.
			if (currentTask.reportEnabled) {
				ServiceInterface.reportAction(currentTask.messageId,
						1012, this);
			}
			// contains avoids a second entry when an equal task is already queued.
			if (!pendingTasks.contains(currentTask)) {
				pendingTasks.offer(currentTask);
			}

			// The second argument 1 selects the progress notification's id; showTaskNotification
			// passes 0 for its own.
			int notificationId = PushHelper.getNotificationId(currentTask, 1);

			// fakefulFlag becomes true for silent tasks, already installed APKs and non-APK file
			// tasks. An uninstalled APK first gets a 0 percent progress notification and takes its
			// value from isFileTask. Anything else stays false, and the flag goes to
			// DownloadCallback.
			boolean fakefulFlag = false;
			if (currentTask.isSilent()) {
				fakefulFlag = true;
			} else if (currentTask.isApk()) {
				ApkDownloadTask apkTask = (ApkDownloadTask) currentTask;
				boolean installedFlag = PackageChecker.isInstalled(
						apkTask.checkPackage, apkTask.checkVersion, this);
				if (installedFlag) {
					fakefulFlag = true;
				} else {
					updateProgressNotification(currentTask, notificationId, 0L, 0L);
					fakefulFlag = currentTask.isFileTask();
				}
			} else if (currentTask.isFileTask()) {
				fakefulFlag = true;
			}
			// The worker thread drops to minimum priority before the transfer and keeps it for
			// later intents on the same thread.
			Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
			// Only the constructor is called here; it receives the task, the shared bundle, the
			// callback and the value 3000.
			new TimedDownloader(this, currentTask, sharedBundle,
					new DownloadCallback(this, fakefulFlag, notificationId),
					3000);
		}
	}

	final void updateProgressNotification(DownloadTask downloadTask, int id,
			long progressCurrent, long progressTotal) {
		if (notification == null) {
			notification = new Notification();
			notification.icon = android.R.drawable.stat_sys_download;
			notification.when = System.currentTimeMillis();
			// FLAG_ONGOING_EVENT keeps the user from clearing the notification while it is shown.
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			notification.defaults = Notification.DEFAULT_LIGHTS;

			Intent emptyIntent = new Intent();
			PendingIntent contentIntent = PendingIntent.getActivity(
					getApplicationContext(), id, emptyIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;
		}

		String notificationTitle = downloadTask.title;
		final String notificationText;
		String textPrefix = strings[11];
		// Example: 512 of 2048 gives 0.25 * 100 = 25. The first call passes 0 and 0, so 0 divided
		// by 0f gives NaN, which the int cast turns into 0.
		int percentage = (int) (progressCurrent / (float) progressTotal * 100.0F);

		// The percentage is appended only when the total is known; otherwise the prefix alone is
		// shown.
		if (progressTotal > 0L) {
			notificationText = textPrefix + percentage + decode("").intern();
		} else {
			notificationText = textPrefix;
		}

		if ((layoutId != null) && (layoutId.intValue() > 0)) {
			// The custom view is built once per service instance, so title and icon are set only
			// then. Later calls change just the percentage text and the bar, scaled 0 to 100.
			if (notificationView == null) {
				notificationView = new RemoteViews(getPackageName(), layoutId.intValue());
				notificationView.setTextViewText(titleViewId, notificationTitle);
				notificationView.setImageViewResource(iconViewId, PushResources.iconResId);
			}
			notificationView.setTextViewText(textViewId,
					String.valueOf(percentage) + decode("").intern());
			notificationView.setProgressBar(progressViewId, 100, percentage, false);
			notification.contentView = notificationView;
		} else {
			// Without a custom layout, the standard title and text fields carry the progress.
			Intent emptyIntent = new Intent();
			PendingIntent contentIntent = PendingIntent.getActivity(
					getApplicationContext(), id, emptyIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(this, notificationTitle,
					notificationText, contentIntent);
		}

		// Reusing the same id replaces the earlier progress notification instead of adding
		// another.
		notificationManager.notify(id, notification);
	}

	/**
	 * Posts the notification for a finished task; completeFlag decides between the receiver intent
	 * and the one DownloadUtil builds.
	 */
	final void showTaskNotification(DownloadTask downloadTask, boolean completeFlag) {
		Intent contentIntent;
		boolean prompt = downloadTask.isPrompt();
		boolean useReceiverFlag = false;
		// An APK that is not yet complete routes its tap through PushReceiver with the task
		// attached, and isPrompt chooses its statusText.
		if ((downloadTask.isApk()) && (!completeFlag)) {
			useReceiverFlag = true;
			Intent receiverIntent = new Intent();
			receiverIntent.putExtra(strings[15], downloadTask);
			receiverIntent.setClass(getApplicationContext(), PushReceiver.class);
			receiverIntent.setAction(strings[20]);
			if (downloadTask.isPrompt()) {
				downloadTask.statusText = strings[19];
			} else {
				downloadTask.statusText = strings[21];
			}
			contentIntent = receiverIntent;
		} else {
			contentIntent = DownloadUtil.buildIntent(getApplicationContext(),
					downloadTask, false);
		}

		int notificationId = PushHelper.getNotificationId(downloadTask, 0);
		Notification notification = PushHelper.buildNotification(getApplicationContext(),
				notificationId, contentIntent, downloadTask, prompt,
				useReceiverFlag);
		// buildNotification may return null; then nothing is shown and an error is logged.
		if (notification != null) {
			notificationManager.notify(notificationId, notification);
		} else {
			Logger.logError();
		}
	}

	/**
	 * Shows the outcome of a download. Status 0 and silent tasks show nothing, statuses 1, 2 and 3
	 * each pick their own text, and any other status returns early.
	 */
	static void showResultNotification(DownloadService service, int id,
			DownloadTask downloadTask, int status) {
		if (status != 0 && !downloadTask.isSilent()) {
			int flags = Notification.FLAG_INSISTENT;
			String resultText;
			if (2 == status) {
				resultText = strings[14];
			} else if (3 == status) {
				resultText = strings[13];
			} else {
				if (1 != status) {
					return;
				}
				resultText = strings[12];
				// Status 1 uses the ongoing flag, while 2 and 3 keep the insistent flag.
				flags = Notification.FLAG_ONGOING_EVENT;
			}
			String resultTitle = downloadTask.title;
			Intent retryIntent = new Intent();
			// For retryable statuses a tap restarts this service with the task and retryState
			// reset to -1; otherwise the pending intent wraps an empty intent.
			if (TimedDownloader.isRetryable(status)) {
				retryIntent.setClass(service.getApplicationContext(), DownloadService.class);
				downloadTask.retryState = -1;
				retryIntent.putExtra(strings[15], downloadTask);
			}
			Notification resultNotification = new Notification();
			resultNotification.icon = android.R.drawable.stat_sys_download_done;
			resultNotification.when = System.currentTimeMillis();
			resultNotification.flags = flags;
			// FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with the same
			// id, so the latest task copy is the one sent.
			PendingIntent contentIntent = PendingIntent.getService(service, id,
					retryIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			resultNotification.setLatestEventInfo(service.getApplicationContext(),
					resultTitle, resultText, contentIntent);
			service.notificationManager.notify(id, resultNotification);
		}
	}

	/**
	 * Handles a completed task: silent tasks are opened at once, APK and file tasks that have a
	 * file path get notifications, and anything else is only logged.
	 */
	static void onDownloadFinished(DownloadService service, DownloadTask downloadTask) {
		if (downloadTask.isSilent()) {
			DownloadUtil.openTask(service.getApplicationContext(), downloadTask);
		} else {
			String filePath = downloadTask.getFilePath();
			if (downloadTask.isApk() && !TextUtils.isEmpty(filePath)) {
				ApkDownloadTask apkTask = (ApkDownloadTask) downloadTask;
				// A task without its own label uses strings[0].
				String label = apkTask.hasLabel ? apkTask.label : strings[0];
				PackageInfo info = null;
				// Reading the archive can fail or return null, and either case leaves
				// archivePackage empty.
				try {
					info = service.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_CONFIGURATIONS);
				} catch (Exception e) {
					Logger.logException();
				}
				String archivePackage;
				if (info != null) {
					archivePackage = info.packageName;
				} else {
					archivePackage = "";
				}
				// The archive's package name is recorded unless it is empty and the task has one.
				// Example: an unreadable archive gives "" while the task holds x, so x is
				// recorded.
				DownloadStats.record(service, downloadTask,
						TextUtils.isEmpty(archivePackage) && !TextUtils.isEmpty(apkTask.packageName)
								? apkTask.packageName : archivePackage, label);
				// An installed package gets the completed-task notification. Otherwise the task's
				// notification and auto-install flags each act independently.
				if (PackageChecker.isInstalled(apkTask.checkPackage, apkTask.checkVersion,
						service.getApplicationContext())) {
					service.showTaskNotification(downloadTask, true);
				} else {
					if (apkTask.showNotification) {
						service.showTaskNotification(downloadTask, false);
					}
					if (apkTask.autoInstall) {
						DownloadUtil.installApk(service.getApplicationContext(), filePath);
					}
					if (!apkTask.showNotification && !apkTask.autoInstall) {
						Logger.logInfo();
					}
				}
			} else if (downloadTask.isFileTask() && !TextUtils.isEmpty(filePath)) {
				// File tasks take the not-complete path, so showTaskNotification uses the intent
				// from DownloadUtil.
				service.showTaskNotification(downloadTask, false);
			} else {
				new StringBuilder(strings[1]).append(filePath).toString();
				Logger.logInfo();
			}
		}
	}

	/**
	 * Checks the size of the shared queue; other threads can change the answer right after it
	 * returns.
	 */
	public static boolean hasPendingTasks() {
		return pendingTasks.size() > 0;
	}

	/**
	 * Transforms each char by its position mod 4: three positions XOR a mask and the fourth is
	 * bitwise-inverted. The char cast keeps only the low 16 bits of each mask.
	 */
	private static String decode(String encodedStr) {
		StringBuilder sb = new StringBuilder();
		char[] chars = encodedStr.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char c;
			switch (i % 4) {
				case 0:
					c = (char) (chars[i] ^ 0x2ECAE);
					break;
				case 1:
					c = (char) (chars[i] ^ 0x56D7C9C9);
					break;
				case 2:
					c = (char) (chars[i] ^ 0xEE94E141);
					break;
				default:
					c = (char) (~chars[i]);
					break;
			}
			sb.append(c);
		}

		return sb.toString();
	}

	private static int mixInt(int source) {
		int[] switchArray = new int[4];
		switchArray[3] = ((0xFF & source >> 24));
		switchArray[2] = ((0xFF & source >> 16));
		switchArray[1] = ((0xFF & source >> 8));
		switchArray[0] = ((0xFF & source));
		for (int i = 0; i < switchArray.length; i++) {
			switchArray[i] ^= 0xD830C206;
		}

		return (switchArray[0] & 0xFF | ((switchArray[1] & 0xFF) << 8)
				| ((switchArray[2] & 0xFF) << 16) | ((switchArray[3] & 0xFF) << 24));
	}

}
