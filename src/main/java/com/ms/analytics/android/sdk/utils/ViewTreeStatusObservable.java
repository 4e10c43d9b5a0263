package com.ms.analytics.android.sdk.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.ms.analytics.android.sdk.AopUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Describes where a view sits in its view tree, for click events.
 */
public class ViewTreeStatusObservable {

    private static volatile ViewTreeStatusObservable instance;

    private ViewTreeStatusObservable() {
    }

    public static ViewTreeStatusObservable getInstance() {
        if (instance == null) {
            synchronized (ViewTreeStatusObservable.class) {
                if (instance == null) {
                    instance = new ViewTreeStatusObservable();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the node of the view from the tree as it is now. The original path lists each level
     * from the root as ClassName[index in parent]; the path does the same but writes [-] for a
     * list item, so every row of a list shares one path, and the row's adapter position (of the
     * nearest list) goes to viewPosition. Returns null for a null view.
     */
    public ViewNode getViewNode(View view) {
        if (view == null) {
            return null;
        }
        List<String> originalParts = new ArrayList<>();
        List<String> pathParts = new ArrayList<>();
        String position = null;
        boolean listView = false;

        View child = view;
        ViewParent parent = view.getParent();
        while (true) {
            String name = className(child);
            if (!(parent instanceof ViewGroup)) {
                originalParts.add(name);
                pathParts.add(name);
                break;
            }
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(child);
            originalParts.add(name + "[" + index + "]");
            int listPosition = listPosition(group, child);
            if (listPosition >= 0) {
                if (position == null) {
                    position = String.valueOf(listPosition);
                }
                listView = true;
                pathParts.add(name + "[-]");
            } else {
                pathParts.add(name + "[" + index + "]");
            }
            child = group;
            parent = group.getParent();
        }
        Collections.reverse(originalParts);
        Collections.reverse(pathParts);

        String content;
        String type;
        if (view instanceof ViewGroup) {
            content = AopUtil.traverseView(new StringBuilder(), (ViewGroup) view);
            if (content.endsWith("-")) {
                content = content.substring(0, content.length() - 1);
            }
            type = AopUtil.getViewGroupTypeByReflect(view);
        } else {
            content = AopUtil.getViewText(view);
            type = AopUtil.getViewTypeByReflect(view);
        }
        return new ViewNode(view, position, TextUtils.join("/", originalParts),
                TextUtils.join("/", pathParts), content, type, listView);
    }

    /**
     * The adapter position of child when group is a list, otherwise -1.
     */
    private static int listPosition(ViewGroup group, View child) {
        try {
            if (group instanceof AdapterView) {
                return ((AdapterView<?>) group).getPositionForView(child);
            }
            if (group instanceof RecyclerView) {
                return ((RecyclerView) group).getChildAdapterPosition(child);
            }
        } catch (Exception e) {
            // a list in the middle of a layout change has no position for the child
        }
        return -1;
    }

    /**
     * The class name without its package, also for anonymous and nested classes.
     */
    private static String className(View view) {
        String name = view.getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
