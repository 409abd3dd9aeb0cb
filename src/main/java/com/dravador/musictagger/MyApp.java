/*
 * The application object. On create it stores itself in the static instance. It holds the current
 * ad config, guarded by AdConfig.lock: it starts as a new AdConfig and startApp replaces it when
 * the config file loads.
 */
package com.dravador.musictagger;

import android.app.Activity;
import android.app.Application;

import com.dravador.config.AdConfig;
import com.dravador.config.ConfigProvider;

import java.io.File;

/**
 * The application. Holds the ad config in use: the built-in defaults until startApp loads the
 * encrypted config file from the files folder.
 */
public class MyApp extends Application implements ConfigProvider {
	public static final String AD_CONFIG_FILE = "adconfig.dat";
	/**
	 * Null until onCreate runs; DialogTask and ResumeTask read it.
	 */
	public static MyApp instance;

	/**
	 * Default-built config; AdConfigTest shows its getters return built-in defaults.
	 */
	private AdConfig adConfig = new AdConfig();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	@Override
	public AdConfig getAdConfig() {
		synchronized (AdConfig.lock) {
			return adConfig;
		}
	}

	/**
	 * Keeps the current config when the file is missing or can't be read.
	 */
	public void startApp(Activity activity) {
		// Loading runs under the lock, so getAdConfig waits until a load in progress finishes.
		synchronized (AdConfig.lock) {
			AdConfig loaded = AdConfig.loadFromFile(new File(activity.getFilesDir(), AD_CONFIG_FILE));
			// loadFromFile gives null for a missing file, and AdConfigTest shows a directory in
			// its place also keeps the old config.
			if (loaded != null) {
				adConfig = loaded;
			}
		}
	}
}
