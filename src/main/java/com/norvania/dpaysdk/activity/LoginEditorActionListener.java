/*
 * Lets the keyboard's Done action, or an Enter key press, submit the login form with the same
 * steps as the login button.
 */
package com.norvania.dpaysdk.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class LoginEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    final DPayActivityLogin activity;

    LoginEditorActionListener(DPayActivityLogin l) {
        activity = l;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // event may be null, so it is checked before use; matching only ACTION_DOWN keeps one
        // Enter press from firing for both its down and up events. The keyboard is hidden whether
        // or not the input passes.
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            ((InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            // true consumes the action only when a login starts; on bad input, false lets the
            // default editor handling go on.
            if (activity.validateInput()) {
                activity.loginButton.setEnabled(false);
                DPayActivityLogin.startLoginTask(activity);
                return true;
            }
        }
        return false;
    }
}
