/*
 * Writes recovered images to disk one request at a time and reports progress by broadcast. Each
 * start intent reaches onHandleIntent on the worker thread. Its type extra picks the source,
 * either a serialized ImageItem payload or an existing file, and it hands that to saveImage or
 * saveImageFromFile with a target path. Both writers share the count, succ and error tallies,
 * which grow across every intent this instance handles. onDestroy broadcasts the totals when the
 * service is destroyed.
 */
package com.quatavo.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.quatavo.bean.ImageItem;
import com.quatavo.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import common.util.log.AppLog;

public class RepairService extends IntentService {

	/**
	 * Total expected by the caller; it is overwritten from each intent's sumCount extra, so it
	 * reflects only the latest request.
	 */
	private int sumCount = 0;
	/**
	 * Counts writer calls that got past the null check, whether the write succeeded or threw; a
	 * null payload adds to error but returns before reaching this tally.
	 */
	private int count = 0;
	int error = 0;
	int succ = 0;

	public RepairService() {
		super("RepairService");
	}

	/**
	 * Creates the parent directory if it is missing, writes the item's byte payload over whatever
	 * is at savePath, then has the file indexed.
	 */
	public void saveImage(ImageItem imageItem, String savePath) {
		File file = new File(savePath);
		if (!FileUtils.isDirectory(new File(savePath).getParent())) {
			FileUtils.createDirs(new File(savePath).getParent());
		}
		FileOutputStream fos;
		try {
			byte[] imageData = (byte[]) imageItem.getData();
			if (imageData == null) {
				error++;
				return;
			}
			fos = new FileOutputStream(file);
			fos.write(imageData);
			fos.flush();
			fos.close();
			AppLog.log("saveImage -> " + savePath);

			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + savePath)));

			succ++;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			error++;
		} catch (IOException e) {
			e.printStackTrace();
			error++;
		}
		count++;
		AppLog.log("repair sumSize-> " + sumCount + " complete-> " + count + " succeeded-> " + succ + " failed-> " + error);
	}

	/**
	 * Same flow as saveImage, but the bytes come from reading the whole file at sourcePath into
	 * memory; a null read is counted as failed.
	 */
	public void saveImageFromFile(String sourcePath, String savePath) {
		File file = new File(savePath);
		if (!FileUtils.isDirectory(new File(savePath).getParent())) {
			FileUtils.createDirs(new File(savePath).getParent());
		}
		FileOutputStream fos;
		try {
			byte[] imageData = FileUtils.readBytes(new File(sourcePath));
			if (imageData == null) {
				error++;
				return;
			}
			fos = new FileOutputStream(file);
			fos.write(imageData);
			fos.flush();
			fos.close();
			AppLog.log("saveImage -> " + savePath);

			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + savePath)));

			succ++;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			error++;
		} catch (IOException e) {
			e.printStackTrace();
			error++;
		}
		count++;
		AppLog.log("repair sumSize-> " + sumCount + " complete-> " + count + " succeeded-> " + succ + " failed-> " + error);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppLog.log("RepairService onCreate");
		// On API 26 and up a notification channel must exist before posting, so one is created
		// with the package name as both id and name, and the service moves to the foreground under
		// notification id 1.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String CHANNEL_ID = getPackageName();
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
					NotificationManager.IMPORTANCE_HIGH);
			notificationChannel.enableLights(true);
			notificationChannel.setLightColor(Color.RED);
			notificationChannel.setShowBadge(true);
			notificationChannel.setDescription(CHANNEL_ID);
			notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			notificationManager.createNotificationChannel(notificationChannel);

			Notification notification = new Notification.Builder(this).setChannelId(CHANNEL_ID).setContentTitle("恢复图片")
					.setContentText("恢复图片中...").setWhen(System.currentTimeMillis())
					.setSmallIcon(this.getApplicationInfo().icon).build();
			startForeground(1, notification);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLog.log("RepairService onDestroy");

		// The action is the package name directly followed by repair.finish; receivers must match
		// that exact string to get the totals.
		Intent intent = new Intent(getPackageName() + "repair.finish");
		intent.putExtra("sumCount", sumCount);
		intent.putExtra("succeeded", succ);
		intent.putExtra("failed", error);
		sendBroadcast(intent);

		stopForeground(true);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		AppLog.log("RepairService onHandleIntent");
		int type = intent.getIntExtra("type", 0);
		int index = intent.getIntExtra("index", 0);
		sumCount = intent.getIntExtra("sumCount", 0);
		String savePath = intent.getStringExtra("savePath");
		if (type == 1) {
			Bundle bundle = intent.getBundleExtra("bundle");
			ImageItem imageItem = (ImageItem) bundle.getSerializable("imageData");
			saveImage(imageItem, savePath);
		} else if (type == 2) {
			String imagePath = intent.getStringExtra("imagePath");
			saveImageFromFile(imagePath, savePath);
		}

		// Echoes the caller's index so the receiver can tell which item finished, together with
		// the running count.
		Intent intent2 = new Intent(getPackageName() + "repair.complete");
		intent2.putExtra("count", count);
		intent2.putExtra("index", index);
		sendBroadcast(intent2);
	}
}
