package com.pingan.pabrlib.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pingan.pabrlib.R;

/**
 * An activity showing one fragment inside its layout's root view.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    /**
     * The fragment to show, or null for none.
     */
    protected abstract Fragment buildContentFragment();

    /**
     * Puts the fragment into the layout's root, which must be a ViewGroup; a root without an id
     * gets R.id.content. A fragment restored by the fragment manager is replaced by the new one.
     */
    @Override
    protected void initView(View view) {
        if (!(view instanceof ViewGroup)) {
            throw new IllegalStateException("the layout's root must be a ViewGroup");
        }
        if (view.getId() == View.NO_ID) {
            view.setId(R.id.content);
        }
        Fragment fragment = buildContentFragment();
        if (fragment != null && !isFinishing()) {
            getSupportFragmentManager().beginTransaction().replace(view.getId(), fragment).commit();
        }
    }
}
