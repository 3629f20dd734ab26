/*
 * Binds a list of BookEntity records to booking rows showing a name built from the booking mobile,
 * the formatted consult date, a brief and a status label. getView inflates item_book only when no
 * recycled view is given, caches its text views in a BookHolder stored as the view tag, then
 * refills the fields from books at the given position. For status 1 the label depends on
 * currentTime, so the owner should call setCurrentTime before the list is drawn or redrawn.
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

/**
 * Booking rows. Status and expiry depend on currentTime, which the owner sets through setCurrentTime.
 */
public class BookListAdapter extends BookEntityBaseAdapter {

    private Context context;
    private List<BookEntity> books;
    /**
     * Stays 0 until setCurrentTime is called; while it is 0, a status-1 booking with a
     * non-negative consult date reads as waiting, not expired. It must be in the same units as
     * getConsultDate() for the comparison to hold.
     */
    private long currentTime;

    public BookListAdapter(Context context, List<BookEntity> books) {
        super(context, books);
        this.context = context;
        this.books = books;
    }

    @Override
    public void setCurrentTime(long currentTime) { this.currentTime = currentTime; }

    @Override
    public int getCount() {
        // Reads the shared list's size on each call rather than caching it.
        return this.books.size();
    }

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

        BookHolder holder;

        // A null convertView means no recycled row is available: inflate a new one and keep its
        // views in the tag so later reuse skips findViewById.
        if (convertView == null) {
            holder = new BookHolder(this);

            convertView = LayoutInflater.from(context).inflate(R.layout.item_book, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.book_name_view);
            holder.statusView = (TextView) convertView.findViewById(R.id.status_view);
            holder.dateView = (TextView) convertView.findViewById(R.id.date_view);
            holder.briefView = (TextView) convertView.findViewById(R.id.brief_view);

            convertView.setTag(holder);
        }else{
            holder = (BookHolder) convertView.getTag();
        }

        BookEntity item = books.get(position);

        // 格式化电话
        if (item.getBookMobile() == null)
         holder.nameView.setText(String.format(context.getString(R.string.book_name),context.getString(R.string.book_name_default)));
        else
            holder.nameView.setText(String.format(context.getString(R.string.book_name),DateUtil.maskPhone(item.getBookMobile())));
        holder.dateView.setText(String.format(context.getString(R.string.book_date), DateFormatter.formatDateTime(item.getConsultDate())));
        holder.briefView.setText(item.getBrief());

        // Status 1 splits on time: a consult date earlier than currentTime shows the expire label,
        // otherwise the wait label; e.g. consult date 100 with currentTime 200 gives expire.
        // Statuses 2, 3 and 5 map to fixed labels, and any other value leaves statusView as it was
        // last set.
        switch (item.getStatus()){
            case 1:
                if(item.getConsultDate() < currentTime) {
                    holder.statusView.setText(context.getString(R.string.book_status_expire));
                    holder.statusView.setTextColor(0xFFE84E40);
                }else{
                    holder.statusView.setText(context.getString(R.string.book_status_wait));
                    holder.statusView.setTextColor(0xFFE84E40);
                }
                break;
            case 2:
                holder.statusView.setText(context.getString(R.string.book_status_ok));
                holder.statusView.setTextColor(0xFF999999);
                break;
            case 3:
                holder.statusView.setText(context.getString(R.string.book_status_cancel));
                holder.statusView.setTextColor(0xFF999999);
                break;
            case 5:
                holder.statusView.setText(context.getString(R.string.book_status_delete));
                holder.statusView.setTextColor(0xFF999999);
                break;
            default:
                break;
        }

        return convertView;
    }
}
