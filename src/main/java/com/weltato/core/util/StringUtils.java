/*
 * Null-tolerant string conversion helper.
 */
package com.weltato.core.util;

/**
*
* 字符串工具者
*
*/
public class StringUtils {
	
	/**
	 * Returns null for null, "null" or "", otherwise obj.toString(); for example, 5 gives "5".
	 */
	public static String toStringOrNull(Object obj){
		String str=null;
		if(obj!=null&&!obj.equals("null")&&!obj.equals("")){
			str=obj.toString();
		}
		return str;
	}


}
