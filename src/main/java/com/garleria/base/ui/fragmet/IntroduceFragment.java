/*
 * Displays one video's introduction: each VideoEntity passed to onMovieDetailsChanged is kept in
 * detail and written into the bound title, class/year/area line, blurb, actor and rounded poster
 * views. The close icon asks the hosting PlayActivity to show its fragment at index 0.
 */
package com.garleria.base.ui.fragmet;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garleria.base.R;
import com.garleria.base.aar.base.http.fragment.BaseFragment;
import com.garleria.base.aar.base.utils.glide.GlideUtils;
import com.garleria.base.entity.VideoEntity;
import com.garleria.base.manager.OnMovieDetailsChanged;
import com.garleria.base.ui.activity.PlayActivity;

public class IntroduceFragment extends BaseFragment implements OnMovieDetailsChanged {
    @BindView(R.id.tv_movie_name)
    public TextView tvTitle;
    @BindView(R.id.tv_second_title)
    public TextView tvSecondTitle;
    @BindView(R.id.tv_introduce)
    public TextView tvIntroduce;
    @BindView(R.id.iv_img)
    public ImageView ivImg;
    @BindView(R.id.tv_actor)
    public TextView tvActor;
    public static IntroduceFragment newInstance(){
        return new IntroduceFragment();
    }

    public VideoEntity detail;
    @Override
    public int getResId() {
        return R.layout.fragment_introduce;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onMovieDetailsChanged(VideoEntity detailEntity) {
        detail = detailEntity;
        tvSecondTitle.setText((detail.getVod_class() == null ? "" : detail.getVod_class().replace(",", " ")) + "/" + detail.getVod_year() + "/" + detail.getVod_area());
        tvIntroduce.setText(detail.getVod_blurb());
        tvTitle.setText(detail.getVod_name());
        GlideUtils.showImageViewToRound(getContext(), 0, detail.getVod_pic(), ivImg, 4);
        tvActor.setText(detail.getVod_actor());
    }

    /**
     * Casts the host to PlayActivity, so this fragment works only inside that activity.
     */
    @OnClick(R.id.iv_introduce_close)
    public void onClick() {
        ((PlayActivity)getActivity()).showFragmentByIndex(0);
    }
}
