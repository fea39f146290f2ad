/*
 * Auto-scrolling banner carousel built in code: a full-size ViewPager with a row of indicator dots
 * overlaid at its bottom centre. setData rebuilds the shared mViews list that the pager's adapter
 * serves, adds the dots and, when cycling, starts mAutoRunnable on mHandler. The page-change
 * listener keeps the dots in step and swaps the end copies for the real pages. Touches and window
 * attach/detach stop and restart the timer. Call setIndicators and setDelay before setData, since
 * setData paints the first dot and posts the first delay with the values held then.
 */
package com.ralvavio.beixue.widgit;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ralvavio.beixue.model.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图. Shows the banners' thumb images in a ViewPager with indicator dots. With more than one
 * banner it cycles: the pages are [last, 0 .. n-1, first], the pager moves on every delay
 * milliseconds, and a click reports the banner's list index + 1 as its position. With one banner
 * (or none) it does not cycle and the position is the list index.
 */
public class CycleViewPager extends FrameLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorLayout;
    private final Handler mHandler = new Handler();
    /**
     * Pages in pager order; with n > 1 banners it holds n + 2 views, index 0 a copy of the last
     * banner and index n + 1 a copy of the first.
     */
    private final List<ImageView> mViews = new ArrayList<>();
    /**
     * One dot per real banner, filled only when cycling, so a single banner shows no dots.
     */
    private final List<ImageView> mIndicators = new ArrayList<>();
    private int mSelectedRes;
    private int mUnselectedRes;
    /**
     * Milliseconds between automatic moves, read each time the runnable is posted, so a later
     * setDelay applies from the next post.
     */
    private int mDelay = 3000;
    /**
     * True only when setData got more than one banner; it gates the timer, the dot updates and the
     * swapping of the end copies.
     */
    private boolean mCycle;

    /**
     * Advances one page and re-posts itself, so a single post keeps the carousel moving until
     * removeCallbacks is called.
     */
    private final Runnable mAutoRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mCycle) {
                return;
            }
            int current = mViewPager.getCurrentItem();
            // Normally the jump back from the copy of the first banner is done when the scroll
            // settles; if it has not happened yet it is done here.
            if (current >= mViews.size() - 1) {
                mViewPager.setCurrentItem(1, false);
                current = 1;
            }
            // Animated move; with 3 banners (5 pages), from page 3 it goes to page 4, the copy of
            // banner 0, which the idle listener then swaps for page 1.
            mViewPager.setCurrentItem(current + 1);
            mHandler.postDelayed(this, mDelay);
        }
    };

    public interface ImageCycleViewListener {
        void onImageClick(AppConfig.BannerAdsBean info, int position, View imageView);
    }

    public CycleViewPager(Context context) {
        this(context, null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(mIndicatorLayout, indicatorParams);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mCycle) {
                    // Maps a pager position to a banner index: with count 3, page 0 gives (0 - 1 +
                    // 3) % 3 = 2 and page 4 gives 0; adding count keeps page 0 from going
                    // negative.
                    int count = mViews.size() - 2;
                    showIndicator((position - 1 + count) % count);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The copies at both ends are swapped for the real pages once the pager is still.
                if (mCycle && state == ViewPager.SCROLL_STATE_IDLE) {
                    int position = mViewPager.getCurrentItem();
                    // Page 0, the copy of the last banner, jumps without animation to size - 2,
                    // the real last banner; with 3 banners that is page 3.
                    if (position == 0) {
                        mViewPager.setCurrentItem(mViews.size() - 2, false);
                    } else if (position == mViews.size() - 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    public void setIndicators(int selectedResId, int unselectedResId) {
        mSelectedRes = selectedResId;
        mUnselectedRes = unselectedResId;
    }

    public void setDelay(int millis) {
        mDelay = millis;
    }

    public boolean isCycle() {
        return mCycle;
    }

    /**
     * An empty list gives count 0: no cycling, no pages or dots, and the timer stays stopped.
     */
    public void setData(List<AppConfig.BannerAdsBean> list, final ImageCycleViewListener listener) {
        // Cancels any pending move first so the old runnable cannot act on the rebuilt page list.
        mHandler.removeCallbacks(mAutoRunnable);
        mViews.clear();
        mIndicators.clear();
        mIndicatorLayout.removeAllViews();
        int count = list.size();
        mCycle = count > 1;
        if (mCycle) {
            // Leading copy of the last banner; its click reports count, the last banner's list
            // index plus one.
            mViews.add(createImageView(list.get(count - 1), count, listener));
        }
        for (int i = 0; i < count; i++) {
            // When cycling the real banners sit at pages 1..n, so index i reports i + 1; otherwise
            // the page index equals the list index.
            mViews.add(createImageView(list.get(i), mCycle ? i + 1 : i, listener));
        }
        if (mCycle) {
            // Trailing copy of banner 0, reporting position 1 just like the real page.
            mViews.add(createImageView(list.get(0), 1, listener));
            for (int i = 0; i < count; i++) {
                ImageView dot = new ImageView(getContext());
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                dotParams.leftMargin = dp(4);
                dotParams.rightMargin = dp(4);
                mIndicatorLayout.addView(dot, dotParams);
                mIndicators.add(dot);
            }
        }
        // A new adapter on each call makes the pager drop the old pages; instantiateItem hands out
        // the prebuilt views instead of creating new ones.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (mCycle) {
            // Opens on page 1, the real first banner, with dot 0 lit, and schedules the first
            // automatic move one delay later.
            mViewPager.setCurrentItem(1, false);
            showIndicator(0);
            mHandler.postDelayed(mAutoRunnable, mDelay);
        }
    }

    /**
     * Each page gets its own view with the banner's thumb loaded by Glide; the click reports the
     * banner and the position fixed here, and does nothing when listener is null.
     */
    private ImageView createImageView(final AppConfig.BannerAdsBean info, final int position, final ImageCycleViewListener listener) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(getContext()).load(info.thumb).into(imageView);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick(info, position, v);
                }
            }
        });
        return imageView;
    }

    /**
     * Lights the dot at index and dims the rest; an index outside the dot list dims all of them.
     */
    private void showIndicator(int index) {
        for (int i = 0; i < mIndicators.size(); i++) {
            mIndicators.get(i).setImageResource(i == index ? mSelectedRes : mUnselectedRes);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The pager stands still while it is touched and moves on again after the touch ends.
        if (mCycle) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mHandler.removeCallbacks(mAutoRunnable);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Removing first keeps repeated UP or CANCEL events from stacking several pending
                // moves.
                mHandler.removeCallbacks(mAutoRunnable);
                mHandler.postDelayed(mAutoRunnable, mDelay);
            }
        }
        // Events are always passed on, so the pager still handles swipes and clicks.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer when the view returns to a window; removing first avoids a second
        // pending post.
        if (mCycle) {
            mHandler.removeCallbacks(mAutoRunnable);
            mHandler.postDelayed(mAutoRunnable, mDelay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so no move is posted while the view is off-screen.
        mHandler.removeCallbacks(mAutoRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Converts dp to pixels, truncating; at density 2.0, dp(8) is 16.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
