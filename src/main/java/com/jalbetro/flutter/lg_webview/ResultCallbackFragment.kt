package com.jalbetro.flutter.lg_webview

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * A fragment without a view that starts one activity for a result, hands the result to its
 * callback and then removes itself.
 */
class ResultCallbackFragment : Fragment() {
    private var callback: ((resultCode: Int, data: Intent?) -> Unit)? = null
    private var intent: Intent? = null

    /**
     * Sets what to start and who gets the result; call before the fragment is added.
     */
    fun configure(callback: (resultCode: Int, data: Intent?) -> Unit, intent: Intent): ResultCallbackFragment {
        this.callback = callback
        this.intent = intent
        return this
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val start = intent
        // A fragment the system brought back has lost its callback and its activity has already
        // been started, so it only removes itself.
        if (savedInstanceState != null || start == null || callback == null) {
            removeSelf()
            return
        }
        startActivityForResult(start, REQUEST_CODE)
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CODE) {
            return
        }
        callback?.invoke(resultCode, data)
        callback = null
        removeSelf()
    }

    private fun removeSelf() {
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    private companion object {
        const val REQUEST_CODE = 0x5243
    }
}
