/*
 * Shows the first two special types from the book server on the top page. The titles are filled in
 * and made clickable once the answer arrives. Fewer than two types leave the remaining titles
 * unset, and extra types are ignored.
 */
package com.welvavio.txtfree;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tataera.base.http.HttpModuleHandleListener;
import com.tataera.tbook.online.BookDataMan;
import com.tataera.tbook.online.Books;

import java.util.List;

/**
 * The top page: the first two special types from the book server. Tapping one opens its books.
 */
public class NovelReaderBookTopNanshengFragment extends Fragment implements HttpModuleHandleListener {

    /**
     * Package-private, so tests in the same package can read the loaded titles.
     */
    TextView firstTypeTitle;
    TextView secondTypeTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.novelreader_top_nansheng, container, false);
        firstTypeTitle = view.findViewById(R.id.first_type_title);
        secondTypeTitle = view.findViewById(R.id.second_type_title);
        // The query starts only after both views are found, and its answer is posted to the main
        // thread after this method returns, so onComplete always finds them set.
        BookDataMan.getDataMan().queryTopNansheng(this);
        return view;
    }

    @Override
    public void onComplete(Object request, Object result) {
        List<Books> types = (List<Books>) result;
        // With one type only the first title is filled in. An empty list leaves both titles blank
        // and without a click listener.
        if (types.size() > 0) {
            firstTypeTitle.setText(types.get(0).getShowType());
            // The listener gets the type key to query, while the title shows the showType text.
            firstTypeTitle.setOnClickListener(new FirstSpecialTypeClickListener(this, types.get(0).getType()));
        }
        if (types.size() > 1) {
            secondTypeTitle.setText(types.get(1).getShowType());
            secondTypeTitle.setOnClickListener(new SecondSpecialTypeClickListener(this, types.get(1).getType()));
        }
    }

    @Override
    public void onFail(Object request, String message) {

    }
}
