/*
 * Taps through the app's pages against the local book server. The tests go from top titles and
 * category headers to book lists, and from book lists and mall rows to detail pages. Each started
 * intent is then launched for real so the next page can be checked.
 */
package com.welvavio.txtfree;

import static com.welvavio.txtfree.CategoryPageTest.loadedRows;
import static com.welvavio.txtfree.CategoryPageTest.text;
import static com.welvavio.txtfree.CategoryPageTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import bookserver.BookServer;
import com.tataera.tbook.online.BookDetailActivity;
import com.tataera.tbook.online.BookForwardHelper;
import com.tataera.tbook.online.QueryBookActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private MainActivity main;

    @Before
    public void startApp() throws Exception {
        BookServer.start(RuntimeEnvironment.getApplication().getString(R.string.book_server));
        // Each test starts from a fresh main activity, whose category and top queries are already
        // under way.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The activity that the tap started, started in turn. */
    private static <T extends Activity> T started(Activity from, Class<T> expected) {
        // Takes the intent that from recorded as started and checks its target class. It then
        // builds that activity with the same intent so its extras reach onCreate.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static List<String> titles(QueryBookActivity list) throws InterruptedException {
        // QueryBookActivity sets its adapter only when the answer arrives. It does so even for an
        // empty answer, so this wait also ends for a list with no books.
        waitFor(() -> list.getListAdapter() != null);
        ListAdapter adapter = list.getListAdapter();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The items are the title strings given to the ArrayAdapter.
            titles.add((String) adapter.getItem(i));
        }
        return titles;
    }

    @Test
    public void headerOpensCategoryListAndItsBooks() throws Exception {
        // Row 4 is the City header, so clicking its item view should open the City category list.
        loadedRows(main)[4].findViewById(R.id.item).performClick();
        QueryBookActivity list = started(main, QueryBookActivity.class);
        assertEquals("City", list.getTitle().toString());
        assertEquals(Arrays.asList("Night Shift", "Paper Towers"), titles(list));

        // Position 1 maps to the second stored book, which is Paper Towers.
        list.getListView().performItemClick(null, 1, 1);
        BookDetailActivity detail = started(list, BookDetailActivity.class);
        assertEquals("Paper Towers", text(detail.getWindow().getDecorView(), R.id.book_title));
    }

    @Test
    public void booksInRowsOpenTheirDetailPage() throws Exception {
        View[] rows = loadedRows(main);
        // p2 is the second book slot of row 1, a first-category row.
        rows[1].findViewById(R.id.p2).performClick();
        View page = started(main, BookDetailActivity.class).getWindow().getDecorView();
        assertEquals("Cloud Palace", text(page, R.id.book_title));
        assertEquals("Chen Yu", text(page, R.id.book_author));
        assertEquals("Above the clouds", text(page, R.id.book_subtitle));

        // d1 is the first book block of row 3, and the detail page uses the book's title as its
        // title.
        rows[3].findViewById(R.id.d1).performClick();
        BookDetailActivity detail = started(main, BookDetailActivity.class);
        assertEquals("Silent Lake", detail.getTitle().toString());
        assertEquals("Sun Li", text(detail.getWindow().getDecorView(), R.id.book_author));
    }

    @Test
    public void topTitlesOpenSpecialTypeLists() throws Exception {
        NovelReaderBookTopNanshengFragment top =
                (NovelReaderBookTopNanshengFragment) main.getFragmentManager().findFragmentById(R.id.top_fragment);
        // Both titles are set in the same onComplete call, so waiting for the second covers the
        // first.
        waitFor(() -> top.secondTypeTitle.length() > 0);
        assertEquals("Hot picks", top.firstTypeTitle.getText().toString());

        top.firstTypeTitle.performClick();
        QueryBookActivity list = started(main, QueryBookActivity.class);
        assertEquals("Hot picks", list.getTitle().toString());
        assertEquals(Arrays.asList("The Jade Sword", "Night Shift"), titles(list));

        top.secondTypeTitle.performClick();
        list = started(main, QueryBookActivity.class);
        assertEquals("New arrivals", list.getTitle().toString());
        assertEquals(Arrays.asList("Paper Towers"), titles(list));

        // A type that the server does not know lists no books.
        BookForwardHelper.toQuerySpecialTypeBookActivity(main, "unknown", "Unknown");
        // The list still gets an adapter, only with no titles.
        assertEquals(0, titles(started(main, QueryBookActivity.class)).size());
    }
}
