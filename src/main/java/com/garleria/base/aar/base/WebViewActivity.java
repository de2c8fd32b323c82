/*
 * Opens a web page inside the app: start packs a title and URL into the intent, and initViews
 * reads them back to set the title and put a WebViewFragment for the URL into the fl_web_container
 * frame.
 */
package com.garleria.base.aar.base;

import android.content.Context;
import android.content.Intent;

import com.garleria.base.R;

/**
 * In-app web page: the title in the action bar, the page in a WebViewFragment.
 */
public class WebViewActivity extends BaseActivity {

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The "title" and "url" keys must match the getStringExtra calls in initViews.
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getResId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initViews() {
        setTitle(getIntent().getStringExtra("title"));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_web_container, WebViewFragment.newInstance(getIntent().getStringExtra("url")))
                .commit();
    }

    /**
     * Left empty because the fragment loads the page itself.
     */
    @Override
    public void loadData() {

    }
}
