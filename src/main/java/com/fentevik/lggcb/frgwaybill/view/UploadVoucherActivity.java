/*
 * Shows a waybill's receipt photos in a three-column grid, lets the user add photos from the
 * camera or gallery, and submits the collected photo addresses to the server. On start,
 * loadWaybillPhotos fetches existing receipts into photoItems. Each picked image goes to
 * uploadPhoto, and the URL the server returns is appended to photoItems. refreshPhotoList then
 * copies that list into the adapter with a trailing add tile. The state extra chooses the commit
 * path: "2" asks for confirmation and then calls submitWaybill, and any other value saves through
 * submitModifiedWaybill. An isLook of "1" hides the buttons and the add tile, making the screen
 * view-only.
 */
package com.fentevik.lggcb.frgwaybill.view;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalbetro.newland.R;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.analytics.MobclickAgent;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.frgauthentic.bean.ImgUrlBean;
import com.fentevik.lggcb.frgauthentic.request.UploadImgFileWithoutMarkRequest;
import com.fentevik.lggcb.frgminewaybill.bean.ShowDlgModifyEvent;
import com.fentevik.lggcb.frgminewaybill.request.UploadWaybillModifyDataRequest;
import com.fentevik.lggcb.frgminewaybill.request.UploadWaybillSubmissionDataRequest;
import com.fentevik.lggcb.frgwaybill.adapter.NormalSelPicAdapter;
import com.fentevik.lggcb.frgwaybill.bean.AddYundanPhotoItem;
import com.fentevik.lggcb.frgwaybill.bean.HuDanPath;
import com.fentevik.lggcb.frgwaybill.bean.WaybillRequestDataBean;
import com.fentevik.lggcb.frgwaybill.bean.YundanPhotoItem;
import com.fentevik.lggcb.frgwaybill.request.LookWaybillStateRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.permissions.RxPermissions;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.GlideImageEngine;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.StringUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.views.CommonDialog;
import com.fentevik.lggcb.views.FullyGridLayoutManager;
import com.fentevik.lggcb.views.dialog.ActionSheetDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/app/UploadVoucherActivity")
public class UploadVoucherActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Column count shared by the grid layout manager and PicSpaceDecoration, which uses it to work
     * out each item's column.
     */
    private static final int gridSpanCount = 3;
    @Autowired(name = "title")
    public String title;
    /**
     * A value of "1" makes the screen view-only: the bottom buttons are hidden, the adapter is
     * told, and refreshPhotoList adds no add tile.
     */
    @Autowired(name = "isLook")
    public String isLook;
    /**
     * A value of "2" changes the commit button text and the header, and routes commit through the
     * confirm dialog to submitWaybill.
     */
    @Autowired(name = "state")
    public String state;
    @Autowired(name = "xid")
    public String xid;
    @Autowired(name = "taxWaybillId")
    public String taxWaybillId;
    /**
     * Dialed by the contact-driver button and also sent with the modify request.
     */
    @Autowired(name = "mobileNo")
    public String mobileNo;
    /**是否有回单标识 */
    @Autowired(name = "hdState")
    public String hdState;
    /**
     * Not used on this screen except to be forwarded in the ShowDlgModifyEvent posted after a
     * successful final submission.
     */
    @Autowired(name = "ysz_not_show_dlg")
    public boolean yszNotShowDlg;
    /**
     * Caps the number of grid entries: once the photo list reaches this size, refreshPhotoList
     * stops appending the add tile.
     */
    public static final int MAX_PIC_NUM = 20;
    /**
     * Directory passed to the picture selector's external preview in previewPhoto.
     */
    String cameraDirPath = Environment.getExternalStorageDirectory()
            + File.separator
            + Environment.DIRECTORY_DCIM
            + File.separator
            + "Camera" + File.separator;
    protected RecyclerView recyclerView;
    /**
     * 返回键
     */
    private ImageButton backButton;
    /**
     * 标题
     */
    private TextView titleText;

    private TextView upTitleText;

    private LinearLayout titleLayout;
    /**
     * 底部按钮
     */
    private LinearLayout buttonLayout;
    /**
     * 提交按钮
     */
    private Button commitButton;

    /**
     * 联系司机按钮
     */
    private Button contactDriverButton;
    /**
     * 图片适配器
     */
    private NormalSelPicAdapter picAdapter;
    /**
     * 选中的图片
     */
    protected List<LocalMedia> selectedPics;
    /**
     * 图片列表
     */
    private List<YundanPhotoItem> photoItems;
    /**
     * 提示对话框
     */
    private CommonDialog confirmDialog;

    /**
     * 确认提示对话框
     */
    private void showConfirmDialog() {
        // The dialog is built once and reused, so later calls only show it again.
        if (confirmDialog == null) {
            confirmDialog = new CommonDialog(mContext, new CommonDialog.SimpleDialogListener() {
                @Override
                public void onConfirmBtnClick(boolean fromOkBtn) {
                    // Confirming here is the only route to submitWaybill.
                    submitWaybill();
                }
            }).setTitle("提示")
                    .setTip("是否确认终结运单");
        }
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }
    private void showPhotoSheet() {
        // Passed to ActionSheetDialog.show, while each sheet item picks camera or gallery on its
        // own.
        final boolean fromCameraFlag =true;
        new ActionSheetDialog(mContext)
                .builder()
                .setItemTxtColor(R.color.theme_color_1f6aff)
                .setCancelTxtColor(R.color.theme_color_1f6aff)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Orange,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                // Permissions are requested first, and the selector opens only if
                                // they are granted.
                                checkPermissionAndPick(true);
                            }
                        })
                .addSheetItem("相册", ActionSheetDialog.SheetItemColor.Orange,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                // Gallery path, going through the same permission check as the
                                // camera item.
                                checkPermissionAndPick(false);
                            }

                        }).show(fromCameraFlag);
    }
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Pan mode keeps the window from resizing when the soft keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_upload_voucher);
    }

    @Override
    protected void initData() {
        // Existing receipt photos are fetched on start, and the grid stays without photos until
        // the response arrives.
        loadWaybillPhotos();
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.back_img);
        commitButton = findViewById(R.id.commit_btn);
        contactDriverButton = findViewById(R.id.contact_driver);
        titleLayout = findViewById(R.id.ll_title);
        titleText = findViewById(R.id.title_tv);
        upTitleText = findViewById(R.id.up_title);
        buttonLayout = findViewById(R.id.ll_btn);
        titleText.setText(title);
        // 设置是否是查看
        if (!TextUtils.isEmpty(isLook)&& "1".endsWith(isLook)){
            // For a non-empty isLook, "1".endsWith(isLook) holds only when isLook is "1", so only
            // that value hides the buttons.
            buttonLayout.setVisibility(View.GONE);
        }else{
            buttonLayout.setVisibility(View.VISIBLE);

        }
        // State "2" is the final confirmation step. The header says whether the driver has
        // uploaded a receipt, and the contact-driver button is shown only when hdState is "1".
        if ("2".equals(state)) {
            commitButton.setText("确认终结");
            if ("1".equals(hdState)) {
                contactDriverButton.setVisibility(View.VISIBLE);
                upTitleText.setText("司机已上传回单，请核实回单信息");
            } else {
                contactDriverButton.setVisibility(View.GONE);
                upTitleText.setText("司机未上传回单，请上传回单");
            }
        } else {
            // Other states hide the header and turn the commit button into a plain save.
            titleLayout.setVisibility(View.GONE);
            commitButton.setText("保存");
        }
        recyclerView = findViewById(R.id.recycler_view);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(UploadVoucherActivity.this,
                gridSpanCount);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new PicSpaceDecoration());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adapter callbacks for add, delete and photo taps come back to this activity through
        // createPhotoListener.
        picAdapter = new NormalSelPicAdapter(this, createPhotoListener());
        picAdapter.setIsLook(isLook);
        picAdapter.setAddImgPhoto();
        recyclerView.setAdapter(picAdapter);
        backButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        contactDriverButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picture-selector results are handled; cancelled results and other
        // request codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    handleSelectedPics(PictureSelector.obtainMultipleResult(data));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.commit_btn:
                // Uses the same state test as initView, so the button's label matches the action
                // it triggers.
                if ("2".equals(state)) {
                    showConfirmDialog();
                } else {
                    submitModifiedWaybill();
                }
                break;
            case R.id.contact_driver:
                // Without a mobile number the tap does nothing.
                if (!TextUtils.isEmpty(mobileNo)) {
                    IntentUtil.makeCall(mContext, "tel:" + mobileNo);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported to the analytics agent as a pair, matching onResume below.
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(mContext);

    }
    /**
     * 提交已修改的运单
     */
    private void submitModifiedWaybill() {
        // Submission is blocked while photoItems is empty or still null; it stays null until a
        // load or an upload succeeds.
        if (photoItems == null || photoItems.size() == 0) {
            Util.ShowShorttoast(mContext, "请上传回单图片");
            return;
        }
        // Each item contributes its stored path, which is either a receipt's original path from
        // loading or the URL returned by uploadPhoto, not a local file.
        List<String> hdArr = new ArrayList<>();
        for (int i = 0; i < photoItems.size(); i++) {
            hdArr.add(photoItems.get(i).getFilePath());
        }
        // The modify request also carries mobileNo, and on success the screen shows a toast and
        // closes.
        UploadWaybillModifyDataRequest request = new UploadWaybillModifyDataRequest(mContext, xid, taxWaybillId, mobileNo, hdArr, new SimpleApiListener() {
            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult result) {
                Util.toastCenter(result.getReInfo());
            }

            @Override
            public void onSuccess(HttpResult result) {
                Util.toastCenter("保存成功");
                finish();
            }
        });
        NoHttpUtil.sendRequest(request);
    }
    /**
     * 提交运单数据
     */
    private void submitWaybill() {
        // Same guard as submitModifiedWaybill, reached only after the user confirms in the dialog.
        if (photoItems == null || photoItems.size() == 0) {
            Util.ShowShorttoast(mContext, "请上传回单图片");
            return;
        }
        List<String> hdArr = new ArrayList<>();
        for (int i = 0; i < photoItems.size(); i++) {
            hdArr.add(photoItems.get(i).getFilePath());
        }
        // Unlike the modify request, this request sends no mobile number.
        UploadWaybillSubmissionDataRequest request = new UploadWaybillSubmissionDataRequest(mContext, xid, taxWaybillId, hdArr, new SimpleApiListener() {
            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult result) {
                Util.toastCenter(result.getReInfo());
            }

            @Override
            public void onSuccess(HttpResult result) {
                // The screen closes before the event is posted, and the event carries both waybill
                // ids and the yszNotShowDlg flag to any subscriber.
                finish();
                EventBus.getDefault().post(new ShowDlgModifyEvent(taxWaybillId, xid).setSHowDialog(yszNotShowDlg));

            }
        });
        NoHttpUtil.sendRequest(request);
    }
    /** 创建图片监听器
     */
    private NormalSelPicAdapter.OnDelClickListener createPhotoListener() {
        return new NormalSelPicAdapter.OnDelClickListener() {
            @Override
            public void onAddClick() {
                showPhotoSheet();
            }

            @Override
            public void onDel(YundanPhotoItem photoItem, int position) {
                // Removes by adapter position, which lines up with photoItems because the add
                // tile, when present, is appended after the photos.
                photoItems.remove(position);
                refreshPhotoList(photoItems);
            }

            @Override
            public void onPhotoClick(int selectedPostion) {
                previewPhoto(selectedPostion);
            }
        };
    }


    /**
     * 刷新图片列表
     */
    private void refreshPhotoList(List<YundanPhotoItem> list) {
        // Works on a copy so the add tile never enters photoItems, which is the list that gets
        // submitted.
        List<YundanPhotoItem> newList = new ArrayList<>();
        newList.addAll(list);
        // The add tile is appended only below MAX_PIC_NUM and outside view-only mode. For example,
        // 19 photos get a tile, making 20 entries, while 20 photos get none.
        if (newList.size() < MAX_PIC_NUM && list.size() >= 0 && (TextUtils.isEmpty(isLook) || !"1".endsWith(isLook))) {
            AddYundanPhotoItem addPhotoItem = new AddYundanPhotoItem();
            newList.add(addPhotoItem);
        }
        // Existing child views are dropped before the adapter receives the new list.
        recyclerView.removeAllViews();
        picAdapter.setData(newList);
    }


    /**
     * 预览图片 可以左右滑动
     */
    private void previewPhoto(int position) {
        // 预览照片
        List<YundanPhotoItem> selectedPics = picAdapter.getSelectedPics();

        // Each adapter item becomes a LocalMedia carrying only its path, in the same order, so the
        // tapped position indexes the same photo.
        List<LocalMedia> selectList = new ArrayList<>();
        // 有多个URL
        for (int i = 0; i < selectedPics.size(); i++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(selectedPics.get(i).getFilePath());
            selectList.add(localMedia);
        }
        // 预览照片
        PictureSelector.create(this).themeStyle(R.style.PictureSelector).imageEngine(new GlideImageEngine()).openExternalPreview(position, cameraDirPath, selectList);
    }

    /**
     * 获取照片选择器
     */
    private PictureSelectionModel buildPictureSelector(boolean fromCameraFlag) {
        // Both branches allow one image, do not crop, compress images that are not below 1000 KB
        // per the inline note, and save compressed output under Util.getHyrzPath(). They differ
        // only in opening the camera or the gallery, and the gallery hides its own camera button.
        PictureSelectionModel selectionModel = null;
        if (fromCameraFlag) { // 相机
            selectionModel = PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .theme(R.style.PictureSelector)
                    .imageEngine(new GlideImageEngine())
                    .maxSelectNum(1)
                    .enableCrop(false)
                    .imageSpanCount(4)// 每行显示个数
                    .minimumCompressSize(1000)// 小于多少kb的图片不压缩
                    .cropCompressQuality(80)// 裁剪压缩质量
                    .compress(true)// 是否压缩
                    .compressSavePath(Util.getHyrzPath())
                    .showCropGrid(false);// 是否显示裁剪矩形网格 圆形裁剪时建议设为false;
        } else {
            selectionModel = PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.PictureSelector)
                    .imageEngine(new GlideImageEngine())
                    .maxSelectNum(1)// 最大图片选择数量 int
                    .enableCrop(false)// 是否裁剪 true or false
                    .imageSpanCount(4)// 每行显示个数 int
                    .isCamera(false)//是否显示拍照按钮 ture or false
                    .minimumCompressSize(1000)//int 小于多少kb的图片不压缩
                    .cropCompressQuality(80)//裁剪压缩质量 int
                    .compress(true)//是否压缩 true or false
                    .compressSavePath(Util.getHyrzPath())
                    .showCropGrid(false);//是否显示裁剪矩形网格 圆形裁剪时建议设为false
        }
        return selectionModel;
    }

    /**
     * 申请拍照和存储权限，获得后打开图片选择器
     */
    protected final void checkPermissionAndPick(final boolean fromCamera) {
        // Storage and camera permissions are requested together, and the Boolean in onNext decides
        // whether the selector opens.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // The selector's result comes back through onActivityResult under
                            // CHOOSE_REQUEST.
                            buildPictureSelector(fromCamera).forResult(PictureConfig.CHOOSE_REQUEST);
                        } else {
                            // 用户拒绝了权限
                            Util.ShowShorttoast(mContext,"请打开手机权限");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogPrintUtil.log("requestPermission onError : " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        LogPrintUtil.log("requestPermission onComplete");
                    }
                });
    }

    /**
     * 处理选中的图片
     */
    private void handleSelectedPics(List<LocalMedia> pictures) {
        // Only the first picture is used, matching maxSelectNum(1). The compressed path is used
        // when non-empty, and the original path otherwise.
        if (pictures != null && pictures.size() > 0) {
            String path = "";
            LocalMedia selectedData = pictures.get(0);
            if (!StringUtil.isEmpty(selectedData.getCompressPath())) {
                path = selectedData.getCompressPath();
            } else {
                path = selectedData.getPath();
            }
            // The upload is asynchronous, so the photo appears in the grid only after the server
            // returns its URL.
            uploadPhoto(path);
            LogPrintUtil.yangshirong("选择图片地址"+path);
        }
        // Stored even when the list is null or empty.
        this.selectedPics = pictures;
    }
    private void loadWaybillPhotos() {
        // Queries the waybill by xid, and only the receipt list from getHd is used from the
        // response.
        LookWaybillStateRequest request = new LookWaybillStateRequest(mContext, "2", xid, new SimpleApiListener<WaybillRequestDataBean>() {
            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult result) {
                Util.toastCenter(result.getReInfo());
            }

            @Override
            public void onSuccess(HttpResult<WaybillRequestDataBean> result) {
                // A null result or an empty receipt list leaves photoItems untouched, so the grid
                // keeps whatever it already had.
                if (result.getResult() == null) {
                    return;
                }
                WaybillRequestDataBean data = result.getResult();
                if (data == null) {
                    return;
                }
                List<HuDanPath> imgList = data.getHd();
                if (imgList != null && imgList.size() > 0) {
                    // A new list replaces any existing photoItems and is built from each receipt's
                    // original path.
                    photoItems = new ArrayList<>();
                    for (HuDanPath path : imgList) {
                        photoItems.add(new YundanPhotoItem(path.getOrigPath()));
                    }
                    refreshPhotoList(photoItems);
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {

            }
        });
        NoHttpUtil.sendRequest(request);
    }
    /**
     * 上传图片
     */
    private void uploadPhoto(final String path) {
        // A one-element list, because the upload request takes a list of paths.
        List<String> pathArr = new ArrayList<>();
        pathArr.add(path);
        UploadImgFileWithoutMarkRequest request = new UploadImgFileWithoutMarkRequest(mContext, pathArr, new SimpleApiListener<ImgUrlBean>() {
            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult result) {
                Util.toastCenter(result.getReInfo());
            }

            @Override
            public void onSuccess(HttpResult<ImgUrlBean> result) {
                if (result.getResult() == null) {
                    return;
                }
                ImgUrlBean imgBean = result.getResult();
                // The list is created on the first upload when loading found no receipts.
                if (photoItems != null) {
                    photoItems.add(new YundanPhotoItem(imgBean.getUrl()));
                } else {
                    photoItems = new ArrayList<>();
                    photoItems.add(new YundanPhotoItem(imgBean.getUrl()));
                }
                refreshPhotoList(photoItems);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {

            }
        });
        NoHttpUtil.sendRequest(request);
    }
    /**
     * 上拍照图片布局的Item间隔
     */
    private class PicSpaceDecoration extends RecyclerView.ItemDecoration {
        /**
         * 5 dp converted to pixels. Half of it goes on each side of a gap between columns, and all
         * of it goes below each row.
         */
        private int spacing = Util.dip2px(UploadVoucherActivity.this, 5.0F);

        PicSpaceDecoration() {

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // With 3 columns, position 4 falls in column 1, a middle column, so it gets half
            // spacing on both sides. Position 3 falls in column 0 and gets no left inset.
            int column = position % gridSpanCount;

            // Outer columns get no inset on their outer edge, so the grid lines up with the
            // RecyclerView's sides.
            if (column == 0) {
                outRect.set(0, 0, spacing / 2, spacing);
            } else if (column == gridSpanCount - 1) {
                outRect.set(spacing / 2, 0, 0, spacing);
            } else {
                outRect.set(spacing / 2, 0, spacing / 2, spacing);
            }
        }
    }
}
