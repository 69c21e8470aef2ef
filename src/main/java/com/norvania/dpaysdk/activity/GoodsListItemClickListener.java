/*
 * Item click handler for the goods list that opens the detail screen for the tapped goods.
 */
package com.norvania.dpaysdk.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norvania.dpaysdk.entity.DPayGoods;

final class GoodsListItemClickListener implements AdapterView.OnItemClickListener {
    final DPayActivityGoodsList list;

    GoodsListItemClickListener(DPayActivityGoodsList goodslist) {
        this.list = goodslist;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is resolved through the list's adapter, so it must index the adapter's
        // current data.
        DPayGoods item = this.list.adapter.getGoods(position);
        Intent intent = new Intent(this.list, DPayActivityGoodsDetail.class);
        // Passing the goods as an extra requires DPayGoods to be Parcelable or Serializable. The
        // same extra key is used by ShoppingCartItemClickListener.
        intent.putExtra("extra_goods", item);
        this.list.startActivity(intent);
    }
}
