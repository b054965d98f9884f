// Stand-in for the SlidingMenu library (not served): a small working replacement with only the members MainActivity calls.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

public class SlidingMenu extends FrameLayout {
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    private final FrameLayout above;
    private final List<View> ignored = new ArrayList<>();
    private final int touchSlop;
    private View menu;
    private Drawable shadow;
    /**
     * touchMode starts at 1, full screen, while the library defaults to the margin mode 0.
     */
    private int mode, touchMode = 1, shadowWidth, offset;
    private float fade;
    private boolean open, enabled = true, tracking, dragging;
    private float downX, downY, lastX;

    public SlidingMenu(Context context) {
        super(context);
        above = new FrameLayout(context);
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (menu != null) {
            ((LayoutParams) menu.getLayoutParams()).gravity = gravity();
            requestLayout();
        }
        settle(false);
    }

    public void setTouchModeAbove(int touchMode) { this.touchMode = touchMode; }

    public void setShadowDrawable(int resId) { shadow = getContext().getDrawable(resId); invalidate(); }

    public void setShadowWidthRes(int resId) { shadowWidth = getResources().getDimensionPixelSize(resId); invalidate(); }

    public void setBehindOffsetRes(int resId) {
        offset = getResources().getDimensionPixelSize(resId);
        requestLayout();
        settle(false);
    }

    /**
     * The fade here lowers the menu's alpha, while the library darkens the menu by drawing a black
     * overlay over it.
     */
    public void setFadeDegree(float degree) { fade = degree; moved(); }

    /**
     * slideStyle is ignored in this stub: it always moves the children of android.R.id.content. In
     * the library, SLIDING_WINDOW moves the decor view's child instead, so the title bar slides
     * too.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            above.addView(child, child.getLayoutParams());
        }
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
        int bg = a.getResourceId(0, 0);
        a.recycle();
        if (bg != 0 && above.getBackground() == null) above.setBackgroundResource(bg);
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        content.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResId) {
        if (menu != null) removeView(menu);
        menu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        addView(menu, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, gravity()));
        moved();
    }

    public View getMenu() { return menu; }

    public boolean isMenuShowing() { return open; }

    public void showMenu() { showMenu(true); }

    public void showMenu(boolean animate) { open = true; settle(animate); }

    public void showContent() { showContent(true); }

    public void showContent(boolean animate) { open = false; settle(animate); }

    public void setSlidingEnabled(boolean b) {
        enabled = b;
        if (!b) tracking = dragging = false;
    }

    public void addIgnoredView(View v) { if (!ignored.contains(v)) ignored.add(v); }

    /**
     * Any mode but 1 puts the menu on the left here, so the library's mode 2, with menus on both
     * sides, gets only a left menu.
     */
    private int gravity() { return mode == 1 ? Gravity.RIGHT : Gravity.LEFT; }

    private float openX() { return (mode == 1 ? -1 : 1) * Math.max(0, getWidth() - offset); }

    private void settle(boolean animate) {
        float target = open ? openX() : 0;
        above.animate().cancel();
        if (animate && getWidth() > 0 && isAttachedToWindow()) {
            above.animate().translationX(target).setDuration(250).setUpdateListener(x -> moved()).start();
        } else {
            above.setTranslationX(target);
            moved();
        }
    }

    private void moved() {
        float tx = above.getTranslationX(), ox = openX();
        if (menu != null) {
            float frac = ox == 0 ? (open ? 1 : 0) : Math.max(0, Math.min(1, tx / ox));
            menu.setAlpha(1 - fade * (1 - frac));
            menu.setVisibility(open || tx != 0 ? VISIBLE : INVISIBLE);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (menu != null) menu.getLayoutParams().width = Math.max(0, MeasureSpec.getSize(widthSpec) - offset);
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        settle(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadow == null || shadowWidth <= 0) return;
        int tx = Math.round(above.getTranslationX());
        int edge = (mode == 1 ? above.getRight() : above.getLeft() - shadowWidth) + tx;
        shadow.setBounds(edge, above.getTop(), edge + shadowWidth, above.getBottom());
        shadow.draw(canvas);
    }

    private boolean onContent(float x) {
        float tx = above.getTranslationX();
        return x >= above.getLeft() + tx && x < above.getRight() + tx;
    }

    private boolean inIgnored(float x, float y) {
        int[] me = new int[2], loc = new int[2];
        getLocationOnScreen(me);
        x += me[0];
        y += me[1];
        for (View v : ignored) {
            if (!v.isShown()) continue;
            v.getLocationOnScreen(loc);
            if (x >= loc[0] && x < loc[0] + v.getWidth() && y >= loc[1] && y < loc[1] + v.getHeight()) return true;
        }
        return false;
    }

    private boolean canStart(float x, float y) {
        if (!enabled || touchMode == 2 || getWidth() == 0 || inIgnored(x, y)) return false;
        if (touchMode == 1) return true;
        if (open) return onContent(x);
        float margin = 48 * getResources().getDisplayMetrics().density;
        return mode == 1 ? x >= getWidth() - margin : x <= margin;
    }

    private boolean checkDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX), dy = Math.abs(ev.getY() - downY);
        if (dx > touchSlop && dx > dy) {
            dragging = true;
            lastX = ev.getX();
            above.animate().cancel();
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        } else if (dy > touchSlop && dy > dx) {
            tracking = false;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                tracking = canStart(downX, downY);
                return open && onContent(downX);
            case MotionEvent.ACTION_MOVE:
                return tracking && !dragging ? checkDrag(ev) : dragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return tracking || (open && onContent(downX));
            case MotionEvent.ACTION_MOVE:
                if (tracking && !dragging) checkDrag(ev);
                if (dragging) {
                    float ox = openX(), tx = above.getTranslationX() + ev.getX() - lastX;
                    above.setTranslationX(Math.max(Math.min(0, ox), Math.min(Math.max(0, ox), tx)));
                    lastX = ev.getX();
                    moved();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    float ox = openX(), frac = ox == 0 ? 0 : above.getTranslationX() / ox;
                    boolean towardOpen = (ev.getX() - downX) * ox > 0;
                    if (towardOpen ? frac > 0.25f : frac > 0.75f) showMenu(true); else showContent(true);
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && open && onContent(downX)) {
                    showContent(true);
                }
                tracking = dragging = false;
                return true;
            default:
                return true;
        }
    }
}
