/*
 * Runs the app end to end against a real folder. It grants the permission request and runs the
 * ScanService intents, then prints the status and cell count. Next it taps recover, runs the
 * RepairService intents and saves a PNG of the window. allow and deliverStartedServices are reused
 * by MainActivityTest.
 */
package com.quatavo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatavo.widget.ScanGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

/**
 * Starts the app under Robolectric, its host here, and plays the host's part: the user taps Allow,
 * and each service the app starts is run as Android runs it. Not run by the plain test command:
 * mvn test -Dtest=Launcher -Dscan.dir=FOLDER (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws Exception {
		// The scan.dir system property becomes the external storage root that startScan passes to
		// ScanService.
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("scan.dir")));
		// setup() runs onCreate, so the permission request is already pending when allow reads it.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		allow(activity);
		deliverStartedServices();
		// Child order follows onCreate: 0 radar, 1 status, 2 recover button, 3 grid.
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		TextView status = (TextView) layout.getChildAt(1);
		System.out.println("status: " + status.getText());
		System.out.println("grid cells: " + ((ScanGridView) layout.getChildAt(3)).getCount());

		// Clicking recover only queues the RepairService intents; the next deliverStartedServices
		// call runs them.
		layout.getChildAt(2).performClick();
		deliverStartedServices();
		System.out.println("status: " + status.getText());

		View root = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		File png = new File("target/screen.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png);
	}

	/** Grants the permissions the activity asked for, as a user taps Allow. */
	static void allow(MainActivity activity) {
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
		// A new int array is all zeros, and PERMISSION_GRANTED is 0, so every permission reads as
		// granted.
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[request.requestedPermissions.length]);
	}

	/**
	 * Does what Android does for the intents started since the last call, all for one service:
	 * creates it, hands it each intent, waits until its worker has drained the queue, destroys it,
	 * then delivers what it broadcast.
	 */
	@SuppressWarnings("unchecked")
	public static void deliverStartedServices() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = shadowOf(app).getNextStartedService();
		if (intent == null) {
			return;
		}
		ServiceController<? extends IntentService> service = Robolectric.buildService(
				(Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName())).create();
		for (int startId = 1; intent != null; startId++, intent = shadowOf(app).getNextStartedService()) {
			// startIds rise from 1, one per intent, in the order the intents were started.
			service.withIntent(intent).startCommand(0, startId);
		}
		// Reads IntentService's worker looper field by reflection; idling it runs every queued
		// onHandleIntent before destroy.
		shadowOf((Looper) ReflectionHelpers.getField(service.get(), "mServiceLooper")).idle();
		service.destroy();
		// Broadcasts sent by the service reach the receiver only when the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
