/*
 * Lists products in rows that work in one of two modes chosen at construction: with showSwitch
 * each row shows an on/off icon whose click asks the host activity for confirmation, otherwise
 * each row shows a price button. Rows are recycled through a ButtonRowHolder kept as the view's
 * tag.
 */
package com.enterprise.wxl.consult.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.entity.ProductEntity;

import java.util.List;

public class ProductAdapter extends BaseAdapter {
    /**
     * Package-private so ProductSwitchClickListener can reach the host activity through it.
     */
    Context context;
    private List<ProductEntity> products;
    private boolean showSwitch;

    public ProductAdapter(Context context, List<ProductEntity> products, boolean showSwitch) {
        this.context = context;
        this.products = products;
        this.showSwitch = showSwitch;
    }

    @Override
    public int getCount() {
        return this.products.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ButtonRowHolder holder;
        // A row is inflated only when no recycled view is offered; a recycled view brings its
        // holder in its tag.
        if(convertView == null) {
            holder = new ButtonRowHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.button_row, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.imageButton = (ImageButton) convertView.findViewById(R.id.arrow);
            holder.actionButton = (Button) convertView.findViewById(R.id.action);
            convertView.setTag(holder);
        }else {
            holder = (ButtonRowHolder) convertView.getTag();
        }

        ProductEntity product = this.products.get(position);
        holder.titleView.setText(product.getName());

        if(this.showSwitch) {
            holder.actionButton.setVisibility(View.GONE);
            // Switch state 0 hides the icon, 2 shows ic_on and 1 shows ic_off.
            if(product.getIsSwitch() == 0)
                holder.imageButton.setVisibility(View.GONE);
            else {
                holder.imageButton.setVisibility(View.VISIBLE);
                if (product.getIsSwitch() == 2)
                    holder.imageButton.setImageResource(R.drawable.ic_on);
                else if (product.getIsSwitch() == 1)
                    holder.imageButton.setImageResource(R.drawable.ic_off);
            }
            // The listener is replaced on every bind, so it carries this row's current product and
            // position.
            holder.imageButton.setOnClickListener(new ProductSwitchClickListener(this, product, position));
        }else {
            holder.imageButton.setVisibility(View.GONE);
            // The amount is divided by 100 before formatting, so an amount of 2500 shows as 25
            // with the product's unit.
            holder.actionButton.setText(String.format(this.context.getString(R.string.scale_price), product.getAmount() / 100, product.getUnit()));
        }
        return convertView;
    }
}
