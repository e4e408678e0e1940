/*
 * Robolectric test that renders RadarScanView into a 400-pixel bitmap with native graphics and
 * compares pixel snapshots between frames. While searching, each draw turns the bar, so
 * consecutive frames differ. After stopSearching, frames stay identical until advanceScan adds
 * dots. A view measured with AT_MOST renders the same first frame as one measured EXACTLY.
 */
package com.quatavo.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RadarScanViewTest {

	/** Draws a frame and returns the square inside the outer disc, where only the bar and dots change. */
	private static int[] frame(RadarScanView radar) {
		Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		radar.draw(new Canvas(bitmap));
		int[] pixels = new int[240 * 240];
		// The 240-pixel square runs from 80 to 320 on both axes, centred on the view's centre at
		// 200.
		bitmap.getPixels(pixels, 0, 240, 80, 80, 240, 240);
		return pixels;
	}

	@Test
	public void turnsTheBarWhileSearchingAndShowsDotsOnceAdvanced() {
		RadarScanView radar = new RadarScanView(RuntimeEnvironment.getApplication());
		int exactly = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
		radar.measure(exactly, exactly);
		radar.layout(0, 0, 400, 400);

		radar.startSearching();
		int[] first = frame(radar);
		// Drawing twice with no time passing still differs, so the bar moves on each draw rather
		// than by clock.
		int[] turned = frame(radar);
		assertFalse(Arrays.equals(first, turned));

		radar.stopSearching();
		int[] stopped = frame(radar);
		// Once stopped, repeated draws give the same pixels, and that frame still differs from the
		// last searching one.
		assertArrayEquals(stopped, frame(radar));
		assertFalse(Arrays.equals(turned, stopped));

		radar.advanceScan();
		assertFalse(Arrays.equals(stopped, frame(radar)));

		// wrap_content with no minimum size draws the same radar as an exact size.
		RadarScanView wrapped = new RadarScanView(RuntimeEnvironment.getApplication());
		int atMost = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST);
		wrapped.measure(atMost, atMost);
		wrapped.layout(0, 0, 400, 400);
		wrapped.startSearching();
		assertArrayEquals(first, frame(wrapped));
	}
}
