package com.example.work.route.provider;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * A dialog that a router path names: the router creates it, and the caller shows it over an
 * activity.
 */
public interface DialogFragmentProvider extends IProvider {

    void show(AppCompatActivity activity);
}
