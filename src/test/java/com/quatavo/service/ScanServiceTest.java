/*
 * Robolectric tests for ScanService, which walks a directory and sends one add broadcast per
 * recoverable item, followed by a single finish broadcast. The scan helper starts the service and
 * delivers it. It then asserts that finish is the last broadcast and every earlier one is an add,
 * and returns the reported paths. One test checks which files by name, extension, folder and size
 * are reported, with AppConfig.enabledFlag on and off. The other builds an imgcache file whose
 * entries are carved into separate JPEG byte payloads.
 */
package com.quatavo.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.quatavo.AppConfig;
import com.quatavo.Launcher;
import com.quatavo.bean.ImageItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanServiceTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();

	/** Runs ScanService on dir and returns the paths it reported, checking that finish comes last. */
	private List<String> scan(File dir) throws Exception {
		// Clearing first lets one test call scan twice and see only the second run's broadcasts.
		shadowOf(app).clearBroadcastIntents();
		app.startService(new Intent(app, ScanService.class).putExtra("path", dir.getPath()));
		Launcher.deliverStartedServices();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals("com.quatavosacn.finish", sent.get(sent.size() - 1).getAction());
		List<String> paths = new ArrayList<>();
		for (Intent intent : sent.subList(0, sent.size() - 1)) {
			assertEquals("com.quatavosacn.add", intent.getAction());
			paths.add(intent.getStringExtra("path"));
		}
		return paths;
	}

	/**
	 * Parent folders are created, so nested names such as DCIM/deep/B.PNG work.
	 */
	private File write(String name, byte[] content) throws Exception {
		File file = new File(folder.getRoot(), name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content);
		return file;
	}

	@Test
	public void reportsRecoverableFilesAndSkipsTheRest() throws Exception {
		byte[] one = { 1 };
		File jpg = write("DCIM/a.jpg", one);
		File png = write("DCIM/deep/B.PNG", one);
		File cnt = write("cache/x.cnt", one);
		File dotless = write("cache/abcdefghijklmnopqr", one);
		File thumbdata = write("DCIM/.thumbnails/.thumbdata3--1967290299", one);
		write("DCIM/empty.jpg", new byte[0]);
		write("照片恢复App/saved.jpg", one);
		write("emoji/abcdefghijklmnopqrstu", one);
		write("cache/shortname", one);
		write("notes.txt", one);

		// The other five files are not reported: the empty jpg, the file in the 照片恢复App folder,
		// the long dotless name under emoji, the short dotless name and the txt file.
		List<String> found = scan(folder.getRoot());
		// Sorting both lists makes the check independent of the order the walk visits files.
		found.sort(null);
		List<String> expected = new ArrayList<>(Arrays.asList(jpg.getPath(), png.getPath(), cnt.getPath(),
				dotless.getPath(), thumbdata.getPath()));
		expected.sort(null);
		assertEquals(expected, found);
		ImageItem item = (ImageItem) shadowOf(app).getBroadcastIntents().get(0).getSerializableExtra("imageData");
		// Type 2 marks a file reported by path, unlike the type 1 byte payloads carved from
		// imgcache below.
		assertEquals(2, item.getType());

		// The flag is static, so finally restores it even if scan throws, keeping it from leaking
		// into other tests.
		AppConfig.enabledFlag = false;
		try {
			found = scan(folder.getRoot());
		} finally {
			AppConfig.enabledFlag = true;
		}
		found.sort(null);
		// With the flag off, only the jpg and png drop out, and the list is written already in
		// sorted order.
		assertEquals(Arrays.asList(thumbdata.getPath(), dotless.getPath(), cnt.getPath()), found);
	}

	/**
	 * Each entry is a 4-byte little-endian size, the marker path in UTF-16LE, 7 zero bytes, then
	 * the image bytes. For example, 10240 (0x2800) is written as 00 28 00 00.
	 */
	private static void entry(ByteArrayOutputStream out, int size, byte[] jpeg) throws Exception {
		out.write(new byte[] { (byte) size, (byte) (size >> 8), (byte) (size >> 16), (byte) (size >> 24) });
		out.write("/local/image/item/".getBytes("UTF-16LE"));
		out.write(new byte[7]);
		out.write(jpeg);
	}

	/**
	 * Only the first two bytes are FF D8, the JPEG start-of-image marker, and the rest is filler.
	 */
	private static byte[] jpeg(int size, int fill) {
		byte[] jpeg = new byte[size];
		Arrays.fill(jpeg, (byte) fill);
		jpeg[0] = (byte) 0xff;
		jpeg[1] = (byte) 0xd8;
		return jpeg;
	}

	@Test
	public void carvesJpegsOutOfImgcache() throws Exception {
		byte[] first = jpeg(10240, 0x11);
		byte[] second = jpeg(12000, 0x22);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A kept size with no JPEG start within 10000 bytes yields nothing.
		entry(out, 10240, new byte[10240]);
		entry(out, first.length, first);
		// A 5000-byte entry that does start with FF D8 is also not reported, unlike the 10240- and
		// 12000-byte ones.
		entry(out, 5000, jpeg(5000, 0x33));
		entry(out, second.length, second);
		write("cache/imgcache.0", out.toByteArray());

		assertEquals(2, scan(folder.getRoot()).size());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		ImageItem item = (ImageItem) sent.get(0).getSerializableExtra("imageData");
		assertEquals(1, item.getType());
		// The carved bytes equal the whole entry exactly, so carving takes the entry's declared
		// size and no more.
		assertArrayEquals(first, (byte[]) item.getData());
		assertArrayEquals(second, (byte[]) ((ImageItem) sent.get(1).getSerializableExtra("imageData")).getData());
	}
}
