/*
 * Checks fine and coarse location permissions for an activity and reports the outcome through an
 * ILocationPermissionListener, which may be null. checkLocationPermission asks PermissionHelper
 * and maps the answer to granted or forbidden; showLocationNoPermissionDlg shows a prompt whose
 * cancel button reports onUserCancel and whose confirm button either asks again or opens the app's
 * settings page. ISimpleLocationPerListener gives empty defaults so callers override only the
 * callbacks they need.
 */
package com.fentevik.lggcb.webview.js.util;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import com.fentevik.lggcb.permissions.PermissionHelper;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.views.CommonDialog;

public class LocationPermissionUtil {
    private FragmentActivity mActivity;
    private ILocationPermissionListener mListener;

    public LocationPermissionUtil(FragmentActivity activity, ILocationPermissionListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * 校验定位权限
     */
    public void checkLocationPermission() {
        PermissionHelper.requestPermissionGrant(mActivity, new PermissionHelper.IPermissionListener() {
            @Override
            public void onNext(boolean hasPermission) {
                if (hasPermission) {
                    // Each callback is guarded against a null listener, so the util can be used
                    // only to request the permission.
                    if (mListener != null) {
                        mListener.onPermissionGranted();
                    }
                } else {
                    if (mListener != null) {
                        mListener.onPermissionForbid();
                    }
                }
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * 定位权限弹框
     */
    public void showLocationNoPermissionDlg() {
        CommonDialog locationDialog = new CommonDialog(mActivity, "您的定位服务未开启，无法完成此操作！", new CommonDialog.SimpleDialogListener() {
            @Override
            public void onCancelLeftBtnClick(boolean isCheckButtton) {
                if (mListener != null) {
                    mListener.onUserCancel();
                }
            }

            @Override
            public void onConfirmBtnClick(boolean isCheckButtton) {
                // The rationale flag decides the path: true re-runs checkLocationPermission, so
                // the grant or forbid callback comes from that request; false opens the app detail
                // settings and reports onPermissionForbid at once, before the user has changed
                // anything there.
                PermissionHelper.shouldShowRequestPermissionRationale(mActivity, new PermissionHelper.IPermissionListener() {
                    @Override
                    public void onNext(boolean firstTimeRequest) {
                        if (firstTimeRequest) {
                            checkLocationPermission();
                        } else {
                            //没同意则直接跳系统设置
                            AppUtil.goAppDetailSettingActivity(mActivity);
                            if (mListener != null) {
                                mListener.onPermissionForbid();
                            }
                        }
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        });
        locationDialog.setTitle("提示").setCancleBtn("取消").setConfirmBtn("去设置").show();
    }

    public interface ILocationPermissionListener {
        /**
         * 同意了权限
         */
        void onPermissionGranted();

        /**
         * 用户禁止了权限，用户点击了禁止并不再提示
         */
        void onPermissionForbid();

        /**
         * 用户取消了权限弹框
         */
        void onUserCancel();
    }

    /**
     * Every method is empty, so callbacks that are not overridden are ignored.
     */
    public static class ISimpleLocationPerListener implements ILocationPermissionListener {
        @Override
        public void onPermissionGranted() {

        }

        @Override
        public void onPermissionForbid() {

        }

        @Override
        public void onUserCancel() {

        }
    }
}
