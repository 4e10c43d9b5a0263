/*
 * Buffers white-screen events in a Room database and exports them to text files. insert and
 * flushData only post messages to one background HandlerThread, so rows are added, counted,
 * exported and deleted in order on that thread. When an insert leaves more than five rows stored,
 * flushBatches reads every row and writes them, batchSize per file, under the app's external files
 * directory. It deletes the rows only if all files were written, then calls H5WhiteFlushManager
 * either way.
 */
package com.zenvovex.whitecheck.db;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.room.Room;

import com.zenvovex.whitecheck.WebCheckApi;
import com.zenvovex.whitecheck.upload.H5WhiteFlushManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class H5WhiteDbManager {
    private static volatile H5WhiteDbManager instance = null;
    private static volatile H5WhiteDatabase database;
    private static final String TAG = H5WhiteDbManager.class.getName();
    private int batchSize = 20;
    private static final int MSG_INSERT = 1;
    private static final int MSG_FLUSH = 2;
    private Worker worker = new Worker();
    private final String dbFileName = "whitecheck_info.db";

    private H5WhiteDbManager(Context appContext) {
        if (database == null) {
            // Main-thread queries are allowed because delete and queryAll run on whatever thread
            // calls them.
            database = Room.databaseBuilder(appContext.getApplicationContext(), H5WhiteDatabase.class,
                    dbFileName).allowMainThreadQueries().build();
        }
    }

    public void flushData() {
        Message message = Message.obtain();
        message.what = MSG_FLUSH;
        worker.enqueue(message);
    }

    /**
     * Returns at once; the row is stored later on the worker thread.
     */
    public void insert(H5WhiteDb h5WhiteDb) {
        Message message = Message.obtain();
        message.what = MSG_INSERT;
        message.obj = h5WhiteDb;
        worker.enqueue(message);
    }


    private void flushBatches() {
        List<H5WhiteDb> list =  database.h5WhiteDao().getH5White();
        if(list == null || list.size() == 0) {
            // The upload manager is called even when there was nothing to export.
            H5WhiteFlushManager.getInstance().flushData();
            return;
        }

        List<List<H5WhiteDb>> batches = partition(list, batchSize);
        // 分批写入本地文件后删除数据库记录
        boolean written = writeTrackFiles(batches);
        // Deletion happens only after writing, so a crash between the two leaves the rows to be
        // exported again. A failed write keeps the rows for a later export.
        if (written) {
            // The whole list read above is deleted; queued inserts run on this same thread, so
            // none can be stored between the read and this delete.
            database.h5WhiteDao().deleteH5White(list);
        }
        H5WhiteFlushManager.getInstance().flushData();
    }

    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static H5WhiteDbManager getInstance(Context appContext) {
        if (instance == null) {
            synchronized (H5WhiteDbManager.class) {
                if (instance == null) {
                    instance = new H5WhiteDbManager(appContext.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Runs on the caller's thread, not the worker, so it is not ordered with queued inserts and
     * flushes.
     */
    public void delete(List<H5WhiteDb> list) {
        database.h5WhiteDao().deleteH5White(list);
    }

    public List<H5WhiteDb> queryAll() {
        return database.h5WhiteDao().getH5White();
    }


    // 将白屏数据写入本地TXT文件; false when a batch file could not be written.
    private boolean writeTrackFiles(List<List<H5WhiteDb>> batches) {
        // An empty table makes partition return null, which counts as success.
        if (batches == null) {
            // 没有数据
            return true;
        }

        for (int i = 0; i < batches.size(); i++) {
            try {
                // Needs WebCheckApi.init to have been called, since the context comes from its
                // params.
                File tracksDir = new File(WebCheckApi.getInstance().getParams()
                        .getContext().getExternalFilesDir("") + "/white_check_track");

                // 判断文件夹是否存在，不存在则创建文件夹
                if (!tracksDir.exists()) {
                    // If the directory cannot be made, opening the stream below throws IOException
                    // and the method returns false.
                    tracksDir.mkdir();
                }

                // Each batch file is named by the current time in milliseconds and its batch index.
                File trackFile = new File(WebCheckApi.getInstance().getParams().getContext().getExternalFilesDir("") + "/white_check_track/" + System.currentTimeMillis() + "_" + i + ".txt");

                if (!trackFile.exists()) {
                    trackFile.createNewFile();
                }

                String filePath = trackFile.getPath();
                // FileOutputStream truncates any existing file; each stored JSON string becomes
                // one UTF-8 line.
                BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath), "UTF-8"));
                try {
                    for (H5WhiteDb data : batches.get(i)) {
                        bw.write(data.getJson());
                        bw.newLine();
                        bw.flush();
                        String json = data.json;
                    }
                } finally {
                    bw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // The first failing batch stops the loop; files already written for earlier
                // batches stay on disk.
                return false;
            }
        }
        return true;
    }

    private List<List<H5WhiteDb>> partition(List<H5WhiteDb> list, int batchSize) {
        if (list == null || list.size() == 0 || batchSize < 1) {
            return null;
        }
        int size = list.size();
        // Ceiling division: for 45 rows and batchSize 20, (45 + 19) / 20 = 3 batches covering
        // [0,20), [20,40) and [40,45).
        int batch = (size + batchSize - 1) / batchSize;
        List<List<H5WhiteDb>> newList = new ArrayList<>();
        for (int i = 0; i < batch; i++) {
            // subList returns views backed by the original list, so that list must stay unchanged
            // until the batches are written.
            newList.add(list.subList(i * batchSize, Math.min((i + 1) * batchSize, size)));
        }
        return newList;
    }

    private class Worker {
        private Handler handler;
        private final Object lock = new Object();

        Worker() {
            // Run database operations on a background thread
            HandlerThread handlerThread = new HandlerThread("com.zenvovex.whitecheck.db.Worker", 1);
            handlerThread.start();
            Looper looper = handlerThread.getLooper();
            handler = new DbMessageHandler(looper);
        }

        void enqueue(Message message) {
            synchronized (lock) {
                if (handler != null) {
                    handler.sendMessage(message);
                }
            }
        }

        private class DbMessageHandler extends Handler {

            DbMessageHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_INSERT:
                        H5WhiteDb headWhiteDb = (H5WhiteDb) msg.obj;
                        database.h5WhiteDao().addH5White(headWhiteDb);
                        long count = database.h5WhiteDao().getCount();
                        // For example, the sixth pending row makes count 6 and exports all six
                        // rows; with five or fewer, nothing is exported until flushData is called.
                        if (count > 5) {
                            flushBatches();
                        }
                        break;

                    case MSG_FLUSH:
                        flushBatches();
                        break;

                }
            }
        }
    }
}
