package com.garleria.base.widget.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.utils.QrCodeUtils;

/**
 * The user's invite: QR code of the share link, the invite code and the link, copied or sent on.
 */
public class ShareInviteDialog extends Dialog {

    public ShareInviteDialog(BaseActivity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share_invite);
        String shareUrl = QrCodeUtils.getShareUrl();
        ImageView ivQrCode = findViewById(R.id.iv_qr_code);
        ivQrCode.setImageBitmap(QrCodeUtils.getQrCode());
        TextView tvInviteCode = findViewById(R.id.tv_invite_code);
        tvInviteCode.setText("邀请码：" + QrCodeUtils.INVITE_CODE);
        TextView tvShareUrl = findViewById(R.id.tv_share_url);
        tvShareUrl.setText(shareUrl);
        findViewById(R.id.tv_copy).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("share", shareUrl));
            ToastUtils.show("链接已复制");
        });
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
            activity.startActivity(Intent.createChooser(intent, "分享到"));
            dismiss();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}
