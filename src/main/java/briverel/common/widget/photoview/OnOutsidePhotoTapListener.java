package briverel.common.widget.photoview;

import android.widget.ImageView;

/**
 * Callback when the user tapped outside of the photo
 */
public interface OnOutsidePhotoTapListener {
    /**
     * The outside of the photo has been tapped
     * @param imageView ImageView that the photo was tapped in
     */
    void onOutsidePhotoTap(ImageView imageView);
}
