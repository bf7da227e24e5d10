/*
 * Stores and reads per-pipe records in a local table named pipeNew, where each row holds a pipeid,
 * a PipingPicAndVideoModel serialized by Gson into content, and an integer flag. Three ICurDeal
 * query classes turn a Cursor into a result. The outer methods wrap either one of these queries or
 * an insert, update or delete helper in RxSqlQuery.execute, and hand the emitted result to a
 * callback. Pipe ids are escaped with DatabaseUtils.sqlEscapeString before they are concatenated
 * into SQL.
 */
package com.briverel.orderform.utils

import com.google.gson.Gson
import com.briverel.base.base.activity.AbsActivity
import com.briverel.orderform.model.PipingPicAndVideoModel

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils

import briverel.common.widget.addrsel.rxsql.ICurDeal
import briverel.common.widget.addrsel.rxsql.RxSqlDeleteHelper
import briverel.common.widget.addrsel.rxsql.RxSqlInsertHelper
import briverel.common.widget.addrsel.rxsql.RxSqlQuery
import briverel.common.widget.addrsel.rxsql.RxSqlQueryHelper
import briverel.common.widget.addrsel.rxsql.RxSqlUpdateHelper

class PipePicHelper{
    //定义查询类
    class PipeQuery(val id: String): ICurDeal<List<PipingPicAndVideoModel>> {

        /**
         * Results accumulate in this instance's list, so calling getDataFromCur twice on one query
         * returns rows from both cursors.
         */
        val data: MutableList<PipingPicAndVideoModel> by lazy { arrayListOf<PipingPicAndVideoModel>() }
        /**
         * sqlEscapeString wraps the id in single quotes and doubles any inner quotes, so pipeid is
         * compared as a string literal.
         */
        override val sql: String
            get() = "select * from pipeNew where pipeid=" + DatabaseUtils.sqlEscapeString(id)

        /**
         * Each row's content JSON is parsed back into a model; a null cursor yields an empty list,
         * and a non-null cursor is closed after reading.
         */
        override fun getDataFromCur(cur: Cursor?): MutableList<PipingPicAndVideoModel> {
            if (cur != null) {
                while (cur.moveToNext()) {
                    val columnIndex = cur.getInt(cur.getColumnIndex("id"))
                    val pipeid = cur.getString(cur.getColumnIndex("pipeid"))
                    val content = cur.getString(cur.getColumnIndex("content"))
                    val flag = cur.getInt(cur.getColumnIndex("flag"))
                    data.add(Gson().fromJson(content, PipingPicAndVideoModel::class.java))
                }
                cur.close()
            }
            return data;
        }

    }

    //定义查询类
    class PipeQueryAll : ICurDeal<Map<String,Int>> {

        /**
         * Maps every pipeid to its flag; if a pipeid occurs in several rows, the last row read
         * wins.
         */
        val ids: HashMap<String,Int> by lazy { hashMapOf<String,Int>() }
        override fun getDataFromCur(cur: Cursor?): MutableMap<String,Int> {
            if (cur != null) {
                while (cur.moveToNext()) {
                    val pipeid = cur.getString(cur.getColumnIndex("pipeid"))
                    val flag = cur.getInt(cur.getColumnIndex("flag"))
                    ids.put(pipeid ,flag)
                }
                cur.close()
            }
            return ids;
        }

        override val sql: String
            get() = "select * from pipeNew "

    }
    //定义查询类
    class PipeFlagQuery(val id: String): ICurDeal<Int> {

        /**
         * Stays -1 when the cursor is null or has no matching row; when several rows match, the
         * flag from the last row is kept.
         */
        var data = -1
        override val sql: String
            get() = "select * from pipeNew where pipeid=" + DatabaseUtils.sqlEscapeString(id)

        override fun getDataFromCur(cur: Cursor?): Int {
            if (cur != null) {
                while (cur.moveToNext()) {
                    val columnIndex = cur.getInt(cur.getColumnIndex("id"))
                    val pipeid = cur.getString(cur.getColumnIndex("pipeid"))
                    val content = cur.getString(cur.getColumnIndex("content"))
                    data = cur.getInt(cur.getColumnIndex("flag"))
                }
                cur.close()
            }
            return data;
        }

    }

    /**
     * Reads the whole table and passes the map from each pipeid to its flag to datas.
     */
    fun queryAll(act: AbsActivity, datas: (Map<String, Int>) -> Unit) {
        //执行查询
        val helper = RxSqlQueryHelper(
            PipeQueryAll(), false
        )

        RxSqlQuery.execute(act, helper)
            .subscribe{ data ->
                //查询完成回调
                datas(data)
            }
    }

    /**
     * Delivers the stored flag for one pipeid, or -1 if it has none.
     */
    fun queryFlag(act: AbsActivity, id: String, datas: (Int) -> Unit) {
        //执行查询
        val helper = RxSqlQueryHelper(
            PipeFlagQuery(id), false
        )

        RxSqlQuery.execute(act, helper)
            .subscribe{ data ->
                //查询完成回调
                datas(data)
            }
    }
    fun query(act: AbsActivity, id: String, datas: (PipingPicAndVideoModel?) -> Unit) {


        //执行查询
        val helper = RxSqlQueryHelper(
            PipeQuery(id), false
        )

        RxSqlQuery.execute(act, helper)
            .subscribe{ data ->
                //查询完成回调
                if (data.isEmpty()) {
                    datas(null)
                } else {
                    datas(data[0])
                }
            }
    }



    /**
     * Rewrites the content and flag of the rows whose pipeid matches, then calls onSuc when the
     * helper emits.
     */
    fun update(act: AbsActivity, pipeid: String, content:PipingPicAndVideoModel, flag: Int,onSuc:  () -> Unit) {
        //声明一个更新帮助类
        val helper = RxSqlUpdateHelper(
            "pipeNew", false
        )


        val values = ContentValues()
        values.put("content", Gson().toJson(content))
        values.put("flag", flag)
        // The values must be set on the helper before execute, because execute receives only the
        // helper.
        helper.update(values)

        //设置更新哪些行
        helper.setWhere("pipeid=" + DatabaseUtils.sqlEscapeString(pipeid))

        RxSqlQuery.execute(act, helper)
            .subscribe {
           onSuc()
        }
    }

    /**
     * Removes the rows for this pipeid, then calls onSuc.
     */
    fun delete(act: AbsActivity, pipeid: String,onSuc:  () -> Unit) {
        //声明一个删除帮助类
        val helper = RxSqlDeleteHelper(
            "pipeNew", false
        )


        //设置删除哪些行
        helper.setWhere("pipeid=" + DatabaseUtils.sqlEscapeString(pipeid))

        RxSqlQuery.execute(act, helper)
            .subscribe {
                onSuc()
            }
    }
    /**
     * 往sql里面插入数据
     */

    fun insert(absActivity: AbsActivity, pipeid: String, content: PipingPicAndVideoModel, flag: Int,onSuc:  () -> Unit) {
        //声明一个插入帮助类
        val helper = RxSqlInsertHelper(
            "pipeNew", false
        )

        // No existing row is looked up first; if the table allows duplicate pipeids, query reads
        // the first row and queryFlag reads the last.
        val values = ContentValues()
        values.put("pipeid", pipeid)
        values.put("content", Gson().toJson(content))
        values.put("flag", flag)
        helper.insert(values)

        RxSqlQuery.execute(absActivity, helper)
            .subscribe {
                onSuc()
            }
    }
}
