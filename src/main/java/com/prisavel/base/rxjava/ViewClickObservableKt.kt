/*
 * Extension entry point for click streams, since ViewClickObservable's constructor is internal.
 */
@file:JvmName("ViewClickObservableKt")

package com.prisavel.base.rxjava

import android.view.View
import io.reactivex.rxjava3.core.Observable

fun View.clicks(): Observable<Unit> = ViewClickObservable(this)
