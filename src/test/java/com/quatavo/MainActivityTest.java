/*
 * Checks MainActivity under Robolectric on a temporary storage root holding two PNG files.
 * startAndScan walks the normal start: permission request, grant, ScanService intent, then
 * delivery of its broadcasts. It leaves layout pointing at the activity's root view. The tests
 * then check the grid count and status text, the files recover writes, and that cells bound during
 * a layout pass stay empty until the posted decode runs.
 */
package com.quatavo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatavo.service.ScanService;
import com.quatavo.widget.ScanGridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ViewGroup layout;

	/**
	 * Writes a 4 by 4 PNG under the temporary root, creating parent folders; the .jpg name in the
	 * callers still holds PNG bytes.
	 */
	private File image(String name) throws Exception {
		File file = new File(folder.getRoot(), name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Starts the app on external storage holding two images, allows it and runs its scan. */
	private MainActivity startAndScan() throws Exception {
		image("DCIM/a.png");
		image("Pictures/b.jpg");
		ShadowEnvironment.setExternalStorageDirectory(folder.getRoot().toPath());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertArrayEquals(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE },
				shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		// Before permission is granted, no service may have been started.
		assertNull(shadowOf(activity.getApplication()).peekNextStartedService());
		Launcher.allow(activity);
		// Peeks at the intent without consuming it, so deliverStartedServices still finds it.
		Intent scan = shadowOf(activity.getApplication()).peekNextStartedService();
		assertEquals(ScanService.class.getName(), scan.getComponent().getClassName());
		assertEquals(folder.getRoot().getPath(), scan.getStringExtra("path"));
		Launcher.deliverStartedServices();
		layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return activity;
	}

	@Test
	public void scanFillsTheGridAndStatus() throws Exception {
		startAndScan();
		// Child 3 is the grid; its count comes from the adapter, one cell for each image found.
		assertEquals(2, ((ScanGridView) layout.getChildAt(3)).getCount());
		assertEquals("扫描完成，共找到 2 张图片", ((TextView) layout.getChildAt(1)).getText().toString());
	}

	@Test
	public void recoverButtonSavesEveryImage() throws Exception {
		startAndScan();
		layout.getChildAt(2).performClick();
		Launcher.deliverStartedServices();
		// Each image is saved as its own file, so two images give two entries in the recovery
		// folder.
		String[] saved = new File(folder.getRoot(), "照片恢复App").list();
		assertEquals(2, saved.length);
		assertEquals("恢复完成：成功 2 张，失败 0 张", ((TextView) layout.getChildAt(1)).getText().toString());
	}

	@Test
	public void gridDecodesNothingDuringLayout() throws Exception {
		startAndScan();
		ScanGridView grid = (ScanGridView) layout.getChildAt(3);
		grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		// Measuring alone must leave isOnLayout false, so getView decodes at once.
		assertFalse(grid.isOnLayout());
		ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
		assertNotNull(cell.getDrawable());

		// After layout(), isOnLayout is true, so getView must post the decode instead of running
		// it.
		grid.layout(0, 0, 300, 300);
		assertTrue(grid.isOnLayout());
		// A null convertView gives a fresh cell, so the tag check cannot skip the bind.
		cell = (ImageView) grid.getAdapter().getView(0, null, grid);
		assertNull(cell.getDrawable());
		// Idling the main looper runs the posted showPicture, which sets the drawable.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(cell.getDrawable());
	}
}
