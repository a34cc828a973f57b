/*
 * List adapter that turns a list of Books groups into three kinds of rows: a category header, a
 * first row after a change of show type, and a following detail row. createRowView and
 * getItemViewType pick the kind by the same rule. getView inflates a layout only when no view is
 * recycled and caches its child lookups in a ViewHolder. It then binds up to three books and
 * attaches click listeners that open a category or a book detail screen. setItems replaces the
 * inherited items list that every other method reads.
 */
package com.welvavio.txtfree;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tataera.base.util.ImageManager;
import com.tataera.tbook.online.AbstractListAdapter;
import com.tataera.tbook.online.Books;
import com.tataera.tbook.online.data.Book;

import java.util.List;

public class BooksAdapter extends AbstractListAdapter<Books> {

    public BooksAdapter(Context context, List<Books> books) {
        super(context, books);
    }

    /**
     * Picks the layout by the same rule as getItemViewType, so the two must change together. A
     * non-header row compares its show type with the row above it, and TextUtils.equals treats two
     * nulls as equal. Example: items [header "Top", row with null show type, row with null show
     * type] inflate the header layout, then the small item layout (null differs from "Top"), then
     * the detail layout (null equals null).
     */
    public View createRowView(int position, ViewGroup parent) {
        Books books = items.get(position);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view;
        if (isHeaderItem(books)) {
            view = inflater.inflate(R.layout.novelreader_category_row, parent, false);
        } else {
            if (!TextUtils.equals(books.getShowType(),
                    items.get(position - 1).getShowType())) {
                view = inflater.inflate(R.layout.novelreader_bookmall_smallitem, parent, false);
            } else {
                view = inflater.inflate(R.layout.novelreader_category_detail, parent, false);
            }

        }
        return view;
    }

    /**
     * Returns 0 for a header, 1 for the first row after a show-type change and 2 for a repeated
     * show type. The values must stay below getViewTypeCount so ListView can recycle views per
     * type, and they must match the layouts createRowView inflates for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        Books books = items.get(position);
        int type;
        if (isHeaderItem(books)) {
            type = 0;
        } else {
            if (!TextUtils.equals(books.getShowType(),
                    items.get(position - 1).getShowType())) {
                type = 1;
            } else {
                type = 2;
            }
        }
        return type;
    }

    /**
     * Three row kinds, matching the values 0 to 2 returned by getItemViewType.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    // A category header row has a show type but no books of its own
    private boolean isHeaderItem(Books books) {
        // A row with a null show type is never a header, even with no books; getBooks must not
        // return null here.
        return (books.getShowType() != null && books.getBooks().size() == 0);
    }

    /**
     * Holds lookups for all three layouts at once; views that the inflated layout lacks stay null,
     * which is why getView null-checks every field before use.
     */
    class ViewHolder {
        TextView title;
        ImageView mainImage1;

        TextView title2;
        ImageView mainImage2;

        TextView title3;
        ImageView mainImage3;

        View itemLayout1;
        View itemLayout2;
        View itemLayout3;

        View itemView;

        ImageView bookCover1;
        TextView bookTitle1;
        TextView bookAuthor1;
        TextView bookDetail1;

        ImageView bookCover2;
        TextView bookTitle2;
        TextView bookAuthor2;
        TextView bookDetail2;

        View detailLayout1;
        View detailLayout2;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // The holder is built only when a view is inflated and stored as its holder. Recycled views
        // reuse it.
        if (view == null) {
            view = createRowView(position, parent);
            ViewHolder holder = new ViewHolder();
            if (view != null) {
                holder.title = view.findViewById(R.id.title);
                holder.mainImage1 = view.findViewById(R.id.mainimage);
                holder.title2 = view.findViewById(R.id.title2);
                holder.mainImage2 = view.findViewById(R.id.mainimage2);
                holder.title3 = view.findViewById(R.id.title3);
                holder.mainImage3 = view.findViewById(R.id.mainimage3);

                holder.itemLayout1 = view.findViewById(R.id.p1);
                holder.itemLayout2 = view.findViewById(R.id.p2);
                holder.itemLayout3 = view.findViewById(R.id.p3);

                holder.itemView = view.findViewById(R.id.item);

                holder.bookCover1 = view.findViewById(R.id.book_cover1);
                holder.bookTitle1 = view.findViewById(R.id.book_title1);
                holder.bookAuthor1 = view.findViewById(R.id.book_author1);
                holder.bookDetail1 = view.findViewById(R.id.book_detail1);

                holder.bookCover2 = view.findViewById(R.id.book_cover2);
                holder.bookTitle2 = view.findViewById(R.id.book_title2);
                holder.bookAuthor2 = view.findViewById(R.id.book_author2);
                holder.bookDetail2 = view.findViewById(R.id.book_detail2);

                holder.detailLayout1 = view.findViewById(R.id.d1);
                holder.detailLayout2 = view.findViewById(R.id.d2);
                view.setTag(holder);
            }
        }

        Books books = (Books) this.getItem(position);

        if (view != null) {
            ViewHolder tag = (ViewHolder) view.getTag();
            final Book book1,book2,book3;
            // Slots become null when the group holds fewer than three books; books past the third
            // are never shown.
            book1= books.getBooks().size() > 0? books.getBooks().get(0): null;
            book2= books.getBooks().size() > 1? books.getBooks().get(1): null;
            book3= books.getBooks().size() > 2? books.getBooks().get(2): null;
            // Header rows bind only the category title and a click that opens that category.
            if (isHeaderItem(books)) {
                if (tag.itemView != null) {
                    tag.itemView.setOnClickListener(new CategoryClickListener(this,books));
                }
                if (tag.title != null) {
                    if (books.getShowType() != null) {
                        tag.title.setText(books.getShowType());
                    }
                }
            } else {
                // Only detail rows (type 2) carry the two-book cover, title and text fields.
                if (getItemViewType(position) == 2) {
                    if (tag.bookTitle1 != null && book1!= null) {
                        tag.bookTitle1.setText(book1.getTitle());
                    }

                    if (tag.bookDetail1 != null && book1!= null) {
                        tag.bookDetail1.setText(book1.getAuthor());
                    }

                    // The subtitle goes into the bookAuthor view and the author into bookDetail; a
                    // null subtitle shows as empty text and surrounding whitespace is trimmed.
                    if (tag.bookAuthor1 != null && book1!= null) {
                        String s = book1.getSubtitle();
                        if (s == null) {
                            s = "";
                        }
                        s = s.trim();
                        tag.bookAuthor1.setText(s);
                    }

                    if (tag.bookCover1 != null) {
                        // A book counts as present only with a non-null title; otherwise the slot
                        // is made INVISIBLE, which keeps its space so the row does not shift and
                        // stops it from taking clicks.
                        if (book1!= null && book1.getTitle() != null) {
                            ImageManager.bindImage(tag.bookCover1, book1.getMainImage());
                            tag.detailLayout1.setVisibility(View.VISIBLE);
                        } else {
                            tag.detailLayout1.setVisibility(View.INVISIBLE);
                        }
                    }

                    if (tag.bookTitle2 != null && book2!= null) {
                        tag.bookTitle2.setText(book2.getTitle());
                    }

                    if (tag.bookDetail2 != null && book2!= null) {
                        tag.bookDetail2.setText(book2.getAuthor());
                    }

                    if (tag.bookAuthor2 != null && book2!= null) {
                        String s = book2.getSubtitle();
                        if (s == null) {
                            s = "";
                        }
                        s = s.trim();
                        tag.bookAuthor2.setText(s);
                    }

                    if (tag.bookCover2 != null) {
                        if (book2!= null && book2.getTitle() != null) {
                            ImageManager.bindImage(tag.bookCover2, book2.getMainImage());
                            tag.detailLayout2.setVisibility(View.VISIBLE);

                        } else {
                            tag.detailLayout2.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                // Title and main image slots apply to both non-header row kinds, with the same
                // presence rule deciding each item layout's visibility.
                if (tag.title != null && book1!= null) {
                    tag.title.setText(book1.getTitle());
                }

                if (tag.mainImage1 != null) {
                    if (book1!= null && book1.getTitle() != null) {
                        ImageManager.bindImage(tag.mainImage1, book1.getMainImage());
                        tag.itemLayout1.setVisibility(View.VISIBLE);
                    } else {
                        tag.itemLayout1.setVisibility(View.INVISIBLE);
                    }
                }

                if (tag.title2 != null && book2!= null) {
                    tag.title2.setText(book2.getTitle());
                }

                if (tag.mainImage2 != null) {
                    if (book2!= null && book2.getTitle() != null) {
                        ImageManager.bindImage(tag.mainImage2, book2.getMainImage());
                        tag.itemLayout2.setVisibility(View.VISIBLE);
                    } else {
                        tag.itemLayout2.setVisibility(View.INVISIBLE);
                    }
                }

                if (tag.title3 != null && book3!= null) {
                    tag.title3.setText(book3.getTitle());
                }

                if (tag.mainImage3 != null) {
                    if (book3!= null && book3.getTitle() != null) {
                        ImageManager.bindImage(tag.mainImage3, book3.getMainImage());
                        tag.itemLayout3.setVisibility(View.VISIBLE);
                    } else {
                        tag.itemLayout3.setVisibility(View.INVISIBLE);
                    }
                }

                // Listeners are created on every bind rather than once per view, so a recycled
                // view opens the books of the row it now shows.
                if (tag.itemLayout1 != null) {
                    tag.itemLayout1.setOnClickListener(new FirstBookClickListener(this,book1));
                }

                if (tag.itemLayout2 != null) {
                    tag.itemLayout2.setOnClickListener(new SecondBookClickListener(this,book2));
                }

                if (tag.itemLayout3 != null) {
                    tag.itemLayout3.setOnClickListener(new ThirdBookClickListener(this,book3));
                }

                if (tag.detailLayout1 != null) {
                    tag.detailLayout1.setOnClickListener(new FirstBookDetailClickListener(this,book1));
                }
                if (tag.detailLayout2 != null) {
                    tag.detailLayout2.setOnClickListener(new SecondBookDetailClickListener(this,book2));
                }
            }
        }
        return view;
    }

    public void setItems(List<Books> booksList) {
        // Clears the inherited list first; with a null argument the list stays empty and no change
        // notification is sent.
        items.clear();
        if (booksList != null) {
            items.addAll(booksList);
            notifyDataSetChanged();
        }
    }
}
