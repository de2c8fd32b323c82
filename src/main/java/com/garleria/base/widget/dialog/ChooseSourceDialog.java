/*
 * Bottom sheet built once from PlayManager's current source list, with one row per source. The row
 * at movieSourcePos is drawn in main_color and the others in black. A tap calls changeMovieSource
 * with that row's index and closes the sheet. The rows are not rebuilt if the list changes while
 * the sheet is open.
 */
package com.garleria.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garleria.base.R;
import com.garleria.base.entity.PlayerBean;
import com.garleria.base.play.PlayManager;

import java.util.List;

/**
 * The current video's play sources, the one playing highlighted; a tap switches to that source.
 */
public class ChooseSourceDialog extends Dialog {

    public ChooseSourceDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_source);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout llContainer = findViewById(R.id.ll_container);
        List<PlayerBean> sources = PlayManager.getInstance().getCurrentMovieSource();
        for (int i = 0; i < sources.size(); i++) {
            // Inflated with attachToRoot false so the row gets llContainer's layout params but is
            // added only after its text, color and listener are set.
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_choose_source_item, llContainer, false);
            item.setText(sources.get(i).getName());
            item.setTextColor(i == PlayManager.getInstance().movieSourcePos ? ContextCompat.getColor(context, R.color.main_color) : Color.BLACK);
            // Copied so each lambda captures its own index.
            int pos = i;
            item.setOnClickListener(v -> {
                PlayManager.getInstance().changeMovieSource(pos);
                dismiss();
            });
            llContainer.addView(item);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}
