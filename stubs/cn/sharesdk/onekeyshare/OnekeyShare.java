package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

/**
 * Stand-in for the share SDK's one-step share panel (the SDK can't be had here). It keeps what
 * the setters give it; show() hands the title, text, link and image to the system's share
 * chooser and then ends in exactly one callback: onComplete with the fields it was given,
 * onCancel when there is neither text nor image, onError when the SDK isn't started, the image
 * file is missing or the chooser can't be started. No platform is picked here, so the callbacks
 * get none.
 */
public class OnekeyShare {

    private static final int ACTION_SHARE = 1;

    private final HashMap<String, Object> mParams = new HashMap<String, Object>();

    public void setNotification(int icon, String title) {
        mParams.put("notificationIcon", icon);
        mParams.put("notificationTitle", title);
    }

    public void setTitle(String title) {
        mParams.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        mParams.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        mParams.put("text", text);
    }

    public void setImagePath(String imagePath) {
        mParams.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        mParams.put("url", url);
    }

    public void setComment(String comment) {
        mParams.put("comment", comment);
    }

    public void setSite(String site) {
        mParams.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        mParams.put("siteUrl", siteUrl);
    }

    public void setVenueName(String venueName) {
        mParams.put("venueName", venueName);
    }

    public void setVenueDescription(String venueDescription) {
        mParams.put("venueDescription", venueDescription);
    }

    public void setSilent(boolean silent) {
        mParams.put("silent", silent);
    }

    public void disableSSOWhenAuthorize() {
        mParams.put("sso", false);
    }

    public void show(Context context) {
        if (!ShareSDK.isInited()) {
            onError(null, ACTION_SHARE, new IllegalStateException("ShareSDK is not started"));
            return;
        }
        String text = (String) mParams.get("text");
        String image = (String) mParams.get("imagePath");
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(image)) {
            onCancel(null, ACTION_SHARE);
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        String url = (String) mParams.get("url");
        String body = TextUtils.isEmpty(url) ? text : (TextUtils.isEmpty(text) ? url : text + "\n" + url);
        if (!TextUtils.isEmpty(body)) {
            send.putExtra(Intent.EXTRA_TEXT, body);
        }
        String title = (String) mParams.get("title");
        if (!TextUtils.isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        if (!TextUtils.isEmpty(image)) {
            File file = new File(image);
            if (!file.isFile()) {
                onError(null, ACTION_SHARE, new FileNotFoundException(image));
                return;
            }
            send.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (RuntimeException e) {
            onError(null, ACTION_SHARE, e);
            return;
        }
        onComplete(null, ACTION_SHARE, new HashMap<String, Object>(mParams));
    }

    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
    }

    public void onError(Platform platform, int action, Throwable throwable) {
    }

    public void onCancel(Platform platform, int action) {
    }
}
