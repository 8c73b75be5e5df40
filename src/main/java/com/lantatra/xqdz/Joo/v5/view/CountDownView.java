/*
 * Shows a round grey badge with a white countdown; when the count reaches zero or the badge is
 * tapped, it opens the activity named by the PSTART meta-data and closes the host activity.
 * add2Layout builds the view, starts runTimer and places it, and runTimer reposts itself once a
 * second until zero, then calls finish. finish needs the view's context to be an Activity.
 */
package com.lantatra.xqdz.Joo.v5.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.lantatra.xqdz.Joo.v5.utils.DisplayUtils;

public class CountDownView extends TextView {

	private int mIndex;
	private Paint mPaint;

	public CountDownView(Context context) {
		super(context);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(Color.LTGRAY);

		setGravity(Gravity.CENTER);
		setTextSize(14f);
		setTextColor(getResources().getColor(android.R.color.white));
		setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 finish();
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The circle is drawn before super.onDraw so the text lands on top of it. Its radius is
		// half the width, so it fits only while the height is at least the width, which the 35dp
		// square from add2Layout keeps.
		canvas.save();
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2,
				mPaint);
		canvas.restore();
		super.onDraw(canvas);
	}

	public static final CountDownView add2Layout(Context context,
			ViewGroup layout) {

		CountDownView view = new CountDownView(context);
		// runTimer(3, 0) shows "3s" at once, then 2s, 1s and 0s at one-second steps, so finish
		// runs about three seconds after the view is added.
		view.mIndex = 3;
		// 倒计时开始
		view.runTimer(view.mIndex, 0L);

		LayoutParams params = new LayoutParams(DisplayUtils.dip2px(context,
				35f), DisplayUtils.dip2px(context, 35f));
		params.rightMargin = DisplayUtils.dip2px(context, 25f);
		params.topMargin = DisplayUtils.dip2px(context, 25f);
		// This alignment rule takes effect only when the parent layout is a RelativeLayout.
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout.addView(view, params);

		return view;

	}

	/** 直接倒计时启动新的Activity */
	private void runTimer(final int index, long delayTime) {
		postDelayed(new Runnable() {

			@Override
			public void run() {
				mIndex = index;
				setText(index + "s");

				// Each tick schedules the next only while the index is above zero, so the chain
				// stops after the 0s tick.
				if (index > 0) {
					runTimer(index - 1, 1000);
				} else {
					finish();
				}

			}
		}, delayTime);
	}

	/**
	 * PSTART must hold a full class name. The view's context must be an Activity for the cast
	 * below. Once the host is finishing, a further tap or the timer's last tick opens nothing.
	 */
	private void finish() {
		if (((Activity) this.getContext()).isFinishing()) {
			return;
		}
		String className = "";
		// 从AndroidManifest 获取PSTART 参数得到需要打开的主场景
		try {
			ApplicationInfo appInfo = this.getContext().getPackageManager()
					.getApplicationInfo(getContext().getPackageName(),
							PackageManager.GET_META_DATA);
			className = appInfo.metaData.getString("PSTART");

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent();
		intent.setClassName(getContext(), className);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.getContext().startActivity(intent);

		((Activity) this.getContext()).finish();

	}
}
