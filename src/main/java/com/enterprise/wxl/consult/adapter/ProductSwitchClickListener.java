package com.enterprise.wxl.consult.adapter;

import android.view.View;

import com.enterprise.wxl.consult.activity.ServiceModifyActivity;
import com.enterprise.wxl.consult.entity.ProductEntity;

class ProductSwitchClickListener implements View.OnClickListener {
    final ProductAdapter adapter;
    final ProductEntity product;
    final int position;

    ProductSwitchClickListener(ProductAdapter paramProductAdapter, ProductEntity paramProductEntity, int paramInt) {
        this.adapter = paramProductAdapter;
        this.product = paramProductEntity;
        this.position = paramInt;
    }

    @Override
    public void onClick(View paramView) {
        // Toggle between switch states 2 and 1
        int i;
        // Any state other than 2, including 0, requests 2. The adapter's context must be a
        // ServiceModifyActivity, or the cast fails.
        if (this.product.getIsSwitch() == 2)
            i = 1;
        else {
            i = 2;
        }
        ((ServiceModifyActivity) this.adapter.context)
                .showConfirmDialog(this.position, this.product.getId(), i);
    }
}
