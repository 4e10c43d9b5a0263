/*
 * Runs a form for publishing a cargo listing: each row opens a dialog, picker screen or event
 * source that stores its choice in a field and shows it in a text view. onCreate injects the
 * views, sets ton as the default unit, and asks the server for city and config data when none is
 * cached; row clicks ask again when data is still missing. On publish, checkPublishInputs
 * validates the required fields in a fixed order, then the fields are copied into a
 * PublishCargoParam and sent. On success a RefreshTodayCargoEvent is posted and the screen closes.
 * findTonUnit and findSquareUnit share the weightUnits list and refill it when it is missing or
 * empty.
 */
package com.fentevik.lggcb.sendgoods.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbetro.newland.R;
import com.umeng.socialize.UMShareAPI;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.city.CityDataParser;
import com.fentevik.lggcb.city.CityInfoHelper;
import com.fentevik.lggcb.city.CityListActivity;
import com.fentevik.lggcb.city.GetCityData;
import com.fentevik.lggcb.main.SysConfigInfoUtil;
import com.fentevik.lggcb.main.bean.SysConfCarLenType;
import com.fentevik.lggcb.main.bean.SysConfCarType;
import com.fentevik.lggcb.main.bean.SysConfGoodsWeightUnit;
import com.fentevik.lggcb.main.bean.SysConfLoadMode;
import com.fentevik.lggcb.main.bean.SysConfPaymentMode;
import com.fentevik.lggcb.main.event.RefreshTodayCargoEvent;
import com.fentevik.lggcb.main.request.GetPreloadInfo;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.sendgoods.bean.CargoFreightBean;
import com.fentevik.lggcb.sendgoods.bean.CargoWeightCountBean;
import com.fentevik.lggcb.sendgoods.bean.CombCarTypeBean;
import com.fentevik.lggcb.sendgoods.bean.CombCityBean;
import com.fentevik.lggcb.sendgoods.bean.PublishCargoParam;
import com.fentevik.lggcb.sendgoods.dialog.SendGoodsCargoNameDlg;
import com.fentevik.lggcb.sendgoods.dialog.SendGoodsFeeDlg;
import com.fentevik.lggcb.sendgoods.dialog.SendGoodsNoteDlg;
import com.fentevik.lggcb.sendgoods.dialog.SendGoodsPayTyepDlg;
import com.fentevik.lggcb.sendgoods.dialog.SendGoodsTimePickerDialog;
import com.fentevik.lggcb.sendgoods.dialog.SendGoodsUnloadTypeDlg;
import com.fentevik.lggcb.sendgoods.dialog.SendGoodsWeightDlg;
import com.fentevik.lggcb.sendgoods.event.SendGoodsSelCarEvent;
import com.fentevik.lggcb.sendgoods.request.PublishCargoInfoRequest;
import com.fentevik.lggcb.sendgoods.timeoptions.bean.DateBean;
import com.fentevik.lggcb.sendgoods.timeoptions.bean.TimeBean;
import com.fentevik.lggcb.util.Util;

import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 发布货源
 */
@ContentView(R.layout.send_goods_activity)
public class SendGoodsActivity extends BaseActivity {
    /**
     * Joins names in the displayed and sent lists, e.g. lengths "9.6" and "13" become "9.6,13".
     */
    private static final String SEPARATOR = ",";
    /**
     * Request codes for the city picker; onActivityResult uses them to tell whether the result
     * fills the start city or the destination.
     */
    public static final int BEGIN_CITY_REQUEST_CODE = 1000;
    public static final int END_CITY_REQUEST_CODE = 1002;
    @ViewInject(R.id.title_tv)
    TextView titleView;
    @ViewInject(R.id.begin_city)
    TextView beginCityView;
    @ViewInject(R.id.end_city)
    TextView endCityView;
    @ViewInject(R.id.car_type)
    TextView carTypeView;
    @ViewInject(R.id.yunfei)
    TextView freightView;
    @ViewInject(R.id.weight)
    TextView weightView;
    @ViewInject(R.id.weight_unit_ton)
    Button tonButton;
    @ViewInject(R.id.weight_unit_square)
    Button squareButton;
    @ViewInject(R.id.unload_type)
    TextView unloadTypeView;
    @ViewInject(R.id.load_time)
    TextView loadTimeView;
    @ViewInject(R.id.pay_type)
    TextView payTypeView;
    @ViewInject(R.id.goods_name)
    TextView goodsNameView;

    @ViewInject(R.id.note)
    TextView noteView;
    @ViewInject(R.id.usual_goods_icon)
    ImageView usualGoodsIcon;//常发货源
    /**
     * Toggled by the usual-goods row and sent as isCommonUse 1 or 0; the icon's selected state
     * mirrors it.
     */
    private boolean usualGoods=false;
    /**
     * Unit list loaded from config, shared by both find methods; stays null or empty until config
     * data has been cached.
     */
    private List<SysConfGoodsWeightUnit> weightUnits;

    /**
     * Null until the city picker returns RESULT_OK; checkPublishInputs rejects publishing while
     * either city is null.
     */
    private CombCityBean beginCity;
    private CombCityBean endCity;
    /**
     * Set only from SendGoodsSelCarEvent; must hold a usage type plus non-empty length and car
     * type lists to pass validation.
     */
    private CombCarTypeBean carTypeBean;
    /**
     * Optional; handed back to the fee dialog when it reopens, and sent only when its freight text
     * is non-empty.
     */
    private CargoFreightBean cargoFreight;//运价
    /**
     * Date and time are set together by the time picker; when the date is any-time loading, the
     * time is not used for display or sending.
     */
    private DateBean loadDate;
    private TimeBean loadTime;
    private CargoWeightCountBean cargoWeightCount;
    /**
     * Null when config was missing at start; checkPublishInputs tries to resolve it again before
     * requiring it.
     */
    private SysConfGoodsWeightUnit selectedWeightUnit;
    private String cargoName;
    private SysConfLoadMode loadMode;
    /**
     * Handed back to the pay type dialog on each reopen and replaced by whatever list it commits.
     */
    private List<SysConfPaymentMode> paymentModes;
    private String note;

    /**
     * 查找体积（方）单位
     */
    private SysConfGoodsWeightUnit findSquareUnit() {
        // Reloads only when the list is missing or empty, so a unit list cached after start-up is
        // still found; returns null when no unit reports isSquare.
        if (weightUnits == null || weightUnits.isEmpty()) weightUnits = SysConfigInfoUtil.getGoodsWeightUnit();
        if (weightUnits != null) {
            for (SysConfGoodsWeightUnit unit : weightUnits) {
                if (unit.isSquare()) return unit;
            }
        }
        return null;
    }

    /**
     * 查找重量（吨）单位
     */
    private SysConfGoodsWeightUnit findTonUnit() {
        // Same lazy reload as findSquareUnit; returns the first unit whose isTon is true, or null
        // if none matches or config is still absent.
        if (weightUnits == null || weightUnits.isEmpty()) weightUnits = SysConfigInfoUtil.getGoodsWeightUnit();
        if (weightUnits != null) {
            for (SysConfGoodsWeightUnit unit : weightUnits) {
                if (unit.isTon()) return unit;
            }
        }
        return null;
    }

    @Override
    protected void initContentView(Bundle bundle) {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    private void initDefaults() {
        titleView.setText("发布货源");

        // The unit list is read here. Later unit clicks search this same list and read it again
        // only while it is still missing or empty.
        weightUnits = SysConfigInfoUtil.getGoodsWeightUnit();

        // Ton is the default; with no config cached yet this is null while the ton button still
        // shows selected.
        selectedWeightUnit = findTonUnit();
        tonButton.setSelected(true);
        squareButton.setSelected(false);

        // Parses city data in advance so the city rows can check hasCityData before opening the
        // picker.
        CityDataParser.getInstance().parseCityData();
    }

    //没有本地缓存时请求数据
    private void loadCaches() {
        //基础配置数据
        ensureConfigData();

        //城市数据
        ensureCityData();
    }

    /**
     * Sends the request only when nothing is cached; the null argument means no listener handles
     * the reply here.
     */
    private void ensureCityData() {
        if (!CityInfoHelper.hasCityCache()) {
            NoHttpUtil.sendRequest(new GetCityData(null));
        }
    }

    /**
     * Same pattern as ensureCityData for the config data that holds car types and weight units.
     */
    private void ensureConfigData() {
        if (!SysConfigInfoUtil.hasConfigCache()) {
            NoHttpUtil.sendRequest(new GetPreloadInfo(null));
        }
    }


    @Event(value = R.id.back_btn, type = View.OnClickListener.class)
    private void onBackClick(View view) {
        finish();
    }

    @Event(value = R.id.usual_goods_view, type = View.OnClickListener.class)
    private void onUsualGoodsViewClick(View view){
        // The icon is set from the old value before the flag flips, so both end in the same new
        // state.
        usualGoodsIcon.setSelected(!usualGoods);
        usualGoods=!usualGoods;
    }

    @Event(value = R.id.weight_unit_ton, type = View.OnClickListener.class)
    private void onTonBtnClick(View view) {
        tonButton.setSelected(true);
        squareButton.setSelected(false);
        // Looked up again on each click, so a unit list that arrived after start-up is picked up
        // here.
        selectedWeightUnit = findTonUnit();
    }

    @Event(value = R.id.weight_unit_square, type = View.OnClickListener.class)
    private void onSquareBtnClick(View view) {
        tonButton.setSelected(false);
        squareButton.setSelected(true);
        selectedWeightUnit = findSquareUnit();
    }

    //选择始发地
    @Event(value = R.id.begin_city_item, type = View.OnClickListener.class)
    private void onBeginCityItemClick(View view) {
        // With no parsed city data the picker is not opened; a fetch is started if nothing is
        // cached and the user is asked to retry.
        if (!CityDataParser.getInstance().hasCityData()) {
            ensureCityData();
            Util.toastCenter("城市数据为空，请稍后再试");
        } else {
            CityListActivity.startActivity(this, "选择始发地", BEGIN_CITY_REQUEST_CODE);
        }
    }

    //选择目的地
    @Event(value = R.id.end_city_item, type = View.OnClickListener.class)
    private void onEndCityItemClick(View view) {
        if (!CityDataParser.getInstance().hasCityData()) {
            ensureCityData();
            Util.toastCenter("城市数据为空，请稍后再试");
        } else {
            CityListActivity.startActivity(this, "选择目的地", END_CITY_REQUEST_CODE);
        }
    }

    //选择车型
    @Event(value = R.id.car_type_item, type = View.OnClickListener.class)
    private void onCarTypeItemClick(View view) {
        // Car type choices come from config, so the chooser opens only when config is cached; its
        // result returns through onEvent.
        if (SysConfigInfoUtil.hasConfigCache()) {
            CarTypeChooseActivity.startActivity(mContext);
        } else {
            ensureConfigData();
            Util.toastCenter("车长车型数据为空，请稍后重试");
        }
    }

    //选择运费
    @Event(value = R.id.yunfei_item, type = View.OnClickListener.class)
    private void onYunfeiItemClick(View view) {
        // Passes the current freight so the dialog can show it; the commit callback replaces it,
        // null included.
        new SendGoodsFeeDlg(this, cargoFreight, new SendGoodsFeeDlg.IYunfeiDlgLis() {
            @Override
            public void onCommit(CargoFreightBean freightBean) {
                cargoFreight = freightBean;
                // Text is shown only when both amount and unit are non-empty; otherwise the view
                // is cleared while cargoFreight keeps whatever was committed.
                if (freightBean != null && !TextUtils.isEmpty(freightBean.getCargoFreight()) && !TextUtils.isEmpty(freightBean.getCargoFeeUnit())) {
                    // Integer.valueOf drops leading zeros, so amount "0300" with its unit shows as
                    // "300/" plus the unit.
                    freightView.setText(Integer.valueOf(freightBean.getCargoFreight()) + "/" + freightBean.getCargoFeeUnit());
                }else {
                    freightView.setText("");
                }
            }
        }).show();
    }

    //选择重量体积
    @Event(value = R.id.weight_item, type = View.OnClickListener.class)
    private void onWeightItemClick(View view) {
        new SendGoodsWeightDlg(this, cargoWeightCount, new SendGoodsWeightDlg.IWeightDlgLis() {
            @Override
            public void onCommit(String minWeight, String maxWeight) {
                // Stored even when both bounds are empty, which is enough to pass the weight check
                // in checkPublishInputs.
                cargoWeightCount = new CargoWeightCountBean(minWeight, maxWeight);
                // One filled bound shows alone, e.g. min "8" with no max shows "8"; with both
                // empty the view keeps its old text.
                if (TextUtils.isEmpty(minWeight) || TextUtils.isEmpty(maxWeight)) {
                    if (!TextUtils.isEmpty(minWeight)) {
                        weightView.setText(String.valueOf(Integer.valueOf(minWeight)));
                    }
                    else if (!TextUtils.isEmpty(maxWeight)) {
                        weightView.setText(String.valueOf(Integer.valueOf(maxWeight)));
                    }
                }
                else {
                    // Equal bounds collapse to one number, e.g. "5" and "05" show "5"; otherwise
                    // "5" and "10" show "5-10".
                    if (Integer.valueOf(minWeight).intValue() == Integer.valueOf(maxWeight).intValue()) {
                        weightView.setText(String.valueOf(Integer.valueOf(minWeight)));
                    } else {
                        weightView.setText(Integer.valueOf(minWeight) + "-" + Integer.valueOf(maxWeight));
                    }
                }
            }
        }).show();
    }

    //选择卸货方式
    @Event(value = R.id.unload_type_item, type = View.OnClickListener.class)
    private void onUnLoadTypeItemClick(View view) {
        new SendGoodsUnloadTypeDlg(this, new SendGoodsUnloadTypeDlg.ISendGoodsUnloadDlgLis() {
            @Override
            public void onCommit(SysConfLoadMode loadModeInfo) {
                // Unload mode is optional at publish, where only its mode name is sent.
                loadMode = loadModeInfo;
                unloadTypeView.setText(loadModeInfo.getModeName());
            }
        }).show();
    }

    //选择装货时间
    @Event(value = R.id.load_time_item, type = View.OnClickListener.class)
    private void onLoadTimeItemClick(View view) {
        new SendGoodsTimePickerDialog(this, new SendGoodsTimePickerDialog.ITimePickerDlgLis() {
            @Override
            public void onCommit(DateBean date, TimeBean time) {
                // Any-time loading shows only the date name; otherwise date and time names are
                // joined by a space.
                if (date.isAnyTimeLoad()) {
                    loadTimeView.setText(date.getName());
                } else {
                    loadTimeView.setText(date.getName() + " " + time.getName());
                }

                loadDate = date;
                loadTime = time;
            }
        }).show();
    }

    //选择付款方式
    @Event(value = R.id.pay_type_item, type = View.OnClickListener.class)
    private void onPayTypeItemClick(View view) {
        new SendGoodsPayTyepDlg(this, paymentModes, new SendGoodsPayTyepDlg.IPayTypeDlgLis() {
            @Override
            public void onCommit(List<SysConfPaymentMode> selPaymentModes) {
                paymentModes = selPaymentModes;

                // Joined without a trailing separator, e.g. two modes show "A,B"; an empty or null
                // list clears the view.
                String payTypeStr = "";
                if (selPaymentModes != null && selPaymentModes.size() > 0) {
                    for (int i = 0; i < selPaymentModes.size(); i++) {
                        if (i < selPaymentModes.size() - 1)
                            payTypeStr += selPaymentModes.get(i).getPaymentName() + SEPARATOR;
                        else
                            payTypeStr += selPaymentModes.get(i).getPaymentName();
                    }
                }

                payTypeView.setText(payTypeStr);
            }
        }).show();
    }

    //货物名称
    @Event(value = R.id.goods_name_item, type = View.OnClickListener.class)
    private void onGoodsNameItemClick(View view) {
        new SendGoodsCargoNameDlg(this, new SendGoodsCargoNameDlg.ICargoNameDlgLis() {
            @Override
            public void onCommit(String name) {
                // Cargo name must be non-empty at publish, so committing an empty name blocks
                // publishing.
                cargoName = name;
                goodsNameView.setText(name);
            }
        }).show();
    }

    //备注
    @Event(value = R.id.note_item, type = View.OnClickListener.class)
    private void onNoteItemClick(View view) {
        new SendGoodsNoteDlg(this, note, new SendGoodsNoteDlg.INoteDlgLis() {
            @Override
            public void onCommit(String nt) {
                note = nt;
                noteView.setText(nt);
            }
        }).show();
    }

    //发布
    @Event(value = R.id.publish_btn, type = View.OnClickListener.class)
    private void onPublishClick(View view) {
        // All dereferences below rely on this check: both cities, car type lists, weight count,
        // unit and load date/time are non-null once it passes.
        if (!checkPublishInputs()) {
            return;
        }

        PublishCargoParam param = new PublishCargoParam();
        param.setCargoName(cargoName);

        //始发地
        param.setStartProCode(beginCity.getProvinceBean().getCityId());
        param.setStartProName(beginCity.getProvinceBean().getCityName());
        param.setStartCityCode(beginCity.getCityBean().getCityId());
        param.setStartCityName(beginCity.getCityBean().getCityName());
        // The county fields are filled only when the area id differs from the city id; a matching
        // id means no county was picked below the city.
        if (!TextUtils.equals(beginCity.getAreaBean().getCityId(), beginCity.getCityBean().getCityId())) {
            param.setStartCounCode(beginCity.getAreaBean().getCityId());
            param.setStartCountName(beginCity.getAreaBean().getCityName());
        }

        //目的地
        param.setEndProCode(endCity.getProvinceBean().getCityId());
        param.setEndProName(endCity.getProvinceBean().getCityName());
        param.setEndCityCode(endCity.getCityBean().getCityId());
        param.setEndCityName(endCity.getCityBean().getCityName());
        if (!TextUtils.equals(endCity.getAreaBean().getCityId(), endCity.getCityBean().getCityId())) {
            param.setEndCounCode(endCity.getAreaBean().getCityId());
            param.setEndCounName(endCity.getAreaBean().getCityName());
        }

        //车长车型
        param.setUsageType(carTypeBean.getSelUsageCarType().getUsageName());

        List<SysConfCarLenType> carLenTypes = carTypeBean.getSelCarLenTypes();
        String carLenStr = "";
        for (int i = 0; i < carLenTypes.size(); i++) {
            if (i < carLenTypes.size() - 1 && carLenTypes.size() > 1)
                carLenStr += carLenTypes.get(i).getLengthName() + SEPARATOR;
            else
                carLenStr += carLenTypes.get(i).getLengthName();
        }
        param.setCarLength(carLenStr);

        List<SysConfCarType> carTypes = carTypeBean.getSelCarTypes();
        String carTypeStr = "";
        for (int i = 0; i < carTypes.size(); i++) {
            if (i < carTypes.size() - 1 && carTypes.size() > 1)
                carTypeStr += carTypes.get(i).getCarName() + SEPARATOR;
            else
                carTypeStr += carTypes.get(i).getCarName();
        }
        param.setCarType(carTypeStr);

        //重量体积
        if (cargoWeightCount != null) {
            if (!TextUtils.isEmpty(cargoWeightCount.getCargoCountMinStr())) {
                param.setCargoCountMin(Integer.valueOf(cargoWeightCount.getCargoCountMinStr()));
            }
            if (!TextUtils.isEmpty(cargoWeightCount.getCargoCountMaxStr())) {
                param.setCargoCountMax(Integer.valueOf(cargoWeightCount.getCargoCountMaxStr()));
            }
        }

        //重量体积单位
        param.setCargoUnit(String.valueOf(selectedWeightUnit.getWeightName()));

        //装货时间
        if (loadDate.isAnyTimeLoad()) {
            param.setLoadBeginTime("");
            param.setLoadEndTime("");
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String begin = format.format(loadDate.getDate()) + " " + loadTime.getBeginTime();
            String end = format.format(loadDate.getDate()) + " " + loadTime.getEndTime();

            param.setLoadBeginTime(begin);
            param.setLoadEndTime(end);
        }

        //卸货方式
        if (loadMode != null) {
            param.setLoadMode(loadMode.getModeName());
        }

        //付款方式
        String paymentStr = "";
        // Payment mode is sent only when at least one mode was chosen; with none the field stays
        // unset.
        if (paymentModes != null && paymentModes.size() > 0) {
            for (SysConfPaymentMode mode : paymentModes) {
                paymentStr += mode.getPaymentName() + SEPARATOR;
            }
            param.setPaymentMode(paymentStr);
        }

        //运费
        if (cargoFreight != null && !TextUtils.isEmpty(cargoFreight.getCargoFreight())) {
            param.setCargoFreight(cargoFreight.getCargoFreight());
            param.setCargoFeeUnit(cargoFreight.getCargoFeeUnit());
        }

        //备注
        if (!TextUtils.isEmpty(note)) {
            param.setNote(note);
        }

        if (usualGoods){
            param.setIsCommonUse(1);
        }else {
            param.setIsCommonUse(0);
        }

        // Network errors show the stored network-failure string, server failures show the server's
        // message, and only success closes the screen.
        NoHttpUtil.sendRequest(new PublishCargoInfoRequest(mContext, param, new SimpleApiListener() {
            @Override
            public void onError(Exception e) {
                Util.toastCenter(mContext.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult reason) {
                Util.toastCenter(reason.getReInfo());
            }

            @Override
            public void onSuccess(HttpResult result) {
                Util.toastCenter("发布成功");

                // Lets other screens listening for this event reload today's cargo list before
                // this one finishes.
                EventBus.getDefault().post(new RefreshTodayCargoEvent());

                finish();
            }
        }));
    }

    /**
     * Plain launcher with no extras; the form always starts empty.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SendGoodsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards every result to the UMeng share API before the city handling, whatever the
        // request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves the previous city as it was; an OK result without the extra
        // stores null and shows an empty name.
        if (resultCode == RESULT_OK) {
            if (requestCode == BEGIN_CITY_REQUEST_CODE) {
                beginCity = parseCityResult(data);
                beginCityView.setText(formatCityName(beginCity));
            } else if (requestCode == END_CITY_REQUEST_CODE) {
                endCity = parseCityResult(data);
                endCityView.setText(formatCityName(endCity));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be injected before initDefaults, which writes to titleView and the unit
        // buttons.
        x.view().inject(this);

        initDefaults();

        // Runs after initDefaults, so the unit lookup and city parse there use whatever was cached
        // before these fetches.
        loadCaches();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Receives the car chooser's result on the main thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendGoodsSelCarEvent carEvent) {
        // Replaced even by a null bean, which then leaves the old text shown while publishing is
        // blocked.
        carTypeBean = carEvent.getCombCarTypeBean();
        if (carTypeBean != null) {
            String str = "";

            // Shown text is usage, lengths and car types joined by "/", e.g. usage "U", lengths
            // "9.6" and type "T" give "U/9.6米/T".
            str += carTypeBean.getSelUsageCarType().getUsageName();
            str += "/";

            List<SysConfCarLenType> carLenTypes = carTypeBean.getSelCarLenTypes();

            // A single no-limit length shows its name with no unit; any other list is joined and
            // gets the metre suffix, e.g. "9.6,13米".
            if (carLenTypes != null && carLenTypes.size() == 1
                    && carLenTypes.get(0).isCarLenNoLimitType()) {
                str += carLenTypes.get(0).getLengthName();
            } else {
                for (int i = 0; i < carLenTypes.size(); i++) {
                    if (i < carLenTypes.size() - 1 && carLenTypes.size() > 1)
                        str += carLenTypes.get(i).getLengthName() + SEPARATOR;
                    else
                        str += carLenTypes.get(i).getLengthName();
                }

                str += "米";
            }

            str += "/";

            List<SysConfCarType> carTypes = carTypeBean.getSelCarTypes();
            for (int i = 0; i < carTypes.size(); i++) {
                if (i < carTypes.size() - 1 && carTypes.size() > 1)
                    str += carTypes.get(i).getCarName() + SEPARATOR;
                else
                    str += carTypes.get(i).getCarName();
            }

            carTypeView.setText(str);
        }
    }

    private boolean hasBothCities() {
        if (beginCity == null) return false;
        if (endCity == null) return false;

        return true;
    }

    /**
     * Reads the CombCityBean that the city picker puts under "city_bean_key"; returns null when
     * the intent or extra is absent.
     */
    private CombCityBean parseCityResult(Intent data) {
        if (data != null) {
            CombCityBean bean = (CombCityBean) data.getSerializableExtra("city_bean_key");
            if (bean != null) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Shows the city name, followed directly by the area name only when the area has a non-empty
     * id that differs from the city's; a null bean or city gives "".
     */
    private String formatCityName(CombCityBean cityBean) {
        String name = "";
        if (cityBean != null && cityBean.getCityBean() != null) {
            name = cityBean.getCityBean().getCityName();
            if (cityBean.getAreaBean() != null && !TextUtils.isEmpty(cityBean.getAreaBean().getCityId())
                    && !cityBean.getAreaBean().getCityId().equals(cityBean.getCityBean().getCityId())) {
                name += cityBean.getAreaBean().getCityName();
            }
        }
        return name;
    }

    /**
     * Checks run in order and stop at the first failure with a toast, so the user sees one missing
     * field at a time; freight, unload mode, payment and note are optional.
     */
    private boolean checkPublishInputs() {
        if (beginCity == null) {
            Util.toastCenter("请选择装货地");
            return false;
        }

        if (endCity == null) {
            Util.toastCenter("请选择卸货地");
            return false;
        }

        // The car type needs a usage type and at least one length and one car type, since publish
        // joins and reads all three.
        if (carTypeBean == null || carTypeBean.getSelUsageCarType() == null
                || carTypeBean.getSelCarLenTypes() == null || carTypeBean.getSelCarLenTypes().size() == 0
                || carTypeBean.getSelCarTypes() == null || carTypeBean.getSelCarTypes().size() == 0) {
            Util.toastCenter("请选择车长车型");
            return false;
        }

        if (cargoWeightCount == null) {
            Util.toastCenter("请填写重量体积");
            return false;
        }

        // Ton starts selected before the config may have arrived, so the selected unit is found now.
        if (selectedWeightUnit == null) {
            // Follows the button state, so a square selection made while config was missing
            // resolves to the square unit now.
            selectedWeightUnit = tonButton.isSelected() ? findTonUnit() : findSquareUnit();
        }
        if (selectedWeightUnit == null) {
            Util.toastCenter("请选择货物重量体积单位");
            return false;
        }

        if (TextUtils.isEmpty(cargoName)) {
            Util.toastCenter("请填写货物名称");
            return false;
        }

        // Both are required even for any-time loading, since the picker commits date and time
        // together.
        if (loadDate == null || loadTime == null) {
            Util.toastCenter("请选择装货时间");
            return false;
        }

        return true;
    }
}
