package com.melmebex.taobaoer.utils;

import java.text.DecimalFormat;

public class StringUtil {

	/**
	 * A price with at most two decimals and no trailing zeros: 10.80 gives "10.8", 299.0 gives "299".
	 */
	public static String floatStr(float value) {
		return new DecimalFormat("0.##").format(value);
	}
}
