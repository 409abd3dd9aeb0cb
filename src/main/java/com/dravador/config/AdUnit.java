/*
 * Holds one ad placement, namely network name, unit id, display interval in seconds and whether it
 * serves banner and full-page ads; init sets every field and clamps the interval to zero or more.
 */
package com.dravador.config;

public final class AdUnit {

	public String network = "";
	public String unitId = "";
	public int impSec = 60;
	public boolean banner = true;
	public boolean fullpage = false;

	public AdUnit() {
	}

	public AdUnit(String network, String unitId) {
		init(network, unitId, 60, true, true);
	}

	public final void init(String network, String unitId, int impSec,
						   boolean bannerFlag, boolean fullpageFlag) {
		this.network = network;
		this.unitId = unitId;
		this.impSec = impSec;
		this.banner = bannerFlag;
		this.fullpage = fullpageFlag;
		this.impSec = Math.max(this.impSec, 0);
	}

}
