/*
 * Holds the views of one player's seat, passed in once through the constructor, and hands them out
 * through getters. PlayerController reads the name, balance and avatar views through these getters
 * to show status, score and images. getScoreLabel and getPlaceholderView return the same objects
 * as getScoreText and getBidText.
 */
package app.hand;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import utility.UserImageView;

/**
 * Views that belong to one player's seat.
 */
public class PlayerViews
{
    FrameLayout frame;

    UserImageView avatar;

    LottieAnimationView turnAnimation;

    LottieAnimationView resultAnimation;

    TextView nameText;

    TextView balanceText;

    TextView scoreText;

    TextView bidText;

    TextView timerText;

    TextView titleText;

    ImageView flagView;

    ImageView badgeLeft;

    ImageView badgeRight;

    /**
     * Stores the given references as they are; trickIcon is kept as flagView, and leftBadge and
     * rightBadge as badgeLeft and badgeRight.
     */
    public PlayerViews(FrameLayout child, UserImageView avatar, LottieAnimationView turnAnimation, LottieAnimationView resultAnimation, TextView nameText, TextView balanceText, TextView scoreText, TextView bidText, TextView timerText, TextView titleText, ImageView trickIcon, ImageView leftBadge, ImageView rightBadge)
    {
        this.frame = child;
        this.avatar = avatar;
        this.turnAnimation = turnAnimation;
        this.resultAnimation = resultAnimation;
        this.nameText = nameText;
        this.balanceText = balanceText;
        this.scoreText = scoreText;
        this.bidText = bidText;
        this.timerText = timerText;
        this.titleText = titleText;
        this.flagView = trickIcon;
        this.badgeLeft = leftBadge;
        this.badgeRight = rightBadge;
    }

    /** The seat's frame, where the other seats' dealt cards land. */
    public FrameLayout getAnchor()
    {
        return this.frame;
    }

    /** The seat's trick icon, where the pass marker lands. */
    public ImageView getDealTarget()
    {
        return this.flagView;
    }

    // Other names getScoreText() and getBidText() are read under
    public TextView getScoreLabel() { return this.scoreText; }
    /**
     * Returns the same TextView as getBidText.
     */
    public TextView getPlaceholderView() { return this.bidText; }

    public ImageView getBadgeLeft()
    {
        return this.badgeLeft;
    }

    public ImageView getBadgeRight()
    {
        return this.badgeRight;
    }

    public UserImageView getAvatar()
    {
        return this.avatar;
    }

    public LottieAnimationView getTurnAnimation()
    {
        return this.turnAnimation;
    }

    public LottieAnimationView getResultAnimation()
    {
        return this.resultAnimation;
    }

    public TextView getTimerText()
    {
        return this.timerText;
    }

    public TextView getScoreText()
    {
        return this.scoreText;
    }

    public TextView getBidText()
    {
        return this.bidText;
    }

    /**
     * PlayerController writes the formatted score here and checks this label's tag to decide how
     * chips are saved.
     */
    public TextView getBalanceText()
    {
        return this.balanceText;
    }

    /**
     * PlayerController.showStatus writes the status text into this label.
     */
    public TextView getNameText()
    {
        return this.nameText;
    }
}
