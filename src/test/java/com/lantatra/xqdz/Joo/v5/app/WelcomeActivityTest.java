/*
 * Drives WelcomeActivity's countdown on Robolectric's paused main looper: the badge reads "3s",
 * and after three simulated seconds it reads "0s" and Xqdz is opened. A tap opens Xqdz at once,
 * and the countdown running out afterwards must not open it a second time.
 */
package com.lantatra.xqdz.Joo.v5.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantatra.xqdz.Xqdz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	private WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
	/**
	 * The badge is found as the first child of the layout, which is the first child of
	 * android.R.id.content.
	 */
	private TextView badge = (TextView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content))
			.getChildAt(0)).getChildAt(0);

	private void assertOpensPstart() {
		assertEquals(Xqdz.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void countsDownThenOpensPstart() {
		// Runs the first countdown tick; the clock does not move.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3s", badge.getText().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Advances the simulated clock so the remaining ticks fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("0s", badge.getText().toString());
		assertOpensPstart();
	}

	@Test
	public void tapOpensPstartOnce() {
		badge.performClick();
		assertOpensPstart();
		// 点击后倒计时走完，不再打开第二次
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
