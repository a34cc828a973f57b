/*
 * Gives SuperDataMan the application context when the process starts, before any activity queries.
 */
package com.welvavio.txtfree;

import android.app.Application;

import com.tataera.base.http.SuperDataMan;

public class TxtFreeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SuperDataMan.init(this);
    }
}
