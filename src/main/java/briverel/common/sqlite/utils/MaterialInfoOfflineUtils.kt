/*
 * Keeps material-info rows offline by offlineId in the shared session, with the same insert, list,
 * delete, lookup and sync-flag helpers as the other offline tables. isFill is the distinct part:
 * it joins this table with the picture rows that ServicePicFsOfflineUtils holds under the same
 * offlineId. Picture JSON is parsed with fastjson and material JSON with gson. The room-area JSON
 * inside the material is parsed with fastjson again.
 */
package briverel.common.sqlite.utils

import com.alibaba.fastjson.JSON
import java.util.Date
import briverel.common.kotlin.gson
import briverel.common.model.MaterialInfoModel
import briverel.common.model.RoomModel
import briverel.common.model.ServicePictureModel
import briverel.common.sqlite.dao.MaterialInfoOfflineModelDao
import briverel.common.sqlite.helper.DbHelper
import briverel.common.sqlite.model.MaterialInfoOfflineModel

/**
 * desc : 材料信息离线的表操作类
 */

object MaterialInfoOfflineUtils {

    //存入
    fun insert(model: MaterialInfoOfflineModel?,syncOnline:Int = 0): Long {
        // -1 for a null model or no DAO; otherwise the id from insertOrReplace.
        var result:Long = -1
        if (model == null){
            return result
        }

        if (model.id == null){
            model.createTime = Date()
        }
        // Always overwritten, so omitting the argument stores 0.
        model.syncOnline = syncOnline

        DbHelper.daoSession?.let {
            it.materialInfoOfflineModelDao?.let {
                result= it.insertOrReplace(model)
            }
        }
        return result
    }

    //查询
    fun queryList(): List<MaterialInfoOfflineModel>{

        var list = DbHelper?.daoSession?.materialInfoOfflineModelDao?.queryBuilder()
            ?.list()

        if (list == null){
            return emptyList()
        }

        return list
    }

    //根据offlineId删除
    fun removeByOfflineId(offlineId: Long?){
        offlineId?.let {
            if (it != 0L){
                DbHelper?.daoSession?.materialInfoOfflineModelDao?.queryBuilder()
                    ?.where(MaterialInfoOfflineModelDao.Properties.OfflineId.eq(it))
                    ?.buildDelete()
                    ?.executeDeleteWithoutDetachingEntities()
            }
        }
    }
    //根据offlineId查找
    fun getDetailByOfflineId(offlineId: Long?): MaterialInfoOfflineModel?{
        offlineId?.let {
            if (it != 0L){
                var result = DbHelper?.daoSession?.materialInfoOfflineModelDao?.queryBuilder()
                    ?.where(MaterialInfoOfflineModelDao.Properties.OfflineId.eq(it))
                    ?.list()
                // When several rows share the offlineId, the first matching row wins.
                if (result != null && result.isNotEmpty()){
                    return result[0]
                }
            }
        }
        return null
    }
    //根据offlineId检查是否填写了
    fun isFill(offlineId: Long?): Boolean{
        // Stays false unless the picture list, the material row and its room areas all exist and
        // every listed room has an area.
        var result = false

        offlineId?.let {
            if (it != 0L){

                // The rooms to check come from the picture record, not from the material record.
                ServicePicFsOfflineUtils.getDetailByOfflineId(it)?.let {picDetailModel ->

                    picDetailModel.content?.let {
                        //图片列表
                        var picList = if (!it.isNullOrEmpty()) JSON.parseArray(it,ServicePictureModel::class.java) else null
                        // Pictures whose roomType is 0 are dropped, while pictures with a null
                        // roomType are kept.
                        picList?.let {list ->
                            var picFilterList = list.filter { if (it.roomType == null) true else it.roomType != 0 }

                            getDetailByOfflineId(offlineId)?.let { materialdetailModel ->

                                materialdetailModel.content?.let {materialCon ->
                                    //材料模型
                                    var materialModel = if (materialCon.isNullOrEmpty()) null else gson.fromJson(materialCon, MaterialInfoModel::class.java)
                                    materialModel?.let {mModel ->

                                        //房间模型
                                        var roomModels = if (!mModel.roomArea.isNullOrEmpty()) JSON.parseArray(mModel.roomArea,RoomModel::class.java) else null

                                        // If no room areas are stored at all, the record counts as
                                        // unfilled.
                                        if (roomModels == null || roomModels.isEmpty()) return result

                                        //新houseRoom列表
                                        var newRooms = arrayListOf<RoomModel>()

                                        // Each remaining picture maps to the stored RoomModel
                                        // whose keyName equals its roomName, or else to a new
                                        // empty RoomModel named after it. Pictures with the same
                                        // room name add the same stored object twice.
                                        for (item in picFilterList) {

                                            var pic = RoomModel()
                                            for (room in roomModels){
                                                // The search stops at the first match, so duplicate
                                                // keyNames in the stored list resolve to the
                                                // earliest one.
                                                if (room.keyName == item.roomName){
                                                    pic = room
                                                    break
                                                }
                                            }

                                            pic?.let {
                                                pic.keyName = item.roomName
                                            }

                                            newRooms.add(pic)
                                        }

                                        //判断里面是否有未填写面积的，有则未填写完，就返回false
                                        var hasPMZero = newRooms.firstOrNull { it.keyValue.isNullOrEmpty() }
                                        // For example, pictures for two rooms where only one has a
                                        // stored keyValue give a non-null hasPMZero and a result
                                        // of false. An empty picture list leaves newRooms empty
                                        // and gives true.
                                        if (hasPMZero == null){
                                            result = true
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return result
    }

    //根据offlineId检查是否上传
    fun isUpload(offlineId: Long?): Int{
        // Returns 0 for a null, 0 or unknown id, the same value a row saved with the default flag
        // carries.
        var result = 0

        offlineId?.let {
            if (it != 0L){
                getDetailByOfflineId(it)?.let {
                    result = it.syncOnline
                }
            }
        }

        return result
    }
}
