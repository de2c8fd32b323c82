/*
 * Renders film-list entries, each with a nested three-column grid of its videos.
 * onItemViewHolderCreated gives every new row holder its own GridLayoutManager and
 * MovieItemAdapter once. On each bind, convert sets the title and description and swaps that inner
 * adapter's data for the entry's video list.
 */
package com.garleria.base.ui.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garleria.base.R;
import com.garleria.base.entity.FilmListEntity;

/**
 * Film list row: the list's name, its description and its videos three to a row.
 */
public class FilmListAdapter extends BaseQuickAdapter<FilmListEntity, BaseViewHolder> {
    public FilmListAdapter() {
        super(R.layout.layout_film_list_item);
    }

    @Override
    protected void onItemViewHolderCreated(@NonNull BaseViewHolder holder, int viewType) {
        // The inner grid is set up per holder, not in convert, so a recycled row reuses its inner
        // adapter instead of building one on every bind.
        RecyclerView rvVideo = holder.getView(R.id.rv_list);
        rvVideo.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvVideo.setAdapter(new MovieItemAdapter());
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FilmListEntity item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_desc, item.getContent());
        // The cast relies on onItemViewHolderCreated having set a MovieItemAdapter; setNewInstance
        // replaces the previous entry's videos when a row is recycled.
        RecyclerView rvVideo = helper.getView(R.id.rv_list);
        ((MovieItemAdapter) rvVideo.getAdapter()).setNewInstance(item.getVideo());
    }
}
