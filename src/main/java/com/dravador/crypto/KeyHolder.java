/*
 * Supplies one lazily built Key. It deserializes a Java-serialized key object embedded as Base64
 * text, then caches it so later calls skip the decode.
 */
package com.dravador.crypto;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.security.Key;
import java.util.HashMap;

public final class KeyHolder {
	/**
	 * The cache only ever uses the entry 1; that entry is filled on the first successful decode.
	 */
	private static HashMap<Integer, Key> cachedKey = new HashMap<Integer, Key>();

	public static Key getKey() {
        Key key = cachedKey.get(1);
        if (key == null) {
	        try {
	    		// The embedded text is decoded to bytes, and ObjectInputStream rebuilds the
	    		// serialized Key from them.
	    		ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64Decoder.decode("rO0ABXNyABRqYXZhLnNlY3VyaXR5LktleVJlcL35T7OImqVDAgAETAAJYWxnb3JpdGhtdAASTGphdmEvbGFuZy9TdHJpbmc7WwAHZW5jb2RlZHQAAltCTAAGZm9ybWF0cQB-AAFMAAR0eXBldAAbTGphdmEvc2VjdXJpdHkvS2V5UmVwJFR5cGU7eHB0AAZERVNlZGV1cgACW0Ks8xf4BghU4AIAAHhwAAAAGLZJBzRYfNydrs7OlLOFXtNbDrDQZ81iSXQAA1JBV35yABlqYXZhLnNlY3VyaXR5LktleVJlcCRUeXBlAAAAAAAAAAASAAB4cgAOamF2YS5sYW5nLkVudW0AAAAAAAAAABIAAHhwdAAGU0VDUkVU")));
	
	            // 직렬화된 키를 ObjectInputStream으로 읽어옴
	            key = (Key) ois.readObject();
	            ois.close();
	            
	            cachedKey.put(1, key);
	        } catch (Throwable e) {
	            // On failure the error is logged and null is returned, and nothing is cached, so
	            // the next call tries the decode again.
	            Log.e("getKey", e.getMessage(), e);
	        }
        }
		return key;
	}
}
