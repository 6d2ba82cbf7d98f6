/*
 * ButterKnife binding for DynamicFragment. The constructor looks up the tab layout and the pager
 * in source by id and assigns them to the target's fields; unbind() nulls those fields and drops
 * the target.
 */
package com.valtetor.loveart.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtetor.loveart.R;

public class DynamicFragment_ViewBinding<T extends DynamicFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DynamicFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.homepageTablayout = Utils.findRequiredViewAsType(source, R.id.homepage_tablayout, "field 'homepageTablayout'", TabLayout.class);
    target.homepageViewpager = Utils.findRequiredViewAsType(source, R.id.homepage_viewpager, "field 'homepageViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homepageTablayout = null;
    target.homepageViewpager = null;

    this.target = null;
  }
}
