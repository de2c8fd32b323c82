/*
 * Renders comments and their replies as a two-level list and handles likes and replies. A
 * top-level adapter (isChild false) builds, for each comment, a nested CommentsAdapter(true)
 * inside rv_child_comments that holds the replies. It links that adapter back through
 * parentAdapter, so a reply posted from either level refreshes the outer list, which then rebuilds
 * the nested ones. A collapsed comment shows only its first reply until its count label is tapped.
 * Likes and replies first pass a login check, then call HttpService through the BaseActivity that
 * must be the adapter's context.
 */
package com.garleria.base.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.http.HttpObserver;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.manager.UserManager;
import com.garleria.base.aar.base.utils.DateUtil;
import com.garleria.base.aar.base.utils.DisplayUtil;
import com.garleria.base.aar.base.utils.ProgressTransformer;
import com.garleria.base.aar.base.utils.glide.GlideUtils;
import com.garleria.base.entity.CommentEntity;
import com.garleria.base.entity.SimpleEntity;
import com.garleria.base.http.HttpService;
import com.garleria.base.ui.activity.UserInfoActivity;
import com.garleria.base.widget.dialog.CommentsDialog;

import java.util.ArrayList;
import java.util.List;

public class CommentsAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {

    /**
     * True for the nested reply adapters, which use the compact row style and never build another
     * level.
     */
    public boolean isChild;
    /**
     * Set only on nested adapters; reply results refresh this outer adapter because the nested
     * list holds just a copy of the replies.
     */
    public CommentsAdapter parentAdapter;
    public List<SimpleEntity> commentReportConfigs = new ArrayList<>();

    public CommentsAdapter(boolean isChild) {
        super(R.layout.layout_play_comments_item);
        this.isChild = isChild;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CommentEntity item) {
        View itemView = helper.itemView;
        Context context = itemView.getContext();
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        ImageView iv_my_avatar = helper.getView(R.id.iv_my_avatar);
        RecyclerView.LayoutParams itemViewLp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        List<CommentEntity> items = item.getSub();

        // Reply rows get a 20dp avatar, no nested-list controls or divider, and zero side margins.
        if (isChild) {

            ViewGroup.LayoutParams lp = iv_avatar.getLayoutParams();
            lp.width = DisplayUtil.dip2px(context, 20);
            lp.height = DisplayUtil.dip2px(context, 20);
            iv_avatar.requestLayout();

            helper.getView(R.id.ll_comments).setVisibility(View.GONE);
            helper.getView(R.id.tv_comments_count).setVisibility(View.GONE);
            helper.getView(R.id.line).setVisibility(View.GONE);
            itemViewLp.leftMargin = DisplayUtil.dip2px(helper.itemView.getContext(), 0);
            itemViewLp.rightMargin = DisplayUtil.dip2px(helper.itemView.getContext(), 0);
        } else {
            // The copy keeps the collapse below from removing replies from the comment's own sub
            // list. Each reply gets a parent pointer so that a reply to it is posted under this
            // top-level comment.
            List<CommentEntity> children = new ArrayList<>(items);
            for (CommentEntity child : children) {
                child.setParent(item);
            }

            // Collapsed mode keeps only the first reply: with 4 replies and showAll false, the
            // nested list shows 1.
            if (!item.isShowAll() && !children.isEmpty()) {
                CommentEntity sub = children.remove(0);
                children.clear();
                children.add(sub);
            }

            if (children.isEmpty()) {
                // setGone takes a gone flag: true hides the reply container and false shows
                // it.
                helper.setGone(R.id.ll_child_container, true);
            } else {
                helper.setGone(R.id.ll_child_container, false);

                RecyclerView rv_child_comments = helper.getView(R.id.rv_child_comments);
                rv_child_comments.setLayoutManager(new LinearLayoutManager(context));
                // A new nested adapter is built on every bind, so it always reflects the current
                // sub list and collapse state.
                CommentsAdapter adapter = new CommentsAdapter(true);
                adapter.setParentAdapter(this);
                adapter.setNewData(children);
                rv_child_comments.setAdapter(adapter);

                ViewGroup.LayoutParams lp = iv_avatar.getLayoutParams();
                lp.width = DisplayUtil.dip2px(context, 38);
                lp.height = DisplayUtil.dip2px(context, 38);
                iv_avatar.requestLayout();

                helper.getView(R.id.ll_comments).setVisibility(View.GONE);
                helper.getView(R.id.tv_comments_count).setVisibility(View.VISIBLE);
                helper.getView(R.id.line).setVisibility(View.VISIBLE);
            }

            itemViewLp.leftMargin = DisplayUtil.dip2px(helper.itemView.getContext(), 13);
            itemViewLp.rightMargin = DisplayUtil.dip2px(helper.itemView.getContext(), 13);

        }
        helper.itemView.setLayoutParams(itemViewLp);

        Log.i("TAG", "convert: 11111111111111111111111");

        GlideUtils.showImageViewToCircle(helper.itemView.getContext(), R.drawable.icon_avatar_default, item.getUser_portrait(), iv_avatar);

        helper.setText(R.id.tv_name, item.getComment_name());
        helper.setText(R.id.tv_content, item.getComment_content());
        // comment_time is in seconds; multiplying by a long avoids int overflow, since
        // 1,700,000,000 × 1000 exceeds Integer.MAX_VALUE.
        helper.setText(R.id.tv_time, DateUtil.getStrDate(item.getComment_time() * 1000L));

        helper.getView(R.id.iv_zan).setSelected(item.isZan());
        // The like button carries the adapter position captured at bind time, which setCommentZan
        // later uses to refresh just this row.
        helper.getView(R.id.ll_like).setTag(helper.getAdapterPosition());
        helper.getView(R.id.ll_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCommentZan(item, (Integer) v.getTag());
            }
        });

        // Only rows that show the label reach this check. The label stays visible when there is
        // more than one reply and the list is collapsed: 3 collapsed replies keep it, while 1
        // reply or showAll hides it.
        if (helper.getView(R.id.tv_comments_count).getVisibility() == View.VISIBLE) {
            helper.setGone(R.id.tv_comments_count, !(items.size() > 1 && !item.isShowAll()));
        }
        if (items != null) {
            // The count is the number of hidden replies, the list size minus the one shown, so 3
            // replies read as 2.
            helper.setText(R.id.tv_comments_count, "展开" + (items.size() - 1) + "条回复");
        }
        helper.getView(R.id.tv_comments_count).setTag(helper.getAdapterPosition());
        helper.getView(R.id.tv_comments_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding sets the flag on the shared entity and rebinds every row, so the next
                // convert keeps all replies.
                item.setShowAll(true);
                CommentsAdapter.this.notifyDataSetChanged();
            }
        });

        // 回复
        View.OnClickListener commentsListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtracting the header count turns the layout position into a data index for
                // getItem; the position is read at click time, not at bind time.
                int position = helper.getLayoutPosition() - getHeaderLayoutCount();
                comment(position);
            }
        };
        helper.getView(R.id.tv_replay).setTag(helper.getAdapterPosition());
        helper.getView(R.id.tv_replay).setOnClickListener(commentsListener);
        helper.getView(R.id.tv_comments).setOnClickListener(commentsListener);
        helper.getView(R.id.tv_comments).setTag(helper.getAdapterPosition());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.get().isLoginIfNotToLoginActivity()) {
                    return;
                }
            }
        });


        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.start(context, item.getUser_id());
            }
        });

    }

    private void setCommentZan(CommentEntity item, Integer adapterPosition) {
        if (!UserManager.get().isLoginIfNotToLoginActivity()) {
            return;
        }

        // The adapter's context is cast to BaseActivity, so it must be one for the HTTP
        // transformer.
        BaseActivity activity = (BaseActivity) getContext();
        HttpService httpService = RetrofitManager.getInstance().create(HttpService.class);
        httpService.commentZan(item.getComment_id())
                .compose(new HttpTransformer<>(activity))
                .subscribe(new HttpObserver<Boolean>() {
                    @Override
                    public void onSuccess(Root<Boolean> root) {
                        // The server returns the new like state, which replaces the local one
                        // before the row is redrawn.
                        item.zan = root.getData();
                        notifyItemChanged(adapterPosition);
                    }
                });
    }

    private void getMoreComment(CommentEntity item, int position) {


    }

    /**
     * 评论回复
     */
    private void comment(int pos) {
        if (!UserManager.get().isLoginIfNotToLoginActivity()) {
            return;
        }

        // The dialog callback keeps this item and position and passes them to
        // sendMoviesCommentReply when the text is submitted.
        CommentEntity item = getItem(pos);
        CommentsDialog dialog = new CommentsDialog(getContext());
        dialog.setOnCommentBack(new CommentsDialog.OnCommentBack() {
            @Override
            public void onCommentBack(String msg) {
                sendMoviesCommentReply(item, msg, pos);
            }
        });
        dialog.show();

    }

    private void sendMoviesCommentReply(final CommentEntity item, String msg, int position) {
        // The context must be a BaseActivity; it drives the progress bar and the HTTP transformer.
        BaseActivity activity = (BaseActivity) getContext();
        // replies always target the top-level comment
        final CommentEntity finalItem = item.getParent() != null ? item.getParent() : item;
        HttpService httpService = RetrofitManager.getInstance().create(HttpService.class);
        // Both comment_rid and comment_id come from the top-level comment chosen above.
        httpService.sendMoviesComment(finalItem.getComment_rid(), finalItem.getComment_id(), msg)
                .compose(ProgressTransformer.applyProgressBar(activity))
                .compose(new HttpTransformer<>(activity))
                .subscribe(new HttpObserver<CommentEntity>() {

                               @Override
                               public void onSuccess(Root<CommentEntity> data) {
                                   CommentEntity entity = data.getData();
                                   // The new reply is added to the entity's shared sub list, not
                                   // to a nested adapter's copy, so it appears once the outer list
                                   // rebinds.
                                   if (finalItem.getParent() != null) {
                                       finalItem.getParent().getSub().add(entity);
                                   } else {
                                       finalItem.getSub().add(entity);
                                   }
                                   // A nested adapter refreshes its parent, whose convert rebuilds
                                   // the nested list from the updated sub list; a top-level
                                   // adapter refreshes itself.
                                   if (parentAdapter != null) {
                                       parentAdapter.notifyDataSetChanged();
                                   } else {
                                       CommentsAdapter.this.notifyDataSetChanged();
                                   }
                               }
                           }
                );
    }

    public void setParentAdapter(CommentsAdapter parentAdapter) {
        this.parentAdapter = parentAdapter;
    }

    public void setCommentReportConfigs(List<SimpleEntity> commentReportConfigs) {
        // The incoming entries are copied into this adapter's own list, replacing earlier ones, so
        // the caller's list is not kept.
        this.commentReportConfigs.clear();
        this.commentReportConfigs.addAll(commentReportConfigs);
    }
}
