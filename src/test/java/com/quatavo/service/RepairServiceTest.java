/*
 * Robolectric test that queues four RepairService starts and then checks the files written and the
 * broadcasts sent. The four starts are a serialized byte payload, a copy of an existing file, a
 * copy from a path that does not exist, and a payload with null data.
 * Launcher.deliverStartedServices must run before the assertions, since they read the output files
 * and the broadcast list. The checks cover one complete broadcast per index in order, a media-scan
 * broadcast for each of the two successful outputs only, and one finish broadcast with the totals.
 */
package com.quatavo.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.quatavo.Launcher;
import com.quatavo.bean.ImageItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RepairServiceTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Every start declares sumCount 4, which matches the four starts the test makes and the total
	 * expected in finish.
	 */
	private Intent repair(int type, int index, String savePath) {
		return new Intent(app, RepairService.class).putExtra("type", type).putExtra("index", index)
				.putExtra("sumCount", 4).putExtra("savePath", savePath);
	}

	@Test
	public void savesBytesAndCopiesFilesAndCountsFailures() throws Exception {
		byte[] bytes = { 1, 2, 3 };
		Bundle bundle = new Bundle();
		bundle.putSerializable("imageData", new ImageItem(1, 3, bytes, ""));
		File source = folder.newFile("source.jpg");
		Files.write(source.toPath(), new byte[] { 4, 5 });
		// Both target paths sit under new/dir, which does not exist yet, so these asserts pass
		// only if the service creates the missing parent directories itself.
		File saved = new File(folder.getRoot(), "new/dir/0.jpg");
		File copied = new File(folder.getRoot(), "new/dir/1.jpg");

		app.startService(repair(1, 0, saved.getPath()).putExtra("bundle", bundle));
		app.startService(repair(2, 1, copied.getPath()).putExtra("imagePath", source.getPath()));
		// The source path is never created, so this copy must fail and count towards failed.
		app.startService(repair(2, 2, new File(folder.getRoot(), "new/dir/2.jpg").getPath())
				.putExtra("imagePath", new File(folder.getRoot(), "missing.jpg").getPath()));
		Bundle empty = new Bundle();
		// Null data with the same type as the first start gives the second failure.
		empty.putSerializable("imageData", new ImageItem(1, 0, null, ""));
		app.startService(repair(1, 3, new File(folder.getRoot(), "new/dir/3.jpg").getPath()).putExtra("bundle", empty));
		Launcher.deliverStartedServices();

		assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
		assertArrayEquals(new byte[] { 4, 5 }, Files.readAllBytes(copied.toPath()));
		int complete = 0;
		int scanned = 0;
		Intent finish = null;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (intent.getAction().equals("com.quatavorepair.complete")) {
				assertEquals(complete, intent.getIntExtra("index", -1));
				// Count is the number of successes so far: indexes 0 and 1 succeed and give 1 and
				// 2. Indexes 2 and 3 fail and stay at 2, which min(3,2) and min(4,2) reproduce.
				assertEquals(Math.min(++complete, 2), intent.getIntExtra("count", -1));
			} else if (intent.getAction().equals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)) {
				// Scan broadcasts must come in start order, the saved bytes first and then the
				// copy.
				assertEquals(scanned++ == 0 ? saved.getPath() : copied.getPath(), intent.getData().getPath());
			} else {
				// Any other action is kept as the finish intent, and its action is checked below.
				finish = intent;
			}
		}
		assertEquals(4, complete);
		assertEquals(2, scanned);
		assertEquals("com.quatavorepair.finish", finish.getAction());
		assertEquals(4, finish.getIntExtra("sumCount", 0));
		assertEquals(2, finish.getIntExtra("succeeded", 0));
		assertEquals(2, finish.getIntExtra("failed", 0));
	}
}
