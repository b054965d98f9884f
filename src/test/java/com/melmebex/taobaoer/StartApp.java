/*
 * Runs the app under Robolectric on a 360 by 640 dp xhdpi screen with native graphics, so drawing
 * the window gives real pixels. The run fails if the home data does not arrive within the timeout
 * in TestSupport.
 */
package com.melmebex.taobaoer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmebex.taobaoer.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): the stub server up, MainActivity launched with its home data, a
 * screenshot written to target/screenshot.png and the texts on the screen printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		// The server is reset and started before the activity is built, because its first requests
		// go to it.
		TestSupport.server();
		MainActivity activity = TestSupport.home();
		// the pictures load
		TestSupport.idle(1000);
		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's size, so the whole window is captured.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target directory must already exist, or opening the stream throws.
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screenshot.png. On the screen:");
		print(screen);
	}

	private static void print(View view) {
		// isShown also checks ancestors, so hidden branches are skipped whole; empty texts are
		// left out.
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
