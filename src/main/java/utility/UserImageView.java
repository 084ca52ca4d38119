/*
 * A rounded image view that loads a user's picture through Glide from one of three sources: a
 * bundled drawable looked up by name, a URL or short string Glide resolves itself, or
 * Base64-encoded image bytes. Each load is skipped when the activity is null or finishing. Every
 * request shows a default image while loading, disables animation and caches all variants on disk.
 * The alias methods delegate to loadImage or showPlaceholder.
 */
package utility;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;
import android.webkit.URLUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorlario.tongits.DrawableResources;
import com.makeramen.roundedimageview.RoundedImageView;

public class UserImageView extends RoundedImageView {
    public UserImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showPlaceholder(Activity mActivity) {

        if (mActivity == null) {
            return;
        }

        // Skipping here avoids starting a load for a screen that is closing.
        if (mActivity.isFinishing()) {
            return;
        }
        Glide.with(getContext())
                .load(DrawableResources.userPlaceholder)
                .placeholder(DrawableResources.userPlaceholder)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(this);

    }


    public void loadImage(Activity mActivity, String imagePath) {

        if (mActivity == null) {
            return;
        }

        if (mActivity.isFinishing()) {
            return;
        }

        // Only the stored local profile image name takes the drawable-by-name path; contentEquals
        // requires imagePath to be non-null.
        if (GamePreferences.isLocalProfileImage() && GamePreferences.getProfileImageName().contentEquals(imagePath)) {
            // Bundled drawable referenced by name
            int imageResId = getResources().getIdentifier(imagePath, "drawable", getContext().getPackageName());
            Glide.with(getContext())
                    .load(imageResId)
                    .placeholder(DrawableResources.defaultUserImage)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(this);
        } else if (URLUtil.isValidUrl(imagePath) || imagePath.length() < 1000) {
            // Valid URLs, or any string under 1000 characters, go to Glide as-is; e.g. a
            // 40-character file path lands here.
            Glide.with(getContext())
                    .load(imagePath)
                    .placeholder(DrawableResources.defaultUserImage)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(this);
        } else {
            // Long non-URL values hold Base64 image data
            byte[] decodedString = Base64.decode(imagePath, Base64.DEFAULT);

            Glide.with(getContext())
                    .load(decodedString)
                    .placeholder(DrawableResources.defaultUserImage)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(this);
        }
    }

    // Other names the game's screens call
    public void loadAvatar(Activity mActivity, String imagePath) {
        loadImage(mActivity, imagePath);
    }

    public void loadUserImage(Activity mActivity, String imagePath) {
        loadImage(mActivity, imagePath);
    }

    public void resetImage(Activity mActivity) {
        showPlaceholder(mActivity);
    }
}
