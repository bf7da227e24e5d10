/*
 * Runs a helper's operation on an IO thread, against the database its isAddress selects, and emits
 * the result on the main thread. A null result becomes an error through the !! assertion.
 */
package briverel.common.widget.addrsel.rxsql

import android.app.Activity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 在后台线程执行数据库操作，结果回到主线程
 */
object RxSqlQuery {
    fun <T : Any> execute(act: Activity, helper: RxSqlHelper<T?>): Observable<T> =
        Observable.fromCallable<T> { helper.run(DBManager.get().getDatabase(helper.isAddress))!! }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
