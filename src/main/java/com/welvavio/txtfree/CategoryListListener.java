package com.welvavio.txtfree;

import com.tataera.base.http.HttpModuleHandleListener;
import com.tataera.tbook.online.Books;

import java.util.List;

/**
 * Hands a loaded list of Books to the fragment. onFail does nothing, so a failed load leaves the
 * fragment unchanged.
 */
class CategoryListListener implements HttpModuleHandleListener{

    final NovelBookCategoryFragment categoryFragment;

    CategoryListListener(NovelBookCategoryFragment categoryFragment) {
        this.categoryFragment = categoryFragment;
    }

    @Override
    public void onFail(Object o, String s) {

    }

    @Override
    public void onComplete(Object o, Object o2) {
       List<Books> l= (List<Books>) o2;
       if(l!=null){
           categoryFragment.showCategories(l);
       }
    }
}
