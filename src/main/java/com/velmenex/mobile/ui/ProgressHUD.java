package com.velmenex.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velmenex.mobile.R;

/** A small floating dialog with a spinning progress bar and a message, shown while work runs. */
public class ProgressHUD extends Dialog {

	public ProgressHUD(Context context) {
		super(context, R.style.mobilesdk_progress_hud);
		setContentView(R.layout.mobilesdk_progress_hud);
	}

	public void setMessage(CharSequence message) {
		((TextView) findViewById(R.id.message)).setText(message);
	}

	public static ProgressHUD show(Context context, CharSequence message, boolean cancelable,
			boolean indeterminate, OnCancelListener cancelListener) {
		ProgressHUD hud = new ProgressHUD(context);
		hud.setMessage(message);
		((ProgressBar) hud.findViewById(R.id.progresshud_progressBar)).setIndeterminate(indeterminate);
		hud.setCancelable(cancelable);
		hud.setOnCancelListener(cancelListener);
		hud.show();
		return hud;
	}
}
