/*
 * Declares a single source from which callers obtain the AdConfig instance.
 */
package com.dravador.config;

public interface ConfigProvider {
	AdConfig getAdConfig();
}
