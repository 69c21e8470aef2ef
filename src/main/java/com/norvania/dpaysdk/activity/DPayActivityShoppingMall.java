/*
 * Runs the mall home screen: a strip of category buttons loaded from the server, three filter
 * check boxes, and a popup for app messages. initContent either requests categories through the
 * pending task or redraws cached ones. createRequest supplies the category-list request, and
 * onResult caches the result and draws the buttons. Every initContent also submits the shared
 * MessageListTask with this screen's listener. Each category button gets a
 * MallCategoryClickListener bound to its category, and getSelectedTypes turns the checked filters
 * into a comma-separated code string. Dialog 11 shows a message title and body taken from a
 * Bundle.
 */
package com.norvania.dpaysdk.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvania.dpaysdk.ViewBuilder;
import com.norvania.dpaysdk.entity.GoodsCategory;
import com.norvania.dpaysdk.net.ApiClient;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.response.CategoryListResponse;
import com.norvania.dpaysdk.resource.ResourceLookup;
import com.norvania.dpaysdk.task.MessageListTask;
import com.norvania.dpaysdk.task.ResultListener;
import com.norvania.dpaysdk.util.DbcConverter;

import java.util.ArrayList;

public class DPayActivityShoppingMall extends DPayActivityBaseShoppingMall {

    CheckBox consumptionCheck;
    CheckBox notConsumptionCheck;
    CheckBox subscribeCheck;
    private LinearLayout categoryContainer;
    private ArrayList<GoodsCategory> categories;
    ResultListener messageListener = new ShoppingMallMessageCallback(this);

    /**
     * Returns the same view so it can be passed straight to addView.
     */
    private View attachClickListener(View view, final GoodsCategory category) {
        view.setOnClickListener(new MallCategoryClickListener(this, category));
        return view;
    }

    // Comma-separated types of the checked filters, or "0" when none is checked
    final String getSelectedTypes() {
        String types = "";
        if (consumptionCheck.isChecked()) {
            types = types + "1,";
        }
        if (notConsumptionCheck.isChecked()) {
            types = types + "2,";
        }
        if (subscribeCheck.isChecked()) {
            types = types + "3,";
        }
        // Example: first and third boxes checked give "1,3," trimmed to "1,3"; none checked gives
        // "" + 0, the string "0".
        return TextUtils.isEmpty(types) ? types + 0 : types.substring(0, types.length() - 1);
    }

    private void showCategories() {
        int count = categories.size();
        // Clears first so a second call does not duplicate buttons; "All goods" comes first, then
        // a divider before each fetched category.
        categoryContainer.removeAllViews();
        // "All goods" is paired with an empty GoodsCategory.
        categoryContainer.addView(attachClickListener(ViewBuilder.createCategoryButton(this, ResourceLookup.getString("dpay_all_goods")), new GoodsCategory()));
        for (int index = 0; index < count; index++) {
            categoryContainer.addView(ViewBuilder.createDivider(this));
            final GoodsCategory category = categories.get(index);
            categoryContainer.addView(attachClickListener(ViewBuilder.createCategoryButton(this, category.name), category));
        }
    }

    @Override
    protected final void onResult(Object result, boolean hasError) {
        if (!hasError) {
            CategoryListResponse response = (CategoryListResponse) result;
            if (response.getResult() == ResultCode.SUCCESS) {
                // Kept in the field so the next initContent redraws from it without a request.
                categories = response.getCategories();
                showCategories();
            } else {
                // A failure code is logged and a generic message shown; when hasError is set
                // nothing happens here.
                Log.e("error:", response.getResult().message);
                showMessage("dpay_get_category_error");
            }
        }
    }

    @Override
    protected final String getTitleText() {
        return ResourceLookup.getString("dpay_shopping_mall");
    }

    @Override
    protected final int getLayoutId() {
        return ResourceLookup.getLayoutId("dpay_goods_category");
    }

    @Override
    protected final void initViews() {
        // The base views are set up before this screen looks up its own.
        super.initViews();
        consumptionCheck = (CheckBox) this.findViewById(ResourceLookup.getViewId("dpay_consumption_category"));
        notConsumptionCheck = (CheckBox) this.findViewById(ResourceLookup.getViewId("dpay_not_consumption_category"));
        subscribeCheck = (CheckBox) this.findViewById(ResourceLookup.getViewId("dpay_subscribe_category"));
        categoryContainer = (LinearLayout) findViewById(ResourceLookup.getViewId("dpay_ll_goods_category"));
    }

    @Override
    protected final void initContent() {
        if (this.categories == null) {
            if (pendingTask == null) {
                pendingTask = new BindMailTask(this);
                addTask(pendingTask);
            }
            pendingTask.requestData();
        } else {
            showCategories();
        }

        // MessageListTask is a shared instance, so this screen's listener replaces any earlier one. The
        // request runs on every initContent, even with cached categories.
        MessageListTask messageTask = MessageListTask.getInstance();
        messageTask.setListener(messageListener);
        addTask(messageTask);
        messageTask.submit(MessageListTask.TAG, false, new Object[]{0, 1});
    }

    @Override
    protected final Object createRequest() {
        return ApiClient.requestCategoryList();
    }

    @Override
    protected final Button getActionButton() {
        return storeButton;
    }

    @Override
    protected Dialog onCreateDialog(final int id, Bundle args) {
        Dialog dialog;
        switch (id) {
            case 11:
                String title = args.getString("message_title");
                String content = args.getString("message_content");
                AlertDialog dialogBase = new AlertDialog.Builder(this).create();
                // The dialog is shown before its window content is replaced, because AlertDialog
                // installs its own layout when first shown and would overwrite a layout set
                // earlier.
                dialogBase.show();
                Window window = dialogBase.getWindow();
                window.setContentView(ResourceLookup.getLayoutId("dpay_dialog_app_msg"));
                // An empty title or body leaves the layout's own text in place.
                if (!TextUtils.isEmpty(title)) {
                    TextView titleView = (TextView) window.findViewById(ResourceLookup.getViewId("dpay_msg_title"));
                    titleView.setText(title);
                }
                if (!TextUtils.isEmpty(content)) {
                    TextView contentView = (TextView) window.findViewById(ResourceLookup.getViewId("dpay_msg_content"));
                    // The body is passed through DbcConverter.toHalfWidth before display.
                    contentView.setText(DbcConverter.toHalfWidth(content));
                }
                View confirmView = window.findViewById(ResourceLookup.getViewId("dpay_btn_ok"));
                // The OK button is bound to this dialog instance so it closes this popup.
                confirmView.setOnClickListener(new MallDialogDismissListener(this, dialogBase));
                dialog = dialogBase;
                break;
            default:
                // Other ids go to the one-argument super.onCreateDialog, so args is not passed on.
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }


}
