/*
 * Builds SDK views in code: a divider, a category button, and a grid of recharge pattern cells.
 * The grid reads the pattern list from DPayManager, four cells per row. Each cell is inflated by
 * createRechargePatternView and wired through bindPatternClick to a RechargePatternClickListener,
 * which carries the pattern's list index and the caller's amounts. Resources are found by name
 * through ResourceLookup.
 */
package com.norvania.dpaysdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvania.dpaysdk.activity.DPayActivityBase;
import com.norvania.dpaysdk.entity.ExchangeInfo;
import com.norvania.dpaysdk.resource.ResourceLookup;
import com.norvania.dpaysdk.util.BitmapLoader;

import java.util.ArrayList;

/*
 * View builder.
 * 
 */
public final class ViewBuilder {

    /**
     * Build divider.
     * 
     * @param context
     *            Context
     * @return Divider
     */
    public static View createDivider(Context context) {
        View divider = new View(context);
        // Full width and a height of 1 pixel, so it draws as a thin line.
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        divider.setBackgroundResource(ResourceLookup.getDrawableId("dpay_divider_line"));
        return divider;
    }

    public static View createCategoryButton(Context context, String title) {
        Button tempButton = (Button) LayoutInflater.from(context)
                .inflate(ResourceLookup.getLayoutId("dpay_goods_category_item"), null);
        tempButton.setText(title);
        return tempButton;
    }

    private static View createRechargePatternView(Context context, String name, String iconUrl) {
        View outer = LayoutInflater.from(context)
                .inflate(ResourceLookup.getLayoutId("dpay_recharge_pattern_item"), null);
        ImageView patternIcon = (ImageView) outer.findViewById(ResourceLookup
                .getViewId("dpay_recharge_pattern_icon"));
        TextView patternTitle = (TextView) outer.findViewById(ResourceLookup
                .getViewId("dpay_recharge_pattern_title"));

        // With an empty or null URL the icon is left as the layout gives it.
        if (!TextUtils.isEmpty(iconUrl)) {
            BitmapLoader.display(iconUrl, patternIcon);
        }
        // The title is made visible only when a name is given; otherwise it keeps the visibility
        // set in the layout.
        if (!TextUtils.isEmpty(name)) {
            patternTitle.setVisibility(View.VISIBLE);
            patternTitle.setText(name);
        }
        return outer;
    }

    public static View createRechargePatternGrid(DPayActivityBase activity, float requiredAmount,
            int rechargeAmount) {
        ArrayList<ExchangeInfo> patterns = DPayManager.getInstance().getGoodsList();
        int patternCnt = patterns.size();
        // With no patterns there is no grid, and the caller gets null.
        if (patternCnt <= 0) {
            return null;
        }

        // This is a rounded-up division by 4: 10 patterns give 10 / 4 = 2, remainder 2, so 3 rows.
        int rowCnt = patternCnt / 4;
        int lastRow = patternCnt % 4;
        if (lastRow != 0) {
            rowCnt++;
        }
        // Width 0 with weight 1 gives each of the four cells an equal share of the row.
        LinearLayout.LayoutParams eachCell = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        ViewGroup.MarginLayoutParams rowPara = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout scrollInner = new LinearLayout(activity);
        scrollInner.setOrientation(LinearLayout.VERTICAL);
        // The outer layout reuses the row params: match parent width, wrap content height.
        scrollInner.setLayoutParams(rowPara);

        for (int rowIdx = 0; rowIdx < rowCnt; ++rowIdx) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // This is the number of empty slots in this row. With 10 patterns, row 2 gives
            // 2*4+4-10 = 2, so two real cells and two blanks; full rows give zero or less.
            int restGoods = rowIdx * 4 + 4 - patternCnt;
            if (restGoods > 0) {
                for (int i = 0; i < 4 - restGoods; ++i) {
                    ExchangeInfo pattern = patterns.get(rowIdx * 4 + i);
                    // The pattern's fromName is passed as the cell title and its toName as the
                    // icon URL.
                    View patternView = bindPatternClick(activity, createRechargePatternView(activity,
                            pattern.fromName, pattern.toName), rowIdx * 4 + i, pattern,
                            requiredAmount, rechargeAmount);
                    row.addView(patternView, eachCell);
                }
                for (int i = 0; i < restGoods; ++i) {
                    // Blank views take the unused slots so the last row's cells keep the same
                    // width and column alignment as full rows.
                    View patternView = new View(activity);
                    row.addView(patternView, eachCell);
                }
            } else {
                for (int i = 0; i < 4; ++i) {
                    ExchangeInfo pattern = patterns.get(rowIdx * 4 + i);
                    View patternView = bindPatternClick(activity, createRechargePatternView(activity,
                            pattern.fromName, pattern.toName), rowIdx * 4 + i, pattern,
                            requiredAmount, rechargeAmount);
                    row.addView(patternView, eachCell);
                }
            }

            scrollInner.addView(row, rowPara);
        }
        return scrollInner;
    }

    /**
     * Attaches the click listener and returns the same view, so it can wrap the inflation call.
     */
    private static View bindPatternClick(DPayActivityBase activity, View patternView,
            int patternIdx, ExchangeInfo pattern, float requiredAmount, int rechargeAmount) {
        patternView.setOnClickListener(new RechargePatternClickListener(activity, patternIdx,
                pattern, requiredAmount, rechargeAmount));
        return patternView;
    }
}
