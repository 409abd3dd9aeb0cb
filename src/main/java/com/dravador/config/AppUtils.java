/*
 * Static helpers that read the app's version name, show a centered long toast, check whether the
 * default locale's country is South Korea and keep a per-install identifier in the app's files
 * directory.
 */
package com.dravador.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Locale;
import java.util.UUID;

public final class AppUtils {

	public static String getVersionName(Context ctx) {
		String version = null;
		try {
			PackageInfo pkgInfo = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0);
			version = pkgInfo.versionName;
		} catch (PackageManager.NameNotFoundException ignored) {}
		// Null when the package lookup fails; AdConfig.isUpdateAvailable turns the resulting
		// exception into false.
		return version;
	}

	public static void showToast(Context context, int stringResId) {
		// Resolved outside the try, so an unknown resource id throws to the caller instead of
		// being swallowed.
		String text = context.getString(stringResId);
		try {
			Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * 디바이스의 국가 설정 정보가 대한민국 인지를 조사한다.
	 */
	public static boolean isKorea() {
		return Locale.getDefault().getCountry().equals("KR");
	}

	/**
	 * 디바이스 고유 아이디를 반환한다.
	 * 앱 파일 폴더에 MyDeviceUniqueId 파일을 생성해 두고,
	 * 이 파일에 저장된 유니크 아이디를 반환한다.
	 */
	public static synchronized String getDeviceUniqueId(Context ctx) {
		String devId;
		// The method is synchronized on the class, so concurrent first calls in one process do not
		// each create a different id.
		File file = new File(ctx.getFilesDir(), "MyDeviceUniqueId");
		try {
			if (!file.exists()) {
				String newline = System.getProperty("line.separator");
				BufferedWriter out = new BufferedWriter(new FileWriter(file));
				devId = UUID.randomUUID().toString();
				try {
					out.write(devId + newline);
				} finally {
					out.close();
				}
			} else {
				BufferedReader in = new BufferedReader(new FileReader(file));
				try {
					// An empty file makes readLine return null; the resulting exception falls to
					// the catch below.
					devId = in.readLine().trim();
				} finally {
					in.close();
				}
			}
		} catch (Exception e) {
			// The fallback text is returned but not written, so a later call tries the file again.
			devId = "<unknown_devid_file_err>";
		}
		return devId;
	}

}
