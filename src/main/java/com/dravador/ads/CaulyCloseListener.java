/*
 * Handles close-ad events for CaulyAdProvider. Only a right-button click acts, finishing the host
 * activity when closeOnDismiss is set.
 */
package com.dravador.ads;

import com.fsn.cauly.CaulyCloseAd;
import com.fsn.cauly.CaulyCloseAdListener;

final class CaulyCloseListener implements CaulyCloseAdListener {
	final CaulyAdProvider provider;

	CaulyCloseListener(CaulyAdProvider provider) {
		this.provider = provider;
	}

	@Override
	public final void onFailedToReceiveCloseAd(CaulyCloseAd ad, int errorcode,
			String msg) {
	}

	@Override
	public final void onLeaveCloseAd(CaulyCloseAd ad) {
	}

	@Override
	public final void onLeftClicked(CaulyCloseAd ad) {
	}

	@Override
	public final void onReceiveCloseAd(CaulyCloseAd ad, boolean isBannerAd) {
	}

	@Override
	public final void onRightClicked(CaulyCloseAd ad) {
		// After the provider's destroy() the activity is null, so clicks then do nothing; there is
		// no isFinishing check here.
		if (provider.closeOnDismiss && provider.activity != null) {
			provider.activity.finish();
		}
	}

	@Override
	public final void onShowedCloseAd(CaulyCloseAd ad, boolean isBannerAd) {
	}
}
