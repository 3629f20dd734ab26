/*
 * Decodes a byte range, or a whole array, into a String with the named charset. An unsupported
 * charset name does not throw; the same range is then decoded with the platform default charset.
 */
package com.enterprise.wxl.consult.util;

import java.io.UnsupportedEncodingException;

public final class ByteDecoder {
	public static String decode(byte[] data, int start, int length, String charset) {
		Preconditions.checkNotNull(data, "Input");
		Preconditions.checkNotEmpty(charset, "Charset");
		String rsString;
		try {
			rsString = new String(data, start, length, charset);
		} catch (UnsupportedEncodingException e) {
			rsString = new String(data, start, length);
		}
		return rsString;

	}

	public static String decode(byte[] data, String charset) {
		Preconditions.checkNotNull(data, "Input");
		return decode(data, 0, data.length, charset);
	}
}
