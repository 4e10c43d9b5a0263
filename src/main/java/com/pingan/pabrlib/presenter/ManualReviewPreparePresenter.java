package com.pingan.pabrlib.presenter;

import android.app.Activity;

import com.pingan.pabrlib.EventId;
import com.pingan.pabrlib.helper.EventManager;
import com.pingan.pabrlib.helper.ServerModelHelper;
import com.pingan.pabrlib.http.OkCallBack;
import com.pingan.pabrlib.http.clients.ClientsFactory;
import com.pingan.pabrlib.model.ModelWrapper;
import com.pingan.pabrlib.model.ServerResult;
import com.pingan.pabrlib.presenter.base.LoadingPresenter;
import com.rs.permission.Action;
import com.rs.permission.PermissionImpl;
import com.rs.permission.listener.PermissionListener;

import java.util.List;

/**
 * Prepares the manual review: asks the service to open the review call ("model" when it answers,
 * "error" when it does not) and requests the permissions the review needs.
 */
public class ManualReviewPreparePresenter extends LoadingPresenter {

    public static final String MODEL = "model";

    private volatile ServerResult model;

    @Override
    public void load() {
        super.load();
        ClientsFactory.getBusinessClients().startPaPhone(new OkCallBack<ModelWrapper<ServerResult>>() {
            @Override
            public void onSuccess(ModelWrapper<ServerResult> wrapper) {
                EventManager.getInstance().onSeverResultEvent("StartPaPhone%s", wrapper);
                if (ServerModelHelper.isSuccess(wrapper)) {
                    EventManager.getInstance().onEvent(EventId.START_PA_PHONE_API_SUCCESS, wrapper.msg);
                    model = wrapper.model;
                    setLoading(false);
                    firePropertyChanged(MODEL);
                } else {
                    EventManager.getInstance().onEvent(EventId.START_PA_PHONE_API_FAILED, wrapper.code + " " + wrapper.msg);
                    setError(wrapper.code, wrapper.msg);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                EventManager.getInstance().onEvent(EventId.START_PA_PHONE_API_FAILED, errorMsg);
                setError(null, errorMsg);
            }
        });
    }

    /**
     * The service's answer; null until "model" has changed.
     */
    public ServerResult getModel() {
        return model;
    }

    /**
     * Checks the permissions and asks the user for the missing ones. All granted: onGranted.
     * Otherwise onDenied with the missing ones, then onCancel with them, as nothing more is asked.
     */
    public void requestAudioOrImagePermission(Activity activity, final PermissionListener listener, String... permissions) {
        new PermissionImpl().initPermission(activity).checkSelfPermission(new Action<List<String>>() {
            @Override
            public void onAction(List<String> granted) {
                listener.onGranted();
            }
        }, new Action<List<String>>() {
            @Override
            public void onAction(List<String> denied) {
                listener.onDenied(denied);
                listener.onCancel(denied);
            }
        }, permissions);
    }
}
