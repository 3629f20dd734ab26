/*
 * Binds a list of booking records to list rows, one inflated layout per row, with its views cached
 * in a BookViewHolder stored as the view's tag. Each row shows a mobile number, a formatted
 * consult date and a status label. Status 1 is labelled by comparing the consult date with the
 * time last passed to setCurrentTime, so that call should come before the list is drawn and again
 * whenever the reference time changes. The adapter reads the caller's list directly, so the row
 * count and contents follow whatever that list holds when the list view asks.
 */
package com.enterprise.wxl.consult.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.entity.BookEntity;
import com.enterprise.wxl.consult.util.DateFormatter;
import com.enterprise.wxl.consult.util.DateUtil;

import java.util.List;

public class BookAdapter extends BookEntityBaseAdapter {

    private Context context;
    private List<BookEntity> books;
    /**
     * Reference time for status 1 rows. It stays 0 until setCurrentTime is called, so until then no
     * consult date counts as past.
     */
    private long currentTime;

    /**
     * Hands the list to the base class and also keeps the same reference, so edits the caller
     * makes to the list appear on the next getCount and getView.
     */
    public BookAdapter(Context context, List<BookEntity> bookList) {
        super(context, bookList);
        this.context = context;
        this.books = bookList;
    }

    @Override
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    /**
     * Every position returns null here and 0 from getItemId, so code handling clicks must look the
     * entity up in its own list by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookViewHolder viewHolder = null;
        // A fresh row is inflated and its three views are looked up once; a recycled row skips
        // findViewById and takes the cached holder from its tag.
        if (convertView == null) {
            viewHolder = new BookViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book, null);
            viewHolder.mobileView = (TextView) convertView.findViewById(R.id.book_mobile);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.book_status);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.book_date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BookViewHolder) convertView.getTag();
        }

        BookEntity entity = books.get(position);
        // With no booking mobile the same template is filled with the text for the user's own
        // number rather than a masked one.
        if (entity.getBookMobile() == null) {
            viewHolder.mobileView.setText(String.format(context.getString(R.string.book_mobile), context.getString(R.string.my_mobile)));
        } else {
            String mobile = DateUtil.maskPhone(entity.getBookMobile());
            viewHolder.mobileView.setText(String.format(context.getString(R.string.book_mobile), mobile));
        }
        // The consult date is formatted by DateFormatter.formatDateTime and placed into the date
        // template.
        String dateString = DateFormatter.formatDateTime(entity.getConsultDate());
        String str = String.format(context.getString(R.string.book_date), dateString);
        viewHolder.dateView.setText(str);
        // Statuses other than 1, 2, 3 and 5 show no status text.
        switch (entity.getStatus()) {
            case 1:
                // Both branches use the same color. Only the text tells past from pending, using
                // the time from setCurrentTime.
                if (entity.getConsultDate() < currentTime) {
                    viewHolder.statusView.setText(context.getString(R.string.book_over));
                    viewHolder.statusView.setTextColor(0xffe84e40);
                } else {
                    viewHolder.statusView.setText(context.getString(R.string.book_pending));
                    viewHolder.statusView.setTextColor(0xffe84e40);
                }
                break;
            // Statuses 2, 3 and 5 share one text color, different from the one status 1 uses.
            case 2:
                viewHolder.statusView.setText(context.getString(R.string.book_inprocess));
                viewHolder.statusView.setTextColor(0xff999999);
                break;
            case 3:
                viewHolder.statusView.setText(context.getString(R.string.book_reject));
                viewHolder.statusView.setTextColor(0xff999999);
                break;
            case 5:
                viewHolder.statusView.setText(context.getString(R.string.book_success));
                viewHolder.statusView.setTextColor(0xff999999);
                break;
            default:
                viewHolder.statusView.setText("");
                break;
        }


        return convertView;
    }
}
