/*
 * Builds the error report from the dialog's message plus the app version, device model and device
 * id, then posts it to the dialog's handler so the dialog is updated on the handler's thread.
 */
package com.dravador.musictagger;

import android.os.Build;

import com.dravador.config.AppUtils;

/**
 * Gathers, on the dialog's worker thread, what is needed to analyse the error, and hands it to
 * the dialog's handler.
 */
final class DialogTask implements Runnable {
	private final ExceptionReportDialog dialog;

	DialogTask(ExceptionReportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		String report = dialog.message
				+ "\nVersion: " + AppUtils.getVersionName(MyApp.instance)
				+ "\nModel: " + Build.MODEL
				+ "\nDevice: " + AppUtils.getDeviceUniqueId(MyApp.instance);
		// what is 0 because DialogHandler reads only obj.
		dialog.handler.obtainMessage(0, report).sendToTarget();
	}
}
