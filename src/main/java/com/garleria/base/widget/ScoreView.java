/*
 * Sets the score text and shrinks everything from the first dot onward to 70% size.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a score such as "8.6" with the whole number larger than the decimals; empty when no score.
 */
public class ScoreView extends AppCompatTextView {

    public ScoreView(Context context) {
        this(context, null);
    }

    public ScoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScore(String score) {
        // A null or empty score clears the text.
        if (TextUtils.isEmpty(score)) {
            setText("");
            return;
        }
        SpannableString text = new SpannableString(score);
        int dot = score.indexOf('.');
        // For "8.6" dot is 1, so ".6" (indexes 1 to 3) is drawn at 0.7 size; "9" has no dot and
        // ".5" has dot 0, so both stay one size.
        if (dot > 0) {
            text.setSpan(new RelativeSizeSpan(0.7f), dot, score.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }
}
