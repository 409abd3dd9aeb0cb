/*
 * Ad format. Its name() is the key passed to pickAdUnit, and it decides whether providers set up a
 * banner or an interstitial.
 */
package com.dravador.ads;

public enum AdType {
	Banner, FullPage
}
