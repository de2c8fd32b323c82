package com.garleria.base.ui.fragmet;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garleria.base.R;
import com.garleria.base.aar.base.http.fragment.BaseFragment;
import com.garleria.base.entity.MessageRoot;

/**
 * A message list with an edit mode: rows are checked by tap and the checked ones deleted.
 */
public abstract class EditAbleFragment extends BaseFragment {
    @BindView(R.id.tv_delete)
    public TextView tvDelete;

    public BaseQuickAdapter baseQuickAdapter;
    public boolean isEdit;

    public abstract void delete();

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        tvDelete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        baseQuickAdapter.notifyDataSetChanged();
    }

    public void check(int position) {
        MessageRoot item = (MessageRoot) baseQuickAdapter.getItem(position);
        item.setChecked(!item.isChecked());
        baseQuickAdapter.notifyItemChanged(position);
    }

    /**
     * delete() hands the adapter the list it already holds, which BRVAH 3 does not redraw.
     */
    @OnClick(R.id.tv_delete)
    @Override
    public void onClick(View v) {
        delete();
        baseQuickAdapter.notifyDataSetChanged();
    }
}
