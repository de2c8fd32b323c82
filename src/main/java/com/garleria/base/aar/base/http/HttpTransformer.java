/*
 * Applies shared threading to a request Observable: it subscribes and unsubscribes on the io
 * scheduler and delivers on the Android main thread. When the provider is a BaseFragment,
 * BaseLazyLoadFragment or BaseActivity, the stream is also bound to that owner's lifecycle, so it
 * ends at its DESTROY event.
 */
package com.garleria.base.aar.base.http;

import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.http.fragment.BaseFragment;
import com.garleria.base.aar.base.http.fragment.BaseLazyLoadFragment;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HttpTransformer<T> implements ObservableTransformer<T, T> {

  public LifecycleProvider lifecycleProvider;

  public HttpTransformer(LifecycleProvider lifecycleProvider) {
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public ObservableSource<T> apply(Observable<T> upstream) {
    if (lifecycleProvider != null) {
      if (lifecycleProvider instanceof BaseFragment) {
        BaseFragment fragment = (BaseFragment) lifecycleProvider;
        return upstream.subscribeOn(Schedulers.io())
            .compose(fragment.bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
      } else if (lifecycleProvider instanceof BaseLazyLoadFragment) {
        BaseLazyLoadFragment fragment = (BaseLazyLoadFragment) lifecycleProvider;
        return upstream.subscribeOn(Schedulers.io())
            .compose(fragment.bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
      } else if (lifecycleProvider instanceof BaseActivity) {
        BaseActivity activity = (BaseActivity) lifecycleProvider;
        return upstream.subscribeOn(Schedulers.io())
            .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
      }
    }
    // A null provider or one of any other type reaches this unbound chain, so its requests are not
    // cut off when the owner is destroyed.
    return upstream.subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

}
