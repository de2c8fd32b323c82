/*
 * Builds its only child in code, an AppCompatCheckBox with the agreement text. Callers read the
 * box's state through getCheckBox or the public field, which are the same object.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * Agreement row under the register form: a check box the user must tick before registering.
 */
public class ProtocolView extends LinearLayoutCompat {

    public CheckBox checkBox;

    public ProtocolView(Context context) {
        this(context, null);
    }

    public ProtocolView(Context context, @Nullable AttributeSet attrs) {
        // attrs configure only the layout; the check box gets no attributes.
        super(context, attrs);
        checkBox = new AppCompatCheckBox(context);
        checkBox.setText("我已阅读并同意《用户协议》和《隐私政策》");
        addView(checkBox);
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }
}
