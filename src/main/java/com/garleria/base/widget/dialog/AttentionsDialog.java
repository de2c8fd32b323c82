/*
 * Builds a plain dialog from dialog_attentions with the given title and content; the confirm view
 * only dismisses it.
 */
package com.garleria.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.garleria.base.R;

/**
 * Shows one announcement: its title and content, closed by 知道了.
 */
public class AttentionsDialog extends Dialog {

    public AttentionsDialog(Context context, String title, String content) {
        super(context);
        // The title bar is removed before setContentView because Android requires window features
        // to be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_attentions);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        tvTitle.setText(title);
        tvContent.setText(content);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }
}
