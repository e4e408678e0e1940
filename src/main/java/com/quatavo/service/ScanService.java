/*
 * Walks a directory tree on a worker thread looking for recoverable images, and broadcasts each
 * candidate as soon as it is found. onHandleIntent sets the scanning flag and starts
 * scanDirectory, which recurses into subfolders and classifies each non-empty file by its path.
 * Image cache files are carved by extractJpegsFromCache, and other matches are reported as file
 * references through notifyImageFound. onDestroy clears the flag, which makes a running walk skip
 * its remaining entries, and then sends the finish broadcast.
 */
package com.quatavo.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import com.quatavo.AppConfig;
import com.quatavo.bean.ImageItem;
import com.quatavo.util.FileUtils;
import com.quatavo.util.ImageTypes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import common.util.log.AppLog;

public class ScanService extends IntentService {
	/**
	 * Volatile because onDestroy writes it on the main thread while scanDirectory reads it on the
	 * worker thread.
	 */
	private volatile boolean scanning;

	public ScanService() {
		super("ScanIntentService");
	}

	public void notifyScanFinished() {
		// The action is the package name directly followed by sacn.finish; listeners must use the
		// same spelling.
		sendBroadcast(new Intent(getPackageName() + "sacn.finish"));
	}

	/**
	 * Reads the whole cache file into memory and finds each marker whose preceding size field is
	 * plausible. It pairs that marker with the first JPEG start after it and reports a copy of
	 * imgSize bytes from that start as an in-memory ImageItem.
	 */
	public void extractJpegsFromCache(String imgCacheFilePath) {
		byte[] data = FileUtils.readBytes(new File(imgCacheFilePath));
		if (data == null) {
			return;
		}

		// UTF-16LE marker of a cached image entry; the 4 bytes before it hold the image size
		final byte[] magic = {'/', 0, 'l', 0, 'o', 0, 'c', 0, 'a', 0, 'l', 0, '/', 0, 'i', 0, 'm', 0, 'a', 0, 'g', 0,
				'e', 0, '/', 0, 'i', 0, 't', 0, 'e', 0, 'm', 0, '/'};
		List<Integer> sigPositionList = new ArrayList<>();
		List<Integer> jpgHeadPositionList = new ArrayList<>();
		for (int i = 0; i < data.length; i++) {
			// Only a byte equal to the marker's first character triggers the full comparison at
			// that offset.
			if (data[i] == magic[0]) {
				boolean matches = true;
				for (int j = 0; j < magic.length; j++) {
					if (i + j < data.length && data[i + j] != magic[j]) {
						matches = false;
					}
				}
				if (matches && i >= 4) {
					// The four bytes before the marker are read little-endian. Bytes 00 28 00 00
					// at i-4..i-1 give bytesToInt(0x00, 0x00, 0x28, 0x00) = 0x2800 = 10240, which
					// just meets the minimum.
					int imgSize = bytesToInt(data[i - 1], data[i - 2], data[i - 3], data[i - 4]);
					// Only sizes from 10240 bytes up to the file length are kept, and only with a
					// JPEG start (FF D8) found within 10000 bytes of the marker.
					if (imgSize >= 10 * (1 << 10) && imgSize <= data.length) {
						// The search window starts at the marker itself, and the bounds check
						// stops it at the end of data.
						for (int j = i; j < i + 10000; j++) {
							if (j + 1 < data.length && data[j] == (byte) 0xff && data[j + 1] == (byte) 0xd8) {
								sigPositionList.add(i);
								jpgHeadPositionList.add(j);
								break;
							}
						}
					}
					// After a marker with a positive size, the scan jumps past that many bytes,
					// capped at the end of data, so bytes inside an image are not searched for
					// more markers. A negative size, from a set high bit, causes no jump.
					if (imgSize > 0) {
						i += Math.min(imgSize, data.length - i);
					}
				}
			}
		}

		// Markers and JPEG starts are paired by list index.
		for (int i = 0; i < sigPositionList.size(); i++) {
			if (i < sigPositionList.size() && i < jpgHeadPositionList.size()) {
				int sigPosition = sigPositionList.get(i);
				int jpgHeadPosition = jpgHeadPositionList.get(i);
				int imgSize = bytesToInt(data[sigPosition - 1], data[sigPosition - 2], data[sigPosition - 3],
						data[sigPosition - 4]);
				// Positions past the end of data stay zero, so an image near the end of the file
				// is padded out to imgSize.
				byte[] imageData = new byte[imgSize];
				for (int j = jpgHeadPosition; j < jpgHeadPosition + imgSize; j++) {
					if (j < data.length) {
						imageData[j - jpgHeadPosition] = data[j];
					}
				}
				// The item carries its bytes directly, and the path sent with it is the cache
				// file.
				notifyImageFound(new ImageItem(1, imgSize, imageData, ""), imgCacheFilePath);
			}
		}
	}

	/**
	 * Depth-first walk; a path that is not a directory, or a null or empty listing, ends that
	 * branch quietly.
	 */
	public void scanDirectory(String dirPath) {
		File dir = new File(dirPath);
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					// Checked before each entry, so clearing scanning stops the walk at the next
					// entry at every level of recursion.
					if (scanning) {
						if (files[i].isFile()) {
							String path = files[i].getAbsolutePath();
							// Empty files and anything under a /照片恢复App/ folder are skipped. The
							// branches are tried in order and the first match wins, so an
							// imgcache.0 file is always carved even if its name also passes
							// ImageTypes.isImage.
							if (files[i].length() != 0 && path.indexOf("/照片恢复App/") == -1) {
								if (path.indexOf("imgcache.0") != -1) {
									extractJpegsFromCache(path);
								} else if (path.indexOf(".thumbnails") != -1 && (path.indexOf(".thumbind") != -1
										|| path.indexOf(".thumbdata") != -1) && files[i].exists() && files[i].isFile()) {
									notifyImageFound(new ImageItem(2, files[i].length(), path, path), path);
								} else if (ImageTypes.isImage(path)) {
									// Ordinary image files are reported only while
									// AppConfig.enabledFlag is set; otherwise they stop here and
									// no later branch checks them.
									if (AppConfig.enabledFlag) {
										notifyImageFound(new ImageItem(2, files[i].length(), path, path), path);
									}
								} else if (path.indexOf(".cnt") != -1 && path.indexOf("AVFSCache/") == -1
										&& files[i].exists()) {
									notifyImageFound(new ImageItem(2, files[i].length(), path, path), path);
								} else {
									// Last resort: a file name of at least 18 characters with no
									// dot, outside the excluded paths, is reported. For example,
									// 0123456789abcdefgh qualifies, but a 17-character name or one
									// containing a dot does not.
									String[] fileName = path.split("/");
									String fileNameLast = fileName[fileName.length - 1];
									if (path.indexOf(".rocketres") == -1
											&& path.indexOf("MobileQQ/iar/") == -1
											&& path.indexOf("qqmusic") == -1
											&& path.indexOf("offline/") == -1
											&& path.indexOf("emoji") == -1
											&& path.indexOf(".emotionsm") == -1
											&& path.indexOf(".preloaduni") == -1
											&& path.indexOf("com.tencent.tmgp.sgame/cache") == -1
											&& path.indexOf("com.eg.android.AlipayGphone") == -1
											&& path.indexOf("com.i8dudata.wechatrecover") == -1
											&& path.indexOf("sns_ad_landingpages/") == -1
											&& path.indexOf("sina/weibo/.wbadcache/") == -1
											&& path.indexOf("sv_config_resource/") == -1
											&& path.indexOf("alipay/multimedia/") == -1
											&& path.indexOf("video") == -1
											&& path.indexOf("QQSecureDownload/splash/") == -1
											&& path.indexOf("netease/cloudmusic/Ad/") == -1
											&& path.indexOf("/.thumbnails/") == -1
											&& path.indexOf("cache/homepage") == -1
											&& path.indexOf("shbank_res/") == -1
											&& path.indexOf("MicroMsg/WebNetFile/") == -1
											&& path.indexOf("MicroMsg/WebNetFile/") == -1
											&& path.indexOf("tencent/tbs/code_cache/") == -1
											&& path.indexOf("yymobile/http/") == -1
											&& path.indexOf("cloudmusic/Cache") == -1
											&& path.indexOf("MicroMsg/Download/") == -1
											&& path.indexOf("favorite/") == -1
											&& path.indexOf("/sns/") == -1
											&& path.indexOf("/sns/") == -1
											&& path.indexOf("BaiduMap/") == -1
											&& path.indexOf("SDK/") == -1
											&& path.indexOf("splashCache/") == -1
											&& path.indexOf("preload_res/") == -1
											&& path.indexOf("AVFSCache/") == -1
											&& path.indexOf("sina/weibo/") == -1
											&& path.indexOf("reminder/") == -1
											&& fileNameLast.indexOf(".") == -1 && fileNameLast.length() >= 18
											&& files[i].exists()) {
										notifyImageFound(new ImageItem(2, files[i].length(), path, path),
												path);
									}
								}
							}
						} else if (files[i].isDirectory()) {
							scanDirectory(files[i].getAbsolutePath());
						}
					}
				}
			}
		}
	}

	public void notifyImageFound(ImageItem imageItem, String filePath) {
		// The action is the package name followed by sacn.add; the ImageItem travels as a
		// Serializable extra, and path names the file it came from.
		Intent intent = new Intent(getPackageName() + "sacn.add");
		intent.putExtra("imageData", imageItem);
		intent.putExtra("path", filePath);
		sendBroadcast(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppLog.log("ScanService onCreate");
		// On API 26 and up a channel named by the package is created and the service moves to the
		// foreground under notification id 1.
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

			Notification notification = new Notification.Builder(this).setChannelId(CHANNEL_ID).setContentTitle("扫描图片")
					.setContentText("深度扫描图片中...").setWhen(System.currentTimeMillis())
					.setSmallIcon(this.getApplicationInfo().icon).build();
			startForeground(1, notification);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLog.log("ScanService onDestroy");

		scanning = false;
		// Sent from onDestroy, so listeners get it even when the walk was cut short.
		notifyScanFinished();

		stopForeground(true);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		AppLog.log("ScanService onHandleIntent");

		// Each intent re-enables scanning, then walks the tree at its path extra synchronously on
		// the worker thread.
		scanning = true;
		String dirPath = intent.getStringExtra("path");
		scanDirectory(dirPath);
	}

	/**
	 * Combines four bytes with b1 as the most significant. Masking each byte with 0xff stops sign
	 * extension, so bytes FF 00 00 00 give 0xFF000000, which is -16777216 as an int.
	 */
	public static int bytesToInt(byte b1, byte b2, byte b3, byte b4) {
		return (b1 & 0xff) << 24 | (b2 & 0xff) << 16 | (b3 & 0xff) << 8 | b4 & 0xff;
	}
}
