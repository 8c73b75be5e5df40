/* Stand-in for the billing SDK's GameInterface: no billing service, only the members PayTools calls. */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class GameInterface {

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	/**
	 * Empty in this stub, so nothing is set up, whereas the SDK prepares its billing service here.
	 */
	public static void initializeApp(Activity activity) {
	}

	/** 退出确认框，在 UI 线程显示 */
	public static void exit(final Activity activity, final GameExitCallback callback) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setMessage("退出游戏？")
						.setPositiveButton("退出", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.onConfirmExit();
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.onCancelExit();
							}
						}).show();
			}
		});
	}
}
