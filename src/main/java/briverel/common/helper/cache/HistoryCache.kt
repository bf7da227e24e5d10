/*
 * Keeps a most-recent-first string history under a cache key, stored as one string with "*-"
 * between entries. save puts new text first, getHistory splits it back, and getHistorylist parses
 * each entry as JSON into tClass.
 */
package briverel.common.helper.cache

import com.google.gson.Gson

object HistoryCache {

    fun save(text:String,key:String="historyo"){
        val string = CacheHelper.getVal().getString(key)
        if (string.isNullOrEmpty()){
            CacheHelper.getVal().put(key,text)
        }else{
            val buffer=StringBuffer()
            val split=string.split("*-")
            buffer.append(text)
            // Only the first ten stored entries are kept; with twelve stored and a new text, the
            // result holds the text plus ten.
            val size:Int=if(split.size<10){
                split.size
            }else{
                10
            }
            for (i in 0 until size){
                // Dropping an equal entry moves a repeated text to the front instead of
                // duplicating it.
                if (text!=split[i]&&split[i].isNotEmpty()){
                    buffer.append("*-")
                    buffer.append(split[i])
                }
            }
            CacheHelper.getVal().put(key,buffer.toString())
        }
    }

    fun getHistory(key:String="historyo"):List<String>?{
        val string = CacheHelper.getVal().getString(key)
        if (string.isNotEmpty()){
            return string.split("*-")
        }
        return null
    }

    fun <T>getHistorylist(tClass: Class<T>,key:String="historyo"):List<T>?{
        val string = CacheHelper.getVal().getString(key)
        val k= mutableListOf<T>()
        if (string.isNotEmpty()){
            val split = string.split("*-")
            for (i in split){
                if (i.isNotEmpty()){
                    val fromJson = Gson().fromJson(i, tClass)
                    k.add(fromJson)
                }
            }
            return k
        }
        return null
    }


    fun clear(key: String="historyo"){
        CacheHelper.getVal().remove(key)
    }
}
