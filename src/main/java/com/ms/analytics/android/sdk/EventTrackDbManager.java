package com.ms.analytics.android.sdk;

import android.content.Context;
import android.text.TextUtils;

import androidx.room.Room;

import com.ms.analytics.android.sdk.db.EventTrack;
import com.ms.analytics.android.sdk.db.EventTrackDao;
import com.ms.analytics.android.sdk.db.EventTrackDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stores tracked events until they are uploaded. Every database call runs on one background
 * thread, in the order the calls were made, so an update always finds the row its insert wrote.
 * A flush moves the stored events into a file under AnalyticsConstant.cachePath and has
 * FlushManager upload the files there.
 */
public class EventTrackDbManager {

    private static final String DB_NAME = "ms_event_track.db";

    private static volatile EventTrackDbManager instance;

    private final EventTrackDao dao;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "com.ms.analytics.EventTrackDb");
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    });

    private EventTrackDbManager(Context context) {
        EventTrackDatabase database = Room.databaseBuilder(context.getApplicationContext(),
                        EventTrackDatabase.class, DB_NAME)
                .fallbackToDestructiveMigration()
                .build();
        dao = database.eventTrackDao();
    }

    public static EventTrackDbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (EventTrackDbManager.class) {
                if (instance == null) {
                    instance = new EventTrackDbManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Stores the event in the background; for events that are never updated later.
     */
    public void insert(final EventTrack eventTrack) {
        executor.execute(() -> {
            try {
                dao.addEventTrack(eventTrack);
            } catch (Exception e) {
                SALog.printStackTrace(e);
            }
        });
    }

    /**
     * Stores the event and waits for its row id, which a later update needs.
     */
    public long addEventTrack(final EventTrack eventTrack) {
        try {
            return executor.submit(() -> dao.addEventTrack(eventTrack)).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
    }

    /**
     * Rewrites the stored row with the event's id, in the background.
     */
    public void update(final EventTrack eventTrack) {
        executor.execute(() -> {
            try {
                dao.updateEventTrack(eventTrack);
            } catch (Exception e) {
                SALog.printStackTrace(e);
            }
        });
    }

    /**
     * Moves every stored event into a new upload file, then uploads all waiting files.
     */
    public void flushData() {
        executor.execute(() -> {
            try {
                writeEventsToFile();
            } catch (Exception e) {
                SALog.printStackTrace(e);
            }
            FlushManager.getInstance().flushData();
        });
    }

    /**
     * Uploads the files already waiting, leaving the stored events in place.
     */
    public void onlyFlushData() {
        FlushManager.getInstance().flushData();
    }

    /**
     * Writes the stored events, oldest first, as one JSON array and deletes them from the database
     * once the file is in place. The file is written next to the upload directory and then moved
     * in, so an upload never picks up a half-written file.
     */
    private void writeEventsToFile() throws Exception {
        if (TextUtils.isEmpty(AnalyticsConstant.cachePath)) {
            return;
        }
        List<EventTrack> events = dao.getEventTracks();
        if (events == null || events.isEmpty()) {
            return;
        }
        StringBuilder builder = new StringBuilder("[");
        for (int i = events.size() - 1; i >= 0; i--) {
            String json = events.get(i).getJson();
            if (TextUtils.isEmpty(json)) {
                continue;
            }
            if (builder.length() > 1) {
                builder.append(',');
            }
            builder.append(json);
        }
        builder.append(']');

        File dir = new File(AnalyticsConstant.cachePath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        String name = System.currentTimeMillis() + "_" + events.get(0).getId() + ".json";
        File temp = new File(dir.getParentFile(), name + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            out.write(builder.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (!temp.renameTo(new File(dir, name))) {
            temp.delete();
            throw new IllegalStateException("cannot move " + temp + " into " + dir);
        }
        dao.deleteEventTracks(events);
    }
}
