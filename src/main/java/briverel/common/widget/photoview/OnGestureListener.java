/*
 * Receives raw drag deltas, fling start and velocity, and scale factors with focus points.
 */
package briverel.common.widget.photoview;

interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
            float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
