/*
 * Registers debug-panel tools with DoraemonKit and sends its web-door URLs to the app's own web
 * view screen. DokitUtil.init builds one ordered group of AbstractKit entries and passes it to
 * DoraemonKit.install along with the App instance. It then turns off uploading and installs a URL
 * callback. The first four entries open screens or call a utility, and every later entry throws
 * one chosen exception or error when tapped. No entry does anything in onAppInit, so all of their
 * work happens on click.
 */
package com.fentevik.lggcb.kt.dokit

import android.content.Context
import android.content.Intent
import com.didichuxing.doraemonkit.DoraemonKit
import com.didichuxing.doraemonkit.kit.AbstractKit
import com.didichuxing.doraemonkit.kit.webdoor.WebDoorManager
import com.jalbetro.newland.R
import com.fentevik.lggcb.App
import com.fentevik.lggcb.capacity.activity.LocalCapacityMapActivity
import com.fentevik.lggcb.capacity.onway.OnWayCapacityActivity
import com.fentevik.lggcb.util.IntentUtil
import com.fentevik.lggcb.util.zutil.ClipBoardUtil

/**
 * Stateless holder: init keeps no reference to the map or the kits after handing them to
 * DoraemonKit.
 */
object DokitUtil {
    /**
     * The kit map is filled completely before DoraemonKit.install receives it, and the URL
     * callback is set only after install.
     */
    fun init() {
        // LinkedHashMap iterates in insertion order, so groups come out in the order they are put
        // in. There is a single key here, and within it the ArrayList order fixes the order of the
        // entries.
        val hashMap: LinkedHashMap<String, ArrayList<AbstractKit>> = LinkedHashMap()
        // All entries share the ic_logo icon and differ only by their name resource and onClick.
        hashMap["自定义测试"] = arrayListOf<AbstractKit>(object :AbstractKit(){
            override fun getIcon() = R.mipmap.ic_logo

            override fun getName() = R.string.dokit_01

            override fun onAppInit(context: Context?) {

            }

            override fun onClick(context: Context?) {
                // With a null context the let block is skipped and nothing opens. Otherwise the
                // bundled test.html asset is loaded through IntentUtil.goWebViewActivity.
                context?.let { IntentUtil. goWebViewActivity(it,"file:////android_asset/test.html") }
            }
        },object :AbstractKit(){
            override fun getIcon() = R.mipmap.ic_logo

            override fun getName() = R.string.dokit_02

            override fun onAppInit(context: Context?) {

            }

            override fun onClick(context: Context?) {
                // Unlike the entries around it, this one passes the nullable context straight
                // through, so null handling is left to LocalCapacityMapActivity.startActivity.
                LocalCapacityMapActivity.startActivity(context)
            }
        },object :AbstractKit(){
            override fun getIcon()= R.mipmap.ic_logo

            override fun getName() =  R.string.onway_capacity

            override fun onAppInit(context: Context?) {

            }

            override fun onClick(context: Context?) {
                // Safe call: a null context skips the launch, and the Intent is built against the
                // same context that starts it.
                context?.startActivity(Intent(context,OnWayCapacityActivity::class.java))
            }
        },object :AbstractKit(){
            override fun getIcon()= R.mipmap.ic_logo

            override fun getName() =  R.string.klb_test_nullpoint

            override fun onAppInit(context: Context?) {

            }

            override fun onClick(context: Context?) {
                // This entry throws nothing itself; what a click does depends entirely on
                // ClipBoardUtil.clear.
                ClipBoardUtil.clear()
            }
        },object :AbstractKit(){
            override fun getIcon()= R.mipmap.ic_logo

            override fun getName() =  R.string.klb_test_runtime

            override fun onAppInit(context: Context?) {

            }

            override fun onClick(context: Context?) {
                // From here on, each onClick throws on purpose and nothing in this code catches
                // the throwable. Whatever handles uncaught throwables in the app therefore sees it
                // with the message given here.
                throw  RuntimeException("模拟RuntimeException")
            }
        },object :AbstractKit(){
            override fun getIcon()= R.mipmap.ic_logo

            override fun getName() =  R.string.klb_test_IndexOutOfBoundsException

            override fun onAppInit(context: Context?) {

            }

            override fun onClick(context: Context?) {
                throw  IndexOutOfBoundsException("模拟IndexOutOfBoundsException")
            }
        },object :AbstractKit(){
            override fun getIcon()= R.mipmap.ic_logo

            override fun getName() =  R.string.klb_test_ArithmeticException

            override fun onAppInit(context: Context?) {

            }

            override fun onClick(context: Context?) {
                throw  ArithmeticException("模拟ArithmeticException")
            }
        },
            object :AbstractKit(){
            override fun getIcon()= R.mipmap.ic_logo

            override fun getName() =  R.string.klb_test_ArrayIndexOutOfBoundsException

            override fun onAppInit(context: Context?) {

            }

            override fun onClick(context: Context?) {
                throw  ArrayIndexOutOfBoundsException("模拟ArrayIndexOutOfBoundsException")
            }
        },object :AbstractKit(){
            override fun getIcon()= R.mipmap.ic_logo

            override fun getName() =  R.string.klb_test_NoSuchMethodException

            override fun onAppInit(context: Context?) {

            }

            override fun onClick(context: Context?) {
                // Kotlin has no checked exceptions, so a checked type such as
                // NoSuchMethodException can be thrown here without any declaration on the
                // overridden method.
                throw  NoSuchMethodException("模拟NoSuchMethodException")
            }
        },
            object :AbstractKit(){
            override fun getIcon()= R.mipmap.ic_logo

            override fun getName() =  R.string.klb_test_NoSuchFieldError

            override fun onAppInit(context: Context?) {

            }

            override fun onClick(context: Context?) {
                // NoSuchFieldError and NoSuchMethodError extend Error, not Exception, so a handler
                // that catches only Exception would not intercept these two.
                throw  NoSuchFieldError("模拟NoSuchFieldError")
            }
        },object :AbstractKit(){
            override fun getIcon()= R.mipmap.ic_logo

            override fun getName() =  R.string.klb_test_NoSuchMethodError

            override fun onAppInit(context: Context?) {

            }

            override fun onClick(context: Context?) {
                throw  NoSuchMethodError("模拟NoSuchMethodError")
            }
        },object :AbstractKit(){
            override fun getIcon()= R.mipmap.ic_logo

            override fun getName() =  R.string.klb_test_NoSuchFieldException

            override fun onAppInit(context: Context?) {

            }

            override fun onClick(context: Context?) {
                throw  NoSuchFieldException("模拟NoSuchFieldException")
            }
        },object :AbstractKit(){
            override fun getIcon()= R.mipmap.ic_logo

            override fun getName() =  R.string.klb_test_NumberFormatException

            override fun onAppInit(context: Context?) {

            }

            override fun onClick(context: Context?) {
                throw  NumberFormatException("模拟NumberFormatException")
            }
        },object :AbstractKit(){
            override fun getIcon()= R.mipmap.ic_logo

            override fun getName() =  R.string.klb_test_IllegalStateException

            override fun onAppInit(context: Context?) {

            }

            override fun onClick(context: Context?) {
                throw  IllegalStateException("模拟IllegalStateException")
            }
        },object :AbstractKit(){
            override fun getIcon()= R.mipmap.ic_logo

            override fun getName() =  R.string.klb_test_SecurityException

            override fun onAppInit(context: Context?) {

            }

            override fun onClick(context: Context?) {
                throw  SecurityException("模拟SecurityException12")
            }
        },object :AbstractKit(){
            override fun getIcon()= R.mipmap.ic_logo

            override fun getName() =  R.string.klb_test_Exception

            override fun onAppInit(context: Context?) {

            }

            override fun onClick(context: Context?) {
                // Plain Exception is checked in Java, but as with the entries above, Kotlin lets
                // it escape onClick undeclared.
                throw  Exception("模拟其他异常")
            }
        },
            object :AbstractKit(){
            override fun getIcon()= R.mipmap.ic_logo

            override fun getName() =  R.string.klb_test_Exception

            override fun onAppInit(context: Context?) {

            }

            override fun onClick(context: Context?) {
                throw  Exception("模拟其他异常")
            }
        })

        // Registers the custom group built above, using the application instance from
        // App.getInstance.
        DoraemonKit.install(App.getInstance(), hashMap)
        DoraemonKit.disableUpload()
        // Web-door URLs are not opened by the library here; the callback hands them to the app's
        // own web view screen.
        DoraemonKit.setWebDoorCallback(object : WebDoorManager.WebDoorCallback {
            override fun overrideUrlLoading(context: Context?, url: String?) {
                // Both context and url are forwarded as received, possibly null, with no check at
                // this point.
                IntentUtil.goWebViewActivity(context,url)
            }

        })
    }
}
