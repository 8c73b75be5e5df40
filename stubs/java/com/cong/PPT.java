/* Stand-in for the billing call com.cong.PPT: no billing service, so every purchase answers unpaid. */
package com.cong;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

public class PPT {

	/** 结果码 2（失败），在 activity 的 UI 线程回调 */
	public static void doBilling(Activity activity, boolean useSms, boolean repeated,
			final String billingIndex, String cpparam, final GameInterface.IPayCallback callback) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onResult(2, billingIndex, null);
			}
		});
	}
}
