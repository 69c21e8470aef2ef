/*
 * A pull-to-refresh header that inflates its layout into itself, shows a title built from HTML
 * label strings and turns an arrow image as the user pulls. Callers move it through states:
 * setPullProgress while dragging, showReleaseLabel or showPullLabel as the release point is
 * crossed, showRefreshing once refresh starts, and reset when done. Only reset stops the spin that
 * showRefreshing starts.
 */
package com.norvania.dpaysdk.ui.pulltorefresh.header;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.norvania.dpaysdk.resource.ResourceLookup;

/**
 * @description:支付sdk刷新
 */
public final class PullToRefreshHeader extends FrameLayout {

    private final TextView titleText;
    private final TextView subtitleText;
    private final ImageView arrowImage;

    private String pullLabel;
    private String releaseLabel;
    private String refreshingLabel;

    private final Matrix arrowMatrix;
    private float pivotX;
    private float pivotY;

    private final Animation rotateAnimation;

    public PullToRefreshHeader(Context context) {
        super(context);

        // Because this view is passed as the root, inflate attaches the layout to the header and
        // returns the header itself, so the lookups below search its children.
        ViewGroup headerView = (ViewGroup) LayoutInflater.from(context).inflate(
                ResourceLookup.getLayoutParser("dpay_pull_to_refresh_header"), this);

        titleText = (TextView) headerView
                .findViewById(ResourceLookup.getViewId("dpay_pull_to_refresh_text"));
        subtitleText = (TextView) headerView
                .findViewById(ResourceLookup.getViewId("dpay_pull_to_refresh_sub_text"));
        arrowImage = (ImageView) headerView
                .findViewById(ResourceLookup.getViewId("dpay_pull_to_refresh_image"));
        // The image matrix only takes effect under the MATRIX scale type, and setPullProgress and
        // reset work by changing that matrix.
        arrowImage.setScaleType(ScaleType.MATRIX);
        arrowMatrix = new Matrix();
        arrowImage.setImageMatrix(arrowMatrix);

        Interpolator interpolator = new LinearInterpolator();
        // One full turn about the view's centre every 600 ms, linear and repeating without end,
        // used as the refreshing spinner.
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setDuration(600);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);

        pullLabel = ResourceLookup.getString("dpay_pull_to_refresh_from_bottom_pull_label");
        refreshingLabel = ResourceLookup.getString(
                "dpay_pull_to_refresh_from_bottom_refreshing_label");
        releaseLabel = ResourceLookup.getString("dpay_pull_to_refresh_from_bottom_release_label");

        Drawable imageDrawable = ResourceLookup.getDrawable("dpay_default_ptr_drawable");
        arrowImage.setImageDrawable(imageDrawable);
        // The pivot is the drawable's centre in image coordinates; for example, a 48x48 drawable
        // turns around (24, 24).
        pivotX = imageDrawable.getIntrinsicWidth() / 2f;
        pivotY = imageDrawable.getIntrinsicHeight() / 2f;

        // This runs last because reset reads pullLabel, which is loaded above.
        reset();
    }

    public void reset() {
        titleText.setText(Html.fromHtml(pullLabel));
        arrowImage.setVisibility(View.VISIBLE);
        arrowImage.clearAnimation();
        arrowMatrix.reset();
        arrowImage.setImageMatrix(arrowMatrix);

        // The subtitle is shown only when it already holds text, while showRefreshing hides it
        // regardless.
        if (TextUtils.isEmpty(subtitleText.getText())) {
            subtitleText.setVisibility(View.GONE);
        } else {
            subtitleText.setVisibility(View.VISIBLE);
        }
    }

    public void setPullProgress(float scaleOfLayout) {
        // Each unit of progress adds a quarter turn: 0.5 gives 45 degrees and 1.0 gives 90, and
        // values above 1 keep turning.
        final float angle = scaleOfLayout * 90f;
        arrowMatrix.setRotate(angle, pivotX, pivotY);
        arrowImage.setImageMatrix(arrowMatrix);
    }

    public void showReleaseLabel() {
        titleText.setText(Html.fromHtml(releaseLabel));
    }

    public void showRefreshing() {
        titleText.setText(Html.fromHtml(refreshingLabel));

        // The spin is an Animation on the view, separate from the pull matrix, so it runs on top
        // of whatever angle the pull left.
        arrowImage.startAnimation(rotateAnimation);

        subtitleText.setVisibility(View.GONE);
    }

    public void showPullLabel() {
        titleText.setText(Html.fromHtml(pullLabel));
    }

}
