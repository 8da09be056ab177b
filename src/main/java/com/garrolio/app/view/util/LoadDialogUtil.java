/*
 * Builds a plain loading dialog from a context and closes it again, with the caller keeping the
 * dialog between the two calls.
 */
package com.garrolio.app.view.util;

import android.app.AlertDialog;
import android.content.Context;

import com.benke.EnterpriseApplicationTabForzgfxw.R;

/**
 * The loading dialog shown while a list loads.
 */
public class LoadDialogUtil {
	private Context context;

	public LoadDialogUtil(Context context) {
		this.context = context;
	}

	/**
	 * Each call builds and shows a new dialog, so the caller must keep the returned one to pass to
	 * cancel.
	 */
	public AlertDialog showDialog() {
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setMessage(R.string.dialog_text_loading).create();
		dialog.show();
		return dialog;
	}

	/**
	 * Null or an already closed dialog is ignored, so this can be called more than once.
	 */
	public static void cancel(AlertDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
