/*
 * No-argument callback; SessionTask calls and then drops each registered listener once app info
 * loads.
 */
package com.norvania.dpaysdk.task;

public interface CompletionListener {

    public void onComplete();

}
