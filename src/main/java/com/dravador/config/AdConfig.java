/*
 * Loads ad, update, notice and option settings from an encrypted "key: value" file and answers
 * queries from them. loadFromFile decrypts the file to a sibling "_plain" copy, reads it line by
 * line, turns map-valued lines into maps with parseMap and ad lines into AdUnit entries with
 * parseAdUnit, then deletes the copy. Until loaded is set, which happens only when a load ends
 * without an I/O error, every query returns its built-in default. pickAdUnit chooses the Korean or
 * the other ad list by device locale and rotates through it with a counter kept in shared
 * preferences.
 */
package com.dravador.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dravador.crypto.FileDecryptor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdConfig {

	/**
	 * Held in encoded form; a license_expired_date line in the file replaces it with the raw value
	 * read from the file.
	 */
	private static final String DEFAULT_LICENSE_EXPIRED_DATE = StringCodec.encode("2024-12-31");

	/**
	 * Returned by pickAdUnit for a Korean locale when nothing was loaded or no valid adconf_kor
	 * line was parsed.
	 */
	private static final AdUnit DEFAULT_AD_KOR = new AdUnit("admob", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	/**
	 * Returned by pickAdUnit outside Korea when nothing was loaded or no valid adconf_ook line was
	 * parsed.
	 */
	private static final AdUnit DEFAULT_AD_OTHER = new AdUnit("admob", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

	public static Object lock = new Object();

	private String licenseExpiredDate = DEFAULT_LICENSE_EXPIRED_DATE;
	/**
	 * Set true only at the end of a load that finished without an IOException; while false the
	 * getters below return their defaults.
	 */
	private Boolean loaded = false;
	private HashMap updateInfo;
	private HashMap noticeInfo;
	private HashMap optionInfo;

	/**
	 * Filled in file order with one AdUnit per valid adconf_kor line; pickAdUnit indexes into it
	 * by rotation.
	 */
	private List korAdUnits = new ArrayList();
	/**
	 * Filled in file order with one AdUnit per valid adconf_ook line.
	 */
	private List otherAdUnits = new ArrayList();

	public static AdConfig loadFromFile(File file) {
		AdConfig config = null;
		// A missing file returns null without calling the decryptor.
		if (file.exists()) {
			File plainFile = null;
			String plainFilePath = file.getAbsolutePath() + "_plain";
			try {
				FileDecryptor.decryptFile(file.getAbsolutePath(), plainFilePath);
				plainFile = new File(plainFilePath);
			} catch (Throwable t) {
				return null;
			}
			BufferedReader in = null;
			try {
				config = new AdConfig();
				in = new BufferedReader(new InputStreamReader(new FileInputStream(plainFile)));
				String line, key, val;
				for (; (line = in.readLine()) != null; ) {
					line = line.trim();
					if (line.length() == 0 || line.startsWith("#")) continue;
					// Only the first colon splits, so a value may contain colons: "notice:
					// msg=a:b" gives key "notice" and value "msg=a:b".
					String[] kv = line.split(":", 2);
					if (kv == null || kv.length < 2) continue;
					// Keys are matched case-insensitively, while values keep their case.
					key = kv[0].trim().toLowerCase();
					val = kv[1].trim();
					if (key == null || key.length() == 0) continue;
					if (val == null || val.length() == 0) continue;
					// A version other than 5.3 stops reading but keeps the settings from earlier
					// lines and still marks the config loaded; a file with no conf_version line is
					// read in full.
					if ("conf_version".equals(key)) {
						// 설정 파일의 버전을 필터링한다.
						if (!"5.3".equals(val)) break;
					} else if ("license_expired_date".equals(key)) {
						// 만료일자 문자열 데이터를 준비한다.
						config.licenseExpiredDate = val;
					} else if ("update".equals(key)) {
						// 업데이트 정보를 준비한다.
						config.updateInfo = parseMap(val);
					} else if ("notice".equals(key)) {
						// 공지/알림 정보를 준비한다.
						config.noticeInfo = parseMap(val);
					} else if ("option".equals(key)) {
						// 각종 옵션 정보를 준비한다.
						config.optionInfo = parseMap(val);
					} else if ("adconf_kor".equals(key)) {
						HashMap hash = parseMap(val);
						AdUnit adUnit = parseAdUnit(hash);
						if (adUnit != null) {
							config.korAdUnits.add(adUnit);
						}
					} else if ("adconf_ook".equals(key)) {
						HashMap hash = parseMap(val);
						AdUnit adUnit = parseAdUnit(hash);
						if (adUnit != null) {
							config.otherAdUnits.add(adUnit);
						}
					}
				}
			} catch (IOException e) {
				// A read error discards the partly filled config, so the caller gets null.
				config = null;
			} finally {
				IoUtils.closeQuietly(in);
				// The plain copy is deleted whether parsing succeeded or not.
				if (plainFile.getAbsolutePath().equals(plainFilePath)) {
					plainFile.delete();
				}
			}
			if (config != null) {
				config.loaded = true;
			}
		}
		return config;
	}

	/**
	 * The map must contain both banner and fullpage. Units without them, with an empty network or
	 * id, or impsec <= 0, are dropped. Example: "ad=admob, aid=x, impsec=30, banner=y, fullpage=n".
	 */
	private static AdUnit parseAdUnit(Map map) {
		if (map.get("banner") == null || map.get("fullpage") == null) return null;
		AdUnit unit = new AdUnit();
		// Missing ad or aid keys pass null, which TextUtils.isEmpty rejects below; impsec is
		// parsed with 0 as the fallback, and init clamps negatives to 0, so both cases fail the
		// impSec check.
		unit.init((String) map.get("ad"),
				(String) map.get("aid"),
				NumberParser.parseInt((String) map.get("impsec"), 0),
				((String) map.get("banner")).equalsIgnoreCase("y"),
				((String) map.get("fullpage")).equalsIgnoreCase("y"));
		return (TextUtils.isEmpty(unit.network) ||
				TextUtils.isEmpty(unit.unitId) ||
				unit.impSec <= 0) ? null : unit;
	}

	/**
	 * Splits on commas, then on the first equals sign of each piece, trimming both sides; pieces
	 * without "=" are skipped and a repeated key keeps its last value. Example: "a=1, b=x=y, c"
	 * gives {a=1, b=x=y}. A value cannot contain a comma.
	 */
	private static HashMap parseMap(String str) {
		HashMap map = new HashMap();
		String[] kvs = str.split(",");
		for (int i = 0; i < kvs.length; i++) {
			String[] kv = kvs[i].split("=", 2);
			if (kv != null && kv.length >= 2) {
				map.put(kv[0].trim(), kv[1].trim());
			}
		}
		return map;
	}

	public final AdUnit pickAdUnit(Context ctx, String nativeContentId) {
		AdUnit adUnit;
		List adUnits = AppUtils.isKorea() ? this.korAdUnits : this.otherAdUnits;
		if (!this.loaded || adUnits.isEmpty()) {
			adUnit = AppUtils.isKorea() ? DEFAULT_AD_KOR : DEFAULT_AD_OTHER;
		} else {
			// Rotation counter per nativeContentId, read from the package-named preferences file;
			// an unset key reads as 0.
			int indexValue = PrefsHelper.getIntPref(ctx, "rc_adi_" + nativeContentId);
			// Example: with three units and a stored 4 the index is 1, and 2 is stored next. The
			// stored value is the index plus one after the modulo, so it stays between 1 and the
			// list size.
			indexValue %= adUnits.size();
			adUnit = (AdUnit) adUnits.get(indexValue);
			// 광고 인덱스에 +1 한 값으로 다시 설정...
			String key = "rc_adi_" + nativeContentId;
			SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(key, indexValue + 1);
			// commit writes synchronously, so the next call reads the advanced counter.
			editor.commit();
		}
		return adUnit;
	}

	/**
	 * 업데이트 Url 을 반환한다.
	 * 업데이트 정보가 없으면 null 을 반환한다.
	 */
	public final String getUpdateUrl() {
		if (!this.loaded || this.updateInfo == null) return null;
		return (String) this.updateInfo.get("url");
	}

	/**
	 * 업데이트 가 가능한 상태인지를 조사한다.
	 */
	public final boolean isUpdateAvailable(Context ctx) {
		if (!this.loaded || this.updateInfo == null) return false;
		try {
			// Without a version key in the update map the method returns false.
			String version = (String) this.updateInfo.get("version");
			if (version != null) {
				String myVersion = AppUtils.getVersionName(ctx);
				// Compared part by part as numbers, so "1.10" is newer than "1.9". A null version
				// name throws and yields false.
				String[] mine = myVersion.split("\\."), offered = version.split("\\.");
				for (int i = 0; i < Math.max(mine.length, offered.length); i++) {
					int m = (i < mine.length) ? NumberParser.parseInt(mine[i], 0) : 0;
					int o = (i < offered.length) ? NumberParser.parseInt(offered[i], 0) : 0;
					if (m != o) return m < o;
				}
			}
		} catch (Throwable t) {}
		return false;
	}

	/**
	 * 풀페이지 형식의 광고의 노출 간격을 초단위로 반환한다.
	 * 옵션 정보가 없으면 180 을 반환한다.
	 */
	public final int getFullpageImpRateSec() {
		return (!this.loaded || this.optionInfo == null) ? 180 :
				NumberParser.parseInt((String) this.optionInfo.get(
				"ad_fullpage_imp_rate_sec"), 180);
	}

	/**
	 * 배너 형식의 광고의 노출 간격을 초단위로 반환한다.
	 * 옵션 정보가 없으면 1800 을 반환한다.
	 */
	public final int getBannerImpSec() {
		return (!this.loaded || this.optionInfo == null) ? 1800 :
				NumberParser.parseInt((String) this.optionInfo.get(
						"ad_banner_imp_sec"), 1800);
	}

}
