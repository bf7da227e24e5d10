/*
 * Loads address rows from the water_address table through RxSqlQuery and hands the mapped lists to
 * callbacks. Each query is an ICurDeal that supplies its SQL and turns the cursor into models,
 * which it collects in its own list. The helper wraps the query in RxSqlQueryHelper and invokes
 * the callback from subscribe. Children are fetched by parent id, using pid 0 for the top level,
 * and all level-2 rows are fetched as CityBean entries.
 */
package briverel.common.widget.addrsel

import android.app.Activity
import android.database.Cursor

import briverel.common.widget.addrsel.rxsql.ICurDeal
import briverel.common.widget.addrsel.rxsql.RxSqlQuery
import briverel.common.widget.addrsel.rxsql.RxSqlQueryHelper
import briverel.common.widget.indexlib.IndexBar.bean.CityBean

class QueryDataHelper{
    companion object {
        /**
         * The single shared instance is created on the first call to get().
         */
        private val instance:QueryDataHelper by lazy { QueryDataHelper() }

        fun get(): QueryDataHelper = instance
    }

    /**
     * Selects the rows whose pid equals id. Results add up in data, so each call below builds a
     * new instance.
     */
    class ProviderQuery(val id:Int) : ICurDeal<List<AddrModel>?>{
        val data by lazy { mutableListOf<AddrModel>() }
        override val sql: String get() {
            val sql ="select * from water_address where pid=" + id
            return sql
        }

        override fun getDataFromCur(cur: Cursor?): List<AddrModel>? {
            // A null cursor gives an empty list. Otherwise every row is read, and the cursor is
            // closed here.
            if (cur != null) {
                while (cur.moveToNext()) {
                    val id: Int = cur.getInt(cur.getColumnIndex("id"))
                    val name: String = cur.getString(cur.getColumnIndex("name"))
                    val pid: Int = cur.getInt(cur.getColumnIndex("pid"))
                    val addrModel = AddrModel(id,name,pid)
                    data.add(addrModel)
                }
                cur.close()
            }
            return data
        }
    }

    fun queryProvice(act:Activity,datas:(List<AddrModel>)->Unit) {
        // A pid of 0 selects the top-level rows.
        RxSqlQuery.execute<List<AddrModel>>(act,RxSqlQueryHelper(ProviderQuery(0)))
            .subscribe {
                datas.invoke(it)
            }
    }

    fun queryLowLevel(act:Activity,parentid :Int,datas:(List<AddrModel>)->Unit) {
        RxSqlQuery.execute<List<AddrModel>>(act,RxSqlQueryHelper(ProviderQuery(parentid)))
            .subscribe {
                datas.invoke(it)
            }
    }

    class queryAllCity : ICurDeal<List<CityBean>?>{
        val data by lazy { mutableListOf<CityBean>() }
        override val sql: String get() = "select * from water_address where level=2"

        /**
         * Each row becomes a CityBean, with its id as a string citycode and its pinyin column as
         * the index key. A null cursor gives an empty list.
         */
        override fun getDataFromCur(cur: Cursor?): List<CityBean>? {
            if (cur != null){
                while (cur.moveToNext()){
                    val id:Int = cur.getInt(cur.getColumnIndex("id"))
                    val name = cur.getString(cur.getColumnIndex("name"))
                    val pinyin = cur.getString(cur.getColumnIndex("pinyin"))
                    val cityBean = CityBean()
                    cityBean.city = name
                    cityBean.citycode = id.toString()
                    cityBean.baseIndexPinyin = pinyin
                    data.add(cityBean)
                }
                cur.close()
            }
            return data
        }
    }
    fun queryAllCity(act:Activity,datas:(List<CityBean>)->Unit) {
        RxSqlQuery.execute<List<CityBean>>(act,RxSqlQueryHelper(queryAllCity()))
            .subscribe {
                datas.invoke(it)
            }
    }
}
