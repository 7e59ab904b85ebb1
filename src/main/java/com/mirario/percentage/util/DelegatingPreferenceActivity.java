package com.mirario.percentage.util;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.a.f;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Routes content, menu and lifecycle calls through one delegate, so this PreferenceActivity can
 * expose the bar returned by getSupportActionBar.
 */
public abstract class DelegatingPreferenceActivity extends PreferenceActivity {

    private f delegate;

    /**
     * Created on first use and cached, so every call below reaches the same instance.
     */
    private f getDelegate() {
        if (delegate == null) {
            delegate = f.a(this, null);
        }
        return delegate;
    }

    public android.support.v7.a.a getSupportActionBar() {
        return getDelegate().a();
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().b(view, params);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return getDelegate().b();
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().e();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().a(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both delegate calls stay ahead of super.onCreate, while the other lifecycle hooks call
        // super first. Keep that order.
        getDelegate().g();
        getDelegate().a(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().f();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().b(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getDelegate().d();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().c();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        getDelegate().a(title);
    }

    /**
     * Content views go to the delegate, never to PreferenceActivity's own setContentView.
     */
    @Override
    public void setContentView(int layoutResID) {
        getDelegate().b(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().a(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().a(view, params);
    }

}
