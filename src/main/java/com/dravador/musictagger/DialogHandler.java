/*
 * Takes the finished error report on the handler's thread and sets it as the message of the report
 * dialog's progress dialog.
 */
package com.dravador.musictagger;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the gathered report in the dialog in place of its caption.
 */
final class DialogHandler extends Handler {
	private final ExceptionReportDialog dialog;

	DialogHandler(ExceptionReportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		// msg.obj must be a String, and DialogTask sends the assembled report; msg.what is not
		// read.
		dialog.progressDialog.setMessage((String) msg.obj);
	}
}
