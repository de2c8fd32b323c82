package com.garleria.base.ui.fragmet;

import com.garleria.base.aar.base.http.Root;
import com.garleria.base.entity.ListRoot;
import com.garleria.base.entity.VideoEntity;
import com.garleria.base.http.HttpService;

import io.reactivex.Observable;

/**
 * Profile tab 收藏: the videos a user collected, in the same paged grid as 追剧.
 */
public class CollectFragment extends ZhuiJuFragment {

    public static CollectFragment newInstance(int userId) {
        CollectFragment fragment = new CollectFragment();
        fragment.setArguments(userArgs(userId));
        return fragment;
    }

    @Override
    public Observable<Root<ListRoot<VideoEntity>>> request(HttpService service, int page) {
        return service.getUserCollects(userId, page, PAGE_SIZE);
    }
}
