/*
 * Sends the film name the user typed to askMovie, with a progress bar during the request. On
 * success it shows the server's message and closes. A name that is empty after trimming gets a
 * prompt, and nothing is sent.
 */
package com.garleria.base.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.http.ToastObserver;
import com.garleria.base.aar.base.utils.ProgressTransformer;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.http.HttpService;

/**
 * 求片: asks the backend for a film by name; an empty name is refused.
 */
public class AskMovieActivity extends BaseActivity {
    public EditText etName;

    @Override
    public int getResId() {
        return R.layout.activity_ask_movie;
    }

    @Override
    public void initViews() {
        setTitle("求片");
        etName = findViewById(R.id.et_name);
        // The activity itself listens for the submit button, and onClick below does the work.
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        // Trimming makes a name of only spaces count as empty.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入片名");
            return;
        }
        RetrofitManager.getInstance().create(HttpService.class)
                .askMovie(name)
                .compose(ProgressTransformer.applyProgressBar(this))
                .compose(new HttpTransformer<>(this))
                .subscribe(new ToastObserver<String>() {
                    @Override
                    public void onSuccess(Root<String> root) {
                        ToastUtils.show(root.getMsg());
                        // finish runs only in onSuccess, so after a failed request the typed name
                        // stays on screen.
                        finish();
                    }
                });
    }
}
