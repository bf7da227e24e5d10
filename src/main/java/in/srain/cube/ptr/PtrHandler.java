package in.srain.cube.ptr;

import android.view.View;

/**
 * <p>
 * Handle the pull to refresh request
 * </p>
 */
public interface PtrHandler {

    /**
     * Check can do refresh or not. For example the content is empty or the first child is in view.
     *
     * @param frame       the pull to refresh frame layout
     * @param content     the content view
     * @param header      the header view
     * @return true if must do refresh
     */
    boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

    /**
     * Called when a refresh begins. Start loading the content here.
     */
    void onRefreshBegin(final PtrFrameLayout frame);

}
