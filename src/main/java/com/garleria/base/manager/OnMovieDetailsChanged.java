package com.garleria.base.manager;

import com.garleria.base.entity.VideoEntity;

/**
 * Told when the details of the video on screen arrive.
 */
public interface OnMovieDetailsChanged {
    void onMovieDetailsChanged(VideoEntity detail);
}
