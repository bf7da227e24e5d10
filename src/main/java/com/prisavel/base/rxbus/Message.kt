package com.prisavel.base.rxbus

import android.os.Bundle

/**
 * Bus envelope: an event code with its value and an optional bundle.
 */
class Message(val code: Int, val value: Any?, val bundle: Bundle?)
