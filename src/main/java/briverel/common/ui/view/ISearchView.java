/*
 * View contract for the search screen that adds nothing to IBaseView.
 */
package briverel.common.ui.view;

import com.briverel.base.base.view.IBaseView;

public interface ISearchView extends IBaseView {

}
