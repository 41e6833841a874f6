package com.fenrivan.followup.util;

public class StringUtils {

	/**
	 * 处理null字符串
	 * 
	 * @param string
	 *            要处理的字符串
	 * @return 处理前非空则原值返回,为null返回""
	 */
	public static String doNullString(String string) {
		return string == null ? "" : string;
	}

	/**
	 * 判断是否为null
	 * 
	 * @param string
	 *            要处理的字符串
	 * @return 处理前为null返回true,否则返回false
	 */
	public static boolean isNull(String string) {
		// The empty string also counts as null; a string of only spaces returns false.
		boolean flag = false;
		if (string == null || string.equals("")) {
			flag = true;
		}
		return flag;
	}


}
