/*
 * Exercises PayTools against a live Xqdz, which each test instance builds and resumes first.
 * Billing replies go through PPT.doBilling, which reports result 2. Result codes reach the player
 * as toasts. The exit confirmation comes from GameInterface.exit, whose dialog is posted to the UI
 * thread, so the tests idle the main looper before reading it.
 */
package com.tools.pay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lantatra.xqdz.Xqdz;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayToolsTest {

	private ActivityController<Xqdz> controller = Robolectric.buildActivity(Xqdz.class).setup();

	private boolean keepsScreenOn() {
		return (controller.get().getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	@Test
	public void xqdzShowsGameViewAndKeepsScreenOnWhileVisible() {
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// The screen-on flag is set while resumed, and pause then stop must clear it.
		assertTrue(keepsScreenOn());
		controller.pause().stop();
		assertFalse(keepsScreenOn());
	}

	@Test
	public void purchaseIsBilledAndAnsweredUnpaid() throws InterruptedException {
		PayTools.pay(28);
		assertEquals(400, PayTools._price);
		// The billing reply reaches the main looper later, so this sleeps 10 ms and drains the
		// looper, up to 500 times, until a toast appears.
		for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("购买道具：[001] 失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resultCodesGiveTheirMessages() {
		// With result code 1, the third argument picks the message: "0" means success and "10"
		// means timeout. Code 3 means cancel, and a null third argument is accepted there.
		PayTools.payCallback.onResult(1, "001", "0");
		assertEquals("购买道具：[001] 成功！", ShadowToast.getTextOfLatestToast());
		PayTools.payCallback.onResult(1, "001", "10");
		assertEquals("短信计费超时", ShadowToast.getTextOfLatestToast());
		PayTools.payCallback.onResult(3, "001", null);
		assertEquals("购买道具：[001] 取消！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitCancelKeepsTheGameRunning() {
		PayTools.exitGame();
		// Idling runs the posted runnable that builds and shows the dialog; without it there would
		// be no latest dialog.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("取消退出", ShadowToast.getTextOfLatestToast());
		// Cancelling shows the "取消退出" toast and must leave Xqdz running.
		assertFalse(controller.get().isFinishing());
	}
}
