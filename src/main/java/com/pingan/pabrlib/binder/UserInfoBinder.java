/*
 * Fills editable fields with the ID card info held by IDCardInfoHolder and checks the edited name
 * and ID number when confirm is tapped. With no stored info, the constructor finishes the activity
 * and returns before looking up views or adding any binder. The check needs a non-blank name and
 * an ID number matching the 15- or 18-character pattern.
 */
package com.pingan.pabrlib.binder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.pabrlib.R;
import com.pingan.pabrlib.helper.IDCardInfoHolder;
import com.pingan.pabrlib.model.IDCardInfo;

public class UserInfoBinder extends CompositeBinder {

    private static final String TAG = "UserInfoBinder";


    /**
     * Matches exactly 15 digits, or 17 digits followed by a digit or an uppercase X. For example,
     * 17 digits plus X passes, while a lowercase x or 16 digits fails.
     */
    private static final String REGEX_ID_CARD = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";

    private EditText etName;
    private EditText etNo;
    private EditText etAddress;
    private EditText etBirthDay;
    private EditText etGender;
    private EditText etNation;
    private EditText etIssue;
    private EditText etValid;

    private TextView tvConfirm;

    private Activity activity;

    private IDCardInfo info;

    public UserInfoBinder(final Activity activity) {
        this.activity = activity;

        //  获取的身份证信息
        info = IDCardInfoHolder.getInstance().getIdCardInfo();

        // 如果没有获取到身份证信息，关闭界面
        if (info == null) {
            // Returning here leaves every view field null and adds no click binder, so later
            // methods must not assume the fields are set.
            activity.finish();
            return;
        }

        init();

        add(new ViewClickBinder(tvConfirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name and the ID number are checked here; invalid input ends the click
                // handler at this point.
                if (!isUserInfoValidate()) {
                    return;
                }
            }
        }));
    }

    /**
     * Must run after the activity's layout is set, because findViewById returns null for views
     * that are not yet inflated. It also relies on info having been loaded first.
     */
    private void init() {

        etName = (EditText) activity.findViewById(R.id.et_name);
        etNo = (EditText) activity.findViewById(R.id.et_id_num);
        etAddress = (EditText) activity.findViewById(R.id.et_address);
        etBirthDay = (EditText) activity.findViewById(R.id.et_birthday);
        etGender = (EditText) activity.findViewById(R.id.et_gender);
        etNation = (EditText) activity.findViewById(R.id.et_nation);
        etIssue = (EditText) activity.findViewById(R.id.et_issuing_authority);
        etValid = (EditText) activity.findViewById(R.id.et_validity_period);
        tvConfirm = (TextView) activity.findViewById(R.id.tv_confirm);

        etName.setText(info.getName());
        etNo.setText(info.getIdNo());
        etAddress.setText(info.getAddress());
        etBirthDay.setText(info.getBirthdate());
        etNation.setText(info.getEthnic());
        etGender.setText(info.getSex());
        etIssue.setText(info.getIssuedBy());
        etValid.setText(info.getValidityPeriod());
    }

    /**
     * 校验姓名与身份证号
     */
    private boolean isUserInfoValidate() {

        String name = getInfo(etName);

        String no = getInfo(etNo);

        // getInfo returns null for a blank field, so the null checks reject empty or
        // whitespace-only input before the pattern is tried.
        return name != null && no != null && no.matches(REGEX_ID_CARD);
    }

    private String getInfo(EditText editText) {

        // Surrounding whitespace is trimmed first, so input of only spaces becomes empty and maps
        // to null; otherwise the trimmed text is returned.
        String info = editText.getText().toString().trim();
        if (TextUtils.isEmpty(info)) {
            return null;
        }

        return info;
    }

}
