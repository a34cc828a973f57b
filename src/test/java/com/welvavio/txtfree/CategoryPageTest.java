/*
 * Starts the main activity against a local book server and checks the rows that the category
 * fragment builds from its answer. The tests then check what a failed load leaves on the page.
 */
package com.welvavio.txtfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import bookserver.BookServer;
import com.tataera.tbook.online.BookDataMan;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryPageTest {

    @Before
    public void startBookServer() throws Exception {
        // The server listens at the same book_server address that BookDataMan builds its URLs
        // from.
        BookServer.start(RuntimeEnvironment.getApplication().getString(R.string.book_server));
    }

    /** Runs the main looper until the condition holds, as the answers come from other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds. Each round runs the main looper so
        // posted answers and images get delivered.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A final check, so a condition still false after the last round fails the test.
        assertTrue("timed out", condition.getAsBoolean());
    }

    static NovelBookCategoryFragment categories(Activity activity) {
        return (NovelBookCategoryFragment) activity.getFragmentManager().findFragmentById(R.id.category_fragment);
    }

    /** The page's rows once loaded, each made as the list makes it. */
    static View[] loadedRows(Activity activity) throws InterruptedException {
        // The adapter starts empty and is filled when the category answer arrives.
        ListAdapter adapter = categories(activity).getListAdapter();
        waitFor(() -> adapter.getCount() > 0);
        View[] rows = new View[adapter.getCount()];
        for (int i = 0; i < rows.length; i++) {
            // A null convertView makes getView inflate a fresh row.
            rows[i] = adapter.getView(i, null, categories(activity).getListView());
        }
        return rows;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsCategoriesFromServer() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View[] rows = loadedRows(activity);
        // Rows 0 and 4 are the category headers. Rows 1 and 5 use the title/title2/title3 and p
        // slots, while rows 2 and 3 use the d blocks.
        int[] types = {0, 1, 2, 2, 0, 1};
        assertEquals(types.length, rows.length);
        for (int i = 0; i < types.length; i++) {
            assertEquals("row " + i, types[i], categories(activity).getListAdapter().getItemViewType(i));
        }
        assertEquals("Fantasy", text(rows[0], R.id.title));
        assertEquals("The Jade Sword", text(rows[1], R.id.title));
        assertEquals("Nine Moons", text(rows[1], R.id.title3));
        ImageView cover = rows[1].findViewById(R.id.mainimage);
        // The cover arrives from its own download thread, so the test waits for it separately.
        waitFor(() -> cover.getDrawable() != null);
        // A book without a title hides its block; a missing subtitle shows empty, others trimmed.
        assertEquals(View.INVISIBLE, rows[2].findViewById(R.id.d1).getVisibility());
        assertEquals("Dragon Gate", text(rows[2], R.id.book_title2));
        assertEquals("Wang Fang", text(rows[2], R.id.book_detail2));
        assertEquals("", text(rows[2], R.id.book_author2));
        assertEquals("What the water keeps", text(rows[3], R.id.book_author1));
        assertEquals(View.INVISIBLE, rows[3].findViewById(R.id.d2).getVisibility());
        assertEquals("City", text(rows[4], R.id.title));
        // The second category has two books: its third slot stays hidden.
        assertEquals("Paper Towers", text(rows[5], R.id.title2));
        assertEquals(View.INVISIBLE, rows[5].findViewById(R.id.p3).getVisibility());
    }

    @Test
    public void failedLoadLeavesPageEmpty() throws Exception {
        // With the server down, the connection is refused, so both the fragment's own query and
        // the one below fail.
        BookServer.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] failure = new String[1];
        // Subclassing the listener captures the failure message without changing how results are
        // shown.
        BookDataMan.getDataMan().queryCategories(new CategoryListListener(categories(activity)) {
            @Override
            public void onFail(Object request, String message) {
                failure[0] = message;
            }
        });
        waitFor(() -> failure[0] != null);
        assertTrue(failure[0], failure[0].contains("ConnectException"));
        // The fragment's failed query added nothing, so its adapter is still empty.
        assertEquals(0, categories(activity).getListAdapter().getCount());
    }
}
