package com.jalbetro.flutter.lg_webview

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity

/**
 * Builds an explicit intent for A, lets initIntent fill in extras, and returns the fragment
 * transaction id from registerForResult.
 */
inline fun <reified A : Activity> FragmentActivity.registerActivityForResult(
initIntent: Intent.() -> Unit = {},
flag: Boolean,
noinline callback: (resultCode: Int, data: Intent?) -> Unit
): Int = registerForResult(Intent(this, A::class.java).apply(initIntent), callback)

// Adds a headless fragment that starts the intent and reports its result to the callback
fun FragmentActivity.registerForResult(intent: Intent, callback: (resultCode: Int, data: Intent?) -> Unit): Int =
supportFragmentManager
.beginTransaction()
.add(ResultCallbackFragment().configure(callback, intent), "ResultCallbackFragment")
.commitAllowingStateLoss()
