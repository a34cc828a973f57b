/*
 * HTTP callback that passes a loaded category list to NovelBookCategoryFragment.showCategories.
 * The result is cast unchecked to a list of Books, and a null result is ignored.
 */
package com.welvavio.txtfree;

import com.tataera.base.http.HttpModuleHandleListener;
import com.tataera.tbook.online.Books;

import java.util.List;

class CategoryListListener implements HttpModuleHandleListener{

    final NovelBookCategoryFragment categoryFragment;

    CategoryListListener(NovelBookCategoryFragment categoryFragment) {
        this.categoryFragment = categoryFragment;
    }

    @Override
    public void onFail(Object request, String message) {

    }

    @Override
    public void onComplete(Object request, Object result) {
       List<Books> categories= (List<Books>) result;
       if(categories!=null){
           categoryFragment.showCategories(categories);
       }
    }
}
