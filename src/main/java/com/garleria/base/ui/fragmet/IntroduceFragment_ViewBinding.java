/*
 * Connects an IntroduceFragment to its inflated layout. The constructor looks up each required
 * view by id, stores it into the fragment's field and routes taps on the close icon to the
 * fragment's onClick. unbind clears those references again. Construction must come before the
 * fragment's callbacks touch its views, and unbind may run only once.
 */
package com.garleria.base.ui.fragmet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.garleria.base.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IntroduceFragment_ViewBinding implements Unbinder {
    public IntroduceFragment target;

    public View ivIntroduceClose;

    @UiThread
    public IntroduceFragment_ViewBinding(final IntroduceFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the given description if the id is missing or has the
        // wrong type, so a layout change surfaces here rather than later.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_movie_name, "field 'tvTitle'", TextView.class);
        target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_title, "field 'tvSecondTitle'", TextView.class);
        target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvActor = Utils.findRequiredViewAsType(source, R.id.tv_actor, "field 'tvActor'", TextView.class);
        // The close icon is kept in a field only so unbind can detach its listener.
        this.ivIntroduceClose = Utils.findRequiredView(source, R.id.iv_introduce_close, "method 'onClick'");
        // The debouncing listener drops rapid repeat taps, so onClick is not triggered twice in a
        // row.
        ivIntroduceClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IntroduceFragment target = this.target;
        // Clearing target first marks the binding as spent; a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvSecondTitle = null;
        target.tvIntroduce = null;
        target.ivImg = null;
        target.tvActor = null;

        this.ivIntroduceClose.setOnClickListener(null);
        this.ivIntroduceClose = null;
    }
}
