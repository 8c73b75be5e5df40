package com.lantatra.xqdz.Joo.v5.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压资源文件启动类
 */
public class StartActivity extends Activity {

	/**
	 * Extracts the zipped assets once, records that in SharedPreferences, then opens
	 * WelcomeActivity.
	 */
	private ProgressDialog progressDialog;
	private String fileName = "ccdata";
	private String key = "state";
	private String noticeTitle = "游戏提示";
	private String noticeMsg = "第一次进入需要解压数据，请稍后...";
	// 是否曾经运行过
	private boolean once = false;

	private String da = "$$Da", sd = "$$Sd", pack = "$$pack";
	private String assetsData = "data.cfbe";
	private String assetsObb = "obb.cfbe";

	/**
	 * The handler is created on the main thread, so startWelcome runs there. The flag is written
	 * only when ccplaydata reports success (msg.what 1), so extraction that failed or stopped
	 * mid-way runs again on the next launch.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				getSharedPreferences(fileName, MODE_PRIVATE).edit()
						.putBoolean(key, true).commit();
			}
			startWelcome();
		};
	};

	private void startWelcome() {
		Intent intent = new Intent(this, WelcomeActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 判断是否需要解压： 如果assets目录下没有data文件和obb文件 则 直接进入WelcomeActivity
		try {
			// Extraction is skipped only when both archives are absent. If listing throws, the
			// code falls through to the flag check.
			String[] list = getAssets().list("");
			List<String> fileList = Arrays.asList(list);
			if (!fileList.contains(assetsData) && !fileList.contains(assetsObb)) {
				startWelcome();
				return;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		once = getSharedPreferences(fileName, MODE_PRIVATE).getBoolean(key, false);
		if (once) {
			// 无需解压 直接进入
			startWelcome();
		} else {
			// 第一次进入 需要解压
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgress(0);
			progressDialog.setProgress(1);
			progressDialog.setTitle(noticeTitle);
			progressDialog.setMessage(noticeMsg);
			progressDialog.setCancelable(false);
			progressDialog.show();

			// Unzipping runs off the main thread so the dialog keeps drawing.
			new Thread() {

				public void run() {
					super.run();
					Message msg = new Message();
					msg.what = ccplaydata() ? 1 : 0;
					mHandler.sendMessage(msg);
				};

			}.start();
		}
	}

	/**
	 * 获取完整路径名称：$$Da 替换为 /data/data，$$Sd 替换为外部存储目录，$$pack 替换为包名
	 * 
	 * @param s
	 * @return path
	 */
	public String getPath(String s) {
		String str = s.replace(da, "/data/data");
		str = str.replace(sd, Environment.getExternalStorageDirectory()
				.toString());
		return str.replace(pack, getPackageName());
	}

	private boolean ccplaydata() {
		// The first archive goes under the app's data directory, the second under the external
		// storage root. Both are unzipped even when the first fails.
		boolean data = copyfile("$$Da/$$pack/", assetsData);
		return copyfile("$$Sd/", assetsObb) && data;
	}

	/**
	 * Returns false when an entry could not be written. An archive that assets lack has nothing to
	 * write and counts as done.
	 */
	private boolean copyfile(String targetPath, String assetPath) {

		AssetManager am = getAssets();
		InputStream is = null;
		ZipInputStream zis = null;

		String path = getPath(targetPath);

		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		try {

			is = am.open(assetPath);
			zis = new ZipInputStream(is);
			ZipEntry entry = null;

			try {
				while ((entry = zis.getNextEntry()) != null) {

					// Entry names are appended to path as they are, so path must end with "/".
					// Both callers pass a trailing slash.
					file = new File(path + entry.getName());

					// Files already on disk are left untouched and their entry is skipped.
					if (!file.exists()) {

						if (entry.isDirectory()) {
							file.mkdirs();
							continue;
						}

						byte data[] = new byte[2048];
						// A file entry can appear before its directory entry, so the parent is
						// created on demand.
						File parent = new File(file.getParent());
						if (!parent.exists()) {
							parent.mkdirs();
						}
						// The entry is written to a .tmp file and renamed once complete, so a write
						// cut short leaves no partial file under the entry's name to be skipped later.
						File tmp = new File(file.getPath() + ".tmp");
						BufferedOutputStream os = new BufferedOutputStream(
								new FileOutputStream(tmp),
								2048);
						int count;
						try {
							// read returns -1 at the end of the current entry, not the whole archive.
							while ((count = zis.read(data, 0, 2048)) != -1) {
								os.write(data, 0, count);
							}
							os.flush();
						} finally {
							os.close();
						}
						if (!tmp.renameTo(file)) {
							throw new IOException("cannot rename " + tmp);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				zis.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog from outliving the activity, which startWelcome
		// finishes while the dialog is still shown.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

}
