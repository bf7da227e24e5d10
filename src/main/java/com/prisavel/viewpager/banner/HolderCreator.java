package com.prisavel.viewpager.banner;

import android.content.Context;
import android.view.View;

/**
 * Builds the page view for an index and its data object.
 */
public interface HolderCreator {
  /**
   * create a view on the fly
   */
  View createView(Context context, int index, Object object);
}
