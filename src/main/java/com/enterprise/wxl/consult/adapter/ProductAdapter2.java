/*
 * Binds a doctor's products to rows, caching each row's views in a ProductViewHolder stored as the
 * view's tag. Each row shows an icon chosen by the product's times value, a price, a count and a
 * score, and the divider is hidden on the last row. The list passed in is read directly, so the
 * count follows it.
 */
package com.enterprise.wxl.consult.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.entity.DoctorInfoProduct;

import java.util.List;

public class ProductAdapter2 extends BaseAdapter {

    private Context context;
    private List<DoctorInfoProduct> products;

    public ProductAdapter2(Context context, List<DoctorInfoProduct> productList) {
        this.context = context;
        this.products = productList;
    }

    @Override
    public int getCount() {
        return products.size();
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
        ProductViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ProductViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product, null);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.product_icon);
            viewHolder.amountView = (TextView) convertView.findViewById(R.id.product_cost);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.product_count);
            viewHolder.scoreView = (TextView) convertView.findViewById(R.id.product_overall);
            viewHolder.divider = convertView.findViewById(R.id.product_divider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProductViewHolder) convertView.getTag();
        }

        DoctorInfoProduct entity = products.get(position);
        // Times values 1, 4 and 8 each select their own icon; any other value sets no image,
        // leaving what the view showed before.
        switch (entity.getTimes()) {
            case 1:
                viewHolder.iconView.setImageResource(R.mipmap.icon_product_one);
                break;
            case 4:
                viewHolder.iconView.setImageResource(R.mipmap.icon_product_four);
                break;
            case 8:
                viewHolder.iconView.setImageResource(R.mipmap.icon_product_eight);
                break;
        }
        // The stored amount is divided by 100 before formatting, so 3000 is shown as 30.
        String amount = String.format(context.getString(R.string.product_amount), entity.getAmount() / 100);
        viewHolder.amountView.setText(amount);
        String count = String.format(context.getString(R.string.product_count), entity.getCount());
        viewHolder.countView.setText(count);
        String score = String.format(context.getString(R.string.product_score), entity.getOverall());
        viewHolder.scoreView.setText(score);
        // Only the last row hides the divider; others reset it to VISIBLE since recycled views may
        // have been last before.
        if (position == products.size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
