/*
 * Holds what is recorded about one Android view: its position, original and current paths, content
 * text, type, and whether it is a list. The View itself is kept only through a transient weak
 * reference. The node therefore neither keeps the view alive nor carries it through Java
 * serialization, and readObject puts an empty reference in its place after decoding. The shorter
 * constructors chain into the seven-argument one, and the other fields stay mutable through
 * setters.
 */
package com.ms.analytics.android.sdk.utils;

import android.view.View;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;

/*
 * 系统view信息数据实体
 */
public class ViewNode implements Serializable {
    private static final long serialVersionUID = -1242947408632673572L;
    /**
     * The view may be collected at any time and is dropped on serialization, so callers must check
     * get() for null.
     */
    private transient WeakReference<View> view;//view控件
    private String viewPosition;//位置
    private String viewOriginalPath;//源路径
    private String viewPath;//路径
    private String viewContent;//当前View内容
    private String viewType;//控件类型
    private boolean listView;//是否列表控件

    /**
     * For nodes with no live view: view, position and paths are null, and listView is false.
     */
    public ViewNode(String viewContent,String viewType) {
        this(null, null, null, null, viewContent,viewType,false);
    }

    /**
     * Leaves viewType null and listView false.
     */
    public ViewNode(View view, String viewPosition, String viewOriginalPath, String viewPath, String viewContent) {
        this(view, viewPosition, viewOriginalPath, viewPath, viewContent, null,false);
    }

    public ViewNode(View view, String viewPosition, String viewOriginalPath, String viewPath, String viewContent,String viewType,boolean listView) {
        // Wraps even a null view, so the field itself is never null after construction.
        this.view = new WeakReference<>(view);
        this.viewPosition = viewPosition;
        this.viewOriginalPath = viewOriginalPath;
        this.viewPath = viewPath;
        this.viewContent = viewContent;
        this.viewType = viewType;
        this.listView = listView;
    }

    /**
     * Default deserialization leaves the transient field null; rebuilding an empty reference keeps
     * getView() non-null, as after construction.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        this.view = new WeakReference<>(null);
    }

    /**
     * Returns the reference, not the view; get() yields null once the view is collected or after
     * deserialization.
     */
    public WeakReference<View> getView() {
        return view;
    }

    public String getViewContent() {
        return viewContent;
    }

    public String getViewOriginalPath() {
        return viewOriginalPath;
    }

    public String getViewPath() {
        return viewPath;
    }

    public String getViewPosition() {
        return viewPosition;
    }

    public String getViewType() {
        return viewType;
    }

    public boolean isListView() {
        return listView;
    }

    public void setListView(boolean listView) {
        this.listView = listView;
    }

    public void setViewContent(String viewContent) {
        this.viewContent = viewContent;
    }

    public void setViewOriginalPath(String viewOriginalPath) {
        this.viewOriginalPath = viewOriginalPath;
    }

    public void setViewPath(String viewPath) {
        this.viewPath = viewPath;
    }

    public void setViewPosition(String viewPosition) {
        this.viewPosition = viewPosition;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    @Override
    public String toString() {
        // Prints the WeakReference object's default text, not the view's details.
        return "ViewNode{" +
                "viewPosition='" + viewPosition + '\'' +
                ", viewOriginalPath='" + viewOriginalPath + '\'' +
                ", viewPath='" + viewPath + '\'' +
                ", viewContent='" + viewContent + '\'' +
                ", viewType='" + viewType + '\'' +
                ", isListView=" + listView +
                ", view=" + view +
                '}';
    }
}
