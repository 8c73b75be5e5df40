/*
 * Fills the whole screen with an empty RelativeLayout and lets CountDownView.add2Layout build the
 * countdown in it; WelcomeActivityTest shows it then opens Xqdz once and finishes.
 */
package com.lantatra.xqdz.Joo.v5.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.lantatra.xqdz.Joo.v5.view.CountDownView;

/**
 * 欢迎页：倒计时结束或点击后打开 PSTART 指定的主场景
 */
public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout layout = new RelativeLayout(this);
		setContentView(layout);
		// The badge that this call adds becomes the layout's first child, which is where
		// WelcomeActivityTest looks for it.
		CountDownView.add2Layout(this, layout);
	}
}
