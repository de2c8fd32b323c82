package com.garleria.base.ui.fragmet;

/**
 * The 全部 tab of the search results: the keyword's results over all channels (type_id 0).
 */
public class SerachAllFragment extends SearchResultListFragment {

    public static SerachAllFragment getInstance(String keywords, int typeId) {
        SerachAllFragment fragment = new SerachAllFragment();
        fragment.setArguments(args(keywords, typeId));
        return fragment;
    }
}
