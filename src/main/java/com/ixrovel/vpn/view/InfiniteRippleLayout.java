/*
 * Hosts exactly one child in a FrameLayout and paints a translucent circle centred in the view,
 * either beneath or on top of that child. Appearance settings come from XML attributes read once
 * in the constructor. startRipple animates the radius from its current value toward getEndRadius
 * while fading the paint alpha. Each animated step goes through setRadius or setRippleAlpha, and
 * both invalidate so draw repaints the circle. Touches are intercepted unless a clickable
 * descendant lies under them, click listeners are forwarded to the child, and inside adapter rows
 * draw drops the ripple when the row's position changes.
 */
package com.ixrovel.vpn.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Property;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.ixrovel.vpn.AppResources;

public class InfiniteRippleLayout extends FrameLayout {
    private static final int DEFAULT_BACKGROUND = android.graphics.Color.TRANSPARENT;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    /**
     * Lets ObjectAnimator drive the radius through getRadius and setRadius. setRadius invalidates,
     * so each animation frame triggers a redraw.
     */
    private final Property<InfiniteRippleLayout, Float> radiusProperty = new Property<InfiniteRippleLayout, Float>(Float.class, "radius") {
        @Override
        public Float get(InfiniteRippleLayout layout) {
            return layout.getRadius();
        }

        @Override
        public void set(InfiniteRippleLayout layout, Float value) {
            layout.setRadius(value);
        }
    };
    /**
     * Reads and writes the paint's current alpha, not the configured rippleAlpha field, so the
     * fade animates the live value.
     */
    private final Property<InfiniteRippleLayout, Integer> circleAlphaProperty = new Property<InfiniteRippleLayout, Integer>(Integer.class, "rippleAlpha") {
        @Override
        public Integer get(InfiniteRippleLayout layout) {
            return layout.getRippleAlpha();
        }

        @Override
        public void set(InfiniteRippleLayout layout, Integer value) {
            layout.setRippleAlpha(value);
        }
    };
    private int rippleColor;
    private boolean rippleOverlay;
    /**
     * The configured alpha in the 0..255 range. It stays fixed while the paint alpha is animated
     * and serves as the value the paint is restored to after a ripple.
     */
    private int rippleAlpha;
    private AdapterView parentAdapter;
    private boolean rippleDelayClick;
    private int rippleFadeDuration;
    /**
     * The position seen on the previous draw. It starts at 0 and is overwritten on every draw
     * while rippleInAdapter is set.
     */
    private int positionInAdapter;
    private int rippleDuration;
    private Drawable rippleBackground;
    private boolean ripplePersistent;
    private boolean rippleInAdapter;
    private float rippleRoundedCorners;
    /**
     * The ripple centre. draw resets it to the view's midpoint on every frame.
     */
    private Point currentCoords = new Point();
    private int layerType;
    private float radius;
    private AnimatorSet rippleAnimator;
    private View childView;
    /**
     * Blocks startRipple from restarting. It is cleared only by the animator's end listener or by
     * setRippleRunning.
     */
    private boolean rippleRunning = false;
    private static final int DEFAULT_COLOR = Color.BLACK;
    private static final float DEFAULT_ALPHA = 0.2f;
    private static final int DEFAULT_DURATION = 350;
    private static final int DEFAULT_FADE_DURATION = 75;
    private static final boolean DEFAULT_DELAY_CLICK = true;
    private static final boolean DEFAULT_RIPPLE_OVERLAY = false;
    private static final boolean DEFAULT_PERSISTENT = false;
    private static final boolean DEFAULT_SEARCH_ADAPTER = false;
    private static final int DEFAULT_ROUNDED_CORNERS = 0;
    /**
     * Makes the fade finish before the growth does. The fade start delay is rippleDuration -
     * rippleFadeDuration - 50, so with the defaults it is 350 - 75 - 50 = 225 ms and the fade ends
     * at 300 ms, 50 ms before the radius stops growing.
     */
    private static final int FADE_EXTRA_DELAY = 50;

    public InfiniteRippleLayout(Context context) {
        this(context, null);
    }

    public InfiniteRippleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfiniteRippleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip their own drawing by default. Without this line the overridden draw
        // would not paint the background and circle.
        setWillNotDraw(false);

        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.styleable.InfiniteRippleLayout);
        this.rippleColor = ta.getColor(AppResources.styleable.InfiniteRippleLayout_mrl_rippleColor, DEFAULT_COLOR);
        this.rippleOverlay = ta.getBoolean(AppResources.styleable.InfiniteRippleLayout_mrl_rippleOverlay, DEFAULT_RIPPLE_OVERLAY);
        this.rippleDuration = ta.getInt(AppResources.styleable.InfiniteRippleLayout_mrl_rippleDuration, DEFAULT_DURATION);
        // The attribute is a 0..1 fraction scaled to a paint alpha. The default 0.2 gives
        // (int)(255 * 0.2) = 51.
        this.rippleAlpha = (int) (255 * ta.getFloat(AppResources.styleable.InfiniteRippleLayout_mrl_rippleAlpha, DEFAULT_ALPHA));
        this.rippleDelayClick = ta.getBoolean(AppResources.styleable.InfiniteRippleLayout_mrl_rippleDelayClick, DEFAULT_DELAY_CLICK);
        this.rippleFadeDuration = ta.getInteger(AppResources.styleable.InfiniteRippleLayout_mrl_rippleFadeDuration, DEFAULT_FADE_DURATION);
        this.rippleBackground = new ColorDrawable(ta.getColor(AppResources.styleable.InfiniteRippleLayout_mrl_rippleBackground, DEFAULT_BACKGROUND));
        this.ripplePersistent = ta.getBoolean(AppResources.styleable.InfiniteRippleLayout_mrl_ripplePersistent, DEFAULT_PERSISTENT);
        this.rippleInAdapter = ta.getBoolean(AppResources.styleable.InfiniteRippleLayout_mrl_rippleInAdapter, DEFAULT_SEARCH_ADAPTER);
        // Read in pixels. A value of 0 means draw does no rounded clipping.
        this.rippleRoundedCorners = ta.getDimensionPixelSize(AppResources.styleable.InfiniteRippleLayout_mrl_rippleRoundedCorners, DEFAULT_ROUNDED_CORNERS);
        ta.recycle();

        paint.setColor(rippleColor);
        paint.setAlpha(rippleAlpha);

        enableClipPathSupportIfNecessary();
    }

    /**
     * Always false unless rippleInAdapter is set. If no AdapterView ancestor exists,
     * findParentAdapterView throws here and draw rethrows it. Because positionInAdapter starts at
     * 0, the first draw in a row at position 3 counts as a change.
     */
    private boolean adapterPositionChanged() {
        if (!rippleInAdapter) {
            return false;
        }

        AdapterView parentAdapterView = findParentAdapterView();
        int newPosition = parentAdapterView.getPositionForView(this);
        boolean changed = newPosition != positionInAdapter;
        positionInAdapter = newPosition;
        // On a change, the animation is cancelled, the child is unpressed and the radius is
        // zeroed, so a reused row view does not show the previous item's ripple.
        if (changed) {
            cancelAnimations();
            childView.setPressed(false);
            setRadius(0);
        }

        return changed;
    }

    /**
     * Cancelling runs the set's end listener, which clears rippleRunning and resets state.
     * Listeners are removed only afterwards, so that reset still happens once.
     */
    private void cancelAnimations() {
        if (rippleAnimator != null) {
            rippleAnimator.cancel();
            rippleAnimator.removeAllListeners();
        }
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    /**
     * Descends into the first child, in index order, whose hit rect contains the point, shifting
     * the point into that child's coordinates. For example, (40,30) in a child whose hit rect
     * starts at (10,20) becomes (30,10).
     */
    private boolean findClickableViewInChild(View view, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                Rect rect = new Rect();
                child.getHitRect(rect);
                if (rect.contains(x, y)) {
                    return findClickableViewInChild(child, x - rect.left, y - rect.top);
                }
            }
        } else if (view != childView) {
            return (view.isEnabled() && (view.isClickable() || view.isLongClickable() || view.isFocusableInTouchMode()));
        }

        // Reached for a ViewGroup with no child under the point, and for childView itself when it
        // is a leaf. Only isFocusableInTouchMode decides in those cases.
        return view.isFocusableInTouchMode();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returns true, taking the gesture away from the children, when nothing clickable lies
        // under the touch point.
        return !findClickableViewInChild(childView, (int) event.getX(), (int) event.getY());
    }

    /**
     * Walks up the parent chain once and caches the first AdapterView found, so later calls skip
     * the walk.
     */
    private AdapterView findParentAdapterView() {
        if (parentAdapter != null) {
            return parentAdapter;
        }
        ViewParent current = getParent();
        while (current != null) {
            if (current instanceof AdapterView) {
                parentAdapter = (AdapterView) current;
                return parentAdapter;
            }
            current = current.getParent();
        }

        throw new RuntimeException("Could not find a parent AdapterView");
    }

    private void enableClipPathSupportIfNecessary() {
    }

    /**
     * Takes the distance from currentCoords to the far horizontal and vertical edges, then scales
     * it by 1.2 so the circle overshoots the corners. In a 200x100 view centred at (100,50), the
     * offsets are 100 and 50, sqrt(12500) is about 111.8, and the result is about 134.2.
     */
    private float getEndRadius() {
        final int width = getWidth();
        final int height = getHeight();

        final int halfWidth = width / 2;
        final int halfHeight = height / 2;

        // When the point lies left of centre, the far edge is on the right, so width - x is used;
        // otherwise x is used.
        final float offsetX = halfWidth > currentCoords.x ? width - currentCoords.x :
                currentCoords.x;

        final float offsetY = halfHeight > currentCoords.y ? height - currentCoords.y :
                currentCoords.y;

        return (float) Math.sqrt(Math.pow(offsetX, 2) + Math.pow(offsetY, 2)) * 1.2f;
    }

    private float getRadius() {
        return radius;
    }

    /**
     * Invalidates on every call, which is what makes each animation frame visible.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    /**
     * Returns early while a ripple is running. Persistent mode only grows the circle and leaves it
     * shown. If the radius already exceeds the end radius, only the fade plays, with no delay.
     * Otherwise growth and fade play together.
     */
    private void startRipple() {

        if (rippleRunning) {
            return;
        }

        rippleRunning = true;
        // Computed from currentCoords, which draw has already set to the view centre.
        float endRadius = getEndRadius();

        cancelAnimations();

        rippleAnimator = new AnimatorSet();
        rippleAnimator.addListener(new AnimatorListenerAdapter() {
            // The end listener runs on finish and on cancel. For non-persistent ripples it zeroes
            // the radius and restores the paint alpha to the configured rippleAlpha, so the next
            // ripple starts visible.
            @Override
            public void onAnimationEnd(Animator animation) {
                rippleRunning = false;
                if (!ripplePersistent) {
                    setRadius(0);
                    setRippleAlpha(getRippleAlphaOf(InfiniteRippleLayout.this));
                }
                getChildView(InfiniteRippleLayout.this).setPressed(false);
            }
        });

        // Starts from the current radius instead of 0, so a restart continues from wherever the
        // circle already is.
        ObjectAnimator ripple = ObjectAnimator.ofFloat(this, radiusProperty, radius, endRadius);
        ripple.setDuration(rippleDuration);
        ripple.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator fade = ObjectAnimator.ofInt(this, circleAlphaProperty, rippleAlpha, 0);
        fade.setDuration(rippleFadeDuration);
        fade.setInterpolator(new AccelerateInterpolator());
        fade.setStartDelay(rippleDuration - rippleFadeDuration - FADE_EXTRA_DELAY);

        // In persistent mode the fade never plays, so the circle stays at full configured alpha.
        if (ripplePersistent) {
            rippleAnimator.play(ripple);
        } else if (getRadius() > endRadius) {
            fade.setStartDelay(0);
            rippleAnimator.play(fade);
        } else {
            rippleAnimator.playTogether(ripple, fade);
        }
        rippleAnimator.start();
    }

    /**
     * These static accessors expose private state to code outside the class. setRippleRunning can
     * clear the guard that startRipple checks.
     */
    public static boolean isRipplePersistent(InfiniteRippleLayout layout) {
        return layout.ripplePersistent;
    }

    public static View getChildView(InfiniteRippleLayout layout) {
        return layout.childView;
    }

    public static void setRippleRunning(InfiniteRippleLayout layout, boolean b) {
        layout.rippleRunning = b;
    }

    /**
     * Keeps the background drawable sized to the whole layout. Before the first layout pass its
     * bounds are empty.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        rippleBackground.setBounds(bounds);
    }

    /**
     * Listeners go to the single child, so this must be called after the child has been added, for
     * example after inflation; otherwise it throws.
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        if (childView == null) {
            throw new IllegalStateException("InfiniteRippleLayout must have a child view to handle clicks");
        }
        childView.setOnLongClickListener(l);
    }

    /**
     * ViewGroup's other addView overloads lead into this one, so the one-child limit applies to
     * every route, and final stops subclasses from bypassing it. childView is recorded before the
     * super call.
     */
    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (getChildCount() > 0) {
            throw new IllegalStateException("InfiniteRippleLayout can host only one child");
        }

        this.childView = child;
        super.addView(child, index, params);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        if (childView == null) {
            throw new IllegalStateException("InfiniteRippleLayout must have a child view to handle clicks");
        }
        childView.setOnClickListener(listener);
    }

    public static float getRadiusOf(InfiniteRippleLayout layout) {
        return layout.getRadius();
    }

    /**
     * Returns the live, possibly mid-fade, paint alpha. getRippleAlphaOf returns the configured
     * value instead.
     */
    public int getRippleAlpha() {
        return paint.getAlpha();
    }

    public static int getRippleAlphaOf(InfiniteRippleLayout layout) {
        return layout.rippleAlpha;
    }

    public void setRippleAlpha(Integer rippleAlpha) {
        paint.setAlpha(rippleAlpha);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // An exception, such as a missing AdapterView, is passed on to the caller.
        try {
            boolean isAdapterPositionChanged = adapterPositionChanged();

            // Forces the ripple to the view centre on every frame, whatever currentCoords held
            // before.
            this.currentCoords = new Point(getWidth() / 2, getHeight() / 2);
            // With overlay, the background is drawn first, then the children, then the circle on
            // top. Without overlay, the background and circle sit beneath the children. Either
            // way, the ripple parts are skipped on a frame where the adapter position changed.
            if (rippleOverlay) {
                if (!isAdapterPositionChanged) {
                    rippleBackground.draw(canvas);
                }
                super.draw(canvas);
                if (!isAdapterPositionChanged) {
                    // The clip is applied after the children are drawn, so only the circle is cut
                    // to rounded corners sized to the canvas.
                    if (rippleRoundedCorners != 0) {
                        Path clippingPath = new Path();
                        RectF rect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
                        clippingPath.addRoundRect(rect, rippleRoundedCorners, rippleRoundedCorners, Path.Direction.CW);
                        canvas.clipPath(clippingPath);
                    }
                    canvas.drawCircle(currentCoords.x, currentCoords.y, radius, paint);
                }
            } else {
                if (!isAdapterPositionChanged) {
                    rippleBackground.draw(canvas);
                    canvas.drawCircle(currentCoords.x, currentCoords.y, radius, paint);
                }
                super.draw(canvas);

            }
        } catch (RuntimeException e) {
            throw e;
        }
    }
}
