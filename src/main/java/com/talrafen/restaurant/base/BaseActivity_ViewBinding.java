/*
 * Looks up ten views in the activity's layout and stores them in the target activity's fields.
 * unbind nulls the same ten fields and drops the target, so this object no longer holds the views.
 * The content view must already be set before construction, because every lookup is required and
 * fails when a view is missing or has another type. unbind may run only once.
 */
package com.talrafen.restaurant.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.restaurant.R;

/**
 * Binds the frame every BaseActivity screen shares: toolbar, drawer, progress bar and content frame.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // Searches from the window's decor view, so the lookups cover the whole window and not just
    // one fragment's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // Each call throws if the id is not found or the view is not of the given class. The quoted
    // field name is there only to name the field in that error.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.progressBarContainer = Utils.findRequiredViewAsType(source, R.id.progress_bar_container, "field 'progressBarContainer'", FrameLayout.class);
    target.activityContent = Utils.findRequiredViewAsType(source, R.id.activity_content, "field 'activityContent'", FrameLayout.class);
    target.rvNavMenu = Utils.findRequiredViewAsType(source, R.id.rv_nav_menu, "field 'rvNavMenu'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.btnShareAppFrame = Utils.findRequiredViewAsType(source, R.id.btn_share_app_frame, "field 'btnShareAppFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws here. target is cleared before the fields are reset, so the check
    // holds from then on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity keeps no references to its views
    // after unbind.
    target.appBarLayout = null;
    target.toolbar = null;
    target.drawer = null;
    target.navigationView = null;
    target.progressBar = null;
    target.progressBarContainer = null;
    target.activityContent = null;
    target.rvNavMenu = null;
    target.toolbarTitle = null;
    target.btnShareAppFrame = null;
  }
}
