/*
 * Lists the messages of one category chosen by the type argument, where 1, 2 and 3 select
 * MessageManager's sys, follow and fankui lists, with an edit mode taken from EditAbleFragment.
 * initViews reads the type and builds the adapter. loadData fills it with the matching list. A tap
 * outside edit mode marks the message read and calls the matching refresh; in edit mode the
 * position goes to check instead. delete hands the checked messages to MessageManager and then
 * reloads.
 */
package com.garleria.base.ui.fragmet;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garleria.base.R;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;
import com.garleria.base.entity.DataDTO;
import com.garleria.base.entity.MessageRoot;
import com.garleria.base.entity.VideoEntity;
import com.garleria.base.manager.MessageManager;
import com.garleria.base.ui.activity.PlayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息分类
 */
public class MessageFragment extends EditAbleFragment {
    /**
     * The type travels in the arguments bundle so initViews can read it back.
     */
    public static MessageFragment newInstance(int type) {
        MessageFragment fragment = new MessageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stays 0 when no arguments were set; then loadData fills nothing, and a tap only marks the
     * item read.
     */
    public int type;
    @BindView(R.id.rv_list)
    public SwipeRecyclerView rvList;
    @Override
    public int getResId() {
        return R.layout.fragment_message;
    }

    @Override
    public void initViews() {
        if (getArguments() != null){
            type = getArguments().getInt("type");
        }
        rvList.setDisableLoadMore();
        rvList.setDisableRefresh();
        rvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        baseQuickAdapter = new BaseQuickAdapter<MessageRoot, BaseViewHolder>(R.layout.layout_msg_item) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, MessageRoot item) {
                holder.getView(R.id.checkbox).setSelected(item.isChecked());
                holder.setGone(R.id.checkbox,!isEdit);
                holder.setText(R.id.tv_desc,item.getMsg());
                Object data = item.getData();

                // Types other than 3 keep this fixed title. Type 3 uses the message text as the
                // title and, when data is present, reads it as a DataDTO and replaces the
                // description with its question and reply lines.
                String title = "系统消息";
                if (type != 2){
                    if (type == 3){
                        title = item.getMsg();
                        if (data != null){
                            DataDTO dto = (DataDTO) data;
                            String desc = "问题："+ dto.getContent() + "\n反馈："+ dto.getRecontent();
                            holder.setText(R.id.tv_desc,desc);
                        }
                    }
                }

                holder.setText(R.id.tv_title,title);
                holder.setText(R.id.tv_time,item.getNotice_time());
                holder.setGone(R.id.view_read,!item.isNew());
            }
        };
        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageRoot messageRoot = (MessageRoot) baseQuickAdapter.getItem(position);
                if (!isEdit){
                    // Clearing the new flag and notifying just this position hides the read dot
                    // without rebinding the whole list.
                    messageRoot.setNew(false);
                    baseQuickAdapter.notifyItemChanged(position);
                    if (type == 1){
                        MessageManager.getInstance().refreshSys();
                    }else if (type== 2){
                        MessageManager.getInstance().refreshFollow();
                    }else if (type == 3){
                        MessageManager.getInstance().refreshFankui();
                    }
                    // Only type 2 opens playback, using the VideoEntity stored as the message
                    // data; without data nothing opens.
                    if (type == 2){
                        Object data = messageRoot.getData();
                        if (data != null){
                            VideoEntity videoEntity = (VideoEntity) data;
                            PlayActivity.start(getContext(), videoEntity.getVod_id());
                        }
                    }
                }else {
                    check(position);
                }
            }
        });
        rvList.getRecyclerView().setAdapter(baseQuickAdapter);
    }

    @Override
    public void loadData() {
        if (type ==1){
            baseQuickAdapter.setNewData(MessageManager.getInstance().getSys());
        }else if (type == 2){
            baseQuickAdapter.setNewData(MessageManager.getInstance().getFollow());
        }else if (type == 3){
            baseQuickAdapter.setNewData(MessageManager.getInstance().getFankui());
        }
    }

    @Override
    public void delete() {
        List<MessageRoot> data = baseQuickAdapter.getData();
        List<MessageRoot> deleteData = new ArrayList<>();
        // Checked items are collected into one list so a single MessageManager delete call
        // receives them; loadData then refills the adapter from the manager's list.
        for(MessageRoot msg:data){
            if (msg.isChecked()){
                deleteData.add(msg);
            }
        }
        if (type == 1){
            MessageManager.getInstance().deleteSys(deleteData);
        }else if (type==2){
            MessageManager.getInstance().deleteFollow(deleteData);
        }else if (type == 3){
            MessageManager.getInstance().deleteFankui(deleteData);
        }
        loadData();
    }
}
