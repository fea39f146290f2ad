/*
 * Wraps a SeekBar so that its progress is mirrored into the content description while events still
 * reach a caller's listener. The constructor installs its own change listener on the bar. Callers
 * must therefore register through setOnSeekBarChangeListener here, because setting a listener
 * directly on the SeekBar would replace the delegate and stop the hints.
 */
package com.ralvavio.beixue.utils;

import android.widget.SeekBar;

/**
 * Owns the SeekBar's change listener: every event is passed on to the listener set here, and
 * the hint for the current progress, taken from the SeekBarHintAdapter, becomes the bar's
 * content description.
 */
public class ProgressHintDelegate {

    public interface SeekBarHintAdapter {
        String getHint(SeekBar seekBar, int progress);
    }

    private final SeekBar mSeekBar;
    private SeekBarHintAdapter mHintAdapter;
    private SeekBar.OnSeekBarChangeListener mListener;

    public ProgressHintDelegate(SeekBar seekBar) {
        mSeekBar = seekBar;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The description is updated before the forwarded listener runs, so that listener
                // already sees the new hint.
                showHint();
                if (mListener != null) {
                    mListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    public void setHintAdapter(SeekBarHintAdapter hintAdapter) {
        mHintAdapter = hintAdapter;
        // Applied at once so the description follows the new adapter without waiting for a
        // progress change.
        showHint();
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        mListener = listener;
    }

    private void showHint() {
        // Without an adapter the hint is the plain number, for example progress 42 gives "42".
        String hint = mHintAdapter != null
                ? mHintAdapter.getHint(mSeekBar, mSeekBar.getProgress())
                : String.valueOf(mSeekBar.getProgress());
        mSeekBar.setContentDescription(hint);
    }
}
