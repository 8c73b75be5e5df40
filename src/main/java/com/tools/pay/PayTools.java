/*
 * Turns the game's purchase requests into billing calls and reports the outcome back through
 * native methods. pay maps a game buy id through buyIdNum to a billing-point index, takes its code
 * and price from JDCode and JDPrice, builds the parameter string and runs PPT.doBilling on a new
 * thread with payCallback. The callback calls sendSuccess or sendFail on the singleton and shows a
 * toast. pay, payCallback and exitGame reach everything through m_me and its activity, so
 * GetInstance and init must run first, as Xqdz.onCreate does.
 */
package com.tools.pay;

import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.cong.PPT;
import com.lantatra.xqdz.Xqdz;

import java.util.HashMap;
import java.util.Map;

public class PayTools {

	static PayTools m_me = null;

	public static final String APPID = "YOUR_APP_ID"; // 替换成你的AppId

	public static String APPKEY = "YOUR_APP_KEY";

	public static int _price=0;
	public static void ActivityonResume() {

	}

	public static void ActivityOnPause() {

	}

	public static void ActivityOnStop() {

	}

	public static void ActivityOnStart() {

	}

	public static void ActivityOnDestroy() {

	}

	public static void onInit() {

	}

	public static long GetImei() {
		return 0;
	}

	public static void setCheckTrue() {

	}

	public static void playVideo(String url) {
		
		Log.i("java test", url);
	}

	/**
	 * These are declared native, so the library that implements them must be loaded before any
	 * call. payCallback invokes them on the singleton.
	 */
	public native void sendSuccess();

	public native void sendFail();

	public native void getPayAward(int BuyId);

	public native void GetPay();

	public native void CanclePay(int BuyId);

	public native void addcheckTempPayId(String tempPayId, int buyIdNum);

	public native void checkTempPayIdResult(String tempPayId, int ready);

	public native void sendOnConfirmExit();

	public native void setProvidesId();

	public native void setSound();

	public native void resumeSound();

	public native void pauseSound();

	// 分享
	public native void ShareOK();

	public native void ShareCancle();

	public native void ShareTencentAuth();

	public native void logoOver();

	public native void canStartGame();

	// 计费点编号
	private static final Map<Integer, String> JDCode = new HashMap<Integer, String>() {
		{
			put(1, "001");
			put(2, "002");
			put(3, "003");
			put(4, "004");
			put(5, "005");
			put(6, "006");
			put(7, "007");
			put(8, "008");
			put(9, "009");
			put(11, "011");
			put(12, "012");
			put(13, "013");
			put(14, "014");
			put(15, "015");
			put(16, "016");
			put(17, "017");
			put(18, "018");
			put(19, "019");
			put(20, "020");
			// Index 10 is absent from both tables, and index 21 carries code "010".
			put(21, "010");
		}
	};
	// 计费点价格
	private static final Map<Integer, Integer> JDPrice = new HashMap<Integer, Integer>() {
		{
			put(1, 400);
			put(2, 900);
			put(3, 1900);
			put(4, 2900);
			put(5, 400);

			put(6, 800);
			put(7, 2000);
			put(8, 1);
			put(9, 2500);
			put(11, 2500);

			put(12, 2500);
			put(13, 2900);
			put(14, 2900);
			put(15, 400);
			put(16, 900);

			put(17, 1900);
			put(18, 2900);
			put(19, 600);
			put(20, 1500);
			put(21, 2000);
		}
	};

	// 游戏内购买编号 -> 计费点序号
	private static final Map<Integer, Integer> buyIdNum = new HashMap<Integer, Integer>() {
		{
			// Its 20 values match the 20 keys of JDCode and JDPrice one to one, so every mapped
			// buy id finds both a code and a price.
			put(28, 1);
			put(29, 2);
			put(30, 3);
			put(31, 4);
			put(24, 5);

			put(25, 6);
			put(37, 7);
			put(43, 8);
			put(42, 9);
			put(41, 11);

			put(40, 12);
			put(23, 13);
			put(22, 14);
			put(33, 15);
			put(34, 16);

			put(35, 17);
			put(36, 18);
			put(20, 19);
			put(21, 20);
			put(26, 21);

		}
	};

	private int mPayID = 0;
	public int buyStart=-1;
	public int buyId=-1;
	private Xqdz m_activity = null;

	/**
	 * The instance is created on the first call and then reused. init must also have run before
	 * pay or exitGame, since both use its stored activity.
	 */
	public static PayTools GetInstance() {
		if (m_me == null) {
			m_me = new PayTools();
		}
		return m_me;
	}

	public boolean init(Xqdz a_activity) {

		if (a_activity == null)
			return false;

		m_activity = a_activity;
		GameInterface.initializeApp(m_activity);

		return true;
	}

	public static void pay(int buyId) {
		// buyId must be a key of buyIdNum. For example, 28 gives index 1, price 400 and code
		// "001", and the price is also kept in the static _price.
		m_me.mPayID = buyIdNum.get(buyId);

		_price = JDPrice.get(m_me.mPayID);
		
		String cpparam = "1|" + APPID + "|" + APPKEY + "|" + _price + "|";
		int _len = cpparam.length();
		// 补 0 到 16 位
		for (int i = 0; i < (16 - _len); i++) {
			cpparam += "0";
		}

		Log.i("java test", JDCode.get(m_me.mPayID));
		final String finalParam=cpparam;
		new Thread() {
			@Override
			public void run() {
				PPT.doBilling(m_me.m_activity, true, true,
						JDCode.get(m_me.mPayID), finalParam,
						payCallback);
			}
		}.start();

	}

	static final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {

		public void onResult(int resultCode, String billingIndex, Object obj) {
			String result = "";
			switch (resultCode) {
			case 1: // 成功
				// Code 1 always reports success to the game, even when obj is "10" and the toast
				// reports a timeout. Any code other than 1 or 2 counts as a cancel and reports
				// failure.
				if ("10".equals(obj.toString())) {
					result = "短信计费超时";
				} else {
					result = "购买道具：[" + billingIndex + "] 成功！";
				}
				m_me.sendSuccess();
				break;
			case 2: // 失败
				result = "购买道具：[" + billingIndex + "] 失败！";
				m_me.sendFail();
				break;
			default:
				result = "购买道具：[" + billingIndex + "] 取消！";
				m_me.sendFail();
				break;

			}
			Toast.makeText(m_me.m_activity, result, Toast.LENGTH_SHORT).show();
		}
	};

	public static void exitGame() {
		// Confirming finishes the activity and ends the process. Cancelling only shows a toast,
		// and the game keeps running.
		GameInterface.exit(m_me.m_activity, new GameInterface.GameExitCallback() {
			@Override
			public void onConfirmExit() {
				m_me.m_activity.finish();
				System.exit(0);
			}

			@Override
			public void onCancelExit() {
				Toast.makeText(m_me.m_activity, "取消退出", Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	public static void exitGame(int isClose) {

	}

	public static void hideBar() {

	}

	public static void openBar() {

	}

	public static void onPause() {

	}

	public static void onResume() {

	}

	public static void onResume(int payId) {

	}

	public static void moreGame() {

	}

	public static void OnSendTencent(int sResult) {
	}

	public static void OnSendTencentAuth(int result) {

	}

	public static void OnSendWX(int sResult) {

	}

	public static void OnSendSina(int sResult) {

	}

}
