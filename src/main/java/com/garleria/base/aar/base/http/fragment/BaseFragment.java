/*
 * Sets up each fragment's view: the getResId layout is wrapped in a status container, and that
 * container is what the fragment returns as its view. After the view exists, ButterKnife binds
 * into the layout, initViews runs, tasks queued with doOnInitFinish run, and onFirstLoad loads
 * data, in that order. Each lifecycle callback pushes its event into a BehaviorSubject, which
 * backs lifecycle, bindUntilEvent and bindToLifecycle. When isRegisterEventBus is overridden to
 * return true, the fragment is registered on EventBus with the view and unregistered when the view
 * is destroyed.
 */
package com.garleria.base.aar.base.http.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garleria.base.aar.base.status.IStatusViewContainer;
import com.garleria.base.aar.base.status.StatusViewContainer;
import com.garleria.base.aar.base.widget.swipe.OnSimpleLoadListener;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment counterpart of BaseActivity: the getResId() layout inside a status container whose
 * error/empty taps reload, ButterKnife binding, initViews then loadData, optional EventBus and
 * lifecycle events for bindUntilEvent.
 */
public abstract class BaseFragment extends Fragment implements LifecycleProvider<FragmentEvent>, IStatusViewContainer, View.OnClickListener {

    /**
     * A BehaviorSubject replays the latest event to new subscribers, so bindToLifecycle can see
     * which state the fragment is in.
     */
    public final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    public StatusViewContainer statusViewContainer;
    public View contentView;
    public Unbinder unbinder;
    /**
     * True from the end of initViews until onDestroyView; while false, doOnInitFinish queues tasks
     * in initFinishTasks.
     */
    public boolean isInitFinish;
    public final List<Runnable> initFinishTasks = new ArrayList<>();

    public abstract int getResId();

    public abstract void initViews();

    public abstract void loadData();

    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    public void startNext(Class<?> cls) {
        startActivity(new Intent(getContext(), cls));
    }

    @Override
    public StatusViewContainer getStatusViewContainer() {
        return statusViewContainer;
    }

    /**
     * Runs the task now when the views are ready, otherwise right after initViews.
     */
    public void doOnInitFinish(Runnable runnable) {
        // For example, a call from onCreate is queued and runs after initViews, while a call after
        // onViewCreated runs at once.
        if (isInitFinish) {
            runnable.run();
        } else {
            initFinishTasks.add(runnable);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the layout goes into the status container, not directly
        // into the host container.
        contentView = inflater.inflate(getResId(), container, false);
        statusViewContainer = new StatusViewContainer(getContext());
        statusViewContainer.setContentView(contentView);
        // A retry goes through loadData, the same method the first load uses.
        statusViewContainer.setOnLoadListener(new OnSimpleLoadListener() {
            @Override
            public void onReRequest() {
                loadData();
            }
        });
        // The returned container becomes the fragment's view, so onViewCreated receives the
        // container and binding has to use contentView.
        return statusViewContainer;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // Binds into the inflated layout, where the annotated views live.
        unbinder = ButterKnife.bind(this, contentView);
        initViews();
        // Set before the queued tasks run, so a task that calls doOnInitFinish runs at once
        // instead of adding to the list being iterated, which would throw
        // ConcurrentModificationException.
        isInitFinish = true;
        for (Runnable task : initFinishTasks) {
            task.run();
        }
        // Cleared so the tasks don't run again when the view is recreated.
        initFinishTasks.clear();
        onFirstLoad();
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Loads as soon as the views are ready; BaseLazyLoadFragment waits until it is shown.
     */
    public void onFirstLoad() {
        loadData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Pause, stop and teardown events are emitted before super, so subscriptions bound to them
        // end while the fragment is still in that state; the starting events are emitted after
        // super.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        // Reset so doOnInitFinish queues again until the next view is initialized.
        isInitFinish = false;
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // The unbinder is null if the view was never bound; it is cleared after unbinding so a
        // repeated call does nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @NonNull
    @CheckResult
    @Override
    public final Observable<FragmentEvent> lifecycle() {
        // hide() conceals the subject, so callers can observe events but not push them.
        return lifecycleSubject.hide();
    }

    @NonNull
    @CheckResult
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        // For example, bindUntilEvent(DESTROY_VIEW) disposes a request when the view is destroyed.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @CheckResult
    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Picks the end event matching the latest one; a subscription made after RESUME ends at
        // PAUSE.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }
}
