/*
 * Decrypts a whole file with Triple DES (the "DESede" transformation) and writes the plaintext to
 * a second file. The key comes from KeyHolder.getKey(). The source is streamed through a
 * CipherOutputStream wrapped around the target file. Any failure closes whatever streams were
 * already opened and is rethrown as an IOException.
 */
package com.dravador.crypto;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

/**
 * <p>
 * Description: DES알고리즘을 이용한 데이터 및 파일 해독
 * </p>
 */
public final class FileDecryptor {

	/**
	 * If the provider lookup fails, the trace is printed and null is returned, so the init call in
	 * decryptFile throws and that failure surfaces as an IOException.
	 */
	private static Cipher createCipher() {
		Cipher c = null;
		try {
			c = Cipher.getInstance("DESede");
		} catch (Throwable e) {
            e.printStackTrace();
		}
		return c;
	}

	public static void decryptFile(String srcfileName, String targetFileName) throws IOException {
        FileInputStream is = null;
        OutputStream out = null;
        CipherOutputStream cos = null;

        try {
            Cipher decryptCipher = createCipher();
            decryptCipher.init(Cipher.DECRYPT_MODE, KeyHolder.getKey());

            is = new FileInputStream(srcfileName);
            out = new FileOutputStream(targetFileName);
            cos = new CipherOutputStream(out, decryptCipher);

            byte[] buf = new byte[8192];
            int buffRead = 0;
            // The source is copied in 8192-byte chunks, and only the bytes actually read are
            // passed on, so a short final read is handled.
            while ((buffRead = is.read(buf)) != -1) {
                cos.write(buf, 0, buffRead);
            }
        } catch (Throwable e) {
            try {
                e.printStackTrace();
            } finally {
                // Close only the streams that were opened before the failure
                if (cos != null) cos.close();
                if (out != null) out.close();
                if (is != null) is.close();
            }
            // Every failure, including a missing key or cipher, reaches callers as an IOException
            // that wraps the cause.
            throw new IOException(e);
        }

        // Closing the cipher stream first finishes the decryption, so the last buffered block is
        // written before the file stream is closed.
        cos.close();
        out.close();
        is.close();
	}
}
