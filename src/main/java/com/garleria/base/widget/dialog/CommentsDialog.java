/*
 * Bottom sheet with a text box; its trimmed, non-blank text is handed to OnCommentBack and then
 * the sheet closes. The two-argument constructor chooses the mode. Without comments it only opens
 * the keyboard. With comments it also shows a list, loads up to 50 comments of PlayManager's
 * current movie and shows tvEmpty when none come back. The send handler calls onCommentBack
 * directly, so setOnCommentBack belongs before the sheet is shown.
 */
package com.garleria.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.http.HttpObserver;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.entity.CommentEntity;
import com.garleria.base.entity.ListRoot;
import com.garleria.base.http.HttpService;
import com.garleria.base.play.PlayManager;
import com.garleria.base.ui.adapter.CommentsAdapter;

/**
 * Input line whose text goes to OnCommentBack; with showComments it also lists the current
 * video's comments (reply and like inside CommentsAdapter).
 */
public class CommentsDialog extends Dialog {
    public OnCommentBack onCommentBack;
    /**
     * Created only when showComments is true; when it is false, this and tvEmpty stay null.
     */
    public CommentsAdapter commentsAdapter;
    public View tvEmpty;

    public interface OnCommentBack {
        void onCommentBack(String msg);
    }

    public CommentsDialog(Context context) {
        this(context, false);
    }

    public CommentsDialog(Context context, boolean showComments) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with the activity itself: CommentsAdapter casts its context to BaseActivity.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comments, null);
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText etContent = view.findViewById(R.id.et_content);
        view.findViewById(R.id.tv_send).setOnClickListener(v -> {
            String msg = etContent.getText().toString().trim();
            // Blank input, including input of only spaces, shows a toast and keeps the sheet open.
            if (TextUtils.isEmpty(msg)) {
                ToastUtils.show("请输入内容");
                return;
            }
            onCommentBack.onCommentBack(msg);
            dismiss();
        });
        if (!showComments) {
            // The keyboard is shown on opening, and the method returns before any list setup, so
            // no request is made in this mode.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            return;
        }
        RecyclerView rvComments = view.findViewById(R.id.rv_comments);
        // The list is shown only in this mode.
        rvComments.setVisibility(View.VISIBLE);
        rvComments.setLayoutManager(new LinearLayoutManager(context));
        commentsAdapter = new CommentsAdapter(false);
        rvComments.setAdapter(commentsAdapter);
        tvEmpty = view.findViewById(R.id.tv_empty);
        // In this mode context must be a BaseActivity; loadComments hands it to HttpTransformer.
        loadComments((BaseActivity) context);
    }

    /**
     * Requests page 1 with 50 items for the current movie's vod_id; only that first page is ever
     * loaded.
     */
    private void loadComments(BaseActivity activity) {
        RetrofitManager.getInstance().create(HttpService.class)
                .getMoviesComment(1, 50, PlayManager.getInstance().getCurrentMovie().getVod_id())
                .compose(new HttpTransformer<>(activity))
                .subscribe(new HttpObserver<ListRoot<CommentEntity>>() {
                    @Override
                    public void onSuccess(Root<ListRoot<CommentEntity>> root) {
                        // The result replaces any data in the adapter, and tvEmpty follows whether
                        // that list is empty.
                        commentsAdapter.setNewData(root.getData().getList());
                        tvEmpty.setVisibility(commentsAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    public void setOnCommentBack(OnCommentBack onCommentBack) {
        this.onCommentBack = onCommentBack;
    }
}
