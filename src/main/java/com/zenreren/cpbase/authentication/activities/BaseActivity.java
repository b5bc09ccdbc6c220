/*
 * Shared helpers for the sign-in screens: short toasts shown through the application context
 * rather than the activity, and hiding the soft keyboard for whichever view has focus.
 */
package com.zenreren.cpbase.authentication.activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenreren.cpbase.authentication.utils.ToastUtil;

/**
 * Base of the sign-in screens.
 */
public class BaseActivity extends AppCompatActivity {

    protected void initContentView(int layoutId) {
        setContentView(layoutId);
    }

    public void toast(int resId) {
        ToastUtil.show(getApplicationContext(), resId, Toast.LENGTH_SHORT);
    }

    public void toast(String text) {
        ToastUtil.show(getApplicationContext(), text, Toast.LENGTH_SHORT);
    }

    protected void hideKeyboard() {
        View focus = getCurrentFocus();
        // With no focused view there is no window token to give the input method, so nothing is
        // hidden.
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
