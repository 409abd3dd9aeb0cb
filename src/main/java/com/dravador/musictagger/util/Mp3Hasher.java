/*
 * Produces a content key for an MP3 file: an MD5 over audio bytes read from the point where
 * jaudiotagger says the audio starts, returned as lowercase hex.
 */
package com.dravador.musictagger.util;

import java.io.File;
import java.io.FileInputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;

import com.dravador.config.IoUtils;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.mp3.MP3AudioHeader;

public final class Mp3Hasher {
	/**
	 * 计算指定 MP3 音频文件的特征码。
	 * 
	 * @param filePath
	 *            要计算 MP3 音频文件的路径。
	 * @return 其音频文件特征码。
	 */
	public static String computeAudioMd5(String filePath) {
	    DigestInputStream digestStream = null;
	    FileInputStream fileStream = null;
		try {
		    MP3AudioHeader audioHeader = (MP3AudioHeader) AudioFileIO.read(new File(filePath))
                    .getAudioHeader();
		    if (audioHeader == null) {
		        return "";
		    }

		    // Starting here leaves any leading tag out of the digest, so rewriting that tag does
		    // not change the key.
		    long start = audioHeader.getMp3StartByte();
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			fileStream = new FileInputStream(filePath);
			digestStream = new DigestInputStream(fileStream, md5);
			// 移动到音频开始的位置
			fileStream.getChannel().position(start);
			byte[] md5Buf = new byte[1024 * 100];
			// Only this single read, of up to 102400 bytes, feeds the digest. A non-MP3 file
			// (failed cast), a missing header or any error yields an empty string.
			digestStream.read(md5Buf, 0, md5Buf.length);
			return toHex(digestStream.getMessageDigest().digest());
		} catch (Exception e) {
			return "";
		} finally {
			IoUtils.closeQuietly(digestStream);
			IoUtils.closeQuietly(fileStream);
		}
	}
	
	/**
	 * Writes two lowercase hex digits per byte, high nibble first, so a 16-byte MD5 gives 32
	 * characters; byte -1 becomes "ff".
	 */
	private static String toHex(byte[] buf) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < buf.length; i++) {
			result.append(Character.forDigit((buf[i] >> 4) & 0xF, 16));
			result.append(Character.forDigit((buf[i] & 0xF), 16));
		}
		return result.toString();
	}
}
