/*
 * Shows a progress dialog titled with an error caption, using the given activity's context. It
 * then starts a worker thread that runs DialogTask, and that task is paired with a DialogHandler.
 * The class is built with new, not launched as an activity, and all of its work happens in the
 * constructor.
 */
package com.dravador.musictagger;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

/**
 * <p>
 * Title: ExceptionReportDialog
 * </p>
 * <p>
 * Description: 외부Exception을 분석하기 위해 필요한 정보라든지 또는 앱 실행 중 예기를 못한 오류 메시지를 감지하기 위한 메시지 창
 * </p>
 */
public class ExceptionReportDialog extends Activity {
	private Activity owner;
	ProgressDialog progressDialog;
	private Context context;
	private Thread worker;
	Handler handler;
	String message;

	/**
	 * Must be called on a thread that can show dialogs, since the progress dialog is shown right
	 * here. The handler is created here too, before the worker thread starts.
	 */
	public ExceptionReportDialog(Activity context, String message) {
		this.owner = context;
		this.message = message;
		this.context = context;

		progressDialog = new ProgressDialog(this.context);
		progressDialog.setTitle(this.owner.getString(R.string.exceptionTitleCaption));
		progressDialog.setMessage(this.owner.getString(R.string.exceptionCaption));
		progressDialog.show();

		handler = new DialogHandler(this);
		worker = new Thread(new DialogTask(this));
		worker.start();
	}
}
