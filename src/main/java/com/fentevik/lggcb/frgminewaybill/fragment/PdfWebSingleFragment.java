package com.fentevik.lggcb.frgminewaybill.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fentevik.lggcb.util.PropertiesUtil;
import com.fentevik.lggcb.webview.AbsWebviewFragment;

public class PdfWebSingleFragment extends AbsWebviewFragment {

    private String url;

    @Override
    protected String getPageLoadUrl() {
        // The url argument is appended unchanged as the viewer's file parameter. It stays null
        // until onCreate reads it. The viewer sits on the static-resources domain of the settings.
        return PropertiesUtil.readPropertiesValue(PropertiesUtil.IPropertiesKeys.CDN_H5_BASE) + "/generic/web/viewer.html?file="+url;
    }


    @Override
    protected String getNoChangeUrl() {
        return getPageLoadUrl();
    }

    public static PdfWebSingleFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        PdfWebSingleFragment fragment = new PdfWebSingleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Reads url from the arguments so the value survives fragment recreation by the system.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("url");
    }

}
