/*
 * Loads a bitmap from a URL in the background, caches it by URL, and shows it in an ImageView if
 * the task was not finished first.
 */
package com.norvania.dpaysdk.task;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.norvania.dpaysdk.util.BitmapCache;
import com.norvania.dpaysdk.util.BitmapLoader;

import java.lang.ref.WeakReference;

/**
 * 加载图片异步任务
 */
public final class ImageLoadTask extends BaseTask {

    private boolean cancelled;
    private String imageUrl;
    private WeakReference<ImageView> imageView;

    public ImageLoadTask(String url, ImageView imageView) {
        this.imageUrl = url;
        // Weak reference so a pending load does not keep the view alive; a collected view is
        // simply skipped.
        this.imageView = new WeakReference<ImageView>(imageView);
    }

    @Override
    public final Object execute(Object... args) {
        return BitmapLoader.loadBitmap(imageUrl);
    }

    @Override
    public final void onTaskResult(Object result, String taskName) {
        if (result != null) {
            Bitmap bitmap = (Bitmap) result;
            // Caching happens even after onFinish, so the download is not wasted; a null result
            // caches nothing.
            BitmapCache.getInstance().put(imageUrl, bitmap);
            if (!cancelled) {
                ImageView imgView = imageView.get();
                if (imgView != null) {
                    imgView.setImageBitmap(bitmap);
                }
            }
        }
        super.onTaskResult(result, taskName);
    }

    @Override
    public final void onFinish() {
        cancelled = true;
        super.onFinish();
    }

}
