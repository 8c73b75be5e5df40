/*
 * Turns dp into whole pixels, rounding: 3dp at density 1.5 gives 4.5, plus 0.5, truncated to 5.
 */
package com.lantatra.xqdz.Joo.v5.utils;

import android.content.Context;

public class DisplayUtils {

	/** dp 转换为 px，按屏幕密度四舍五入 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
