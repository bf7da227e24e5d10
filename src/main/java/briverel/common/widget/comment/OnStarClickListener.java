/*
 * Callback receiving the 1-based position of the tapped rating image.
 */
package briverel.common.widget.comment;

public interface OnStarClickListener {

    void onStarClick(int starCount);

}
