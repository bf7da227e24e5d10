/*
 * Presenter for the search screen that adds nothing to BasePresenter for ISearchView.
 */
package briverel.common.ui.presenter;

import com.briverel.base.base.presenter.BasePresenter;

import briverel.common.ui.view.ISearchView;

public class SearchPresenter extends BasePresenter<ISearchView> {

}
