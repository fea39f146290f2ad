/*
 * Builds its three children in init and lays them out as a RelativeLayout, each child mBarHeight
 * tall and aligned to the bottom, so the top padding set by setImmersive places them below the
 * status bar area. onMeasure forces the bar's height whatever the layout asks for. addAction
 * appends views to the right-side row in call order, choosing an image or a text view by the
 * action's drawable. Set the title colour before adding text actions, since they copy it when
 * created.
 */
package com.ralvavio.beixue.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏: left image and text, a title centred across the whole bar, and actions on the right.
 * The views are built in code, so the bar needs no layout of its own. Its height is always 48dp,
 * plus the status bar height when immersive.
 */
public class TitleBar extends RelativeLayout {

    private TextView mLeftText;
    private TextView mTitleText;
    private LinearLayout mRightLayout;
    /**
     * Bar height without the status bar: 48dp in pixels, e.g. 144 at density 3.0.
     */
    private int mBarHeight;
    /**
     * Drives both the extra measured height and the top padding, which must agree.
     */
    private boolean mImmersive;

    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mBarHeight = dp(48);

        // The left image is drawn as the left compound drawable of the left text.
        mLeftText = new TextView(context);
        mLeftText.setGravity(Gravity.CENTER_VERTICAL);
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Side padding widens the clickable area of the left text beyond its content.
        mLeftText.setPadding(dp(12), 0, dp(12), 0);
        mLeftText.setCompoundDrawablePadding(dp(4));
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, mBarHeight);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        // Bottom alignment keeps each child in the lower 48dp when the bar is taller.
        leftParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mLeftText, leftParams);

        mTitleText = new TextView(context);
        mTitleText.setGravity(Gravity.CENTER);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleText.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, mBarHeight);
        // Centred on the whole bar width, not between the left and right views, so a long title
        // can overlap them; single-line keeps it to one row.
        titleParams.addRule(CENTER_HORIZONTAL);
        titleParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mTitleText, titleParams);

        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, mBarHeight);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mRightLayout, rightParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced EXACTLY whatever the parent asks; at density 3.0, 144px plus a 72px
        // status bar gives 216px.
        int height = mBarHeight + (mImmersive ? getStatusBarHeight() : 0);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * When the content is laid out under the status bar, the bar grows by the status bar height
     * so its own views stay below it.
     */
    public void setImmersive(boolean immersive) {
        mImmersive = immersive;
        // The padding equals the extra height, so the 48dp children fill exactly the space below
        // it.
        setPadding(0, immersive ? getStatusBarHeight() : 0, 0, 0);
        // mImmersive changes onMeasure's result, which only takes effect on a new layout pass.
        requestLayout();
    }

    public void setTitle(String title) {
        mTitleText.setText(title);
    }

    public void setTitleColor(int color) {
        mTitleText.setTextColor(color);
    }

    public void setLeftImageResource(int resId) {
        // A resId of 0 removes the left image.
        mLeftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftText(String text) {
        mLeftText.setText(text);
    }

    public void setLeftTextColor(int color) {
        mLeftText.setTextColor(color);
    }

    public void setLeftTextSize(float size) {
        // Unlike the sizes set in init, this uses setTextSize's default unit, scaled pixels.
        mLeftText.setTextSize(size);
    }

    public void setLeftClickListener(OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
    }

    /**
     * Adds an action at the right end. A TextAction gives a TextView and an ImageAction an
     * ImageView; a click on the view calls the action's performAction with that view.
     */
    public View addAction(final Action action) {
        View view;
        // A non-zero drawable wins; TextAction always returns 0, so it becomes a text view, and an
        // action returning both gets the image only.
        if (action.getDrawable() != 0) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(action.getDrawable());
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            view = imageView;
        } else {
            TextView textView = new TextView(getContext());
            textView.setText(action.getText());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // The colour is copied from the title now, so a later setTitleColor does not recolour
            // existing actions.
            textView.setTextColor(mTitleText.getCurrentTextColor());
            view = textView;
        }
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        // MATCH_PARENT height fills the 48dp row, so the whole strip above and below the content
        // is clickable.
        mRightLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Returned so callers can change or hide the view afterwards.
        return view;
    }

    private int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name; if it is missing (id 0) the
        // extra height and padding are 0.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
    }

    private int dp(float value) {
        // Converts dp to pixels, truncating to whole pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 标题栏右侧的按钮
     */
    public interface Action {
        /**
         * Text for a text action; ignored when getDrawable is non-zero.
         */
        String getText();

        /**
         * Resource id of the image, or 0 for a text action.
         */
        int getDrawable();

        /**
         * Called with the clicked view on each click.
         */
        void performAction(View view);
    }

    /**
     * Text-only action with drawable 0; subclasses supply performAction.
     */
    public static abstract class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public String getText() {
            return mText;
        }

        @Override
        public int getDrawable() {
            return 0;
        }
    }

    /**
     * Image-only action; a drawable of 0 would make addAction build a text view with no text.
     */
    public static abstract class ImageAction implements Action {
        private final int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }

        @Override
        public String getText() {
            return null;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }
    }
}
