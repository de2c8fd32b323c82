/*
 * Loads a page into a WebView with JavaScript and DOM storage turned on. The WebViewClient shows
 * the progress bar when a page starts and hides it and ends any pull-to-refresh when it finishes,
 * while the WebChromeClient feeds the bar the 0 to 100 progress in between. BaseFragment calls
 * initViews before loadData, so every listener is in place before the first load. The back image
 * is wired to onClick, which walks the WebView history before leaving.
 */
package com.garleria.base.aar.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.garleria.base.R;
import com.garleria.base.aar.base.http.fragment.BaseFragment;
import com.garleria.base.aar.base.widget.SmartXRefreshLayout;

/**
 * Shows the "url" argument in a WebView with a progress bar; pull to refresh reloads and the back
 * button steps back through the page history, leaving the screen at its start.
 */
public class WebViewFragment extends BaseFragment {

    @BindView(R.id.purchase_webview)
    public WebView purchaseWebview;
    @BindView(R.id.pb_bar)
    public ProgressBar mPbBar;
    @BindView(R.id.iv_web_back)
    public AppCompatImageView ivWebBack;
    @BindView(R.id.swipe_refresh_layout)
    public SmartXRefreshLayout swipeRefreshLayout;

    /**
     * The URL travels in the fragment's arguments under "url", which loadData reads; arguments
     * survive the fragment being recreated by the system.
     */
    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_web_view;
    }

    @Override
    public void initViews() {
        purchaseWebview.getSettings().setJavaScriptEnabled(true);
        purchaseWebview.getSettings().setDomStorageEnabled(true);
        purchaseWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mPbBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mPbBar.setVisibility(View.GONE);
                // Runs on every page finish, including the first load when no refresh is in
                // progress.
                swipeRefreshLayout.finishRefresh();
            }
        });
        purchaseWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mPbBar.setProgress(newProgress);
            }
        });
        // Only pull to refresh is used here; load more is switched off.
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setOnRefreshListener(layout -> purchaseWebview.reload());
        // The fragment itself is the listener, so the back image lands in onClick below.
        ivWebBack.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Arguments are set only by newInstance, so the fragment must be created through it.
        purchaseWebview.loadUrl(getArguments().getString("url"));
    }

    @Override
    public void onClick(View v) {
        // For example, after following two links, two taps step back to the first page and a third
        // finishes the activity.
        if (purchaseWebview.canGoBack()) {
            purchaseWebview.goBack();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        // Destroying the WebView with its view frees its resources; a new one is bound when the
        // view is created again.
        purchaseWebview.destroy();
        super.onDestroyView();
    }
}
