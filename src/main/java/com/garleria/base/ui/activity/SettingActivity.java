/*
 * Runs a settings screen whose switches mirror flags stored through SettingConfigsUtils, plus
 * cache clearing, download clearing and logout. initViews loads each stored flag into its switch
 * and only then attaches listeners that write changes back. Toggling the hide switch also posts a
 * PlayEvent.SetHideView on the default EventBus. The cache size shown in tvCache comes from a
 * recursive walk of the internal and external cache directories, and it is measured again after
 * clearCache deletes their files.
 */
package com.garleria.base.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.manager.UserManager;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.aar.base.utils.Utils;
import com.garleria.base.download.DownloadManager;
import com.garleria.base.event.PlayEvent;
import com.garleria.base.utils.SettingConfigsUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.sb_hide)
    public SwitchButton sb_Hide;
    @BindView(R.id.sb_play)
    public SwitchButton sbPlay;
    @BindView(R.id.sb_cache)
    public SwitchButton sbCache;
    @BindView(R.id.tv_cache)
    public TextView tvCache;
    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.tv_login_out)
    public TextView tv_login_out;
    @BindView(R.id.sb_auto_next)
    public SwitchButton sbAutoNext;


    @Override
    public int getResId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {
        setTitle("设置");
        // The stored values are applied before the listeners below are attached, so these initial
        // setChecked calls write nothing back and post no event.
        sbAutoNext.setChecked(SettingConfigsUtils.isAutoNext());
        sbPlay.setChecked(SettingConfigsUtils.isNoWifiAutoPlay());
        sbCache.setChecked(SettingConfigsUtils.isNoWifiDownload());
        sb_Hide.setChecked(SettingConfigsUtils.isHideFragment());
        sbAutoNext.setOnCheckedChangeListener((buttonView, isChecked) -> SettingConfigsUtils.setIsAutoNext(isChecked));
        sbPlay.setOnCheckedChangeListener((buttonView, isChecked) -> SettingConfigsUtils.setNoWifiAutoPlay(isChecked));
        sbCache.setOnCheckedChangeListener((buttonView, isChecked) -> SettingConfigsUtils.setNoWifiDownload(isChecked));
        sb_Hide.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SettingConfigsUtils.setHideFragment(isChecked);
            EventBus.getDefault().post(new PlayEvent.SetHideView());
        });
        setCacheText();
        // The version name gets a leading v, so 1.2.0 would show as v1.2.0.
        tvVersion.setText("v" + Utils.getVersionName(this));
        // The logout row appears only for a logged-in user; otherwise it takes no space.
        tv_login_out.setVisibility(UserManager.get().isLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadData() {

    }

    @Override
    @OnClick({R.id.ll_clear_cache, R.id.tv_clear_download, R.id.tv_login_out})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_clear_cache:
                clearCache();
                break;
            case R.id.tv_clear_download:
                DownloadManager.getInstance().clear();
                break;
            case R.id.tv_login_out:
                UserManager.get().loginOut();
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * The size is measured before deleting, so the toast reports what was removed. For example,
     * 3000000 bytes internal plus 1000000 external gives getPrintSize(4000000). setCacheText then
     * measures again to show what remains.
     */
    private void clearCache() {
        long externalSize = 0;
        if (getExternalCacheDir() != null) {
            externalSize = getAllFileSize(getExternalCacheDir());
        }
        String printSize = Utils.getPrintSize(getAllFileSize(getCacheDir()) + externalSize);
        if (getCacheDir() != null) {
            deleteAllFile(getCacheDir());
        }
        if (getExternalCacheDir() != null) {
            deleteAllFile(getExternalCacheDir());
        }
        ToastUtils.show("已清除" + printSize + "缓存");
        setCacheText();
    }


    /**
     * Recursively deletes the regular files under file, while the directories themselves are kept.
     * If listFiles yields null or a call throws, the exception is printed and only that
     * directory's loop stops; its parent keeps going.
     */
    private void deleteAllFile(File file) {
        try {
            if (file.isDirectory()) {
                File flist[] = file.listFiles();
                for (File f : flist) {
                    deleteAllFile(f);
                }
            } else {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sums the lengths of all regular files under file; a directory counts only through its
     * contents. An exception at one level is printed, and that level returns what it summed before
     * the exception, so the total may come out low but the call does not throw.
     */
    private long getAllFileSize(File file) {
        long size = 0;
        try {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File file1 : files) {
                    size += getAllFileSize(file1);
                }
            } else {
                size += file.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Shows the combined size of both cache directories; the external one is counted only when
     * getExternalCacheDir returns a directory.
     */
    private void setCacheText() {
        long externalSize = 0;
        if (getExternalCacheDir() != null) {
            externalSize = getAllFileSize(getExternalCacheDir());
        }
        String printSize = Utils.getPrintSize(getAllFileSize(getCacheDir()) + externalSize);
        tvCache.setText(printSize);
    }




}
