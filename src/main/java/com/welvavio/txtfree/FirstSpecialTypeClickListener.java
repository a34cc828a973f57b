/*
 * Click handler for a fragment's first type entry; on click it opens the special-type query screen
 * with the stored type and the text that firstTypeTitle shows at click time.
 */
package com.welvavio.txtfree;

import android.view.View;

import com.tataera.tbook.online.BookForwardHelper;

class FirstSpecialTypeClickListener implements View.OnClickListener{

    private final String type;
    final NovelReaderBookTopNanshengFragment fragment;
    FirstSpecialTypeClickListener(NovelReaderBookTopNanshengFragment fragment,String type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        BookForwardHelper.toQuerySpecialTypeBookActivity(fragment.getActivity(), type, fragment.firstTypeTitle.getText().toString());
    }
}
