/*
 * Stand-in for the outside charset detector that TextFileWriter calls as org.a.a.c. It hands on
 * to juniversalchardet's UniversalDetector.
 */
package org.a.a;

import org.mozilla.universalchardet.UniversalDetector;

public final class c {
    private final UniversalDetector detector = new UniversalDetector(null);

    /** Feeds the first length bytes. */
    public void a(byte[] bytes, int length) {
        detector.handleData(bytes, 0, length);
    }

    /** Ends the data. */
    public void b() {
        detector.dataEnd();
    }

    /** The detected charset's name, or null when none was found. */
    public String a() {
        return detector.getDetectedCharset();
    }
}
