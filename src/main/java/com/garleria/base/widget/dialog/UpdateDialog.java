package com.garleria.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Window;
import android.widget.TextView;

import com.garleria.base.R;
import com.garleria.base.entity.VersionEntity;

/**
 * Tells of a newer version with its notes; 立即更新 opens its download link.
 */
public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context, VersionEntity versionEntity) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(versionEntity.getContent());
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_update).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(versionEntity.getUrl()));
            getContext().startActivity(intent);
            dismiss();
        });
    }
}
