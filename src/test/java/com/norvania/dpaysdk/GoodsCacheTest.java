/*
 * Exercises the shared GoodsCache instance one account id at a time. Adding goods merges counts by
 * id up to a cap. A type 2 goods is stored once, and containsGoods matches on id alone. Goods
 * leave by position, by id, or by taking the whole list. Because every test gets the same
 * instance, each one starts from carts emptied in setUp.
 */
package com.norvania.dpaysdk;

import static org.junit.Assert.*;

import com.norvania.dpaysdk.entity.DPayGoods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The cart rules: one list per account, counts merged up to 999999, a type 2 goods only once. */
@RunWith(RobolectricTestRunner.class)
public class GoodsCacheTest {
    private static final int ACCOUNT = 90001;
    private static final int OTHER = 90002;
    private final GoodsCache cache = GoodsCache.getInstance();

    /**
     * Taking each list empties that account's cart, so goods left by an earlier test cannot reach
     * this one through the shared instance.
     */
    @Before
    public void setUp() {
        cache.takeGoodsList(ACCOUNT);
        cache.takeGoodsList(OTHER);
    }

    @Test
    public void addingMergesCountsUpToTheLimitAddsATypeTwoGoodsOnceAndKeepsItsOwnCopy() {
        DPayGoods potion = goods(173, 1, 999990);
        cache.addGoods(ACCOUNT, potion);
        // Changing the caller's object after adding leaves the stored count at 999990, so the
        // cache holds its own copy and not the caller's object.
        potion.count = 5;
        assertEquals(999990, cache.getGoodsList(ACCOUNT).get(0).count);
        cache.addGoods(ACCOUNT, potion);
        assertEquals(999995, cache.getGoodsList(ACCOUNT).get(0).count);
        cache.addGoods(ACCOUNT, potion);
        // 999995 + 5 would be 1000000, so the merged count stops at 999999.
        assertEquals(999999, cache.getGoodsList(ACCOUNT).get(0).count);
        DPayGoods licence = goods(166, 2, 1);
        cache.addGoods(ACCOUNT, licence);
        cache.addGoods(ACCOUNT, licence);
        // Two entries: the potion and one licence, because the second add of the type 2 goods
        // changed nothing.
        assertEquals(2, cache.getGoodsList(ACCOUNT).size());
        assertEquals(1, cache.getGoodsList(ACCOUNT).get(1).count);
        // A probe carrying only id 166, with type and count 0, still matches, so the lookup goes
        // by id.
        assertTrue(cache.containsGoods(ACCOUNT, goods(166, 0, 0)));
        assertFalse(cache.containsGoods(OTHER, licence));
        assertTrue(cache.getGoodsList(OTHER).isEmpty());
    }

    @Test
    public void removingByPositionOrIdAndTakingTheListLeaveTheCartEmpty() {
        for (int id : new int[] {173, 174, 175}) {
            cache.addGoods(ACCOUNT, goods(id, 1, 1));
        }
        // Position 3 is past the last of three entries and yields null rather than an exception.
        assertNull(cache.removeGoods(ACCOUNT, 3));
        assertEquals(173, cache.removeGoods(ACCOUNT, 0).id);
        assertNull(cache.removeGoodsById(ACCOUNT, 999));
        assertEquals(175, cache.removeGoodsById(ACCOUNT, 175).id);
        assertNull(cache.removeGoodsById(OTHER, 174));
        ArrayList<DPayGoods> taken = cache.takeGoodsList(ACCOUNT);
        assertEquals(1, taken.size());
        assertEquals(174, taken.get(0).id);
        assertTrue(cache.getGoodsList(ACCOUNT).isEmpty());
        // After a take the account reads as an empty list, but a second take returns null.
        assertNull(cache.takeGoodsList(ACCOUNT));
    }

    private static DPayGoods goods(int id, int type, int count) {
        DPayGoods goods = new DPayGoods();
        goods.id = id;
        goods.type = type;
        goods.count = count;
        return goods;
    }
}
