/*
 * Checked exception for the crypto package, carrying an optional message.
 */
package com.dravador.crypto;

public final class CryptoException extends Exception {

	public CryptoException(){}

	public CryptoException(String message) {
		super(message);
	}
}
