/*
 * Callbacks for a question list, a question detail and account success. All have empty default
 * bodies, so a screen overrides only the ones it uses.
 */
package com.briverel.my.view

import com.briverel.my.entity.QuestionModel
import briverel.common.ui.view.ICommon

interface ICommonQuestionView : ICommon {
    fun getQList(data: List<QuestionModel>?){}

    fun getDet(data: QuestionModel?){}

    fun accountSuc(){}

}
