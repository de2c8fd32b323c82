package com.garleria.base.widget.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.utils.glide.GlideUtils;
import com.garleria.base.entity.VideoEntity;
import com.garleria.base.utils.QrCodeUtils;

/**
 * Share card of a video: poster, name and the QR code of the share link; sending hands the
 * name and link to the system share sheet.
 */
public class ShareDialog extends Dialog {

    public ShareDialog(BaseActivity activity, VideoEntity video) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        String shareUrl = QrCodeUtils.getShareUrl();
        GlideUtils.showImageViewToRound(activity, R.drawable.img_movie_placeholder, video.getVod_pic(), findViewById(R.id.iv_img), 4);
        TextView tvMovieName = findViewById(R.id.tv_movie_name);
        tvMovieName.setText(video.getVod_name());
        ImageView ivQrCode = findViewById(R.id.iv_qr_code);
        ivQrCode.setImageBitmap(QrCodeUtils.getQrCode());
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, "《" + video.getVod_name() + "》 " + shareUrl);
            activity.startActivity(Intent.createChooser(intent, "分享到"));
            dismiss();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}
