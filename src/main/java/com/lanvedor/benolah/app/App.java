/*
 * Creates one Repository as the application starts; getRepository hands every caller that same
 * instance.
 */
package com.lanvedor.benolah.app;

import android.app.Application;

import lib.addons.core.data.Repository;

public class App extends Application {

    private Repository repository;

    @Override
    public void onCreate() {
        super.onCreate();
        repository = new Repository(this);
    }

    public Repository getRepository() {
        return repository;
    }
}
