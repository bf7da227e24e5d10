package com.velmerex.waterproof.viewmodel

import com.prisavel.base.base.viewmodel.BaseViewModel

/**
 * 首页
 */
class HomeVM : BaseViewModel(){
}
