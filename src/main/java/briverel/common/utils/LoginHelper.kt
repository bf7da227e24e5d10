/*
 * Keeps the logged-in user in one lazily created instance and mirrors its id, nickname and token
 * into Config. intoLogin stores the model under the "user" cache key and copies its fields.
 * initLogin restores that cached model at start-up by passing it through intoLogin. logout clears
 * the cache and resets the Config fields to empty strings. The role checks read the held model and
 * return false when no user is held.
 */
package briverel.common.utils

import com.prisavel.base.base.application.BaseApplication
import com.briverel.base.Config

import briverel.common.helper.cache.CacheHelper
import briverel.common.model.UserModel

class LoginHelper {

    companion object{

        private val inst:LoginHelper by lazy { LoginHelper() }

        fun get():LoginHelper{
            return inst
        }
    }
    private var mUserModel:UserModel?=null

    fun getUser():UserModel?{
        return mUserModel
    }

    val user: UserModel? @JvmName("currentUser") get() = mUserModel

    /**
     * A null model still sets isLogin to true, while the id, name and token become null.
     */
    fun intoLogin(model: UserModel?){
        CacheHelper.getVar().putEntity("user", model)
        Config.isLogin=true
        mUserModel=model
        Config.UserId=model?.id
        Config.UserName=model?.nickname
        Config.token=model?.token
    }

    fun initLogin(){
        BaseApplication.app = com.briverel.base.base.application.BaseApplication.app
        val userModel=CacheHelper.getVar().getEntity("user", UserModel::class.java)
        if (userModel!=null){
            intoLogin(userModel)
        }
    }

    fun logout(){
        CacheHelper.getVar().clear()
        Config.isLogin=false
        Config.UserId=""
        Config.UserName=""
        Config.token=""
        mUserModel=null
    }

    /**
     * True only when the held user's mobile equals one of five fixed numbers.
     */
    fun isCanUpload():Boolean{
        val mobile=mUserModel?.mobile
        return mobile=="13800000001" ||
        mobile=="13800000002" ||
        mobile=="13800000003"||
        mobile=="13800000004"||
        mobile=="13800000005"
    }

    fun isOnlyJxs():Boolean{
        if (mUserModel?.isSeller ==1 ){
            if (mUserModel?.roleType==5){
                return true
            }
        }
        return false
    }

    fun isJxsMultiple():Boolean{
        if (mUserModel?.isSeller ==1 ){
            // The range is inclusive, so roleType 2, 3 or 4 passes here, while 5 is matched by
            // isOnlyJxs instead.
            if (mUserModel?.roleType in 2..4){
                return true
            }
        }
        return false
    }

    fun isOnlyPayer():Boolean{
        if (mUserModel?.isScorePayer ==1 ){
            if (mUserModel?.roleType==5){
                return true
            }
        }
        return false
    }

    fun isPayerMultiple():Boolean{
        if (mUserModel?.isScorePayer ==1 ){
            if (mUserModel?.roleType in 2..4){
                return true
            }
        }
        return false
    }

}
