/*
 * Edits the signed-in user's profile. initViews fills the nickname and signature once from the
 * cached user info and draws the avatar. Tapping the avatar opens ImagePickManager for a 400 by
 * 400 image, and the returned path goes to uploadAvatar. Save sends the nickname and signature
 * through editinfo. Both upload and save call refreshUserInfo on success. A UserInfoChanged event
 * redraws the avatar, or closes the screen if the user is no longer logged in.
 */
package com.garleria.base.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.http.ToastObserver;
import com.garleria.base.aar.base.manager.UserManager;
import com.garleria.base.aar.base.utils.ProgressTransformer;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.aar.base.utils.glide.GlideUtils;
import com.garleria.base.entity.SimpleEntity;
import com.garleria.base.entity.UserInfoEntity;
import com.garleria.base.event.LoginEvent;
import com.garleria.base.http.HttpService;
import com.garleria.base.manager.ImagePickManager;
import com.garleria.base.utils.HttpUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Own profile editing: nickname and signature saved with editinfo; the avatar picked, cropped
 * and uploaded (uploadPic), then the user info refreshed.
 */
public class EditInfoActivity extends BaseActivity {
    /**
     * Used as both width and height for the picker, which requests a square 400 by 400 image.
     */
    public static final int AVATAR_SIZE = 400;

    public ImageView ivAvatar;
    public EditText etNickName;
    public EditText etDigest;

    @Override
    public int getResId() {
        return R.layout.activity_edit_info;
    }

    @Override
    public void initViews() {
        setTitle("编辑资料");
        setRightText("保存");
        ivAvatar = findViewById(R.id.iv_avatar);
        etNickName = findViewById(R.id.et_nick_name);
        etDigest = findViewById(R.id.et_digest);
        ivAvatar.setOnClickListener(this);
        // The text fields are filled only here. Later user info changes redraw the avatar but
        // leave the user's edits alone.
        UserInfoEntity userInfo = (UserInfoEntity) UserManager.get().getUserInfo();
        etNickName.setText(userInfo.getUser_nick_name());
        etDigest.setText(userInfo.getDigest());
        showAvatar();
    }

    @Override
    public void loadData() {

    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChanged(LoginEvent.UserInfoChanged event) {
        // Signed out meanwhile (e.g. an expired login): nothing left to edit.
        if (!UserManager.get().isLogin()) {
            finish();
            return;
        }
        // Only the avatar is redrawn, so the text the user is typing stays as it is.
        showAvatar();
    }

    private void showAvatar() {
        UserInfoEntity userInfo = (UserInfoEntity) UserManager.get().getUserInfo();
        GlideUtils.showImageViewToCircle(this, R.drawable.icon_avatar_default, userInfo.getUser_portrait(), ivAvatar);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_avatar) {
            // The picker calls uploadAvatar with the path of the chosen image.
            ImagePickManager.getPic(this, this::uploadAvatar, AVATAR_SIZE, AVATAR_SIZE);
        }
    }

    private void uploadAvatar(String path) {
        HttpUtils.uploadImage(this, path, new ToastObserver<SimpleEntity>(this) {
            @Override
            public void onSuccess(Root<SimpleEntity> root) {
                ToastUtils.show("头像已更新");
                // The new image is not drawn from the local path. The view changes when showAvatar
                // next runs with the refreshed info, for example on a UserInfoChanged event.
                UserManager.get().refreshUserInfo();
            }
        });
    }

    @Override
    public void clickRightText(View v) {
        // The trimmed nickname must not be empty, while the signature may be empty.
        String nickName = etNickName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.show("昵称不能为空");
            return;
        }
        RetrofitManager.getInstance().create(HttpService.class)
                .editinfo(nickName, etDigest.getText().toString().trim())
                .compose(ProgressTransformer.applyProgressBar(this))
                .compose(new HttpTransformer<>(this))
                .subscribe(new ToastObserver<List>(this) {
                    @Override
                    public void onSuccess(Root<List> root) {
                        ToastUtils.show(root.getMsg());
                        UserManager.get().refreshUserInfo();
                        // The refresh starts before finish, so the cached user info can update
                        // after this screen has closed.
                        finish();
                    }
                });
    }
}
