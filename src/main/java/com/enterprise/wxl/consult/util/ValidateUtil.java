/*
 * Two stateless checks; each rejects null or empty input first, then requires the whole string to
 * match its pattern.
 */
package com.enterprise.wxl.consult.util;

import android.text.TextUtils;

/**
 * 功能：手机号与密码格式校验
 */
public class ValidateUtil {

	/**
	 * 11 digits starting with 1.
	 */
	public static boolean isValidPhone(String phone) {
		// matches needs the whole string, so "12345678901" passes while a 10-digit string or one
		// with a trailing space fails.
		return !TextUtils.isEmpty(phone) && phone.matches("1\\d{10}");
	}

	/**
	 * 6 to 16 letters or digits.
	 */
	public static boolean isValidPassword(String password) {
		// "abc123" passes; "abc12" is too short and "abc_123" fails on the underscore.
		return !TextUtils.isEmpty(password) && password.matches("[A-Za-z0-9]{6,16}");
	}
}
