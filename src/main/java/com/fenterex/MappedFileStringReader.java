package com.fenterex;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

public final class MappedFileStringReader {

	/**
	 * File read.
	 *
	 * @param name File to read.
	 * @return Map of type -> value of the entries, or null when an IO error occurs.
	 */
	private static Map<Integer, ByteBuffer> readBufferMap(File name) {
		FileChannel fc = null;
		RandomAccessFile iCUDataInputStream = null;
		try {
			iCUDataInputStream = new RandomAccessFile(name, "r");
			fc = iCUDataInputStream.getChannel();
			return MappedBufferParser.parse((ByteBuffer) MappedBufferParser.readMapped(fc).first);
		} catch (IOException ignore) {
		} finally {
			try {
				if (fc != null) {
					fc.close();
				}
			} catch (IOException ignore) {
			}
			try {
				if (iCUDataInputStream != null) {
					iCUDataInputStream.close();
				}
			} catch (IOException ignore) {
			}
		}
		return null;
	}

	/**
	 * @return The bytes of entry 1115001932 of the given file converted to a String instance in UTF-8,
	 * or null when the entry is missing.
	 */
	public static String readStringEntry(File file) {
		Map<Integer, ByteBuffer> buffer = MappedFileStringReader.readBufferMap(file);
		byte[] bytes = null;
		if (buffer != null) {
			ByteBuffer currentBuffer = buffer.get(1115001932);
			if (currentBuffer != null) {
				bytes = Arrays.copyOfRange(currentBuffer.array(), currentBuffer.arrayOffset() + currentBuffer.position(), currentBuffer.arrayOffset() + currentBuffer.limit());
			}
		}
		try {
			return bytes == null ? null : new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}
}
