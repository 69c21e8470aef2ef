/*
 * Keeps the SDK's open activities on a singleton stack of weak references, so the stack itself
 * never keeps an activity alive. Activities are pushed as they appear and removed one at a time by
 * identity, and finishAll pops every entry, finishing those not yet collected.
 */
package com.norvania.dpaysdk;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * SDK内部活动实体类的栈
 */
public final class ActivityStack {

    /** 活动实体的栈 */
    private Stack<WeakReference<Activity>> activities;

    /** 实例 */
    private static ActivityStack instance;

    private ActivityStack() {
        activities = new Stack<WeakReference<Activity>>();
    }

    /**
     * 获取唯一的实例
     *
     * @return ActivityStack实例
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 从栈顶上加入新的活动
     *
     * @param activity 新的活动类
     */
    public void pushActivity(Activity activity) {
        activities.push(new WeakReference<Activity>(activity));
    }

    /**
     * 从栈中删除一个活动实体
     *
     * @param activity 需要删除的活动类
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            // WeakReference 不比较引用对象，需按引用的活动查找
            for (int i = 0; i < activities.size(); i++) {
                // Compares the referenced activity by identity and removes the first match from
                // the bottom; entries whose activity was collected stay until finishAll.
                if (activities.get(i).get() == activity) {
                    activities.remove(i);
                    break;
                }
            }
        }
    }

    /** 关闭栈中的所有Activity */
    public void finishAll() {
        while (!activities.isEmpty()) {
            WeakReference<Activity> weakReference = activities.pop();
            // A cleared reference yields null and is simply dropped.
            Activity activity = weakReference.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

}
