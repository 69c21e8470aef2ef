/*
 * Shows a confirmation screen after registration, with one button to go back and one to bind a
 * mail address, each handled by a listener given this activity.
 */
package com.norvania.dpaysdk.activity;

import com.norvania.dpaysdk.resource.ResourceLookup;

public class DPayActivityRegistSuccess extends DPayActivityBase {

    @Override
    protected final String getTitleText() {
        return ResourceLookup.getString("dpay_regist_successed");
    }

    @Override
    protected final int getLayoutId() {
        return ResourceLookup.getLayoutId("dpay_regist_success");
    }

    @Override
    protected final void initViews() {
        findViewById(ResourceLookup.getViewId("dpay_btn_back_again")).setOnClickListener(new RegistSuccessUserCenterClickListener(this));
        findViewById(ResourceLookup.getViewId("dpay_btn_immediately_bind_mail")).setOnClickListener(new RegistSuccessBindMailClickListener(this));
    }
}
