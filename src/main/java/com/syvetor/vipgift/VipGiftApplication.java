/*
 * At process start, gives ContextHolder the application context and then initialises ARouter,
 * before any activity or service is created.
 */
package com.syvetor.vipgift;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.ContextHolder;

public class VipGiftApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ContextHolder.init(this);
        ARouter.init(this);
    }
}
