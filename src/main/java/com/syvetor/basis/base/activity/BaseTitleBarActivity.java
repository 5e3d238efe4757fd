/*
 * Sets up the window from the subclass's answers: no title bar when titleBarOptions() is null,
 * layoutResID() as content unless it is 0, then initView().
 */
package com.syvetor.basis.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;

import unnamed.TitleBarOptions;

/**
 * 带标题栏的 Activity：布局、标题栏选项由子类给出，然后调用 initView()
 */
public abstract class BaseTitleBarActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, so this check stays first.
        if (titleBarOptions() == null) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // 0 means no layout.
        if (layoutResID() != 0) {
            setContentView(layoutResID());
        }
        initView();
    }

    public abstract int layoutResID();

    @Nullable
    public abstract TitleBarOptions titleBarOptions();

    public abstract void initView();
}
