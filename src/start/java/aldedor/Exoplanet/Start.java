/*
 * Opens the launcher activity on the host with Robolectric's native graphics so that its screen
 * can be inspected without a device. It first makes sure the data folder exists and tries to start
 * a StubServer over stubs/server. It then lays the decor view out at 480 by 800, prints the text
 * of every text view in tree order, and writes the drawing to target/start.png.
 */
package aldedor.Exoplanet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.StubServer;

/**
 * The host's part of a start: the app's data folder, the stand-in servers, then the launcher
 * activity, whose text is printed and whose screen is saved as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	@Test
	public void start() throws IOException
	{
		// The activity opens its database under this folder, so the folder must exist first;
		// mkdirs does nothing when it is already there.
		new File(AppTest.DATA).mkdirs();
		// A server that cannot start is only reported, so the screen is still rendered and saved
		// without it.
		try
		{
			new StubServer(new File("stubs/server"));
		}
		catch (IOException e)
		{
			System.out.println("Stand-in servers not started (" + e.getMessage() + ")");
		}
		View screen = Robolectric.setupActivity(ExoplanetActivity.class).getWindow().getDecorView();
		// Exact specs fix the size at 480 by 800, matching the bitmap below, so the drawing fills
		// it and is not cut off.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		for (TextView t : AppTest.find(screen, TextView.class))
			System.out.println(t.getText());
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/start.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png))
		{
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved: " + png);
	}
}
