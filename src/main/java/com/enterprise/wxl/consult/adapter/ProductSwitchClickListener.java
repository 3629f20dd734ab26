/*
 * Click handler for a product's switch icon: it computes the opposite state and asks the host
 * ServiceModifyActivity to confirm, leaving the product unchanged; the adapter's context must be
 * that activity, or the cast throws ClassCastException.
 */
package com.enterprise.wxl.consult.adapter;

import android.view.View;

import com.enterprise.wxl.consult.activity.ServiceModifyActivity;
import com.enterprise.wxl.consult.entity.ProductEntity;

class ProductSwitchClickListener implements View.OnClickListener {
    final ProductAdapter adapter;
    final ProductEntity product;
    final int position;

    ProductSwitchClickListener(ProductAdapter adapter, ProductEntity product, int position) {
        this.adapter = adapter;
        this.product = product;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Toggle between switch states 2 and 1
        int newState;
        if (this.product.getIsSwitch() == 2)
            newState = 1;
        else {
            // Any state other than 2, including 0, requests 2.
            newState = 2;
        }
        ((ServiceModifyActivity) this.adapter.context)
                .showConfirmDialog(this.position, this.product.getId(), newState);
    }
}
