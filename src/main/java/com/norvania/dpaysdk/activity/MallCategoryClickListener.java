/*
 * Click handler for one shopping mall category that opens the goods list filtered by that
 * category.
 */
package com.norvania.dpaysdk.activity;

import android.content.Intent;
import android.view.View;

import com.norvania.dpaysdk.entity.GoodsCategory;

final class MallCategoryClickListener implements View.OnClickListener {
    /**
     * Set once by the constructor; each category view gets its own listener instance.
     */
    GoodsCategory category;
    final DPayActivityShoppingMall mall;

    public MallCategoryClickListener(DPayActivityShoppingMall mall, GoodsCategory category) {
        this.mall = mall;
        this.category = category;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Intent intent = new Intent(this.mall, DPayActivityGoodsList.class);
        // The mall's selected types are read at click time, not when the listener was built, so
        // they reflect the current choice.
        intent.putExtra("extra_consumption_type", this.mall.getSelectedTypes());
        intent.putExtra("extra_category_id", this.category.id);
        this.mall.startActivity(intent);
    }
}
