/*
 * Replaces the platform SeekBar under the same simple name, so layouts using this class get a
 * ProgressHintDelegate built by each constructor, reached through getHintDelegate.
 */
package com.ralvavio.beixue.widgit;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvavio.beixue.utils.ProgressHintDelegate;

/**
 * A SeekBar whose change listener and hint text go through its ProgressHintDelegate.
 */
public class SeekBar extends android.widget.SeekBar {

    private final ProgressHintDelegate mHintDelegate;

    public SeekBar(Context context) {
        this(context, null);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created after super so the delegate is given a fully constructed bar.
        mHintDelegate = new ProgressHintDelegate(this);
    }

    public ProgressHintDelegate getHintDelegate() {
        return mHintDelegate;
    }
}
