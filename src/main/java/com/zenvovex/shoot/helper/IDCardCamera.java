/*
 * Opens a horizontal or vertical ID-card camera screen after requesting camera and storage
 * permissions, from either a FragmentActivity or a Fragment. The factories create an instance that
 * holds both hosts through weak references. openCamera picks the permission set from the
 * ChoosePhotoParam mode and passes a listener to requestPermission. requestPermission asks through
 * XXPermissions on the fragment when one is present, and on the activity otherwise. After a full
 * grant the chosen camera activity is started from the same host. Any refusal shows a dialog
 * offering to open system settings, and getImagePath reads the result path back from the returned
 * Intent.
 */
package com.zenvovex.shoot.helper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zenvovex.shoot.activity.IDCardHorizontalCameraActivity;
import com.zenvovex.shoot.activity.IDCardVerticalCameraActivity;
import com.zenvovex.shoot.bean.ChoosePhotoParam;
import com.zenvovex.shoot.dlg.TipDialog;
import com.zenvovex.shoot.util.Util;

import java.lang.ref.WeakReference;
import java.util.List;

public class IDCardCamera {
    public static final String IMAGE_PATH = "image_path";
    /**
     * Weak references keep this helper from holding its host alive, so get() may return null once
     * the host is collected.
     */
    private final WeakReference<FragmentActivity> activityRef;
    private final WeakReference<Fragment> fragmentRef;

    private IDCardCamera(FragmentActivity activity) {
        this(activity, null);
    }

    /**
     * The activity is read from the fragment at construction. If the fragment is not attached
     * then, the activity reference holds null.
     */
    private IDCardCamera(Fragment fragment) {
        this(fragment.getActivity(), fragment);
    }

    private IDCardCamera(FragmentActivity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
    }

    public static IDCardCamera create(FragmentActivity activity) {
        return new IDCardCamera(activity);
    }

    public static IDCardCamera create(Fragment fragment) {
        return new IDCardCamera(fragment);
    }

    /**
     * A null Intent gives an empty string. An Intent without the extra yields null from
     * getStringExtra.
     */
    public static String getImagePath(Intent data) {
        String imagePath = "";
        if (data != null) {
            imagePath = data.getStringExtra(IMAGE_PATH);
        }
        return imagePath;
    }

    public void openCamera(final ChoosePhotoParam param) {
        final FragmentActivity activity = activityRef.get();
        final Fragment fragment = fragmentRef.get();
        // Modes are tested in order: horizontal, vertical, album. The first true flag wins, and if
        // none is set nothing is requested.
        if (param.isCameraHorizontal()) {
            requestPermission(new String[]{Manifest.permission.CAMERA
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.READ_EXTERNAL_STORAGE
            }, new ICameraPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    // The camera activity is launched from the fragment when there is one,
                    // matching the host the permission request was made on.
                    if (fragment != null) {
                        IDCardHorizontalCameraActivity.startFromFragment(fragment, param);
                    } else {
                        IDCardHorizontalCameraActivity.startFromActivity(activity, param);
                    }
                }

                @Override
                public void onPermissionForbid() {
                    if (fragment != null) {
                        showPermissionDeniedDialog(fragment.getContext());
                    } else {
                        showPermissionDeniedDialog(activity);
                    }
                }
            });
        } else if (param.isCameraVertical()) {
            requestPermission(new String[]{Manifest.permission.CAMERA
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.READ_EXTERNAL_STORAGE
            }, new ICameraPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    if (fragment != null) {
                        IDCardVerticalCameraActivity.startFromFragment(fragment, param);
                    } else {
                        IDCardVerticalCameraActivity.startFromActivity(activity, param);
                    }
                }

                @Override
                public void onPermissionForbid() {
                    if (fragment != null) {
                        showPermissionDeniedDialog(fragment.getContext());
                    } else {
                        showPermissionDeniedDialog(activity);
                    }
                }
            });
        } else if (param.isAlbum()) {
            // Album mode asks only for read storage access.
            requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
            }, new ICameraPermissionListener() {
                @Override
                public void onPermissionGranted() {

                }

                @Override
                public void onPermissionForbid() {
                    if (fragment != null) {
                        showPermissionDeniedDialog(fragment.getContext());
                    } else {
                        showPermissionDeniedDialog(activity);
                    }
                }
            });
        }
    }

    /**
     * Public, so callers may request any permission set with their own listener. Fragment hosts
     * take precedence over the activity.
     */
    public void requestPermission(String[] permissions, final ICameraPermissionListener permissionListener) {
        final FragmentActivity activity = activityRef.get();
        final Fragment fragment = fragmentRef.get();

        // 判断是否在fragment里打开相机
        if (fragment != null) {
            if (fragment == null) {
                return;
            }
            XXPermissions.with(fragment).permission(permissions).request(new OnPermissionCallback() {

                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (permissionListener != null) {
                        // A partial grant (all false) is reported as forbidden, so the camera only
                        // starts when every requested permission is held.
                        if (all) {
                            permissionListener.onPermissionGranted();
                        } else {
                            permissionListener.onPermissionForbid();
                        }
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    if (permissionListener != null) {
                        permissionListener.onPermissionForbid();
                    }
                }
            });
        } else {
            // If the activity has been collected, the request is skipped and the listener is never
            // called.
            if (activity == null) {
                return;
            }
            XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (permissionListener != null) {
                        if (all) {
                            permissionListener.onPermissionGranted();
                        } else {
                            permissionListener.onPermissionForbid();
                        }
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    if (permissionListener != null) {
                        permissionListener.onPermissionForbid();
                    }
                }
            });
        }
    }

    public interface ICameraPermissionListener {
        void onPermissionGranted();

        void onPermissionForbid();
    }

    /**
     * Confirming opens the system settings through Util.openSysSetting so the user can grant the
     * permissions by hand.
     */
    private void showPermissionDeniedDialog(final Context context) {
        new TipDialog(context, new TipDialog.SimpleDialogListener() {
            @Override
            public void onConfirmBtnClick() {
                Util.openSysSetting(context);
            }
        }).setTitle("温馨提示").setTip("您未开启权限，无法完成此操作！").setConfirmBtn("去设置").show();
    }
}
