/*
 * Callbacks the list presenter uses to hand back each page of users, posts or news; each list may
 * be null.
 */
package com.briverel.fortunebar.ui.allsearch.presenter

import com.briverel.fortunebar.model.FortuneBarModel
import com.briverel.fortunebar.model.UserRecordsModel
import briverel.common.ui.view.ICommon

interface ISearchCommonlist : ICommon {

    fun getPostlist(list: List<FortuneBarModel>?);

    fun getNewslist(list: List<FortuneBarModel>?);

    fun getUserlist(list: List<UserRecordsModel>?);
}
