/*
 * Wraps one view to find the activity, fragment and fragment manager that host it. The activity
 * getter unwraps ContextWrapper layers from the view's context. The fragment getter maps every
 * fragment's root view, recursing through child managers, then walks up from the view until it
 * reaches a mapped view. Every getter recomputes its result on each access, and nothing is cached.
 */
package com.zenvovex.msutils.common

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * MSUtils
 * 视图扩展封装
 */
class Fora(private val view: View) {

    /**
     * 解析Context 直至找到Activity
     */
    private fun unwrapContext(context: Context): Context? {

        // Recursion follows baseContext until an Activity appears, and a context that is neither
        // an Activity nor a wrapper is returned as is.
        if (context is Activity) return context

        if (context is ContextWrapper)
            return unwrapContext(context!!.baseContext)

        return context
    }

    /**
     * 获取上下文对象
     */
    val context: Context get() {
        return view.context
    }

    /**
     * 获取视图所在FragmentActivity
     */
    val activity: FragmentActivity? get() {
        var context = unwrapContext(this.view.context!!)
        // Any other unwrapped context, such as an application context, gives null.
        if (context is FragmentActivity) {
            return context
        }
        return null
    }

    /**
     * 获取所在的fragment
     */
    val fragment: Fragment? get() {
        // Any exception raised during the lookup is swallowed and gives null.
        try {
         var activity = this.activity
        if (activity is FragmentActivity)
           return this.findFragment(view, activity)
        return null
        } catch (e: Exception) {

        }
        return null
    }

    val fragmentManger: FragmentManager? get() {
        // The fragment's child manager is preferred, and the support manager is used only when the
        // activity is an AppCompatActivity.
        return fragment?.childFragmentManager ?:
        activity?.let { if(it is AppCompatActivity) {it.supportFragmentManager}else{null} }
    }

    //沿父视图向上查找所在fragment
    private fun findFragment(v: View, activity: FragmentActivity): Fragment? {
        val fragments = mutableMapOf<View, Fragment>()

        val supportFragmentManager = activity!!.supportFragmentManager
        collectFragments(supportFragmentManager.fragments, fragments)

        val rootView = activity!!.findViewById<View>(android.R.id.content)
        var view = v
        var tmpFragment: Fragment? = null
        // For example, a button inside fragment B, which sits inside fragment A, reaches B's root
        // first, so the innermost fragment B is returned. The walk gives null if it reaches the
        // content view or a parent that is not a View.
        while (view != rootView) {
            val fragment = fragments[view]
            if (fragment != null) {
                tmpFragment = fragment
                break
            }
            if(null == view.parent || view.parent !is View){
                break
            }
            view = view.parent as View
        }
        fragments.clear()
        return tmpFragment
    }

    //递归获取所有fragments
    private fun collectFragments(collection: Collection<Fragment?>?, fragmentMap: MutableMap<View, Fragment>) {
        if (collection != null) {
            for (fragment in collection) {
                // A fragment without a view is skipped, and so are its children, because its child
                // manager is never visited.
                if (fragment != null && fragment.view != null) {
                    fragmentMap[fragment.view!!] = fragment
                    collectFragments(fragment.childFragmentManager.fragments, fragmentMap)
                }
            }
        }
    }
}
