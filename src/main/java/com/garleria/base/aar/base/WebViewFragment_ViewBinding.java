/*
 * Fills a WebViewFragment's web view, progress bar, back button and refresh layout fields by
 * looking up ids in a source view, and clears those fields again in unbind so the fragment no
 * longer holds the views.
 */
package com.garleria.base.aar.base;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.garleria.base.R;
import com.garleria.base.aar.base.widget.SmartXRefreshLayout;

import butterknife.internal.Utils;

public class WebViewFragment_ViewBinding implements Unbinder {
  public WebViewFragment target;

  @UiThread
  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.purchaseWebview = Utils.findRequiredViewAsType(source, R.id.purchase_webview, "field 'purchaseWebview'", WebView.class);
    target.mPbBar = Utils.findRequiredViewAsType(source, R.id.pb_bar, "field 'mPbBar'", ProgressBar.class);
    target.ivWebBack = Utils.findRequiredViewAsType(source, R.id.iv_web_back, "field 'ivWebBack'", AppCompatImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartXRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFragment target = this.target;
    // A second unbind call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.purchaseWebview = null;
    target.mPbBar = null;
    target.ivWebBack = null;
    target.swipeRefreshLayout = null;
  }
}
