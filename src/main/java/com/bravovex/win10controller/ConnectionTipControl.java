/*
 * Displays a colored banner for the connection state (not connected, auto-connecting or connected)
 * with in and out animations. SetTipType picks the text, icon, color and whether the close button
 * shows, and in the connected state it schedules a hide after four seconds. show and hide change
 * visibility, with the one-argument forms checking the current visibility first. Taps on the
 * banner reach the tip listener only in the not-connected state, while the close button always
 * reaches its own listener.
 */
package com.bravovex.win10controller;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConnectionTipControl extends LinearLayout {

    ImageView imageIcon;
    TextView textTitle;
    TextView textDetail;
    ImageView imageHide;
    LinearLayout layoutRoot;

    Context context;

    Animation inAnimation;
    Animation outAnimation;
    /**
     * Once set by hide(boolean), show(boolean) returns early and does nothing until SetTipType
     * gives the tip a new state.
     */
    boolean hiddenManually;
    /**
     * These are the values for tipType; the field starts at 0, so a tip that was never given a
     * type handles taps as NOTCONNECTED.
     */
    public static final int NOTCONNECTED = 0;
    public static final int CONNECTED = 1;
    public static final int AUTOCONNECTING = 2;

    private int tipType;

    Handler handlerAutoHide;
    /**
     * Runs on the handler made in SetTipType and calls hide(true), which also sets hiddenManually,
     * so an auto-hidden tip stays hidden until the next SetTipType.
     */
    Runnable runnableAutoHide = new Runnable() {
        public void run() {
            ConnectionTipControl.this.hide(true);
        }
    };
    /**
     * Delay in milliseconds before the CONNECTED tip hides itself.
     */
    private static final int AUTOHIDE_TIME = 4000;

    OnClickListener onTipClickListener;
    OnClickListener onCloseButtonClickListener;

    public ConnectionTipControl(Context context) {
        super(context);
        setClickable(true);
        inflate(context, R.layout.connectiontip, this);
        this.context = context;
        Init();
    }

    public ConnectionTipControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        inflate(context, R.layout.connectiontip, this);
        this.context = context;
        Init();
    }

    /**
     * Must run after inflate, because each findViewById looks up views from the inflated layout; a
     * layout without these IDs leaves the fields null and the later setText calls throw.
     */
    void Init() {
        textTitle = (TextView)findViewById(R.id.textViewConnectionTipTitle);
        textDetail = (TextView)findViewById(R.id.textViewConnectionTipDetail);
        imageIcon = (ImageView)findViewById(R.id.imageViewConnectionTipIcon);
        imageHide = (ImageView)findViewById(R.id.imageViewConnectionTipHide);
        layoutRoot = (LinearLayout)findViewById(R.id.layoutConnectionTipRoot);
        initAnimations();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnTipClicked(v);
            }
        });
        imageHide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnButtonHideClicked(v);
            }
        });
    }

    public void SetOnTipClickListener(OnClickListener l) {
        onTipClickListener = l;
    }

    public void SetOnCloseButtonClickListener(OnClickListener l) {
        onCloseButtonClickListener = l;
    }

    /**
     * The listener receives this control, not the clicked view v. Taps are ignored in
     * AUTOCONNECTING and CONNECTED, and a type outside the three constants matches no case and
     * does nothing.
     */
    public void OnTipClicked(View v) {
        switch (tipType) {
            case AUTOCONNECTING:
                return;
            case CONNECTED:
                return;
            case NOTCONNECTED:
                if (onTipClickListener != null) {
                    onTipClickListener.onClick(this);
                }
                break;
        }

    }

    public void OnButtonHideClicked(View v) {
        if (onCloseButtonClickListener != null) {
            onCloseButtonClickListener.onClick(this);
        }
    }

    public void SetTipType(int type) {
        tipType = type;
        // A new state drops an earlier hide and a pending auto-hide of the CONNECTED tip.
        hiddenManually = false;
        if (handlerAutoHide != null) handlerAutoHide.removeCallbacks(runnableAutoHide);
        // A value other than the three constants still stores tipType and clears the hide state,
        // but leaves the text, icon and color as they were.
        switch (type) {
            case AUTOCONNECTING:
                textTitle.setText("Connecting to PC");
                textDetail.setText("trying to connect to your PC with quick connect feature");
                imageIcon.setImageResource(R.drawable.connectiontip_autoconnecting);
                imageHide.setVisibility(GONE);
                // An alpha of 170 out of 255 makes each background about two-thirds opaque.
                layoutRoot.setBackgroundColor(Color.argb(170, 55, 198, 220));
                break;
            case CONNECTED:
                textTitle.setText("Connection successful!");
                textDetail.setText("Move your finger over the empty area to see if the mouse is moving too");
                imageIcon.setImageResource(R.drawable.connectiontip_connected);
                imageHide.setVisibility(GONE);
                layoutRoot.setBackgroundColor(Color.argb(170, 98, 204, 36));
                // Each CONNECTED call creates a new Handler and posts the auto-hide.
                handlerAutoHide = new Handler();
                handlerAutoHide.postDelayed(runnableAutoHide, AUTOHIDE_TIME);
                break;
            case NOTCONNECTED:
                textTitle.setText("Connect to PC");
                textDetail.setText("tap here to establish a connection to your computer to start");
                imageIcon.setImageResource(R.drawable.tip);
                imageHide.setVisibility(VISIBLE);
                layoutRoot.setBackgroundColor(Color.argb(170, 153, 36, 22));
                break;
        }
    }

    public int GetTipType() {
        return tipType;
    }

    /**
     * The out animation's end listener makes the view GONE; an animation passed to
     * overrideDefaultOutAnimation does not get this listener, so hide(true) with it leaves the
     * view VISIBLE.
     */
    private void initAnimations()
    {
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.in_animation);
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.out_animation);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
            }
        });
    }

    /**
     * Skips when already visible, so repeated calls do not restart the in animation.
     */
    public void show()
    {
        if (isVisible()) return;
        show(true);
    }

    public void show(boolean animate){
        if (hiddenManually) {
            return;
        }
        this.setVisibility(View.VISIBLE);
        // bringToFront puts the tip above its sibling views in the parent so it is not drawn under
        // them.
        this.bringToFront();
        if(animate) this.startAnimation(this.inAnimation);
    }

    public void hide()
    {
        // During an animated hide the view stays VISIBLE until the out animation ends, so a call
        // in that time starts the out animation again.
        if (isVisible() == false) return;
        hide(true);
    }

    public void hide(boolean animate) {
        // With animation the out animation's end listener makes the view GONE.
        if (animate) {
            this.startAnimation(this.outAnimation);
        } else {
            this.setVisibility(View.GONE);
        }
        hiddenManually = true;
    }

    public boolean isVisible()
    {
        return this.getVisibility() == View.VISIBLE;
    }

    public void overrideDefaultInAnimation(Animation inAnimation)
    {
        this.inAnimation = inAnimation;
    }

    public void overrideDefaultOutAnimation(Animation outAnimation)
    {
        this.outAnimation = outAnimation;
    }

}
