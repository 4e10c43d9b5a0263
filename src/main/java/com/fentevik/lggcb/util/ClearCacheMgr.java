/*
 * Clears web-engine data for the app: DOM storage for both the android.webkit and the smtt
 * WebStorage, WebView cache directories and database files, and cookies. Both entry points hand
 * the work to a GoodsAsynTask and keep the caller's callback in the shared listener field, so a
 * later call replaces the callback an earlier one will invoke. cleanCache does the full clear, and
 * its callback comes from the cookie step through notifyDone, posted to the main thread.
 * cleanWebResourceCache clears only files and databases and calls back from the task's onResult.
 */
package com.fentevik.lggcb.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebStorage;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.fentevik.lggcb.App;

import java.io.File;

public class ClearCacheMgr {

    public interface IClearCacheListener
    {
        void onDone();
    }
    /**
     * Read when completion fires, not when the task starts.
     */
    private IClearCacheListener listener;

    /**
     * Submitted as a no-UI task, which has no result callback, so the listener is reached only
     * through clearCookies.
     */
    public void cleanCache(IClearCacheListener listener)
    {
        this.listener = listener;
        GoodsAsynTask<Void> goodsAsynTask = new GoodsAsynTask<Void>();
        goodsAsynTask.submit(new GoodsAsynTask.INoUiTaskListener<Void>() {
            @Override
            public void onTask() {
                try{
                    // Steps run in this order; an exception in the storage steps is caught so the
                    // cookie step still runs; completion is signalled from clearCookies through notifyDone.
                    clearWebStorage();
                    clearWebViewData();
                } catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    clearCookies();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public void cleanWebResourceCache(IClearCacheListener listener)
    {
        this.listener = listener;
        LogPrintUtil.thduan("cleanWebResourceCache, begin");
        GoodsAsynTask<Boolean> goodsAsynTask = new GoodsAsynTask<Boolean>();
        goodsAsynTask.submit(new GoodsAsynTask.ITaskListener<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                LogPrintUtil.thduan("cleanWebResourceCache, onResult");
                // Called even when clearWebViewData threw, because onTask catches the exception
                // and still returns true.
                if (ClearCacheMgr.this.listener != null)
                    ClearCacheMgr.this.listener.onDone();
            }

            @Override
            public Boolean onTask() {
                try{
                    clearWebViewData();
                    LogPrintUtil.thduan("cleanWebResourceCache, onTask");
                } catch (Exception e){
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    /**
     * delete file.
     * @param file file path
     */
    public void deleteFile(File file)
    {
        if (file == null) {
            return;
        }

        if (!file.exists()) {
            return;
        }

        // Directories are emptied depth first, because File.delete removes a directory only once
        // it is empty.
        if (file.isFile()) {
            file.delete();
        }
        else if (file.isDirectory())
        {
            // 如果它是一个目录
            // 声明目录下所有的文件 files[];
            File files[] = file.listFiles();
            // 遍历目录下所有的文件
            for (int i = 0; i < files.length; i++) {
                // 把每个文件用这个方法进行迭代
                this.deleteFile(files[i]);
            }
        }
        // Reached from both branches; for a directory it removes the now-empty folder after its
        // children.
        file.delete();
    }

    private void clearWebViewData()
    {
        // The two Util directories are removed whole, folder included, while the app's webview and
        // cache directories below are passed to FileUtil.deleteFilesInDir instead.
        File webCacheDir = new File(Util.getWebViewCacheDir());
        File dbApp = new File(Util.getWebViewDbDir());
        if (webCacheDir.exists())
            deleteFile(webCacheDir);
        if (dbApp.exists())
            deleteFile(dbApp);

        // 删除内核数据
        File fileCache;
        fileCache = App.getInstance().getDir("webview", Context.MODE_PRIVATE);
        if (fileCache != null && fileCache.exists())
            FileUtil.deleteFilesInDir(fileCache);
        fileCache = App.getInstance().getCacheDir();
        if (fileCache != null && fileCache.exists())
            FileUtil.deleteFilesInDir(fileCache);
        // deleteDatabase resolves each name in the app's database directory; the -shm, -wal and
        // -journal names are SQLite's side files, listed so none outlive their main database.
        App.getInstance().deleteDatabase("webview.db");
        App.getInstance().deleteDatabase("webview.db-shm");
        App.getInstance().deleteDatabase("webview.db-wal");
        App.getInstance().deleteDatabase("webview.db-journal");
        App.getInstance().deleteDatabase("webviewCache.db");
        App.getInstance().deleteDatabase("webviewCache.db-shm");
        App.getInstance().deleteDatabase("webviewCache.db-wal");
        App.getInstance().deleteDatabase("webviewCache.db-journal");
        App.getInstance().deleteDatabase("webviewCookiesChromium.db");
        App.getInstance().deleteDatabase("webviewCookiesChromiumPrivate.db");
        deleteWebResourceCacheFiles();
    }

    private void clearCookies()
    {
        // Created first because the sync calls at the end of this method fetch it with
        // getInstance.
        CookieSyncManager.createInstance(App.getInstance());
        // The thread clears cookies asynchronously and is the only source of notifyDone; the
        // statements after start() clear again on the calling thread without waiting for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CookieManager _CookieManager = CookieManager.getInstance();
                try {
                    if(Build.VERSION.SDK_INT>=21){ //5.0+
                        _CookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                            @Override
                            public void onReceiveValue(Boolean value) {
                                notifyDone();
                                CookieManager.getInstance().flush();
                            }
                        });
                    }
                } catch (NoSuchMethodError e) {
                    try {
                        _CookieManager.removeAllCookie();
                        CookieManager.getInstance().flush();
                    } catch (Exception ex){
                        ex.printStackTrace();
                    }
                    notifyDone();
                } catch (Exception e) {
                    notifyDone();
                }
            }
        }).start();
        // Keeps cookies accepted after the clear.
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().removeAllCookie();
        CookieManager.getInstance().removeSessionCookie();
        if(Build.VERSION.SDK_INT>=21){ //5.0+
            CookieManager.getInstance().flush();
        }
        CookieSyncManager.getInstance().sync();
        CookieSyncManager.getInstance().startSync();
        LogPrintUtil.yangshirong("清除缓存！！！！！！");
    }

    /**
     * Clears the storage held by each of the two engines' WebStorage singletons.
     */
    private void clearWebStorage()
    {
        WebStorage.getInstance().deleteAllData();
        com.tencent.smtt.sdk.WebStorage.getInstance().deleteAllData();
    }
    /**
     * Exceptions are logged here so they do not propagate to clearWebViewData's caller.
     */
    private void deleteWebResourceCacheFiles() {
        try {
            FileUtil.deleteFilesInDir(new File(Util.getWebViewCacheDir()));
            FileUtil.deleteFilesInDir(new File(Util.getWebViewDbDir()));
        } catch (Exception e) {
            LogPrintUtil.thduan("delSDWebResourceCache: " + e.getMessage());
        }
    }

    private void notifyDone()
    {
        // Posting to the main looper makes onDone run on the UI thread, whichever thread called
        // this.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onDone();
            }
        });
    }
}
