package com.caldetia.dictionary;

import static com.caldetia.dictionary.AppTestCase.settle;

import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetia.dictionary.ui.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the start of the app under Robolectric, its host here (see README). It does what the
 * OS would: installs the manifest's provider, starts MainActivity with an ACTION_SEARCH intent for
 * -Dquery, lets the work finish, then prints the screen's title and rows and saves it as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {
	@Test
	public void start() throws Exception {
		Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
		Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, System.getProperty("query", "Hund"));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		settle();

		System.out.println("Title: " + activity.getTitle());
		RecyclerView results = activity.findViewById(R.id.results);
		for (int i = 0; i < results.getChildCount(); i++) {
			System.out.println("Row " + i + ": " + texts(results.getChildAt(i)));
		}

		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: target/screen.png");
	}

	// the text of every visible TextView (buttons too) in view
	private static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText() + " | ";
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return text.toString();
	}
}
