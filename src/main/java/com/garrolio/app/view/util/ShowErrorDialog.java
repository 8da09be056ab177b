/*
 * Builds and shows the dialog inside its constructor; the OK button has no listener, so tapping it
 * only closes the dialog.
 */
package com.garrolio.app.view.util;

import android.app.AlertDialog;
import android.content.Context;

import com.benke.EnterpriseApplicationTabForzgfxw.R;

/**
 * Shows an error message with an OK button.
 */
public class ShowErrorDialog {
	public ShowErrorDialog(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(R.string.dialog_button_ok, null).show();
	}
}
