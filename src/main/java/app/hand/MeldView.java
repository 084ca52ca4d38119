package app.hand;

import com.dorlario.tongits.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;


import ai.MeldType;

import utility.BaseCallback;
import utility.GameUtils;

/**
 * Meld badge: a meld-type icon between a left and a right patti image,
 * all sized from the patti height.
 */
public class MeldView extends FrameLayout
{
    /**
     * Compared against the static MeldType fields, which PlayerSeat reassigns; with mirrorLayout 0
     * a value of 5 is TYPE_4, otherwise it is TYPE_6, so the icon shown for the same number
     * differs.
     */
    private int meldType;
    private int pattiHeight;
    private int pattiWidth;

    /** Root FrameLayout of the inflated layout_meld. */
    FrameLayout frame;

    /** Left patti image. */
    ImageView leftPattiImage;

    /** Right patti image. */
    ImageView rightPattiImage;

    /** Meld-type icon. */
    ImageView meldTypeImage;

    /** Owning activity used to inflate the layout. */
    Activity activity;

    public MeldView(Activity activity)
    {
        super(activity);
        this.activity = activity;
    }

    /**
     * Inflate the meld-view layout into this FrameLayout and wire up the
     * child views. Called from {@link #show}.
    */
    private void inflateLayout()
    {
        // Inflated with no parent, so the root's own layout_* attributes are ignored and addView
        // gives it this FrameLayout's default params. Each call adds a new child; the fields then
        // refer to the newest one.
        FrameLayout rootView = (FrameLayout) LayoutInflater.from(this.activity).inflate(R.layout.layout_meld, null);
        this.frame       = rootView.findViewById(R.id.mp_frm_main);
        this.leftPattiImage  = rootView.findViewById(R.id.mp_iv_patti_left);
        this.rightPattiImage = rootView.findViewById(R.id.mp_iv_patti_right);
        this.meldTypeImage = rootView.findViewById(R.id.mp_iv_meld_type);
        // Lets children draw outside this view's bounds.
        setClipToPadding(false);
        setClipChildren(false);
        addView(rootView);
    }

    /**
     * Size the root to pattiHeight x pattiWidth and the children in
     * proportion to pattiHeight (13/30 widths, 23/30 height, 9/30 and
     * 10/30 margins).
     */
    private void layoutViews()
    {
        // Parameters are changed in place; show calls requestLayout afterwards so they take
        // effect. The casts require the patti images to sit in a LinearLayout and the type icon in
        // a FrameLayout.
        FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) getMp_frm_main().getLayoutParams();
        rootParams.height = this.pattiHeight;
        rootParams.width  = this.pattiWidth;
        // Ratios assume scaleWidth scales linearly, and integer division truncates. Example:
        // pattiHeight 90 gives about 39 px for each patti, a 69 px icon height, and margins of 27
        // and 30 px.
        int referenceWidth = GameUtils.scaleWidth(30);

        LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) getMp_iv_patti_left().getLayoutParams();
        leftParams.width = (this.pattiHeight * GameUtils.scaleWidth(13)) / referenceWidth;
        LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) getMp_iv_patti_right().getLayoutParams();
        rightParams.width = (this.pattiHeight * GameUtils.scaleWidth(13)) / referenceWidth;

        FrameLayout.LayoutParams typeParams = (FrameLayout.LayoutParams) getMp_iv_meld_type().getLayoutParams();
        typeParams.height = (this.pattiHeight * GameUtils.scaleWidth(23)) / referenceWidth;
        typeParams.leftMargin  = (this.pattiHeight * GameUtils.scaleWidth(9)) / referenceWidth;
        typeParams.rightMargin = (this.pattiHeight * GameUtils.scaleWidth(10)) / referenceWidth;
    }

    /**
     * Build and display the meld view for the given meld type.
    */
    public void show(int meldType, int pattiHeight, int pattiWidth)
    {
        this.meldType = meldType;
        this.pattiHeight = pattiHeight;
        this.pattiWidth  = pattiWidth;
        // Order matters: the views must be inflated before layoutViews and updateMeldIcon use the
        // fields.
        inflateLayout();
        layoutViews();
        requestLayout();
        setVisibility(VISIBLE);
        updateMeldIcon();
    }

    /**
     * Set the meld-type icon for TYPE_8..TYPE_4; other types leave it unchanged.
     */
    public void updateMeldIcon()
    {
        // TYPE_1, TYPE_2, TYPE_3 and TYPE_9 keep whatever image the layout sets.
        if (this.meldType == MeldType.TYPE_8)
        {
            getMp_iv_meld_type().setImageResource(R.drawable.meld_ok5k);
        }
        else if (this.meldType == MeldType.TYPE_7)
        {
            getMp_iv_meld_type().setImageResource(R.drawable.meld_qo5k);
        }
        else if (this.meldType == MeldType.TYPE_6)
        {
            getMp_iv_meld_type().setImageResource(R.drawable.meld_ko6q);
        }
        else if (this.meldType == MeldType.TYPE_5)
        {
            getMp_iv_meld_type().setImageResource(R.drawable.meld_101j);
        }
        else if (this.meldType == MeldType.TYPE_4)
        {
            getMp_iv_meld_type().setImageResource(R.drawable.meld_678);
        }
    }

    /**
     * Reveal this view with a 0 -> 1.2 -> 1.0 scale animation, then invoke
     * the callback when the animation completes.
     */
    public void playAnimation(final BaseCallback callback)
    {
        // Starts at scale 0, so the view is not seen until the animation runs. The three values
        // are spaced evenly, so with the linear interpolator the 1.2 peak falls at 150 ms of 300.
        ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(this, FrameLayout.SCALE_X, 0.0f, 1.2f, 1.0f);
        ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(this, FrameLayout.SCALE_Y, 0.0f, 1.2f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleAnimX, scaleAnimY);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(300);
        animatorSet.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                // onAnimationEnd also runs after a cancel, so the callback fires then too; a null
                // callback is skipped.
                super.onAnimationEnd(animation);
                if (callback != null) {
                    callback.onDone();
                }
            }

            @Override
            public void onAnimationStart(Animator animation)
            {
                super.onAnimationStart(animation);
            }
        });
        animatorSet.start();
    }

    /** Get the meld type (one of MeldType.TYPE_1..TYPE_9). */
    public int getMeldType()
    {
        return this.meldType;
    }

    /** Get the inflated root FrameLayout (the child of this FrameLayout). */
    public FrameLayout getMp_frm_main()
    {
        return this.frame;
    }

    /** Get the meld-type icon ImageView. */
    public ImageView getMp_iv_meld_type()
    {
        return this.meldTypeImage;
    }

    /** Get the left patti ImageView. */
    public ImageView getMp_iv_patti_left()
    {
        return this.leftPattiImage;
    }

    /** Get the right patti ImageView. */
    public ImageView getMp_iv_patti_right()
    {
        return this.rightPattiImage;
    }

    /** Get the patti height in pixels. */
    public int getPattiHeight()
    {
        return this.pattiHeight;
    }

    /** Get the patti width in pixels. */
    public int getPattiWidth()
    {
        return this.pattiWidth;
    }

    /** Set the meld type. */
    public void setMeldType(int meldType)
    {
        // Does not change the icon; call updateMeldIcon afterwards.
        this.meldType = meldType;
    }

    /** Set the root FrameLayout. */
    public void setMp_frm_main(FrameLayout frameLayout)
    {
        this.frame = frameLayout;
    }

    /** Set the meld-type icon ImageView. */
    public void setMp_iv_meld_type(ImageView imageView)
    {
        this.meldTypeImage = imageView;
    }

    /** Set the left patti ImageView. */
    public void setMp_iv_patti_left(ImageView imageView)
    {
        this.leftPattiImage = imageView;
    }

    /** Set the right patti ImageView. */
    public void setMp_iv_patti_right(ImageView imageView)
    {
        this.rightPattiImage = imageView;
    }

    /** Set the patti height in pixels. */
    public void setPattiHeight(int pixels)
    {
        // Does not resize any view; layoutViews only runs from show.
        this.pattiHeight = pixels;
    }

    /** Set the patti width in pixels. */
    public void setPattiWidth(int pixels)
    {
        this.pattiWidth = pixels;
    }
}
