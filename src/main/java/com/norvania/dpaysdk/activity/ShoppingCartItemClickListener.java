/*
 * Item click handler for the shopping cart list that opens the detail screen for the tapped goods.
 */
package com.norvania.dpaysdk.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norvania.dpaysdk.entity.DPayGoods;

final class ShoppingCartItemClickListener implements AdapterView.OnItemClickListener {
    final DPayActivityShoppingCart shoppingCart;

    ShoppingCartItemClickListener(DPayActivityShoppingCart shopcart) {
        this.shoppingCart = shopcart;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is looked up in the cart's goodsAdapter, so it must match that adapter's
        // current data.
        DPayGoods item = this.shoppingCart.goodsAdapter.getGoods(position);
        Intent intent = new Intent(this.shoppingCart, DPayActivityGoodsDetail.class);
        // Same extra key as the goods list uses, so the detail screen reads both paths the same
        // way.
        intent.putExtra("extra_goods", item);
        this.shoppingCart.startActivity(intent);
    }
}
