/*
 * Drives the scan-and-recover screen. onCreate builds the views and registers the receiver before
 * asking for storage permissions. Once they are granted, startScan hands the storage root to
 * ScanService. That service's broadcasts append ImageItems to images, which the adapter reads
 * directly. recover later sends RepairService one intent per entry, and the receiver turns its
 * broadcasts into progress and a final tally. The receiver, the adapter and recover all share
 * images by position, so its order must not change once items are added.
 */
package com.quatavo;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatavo.bean.ImageItem;
import com.quatavo.service.RepairService;
import com.quatavo.service.ScanService;
import com.quatavo.widget.RadarScanView;
import com.quatavo.widget.ScanGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the radar, a status line, the recover button and the grid of found images; scans the
 * external storage once the storage permissions are granted.
 */
public class MainActivity extends Activity {
	/**
	 * Both permissions are requested together: if either one is missing, the whole array is
	 * requested again.
	 */
	private static final String[] PERMISSIONS = { Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	/**
	 * Filled only by the receiver on the main thread, in broadcast order; recover uses each item's
	 * index to name its saved file.
	 */
	private final List<ImageItem> images = new ArrayList<>();
	private RadarScanView radar;
	private TextView status;
	private ScanGridView grid;
	private ImageAdapter adapter;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Registered actions are the package name followed by a suffix, so removing the prefix
			// leaves the suffix alone: for package p, action p + "sacn.add" becomes "sacn.add".
			String action = intent.getAction().substring(getPackageName().length());
			if (action.equals("sacn.add")) {
				// Each add broadcast carries one serialized ImageItem; it is appended, so existing
				// grid positions keep their items.
				images.add((ImageItem) intent.getSerializableExtra("imageData"));
				adapter.notifyDataSetChanged();
				radar.advanceScan();
				status.setText("正在扫描，已找到 " + images.size() + " 张图片");
			} else if (action.equals("sacn.finish")) {
				radar.stopSearching();
				status.setText("扫描完成，共找到 " + images.size() + " 张图片");
			} else if (action.equals("repair.complete")) {
				// The count extra from RepairService is shown against images.size() as the total.
				status.setText("正在恢复 " + intent.getIntExtra("count", 0) + "/" + images.size());
			} else {
				// Every other registered action, which leaves only "repair.finish", ends here;
				// missing extras show as 0.
				status.setText("恢复完成：成功 " + intent.getIntExtra("succeeded", 0) + " 张，失败 "
						+ intent.getIntExtra("failed", 0) + " 张");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// The radar works its geometry out from an exact size, so it gets a fixed square.
		int radarSize = getResources().getDisplayMetrics().widthPixels * 2 / 3;
		radar = new RadarScanView(this);
		// On a screen 1080 pixels wide, radarSize is 720, so the radar is a 720 by 720 square.
		LinearLayout.LayoutParams radarParams = new LinearLayout.LayoutParams(radarSize, radarSize);
		radarParams.gravity = Gravity.CENTER_HORIZONTAL;
		layout.addView(radar, radarParams);
		status = new TextView(this);
		status.setText("等待存储权限");
		layout.addView(status);
		Button recover = new Button(this);
		recover.setText("恢复图片");
		recover.setOnClickListener(v -> recover());
		layout.addView(recover);
		grid = new ScanGridView(this);
		grid.setNumColumns(3);
		adapter = new ImageAdapter();
		grid.setAdapter(adapter);
		// Height 0 with weight 1 lets the grid take whatever height is left below the radar,
		// status and button.
		layout.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(layout);

		IntentFilter filter = new IntentFilter();
		// The receiver is registered before any service starts, so no early broadcast is missed;
		// onDestroy unregisters it.
		for (String action : new String[] { "sacn.add", "sacn.finish", "repair.complete", "repair.finish" }) {
			filter.addAction(getPackageName() + action);
		}
		registerReceiver(receiver, filter);

		// When a permission is missing, the method returns without scanning, and
		// onRequestPermissionsResult starts the scan instead.
		for (String permission : PERMISSIONS) {
			if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(PERMISSIONS, 1);
				return;
			}
		}
		startScan();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// A single denial leaves the status at its waiting text, and no scan starts.
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return;
			}
		}
		startScan();
	}

	private void startScan() {
		status.setText("正在扫描");
		radar.startSearching();
		startService(new Intent(this, ScanService.class).putExtra("path",
				Environment.getExternalStorageDirectory().getPath()));
	}

	// One RepairService intent per found image, saved under the folder that ScanService skips.
	private void recover() {
		String saveDir = Environment.getExternalStorageDirectory().getPath() + "/照片恢复App/";
		// Index i names the output: a type 1 item at i = 3 becomes "3.jpg", and a type 2 item at
		// /x/a.png becomes "3_a.png".
		for (int i = 0; i < images.size(); i++) {
			ImageItem item = images.get(i);
			Intent intent = new Intent(this, RepairService.class).putExtra("type", item.getType())
					.putExtra("index", i).putExtra("sumCount", images.size());
			// Type 1 images carry their bytes, so the whole item travels in a Bundle; other types
			// pass only the source path.
			if (item.getType() == 1) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("imageData", item);
				intent.putExtra("bundle", bundle).putExtra("savePath", saveDir + i + ".jpg");
			} else {
				intent.putExtra("imagePath", item.getPath()).putExtra("savePath",
						saveDir + i + "_" + new File(item.getPath()).getName());
			}
			startService(intent);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Reads images live, so the receiver's notifyDataSetChanged after each add is what makes new
	 * cells appear.
	 */
	private class ImageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = new ImageView(MainActivity.this);
				// The row height is a third of the screen width, which with three columns gives
				// roughly square cells.
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						getResources().getDisplayMetrics().widthPixels / 3));
			}
			ImageView cell = (ImageView) convertView;
			ImageItem item = images.get(position);
			// The tag records which item a cell shows; binding the same item again skips clearing
			// and decoding.
			if (cell.getTag() == item) {
				return cell;
			}
			cell.setTag(item);
			// Clearing first stops a recycled cell from showing its previous image while a posted
			// decode is waiting.
			cell.setImageDrawable(null);
			// No decoding during a layout pass: the cell gets its picture once the pass is over.
			if (grid.isOnLayout()) {
				grid.post(() -> showPicture(cell, item));
			} else {
				showPicture(cell, item);
			}
			return cell;
		}

		private void showPicture(ImageView cell, ImageItem item) {
			// A decode posted earlier is dropped if the cell was rebound to another item before it
			// ran.
			if (cell.getTag() != item) {
				return;
			}
			if (item.getType() == 1) {
				// Decoding happens on the main thread, from bytes for type 1 and from the file for
				// other types.
				byte[] data = (byte[]) item.getData();
				cell.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
			} else {
				cell.setImageBitmap(BitmapFactory.decodeFile(item.getPath()));
			}
		}
	}
}
