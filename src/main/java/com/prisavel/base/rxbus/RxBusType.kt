package com.prisavel.base.rxbus

/**
 * Marks onRxMainThread and lists the event codes it receives.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class RxBusType(vararg val value: Int)
