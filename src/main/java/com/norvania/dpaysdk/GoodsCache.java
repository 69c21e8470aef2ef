/*
 * Keeps per-account lists of goods in memory, keyed by account id in a SparseArray. addGoods
 * merges by goods id, the remove methods take single items by index or by id, and takeGoodsList
 * hands over and forgets a whole list.
 */
package com.norvania.dpaysdk;

import android.util.SparseArray;

import com.norvania.dpaysdk.entity.DPayGoods;

import java.util.ArrayList;

public final class GoodsCache {

    private static GoodsCache instance;

    private SparseArray<ArrayList<DPayGoods>> goodsMap = new SparseArray<ArrayList<DPayGoods>>();

    private GoodsCache() {
    }

    public static synchronized GoodsCache getInstance() {
        if (instance == null){
            instance = new GoodsCache();
        }
        return instance;
    }

    public DPayGoods removeGoods(int accountId, int goodsIndex){
        DPayGoods result = null;
        ArrayList<DPayGoods> goodsList = goodsMap.get(accountId);
        // An index at or past the end, or an unknown account, returns null.
        if (goodsList != null && goodsList.size() > goodsIndex) {
            result = goodsList.remove(goodsIndex);
        }
        return result;
    }

    public ArrayList<DPayGoods> takeGoodsList(int accountId) {
        ArrayList<DPayGoods> goodsList = goodsMap.get(accountId);
        // The list is detached from the cache, so later adds for this account start a new list;
        // the result is null when none existed.
        goodsMap.remove(accountId);
        return goodsList;
    }

    public void addGoods(int accountId, DPayGoods goods) {
        ArrayList<DPayGoods> goodsList = goodsMap.get(accountId);
        if (goodsList == null){
            goodsList = new ArrayList<DPayGoods>();
        }

        boolean isNewGoods = true;
        for (DPayGoods g : goodsList) {
            if (g.id != goods.id){
                continue;
            }
            // 类型为2的商品不累加数量
            if (goods.type != 2) {
                // The sum is capped at 999999; for example 999990 plus 20 stores 999999.
                int num = g.count + goods.count;
                g.count = num <= 999999 ? num
                        : 999999;
            }
            isNewGoods = false;
            break;
        }
        if (isNewGoods) {
            // A new DPayGoods is built from the argument instead of storing the argument itself.
            goodsList.add(new DPayGoods(goods));
        }
        // Writing back is needed when the list was just created; for an existing list it stores
        // the same object again.
        goodsMap.put(accountId, goodsList);
    }

    public DPayGoods removeGoodsById(int accountId, int id) {
        DPayGoods result = null;
        ArrayList<DPayGoods> goodsList = goodsMap.get(accountId);
        if (goodsList != null) {
            // Searching from the end removes the last item with that id; the result is null when
            // none matches.
            for (int i = goodsList.size() - 1; i >= 0; i--) {
                DPayGoods goods = goodsList.get(i);
                if (goods.id == id) {
                    return goodsList.remove(i);
                }
            }
        }
        return result;
    }

    public ArrayList<DPayGoods> getGoodsList(int accountId) {
        ArrayList<DPayGoods> goodsList = goodsMap.get(accountId);
        // The empty fallback list is not stored, so adding to it never reaches the cache.
        return goodsList == null ? new ArrayList<DPayGoods>() : goodsList;
    }

    public boolean containsGoods(int accountId, DPayGoods goods) {
        ArrayList<DPayGoods> goodsList = goodsMap.get(accountId);
        if (goodsList != null){
            int size = goodsList.size();
            for (int i = 0; i < size; i++) {
                DPayGoods g = goodsList.get(i);
                if (g.id == goods.id) {
                    return true;
                }
            }
        }
        return false;
    }

}
