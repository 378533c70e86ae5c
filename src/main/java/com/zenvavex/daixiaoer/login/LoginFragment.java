/*
 * Login page: the phone field, a SmsEdit, calls sendSms when it reports a click is allowed, and
 * the login button posts phone and code through RetrofitService. A 200 reply stores the returned
 * LoginBean and closes the host activity; any other reply or a failed request shows its message as
 * a toast.
 */
package com.zenvavex.daixiaoer.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavex.daixiaoer.DXEAppState;
import com.zenvavex.daixiaoer.R;
import com.zenvavex.daixiaoer.base.BaseFragment;
import com.zenvavex.daixiaoer.customview.SmsEdit;
import com.zenvavex.daixiaoer.network.CallBack;
import com.zenvavex.daixiaoer.network.RetrofitService;
import com.zenvavex.daixiaoer.network.bean.LoginBean;

/**
 * 验证码登录
 */
public class LoginFragment extends BaseFragment {

    private SmsEdit mPhone;
    private EditText mCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login, container, false);
        mPhone = (SmsEdit) v.findViewById(R.id.login_phone);
        mCode = (EditText) v.findViewById(R.id.login_code);
        v.findViewById(R.id.login_button).setOnClickListener(this);
        mPhone.setOnButtonClick(new SmsEdit.onButtonClick() {
            @Override
            public void allowClick() {
                // Called by SmsEdit when a click is allowed; the field's own text is the phone
                // number.
                mPhone.sendSms(getActivity(), mPhone.getText(), "", SmsEdit.QUICK_LOGIN_CODE);
            }
        });
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPhone.onStop();
    }

    @Override
    public void onClickback(View v) {
        if (v.getId() == R.id.login_button) {
            // The code is read from the text field as typed, with no local check that either field
            // is filled.
            RetrofitService.getInstance().login(mPhone.getText(), mCode.getText().toString(), new CallBack() {
                @Override
                public <T> void onSucess(int code, String msg, T object) {
                    // 只有 200 保存登录信息并关闭页面
                    if (code == 200) {
                        // object is a LoginBean because the login call is declared as
                        // Result<LoginBean>; storing it makes isLogin true when it carries a
                        // token.
                        DXEAppState.getInstance().setLoginBean((LoginBean) object);
                        // onBack finishes the hosting activity, JumpActivity when opened through
                        // toLogin.
                        listener.onBack();
                    } else {
                        // Server codes other than 200 still arrive here, with the server's msg.
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(int code, String error) {
                    // Reached with an HTTP status when the body is missing, or with -1 and the
                    // exception message when the request failed.
                    Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void initTop(View leftButton, TextView titleView, TextView rightButton) {
        titleView.setText(R.string.login_title);
    }

    @Override
    public void initPrompt(RelativeLayout prompt, ImageView loading, TextView promptTxt, RelativeLayout layout) {
    }

    @Override
    public void onViewRefresh() {
    }

    @Override
    public boolean onBackPress() {
        // Back is never handled here, so it always closes the page.
        return false;
    }
}
