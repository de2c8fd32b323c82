/*
 * Shows the backend's help entries as title and description rows, with a feedback form inflated at
 * runtime into ll_container. loadData fetches the whole help list once, with refresh and load-more
 * turned off. Clicks on the form's submit view reach onClick. It trims the text, rejects empty
 * input and posts the rest behind a progress bar, then toasts the server's message and clears the
 * field on success.
 */
package com.garleria.base.ui.fragmet;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garleria.base.R;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.ListRootObserver;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.http.ToastObserver;
import com.garleria.base.aar.base.http.fragment.BaseFragment;
import com.garleria.base.aar.base.utils.ProgressTransformer;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;
import com.garleria.base.entity.HelpEntity;
import com.garleria.base.http.HttpService;

/**
 * Help entries from the backend, under a feedback form (in ll_container) that sends the text.
 */
public class HelpFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    public SwipeRecyclerView rvList;
    @BindView(R.id.ll_container)
    public LinearLayoutCompat llContainer;

    public EditText etContent;
    public BaseQuickAdapter<HelpEntity, BaseViewHolder> helpAdapter;

    @Override
    public int getResId() {
        return R.layout.fragment_help;
    }

    @Override
    public void initViews() {
        // attachToRoot true adds the form to llContainer, which is why its views are looked up
        // through llContainer next.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_feedback_form, llContainer, true);
        etContent = llContainer.findViewById(R.id.et_content);
        llContainer.findViewById(R.id.tv_submit).setOnClickListener(this);
        // With both gestures off, the list is filled only by loadData.
        rvList.setDisableLoadMore();
        rvList.setDisableRefresh();
        rvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row binds the entry's title and content text; there is no click handling.
        helpAdapter = new BaseQuickAdapter<HelpEntity, BaseViewHolder>(R.layout.layout_help_item) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, HelpEntity item) {
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setText(R.id.tv_desc, item.getContent());
            }
        };
        rvList.getRecyclerView().setAdapter(helpAdapter);
    }

    @Override
    public void loadData() {
        // The response is handed over as page 1 with the first-page flag set, since this list has
        // no further pages.
        RetrofitManager.getInstance().create(HttpService.class)
                .getHelpList()
                .compose(new HttpTransformer<>(this))
                .subscribe(new ListRootObserver<>(true, 1, rvList, helpAdapter));
    }

    /**
     * tv_submit is the only view given this listener here, so every click is a submit.
     */
    @Override
    public void onClick(View v) {
        String content = etContent.getText().toString().trim();
        // Whitespace-only input trims to empty and stops here with a toast, so nothing is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入反馈内容");
            return;
        }
        // The progress bar is applied before HttpTransformer and shows while the feedback request
        // runs.
        RetrofitManager.getInstance().create(HttpService.class)
                .feedback(content)
                .compose(ProgressTransformer.applyProgressBar(getActivity()))
                .compose(new HttpTransformer<>(this))
                .subscribe(new ToastObserver<String>() {
                    @Override
                    public void onSuccess(Root<String> root) {
                        ToastUtils.show(root.getMsg());
                        // Cleared only on success, so a failed send keeps the typed text.
                        etContent.setText("");
                    }
                });
    }
}
