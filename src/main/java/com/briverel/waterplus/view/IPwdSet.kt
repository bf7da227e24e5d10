/*
 * Declares an empty view interface that adds nothing to what ICommon declares.
 */
package com.briverel.waterplus.view

import briverel.common.ui.view.ICommon

interface IPwdSet : ICommon{

}
