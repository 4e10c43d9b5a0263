/*
 * Converts a list of local images to Base64 strings on background tasks and reports them once all
 * are done. start checks for a non-empty list, has imgToBase64 submit one GoodsAsynTask job per
 * media, and then calls onStart. Each job compresses its file at the given quality and appends the
 * NO_WRAP encoding to a shared synchronized list. The result hook calls onFinish when the list
 * size reaches the media count.
 */
package com.zenvovex.shoot.helper;

import android.text.TextUtils;
import android.util.Base64;

import com.zenvovex.shoot.bean.LocalMedia;
import com.zenvovex.shoot.util.BitmapUtil;
import com.zenvovex.shoot.util.GoodsAsynTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImgToBase64Helper {
    private List<LocalMedia> medias;
    private IImgToBase64Listener listener;
    /**
     * Never reset, so after one completion a later run on the same instance does not call onFinish
     * again.
     */
    private boolean finished = false;

    public ImgToBase64Helper(List<LocalMedia> medias, IImgToBase64Listener listener) {
        this.medias = medias;
        this.listener = listener;
    }

    public void imgToBase64(final int quality){
        // Strings are appended as jobs complete, so their order follows completion rather than the
        // order of medias.
        final List<String> results = Collections.synchronizedList(new ArrayList<String>());
        GoodsAsynTask<Void> task = new GoodsAsynTask<>();
        for (final LocalMedia media : medias) {
            task.submit(new GoodsAsynTask.ITaskListener<Void>() {
                @Override
                public Void onTask() {
                    String path = media.getAndroidQToPath();
                    // The Android Q copy path is preferred, falling back to the original path when
                    // it is empty.
                    byte[] bytes = BitmapUtil.compressImageBase64(TextUtils.isEmpty(path)?media.getPath():path, quality);
                    String base64= Base64.encodeToString(bytes,Base64.NO_WRAP);
                    results.add(base64);
                    return null;
                }
                @Override
                public void onResult(Void result) {
                    // With three medias, only a result callback that sees three entries finishes.
                    // The flag keeps a second such callback from reporting again.
                    if (results.size() == medias.size()) {
                        if (!finished) {
                            finished =true;
                            if (listener != null) {
                                listener.onFinish(results);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Jobs are submitted before onStart is called. An empty or null list reports onError instead.
     */
    public void start(final int quality){
        if(medias!=null&&medias.size()>0){
            imgToBase64(quality);
            if(listener!=null){
                listener.onStart();
            }
        }else{
            if(listener!=null){
                listener.onError();
            }
        }
    }

    public interface IImgToBase64Listener{
        void onStart();
        void onError();
        void onFinish(List<String> results);
    }
}
