/*
 * Starts the app against the local book server and prints the top titles, each category row's
 * visible texts and whether the rate prompt shows. It also draws the whole window into
 * target/screen.png.
 */
package com.welvavio.txtfree;

import static com.welvavio.txtfree.CategoryPageTest.categories;
import static com.welvavio.txtfree.CategoryPageTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import bookserver.BookServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The app's start: mvn -q test -Dtest=Launch prints what the screen shows and writes target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp")
public class Launch {

    @Test
    public void start() throws Exception {
        BookServer.start(RuntimeEnvironment.getApplication().getString(R.string.book_server));
        // visible() attaches and lays out the window, so the list has child views and the decor
        // view has a size to draw.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        NovelReaderBookTopNanshengFragment top =
                (NovelReaderBookTopNanshengFragment) activity.getFragmentManager().findFragmentById(R.id.top_fragment);
        ListView list = categories(activity).getListView();
        // Waits for the category rows and the top titles. Both titles are set in the same call, so
        // the second being filled means the first is too.
        waitFor(() -> list.getChildCount() > 0 && top.secondTypeTitle.length() > 0);
        Thread.sleep(1000); // time for the covers to arrive
        // Runs the cover posts that arrived during the sleep, before printing and drawing.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Top: " + top.firstTypeTitle.getText() + " | " + top.secondTypeTitle.getText());
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("Row " + i + ":" + texts(list.getChildAt(i)));
        }
        Dialog prompt = ShadowDialog.getLatestDialog();
        System.out.println("Rate prompt shows: " + (prompt != null && prompt.isShowing()));

        View screen = activity.getWindow().getDecorView();
        // The NATIVE graphics mode makes draw produce real pixels, and the qualifiers fix the
        // screen at 400 by 900 dp.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static String texts(View view) {
        // Depth first, only shown TextViews count. A header row with title Fantasy gives "
        // [Fantasy]".
        String texts = view instanceof TextView && view.isShown() ? " [" + ((TextView) view).getText() + "]" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }
}
