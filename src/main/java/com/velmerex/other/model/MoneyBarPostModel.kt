package com.velmerex.other.model

import com.briverel.fortunebar.model.FortuneBarModel

/**
 * A post of the forum feed: the forum's own post model (the same fields under the key "records").
 */
typealias MoneyBarPostModel = FortuneBarModel
