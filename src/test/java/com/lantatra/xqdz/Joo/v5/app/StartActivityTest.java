/*
 * Checks StartActivity's first-run extraction under Robolectric. A first launch shows a
 * ProgressDialog while a background thread writes data.txt and obb/obb.txt, then sets "state" in
 * the "ccdata" preferences, starts WelcomeActivity and finishes. Files already on disk are kept. A
 * failed extraction leaves "state" false, so the next launch tries again. Once "state" is true, a
 * launch goes straight on. The data file and that preference are the only state the tests share,
 * so each test resets or sets them before launching.
 */
package com.lantatra.xqdz.Joo.v5.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.tools.pay.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	/**
	 * The second test asserts that this is MyApplication, so the manifest's application class must
	 * stay MyApplication.
	 */
	private Application app = RuntimeEnvironment.getApplication();
	/**
	 * This is an absolute path inside the package's data directory, where extraction writes
	 * data.txt.
	 */
	private File data = new File("/data/data/com.lantatra.xqdz.Joo/data/data.txt");

	@Before
	public void clearData() {
		// Deletes the file before each test so a leftover file cannot pass for a fresh extraction;
		// the call returns false when no file is there.
		data.delete();
	}

	/** 启动器：从清单取 launcher intent 启动 StartActivity */
	private ActivityController<StartActivity> launch() {
		// Launching through the manifest's launcher intent also checks, on the next line, that
		// StartActivity is the declared entry point.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(StartActivity.class, intent).setup();
	}

	/** 等解压线程结束，再让主线程处理它的消息 */
	private Intent awaitStarted(StartActivity activity) throws InterruptedException {
		// The extraction runs on another thread and posts its result to the main looper, so this
		// polls up to 500 times, 10 ms apart (about 5 s), draining the looper each time.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (started != null) {
				return started;
			}
			Thread.sleep(10);
		}
		fail("WelcomeActivity was not started");
		// Never reached, because fail throws; it is here only to satisfy the compiler.
		return null;
	}

	@Test
	public void firstLaunchUnzipsBothArchivesOnceAndOpensWelcome() throws Exception {
		assertTrue(app instanceof MyApplication);
		assertEquals("com.lantatra.xqdz.Joo", app.getPackageName());

		ActivityController<StartActivity> controller = launch();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog must already be showing straight after setup, while extraction is still
		// running.
		assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
		Intent started = awaitStarted(controller.get());
		assertEquals(WelcomeActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("placeholder game data\n", new String(Files.readAllBytes(data.toPath()), "UTF-8"));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "obb/obb.txt").isFile());
		assertTrue(app.getSharedPreferences("ccdata", Context.MODE_PRIVATE).getBoolean("state", false));
		assertTrue(controller.get().isFinishing());
		controller.destroy();
		// Destroying the activity must dismiss the dialog it showed.
		assertFalse(dialog.isShowing());

		// A file already on disk is left as it was.
		FileWriter writer = new FileWriter(data);
		writer.write("kept");
		writer.close();
		// Clearing "state" forces the extraction to run again, so the next assertion proves that
		// an existing data.txt is skipped and not overwritten.
		app.getSharedPreferences("ccdata", Context.MODE_PRIVATE).edit().clear().commit();
		awaitStarted(launch().get());
		assertEquals("kept", new String(Files.readAllBytes(data.toPath()), "UTF-8"));
	}

	@Test
	public void failedExtractionRunsAgainOnNextLaunch() throws Exception {
		// 外部存储里一个名为 obb 的文件挡住了 obb 目录，obb.cfbe 解压失败
		File obb = new File(Environment.getExternalStorageDirectory(), "obb");
		// createNewFile gives true only if nothing named obb existed, so the blocking file is sure
		// to be in place.
		assertTrue(obb.createNewFile());
		awaitStarted(launch().get());
		// WelcomeActivity still opened (awaitStarted did not fail), but the flag stays false after
		// the failed unzip.
		assertFalse(app.getSharedPreferences("ccdata", Context.MODE_PRIVATE).getBoolean("state", false));

		obb.delete();
		awaitStarted(launch().get());
		assertTrue(new File(obb, "obb.txt").isFile());
		assertTrue(app.getSharedPreferences("ccdata", Context.MODE_PRIVATE).getBoolean("state", false));
	}

	@Test
	public void laterLaunchOpensWelcomeAtOnceWithoutUnzipping() {
		// commit writes synchronously, so StartActivity reads true on create.
		app.getSharedPreferences("ccdata", Context.MODE_PRIVATE).edit().putBoolean("state", true).commit();
		StartActivity activity = launch().get();
		// No polling here, because with "state" set the start happens during setup itself.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), started.getComponent().getClassName());
		assertNull(ShadowDialog.getLatestDialog());
		// The missing file and the missing dialog show that no extraction ran.
		assertFalse(data.exists());
	}
}
