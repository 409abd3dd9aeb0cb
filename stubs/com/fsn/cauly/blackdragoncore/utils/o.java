/*
 * Stand-in for a class of the Cauly ad core that AdHandler drives (an ad service, not rebuilt). It
 * keeps what AdHandler hands it and does nothing more.
 */
package com.fsn.cauly.blackdragoncore.utils;

/** Log levels. */
public enum o {
    a, b, c, d, e
}
