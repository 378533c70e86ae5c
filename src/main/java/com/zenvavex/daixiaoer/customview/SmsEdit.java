/*
 * Combines a code input field with a send button whose label counts down between SMS requests.
 * sendSms posts message 0 to a main-looper handler, which starts the countdown at maxTime and
 * re-posts message 1 every second. Each tick decrements time until it reaches zero, then restores
 * the button. The same call asks the captcha service to send the code; on a failure or a non-200
 * reply it clears pending messages and posts one tick with time at zero, so the button resets at
 * once. The shared time field also gates clicks, so the button forwards to the registered
 * onButtonClick only when no countdown is running.
 */
package com.zenvavex.daixiaoer.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavex.daixiaoer.R;
import com.zenvavex.daixiaoer.network.CallBack;
import com.zenvavex.daixiaoer.network.RetrofitService;

public class SmsEdit extends FrameLayout {

    private EditText editText;
    private TextView textView;
    private ImageView img;
    /**
     * Drawable and colour resource ids read from attributes; the colours are resolved through
     * getColor each time the button changes state.
     */
    private int sendBackground,background,ingBackground;
    private int sendTextColor,ingTextColor;
    /**
     * Countdown length in ticks. Ticks are one second apart, so 120 gives a two-minute wait.
     */
    private int maxTime = 120;
    private onButtonClick onButtonClick;
    private boolean imgVisible = true;
    /**
     * Seconds left, where zero or less means idle; the click listener relies on that.
     */
    private int time = 0;
    public static final int QUICK_LOGIN_CODE = 37;

    /**
     * Bound to the main looper so posts from the network callback run on the UI thread. Message 0
     * starts a countdown and message 1 is one tick.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    time = maxTime;
                    textView.setBackgroundResource(ingBackground);
                    textView.setTextColor(getResources().getColor(ingTextColor));
                    textView.setText(String.format(getResources().getString(R.string.again_code), String.valueOf(time)));
                    textView.setFocusable(false);
                    textView.setEnabled(false);
                    // The first tick comes a second later, so the label runs 120, 119 and so on,
                    // and the button re-enables after maxTime ticks.
                    handler.sendEmptyMessageDelayed(1, 1000);
                    break;
                case 1:
                    time--;
                    // Uses <= rather than == because a reset sets time to 0 before posting a tick,
                    // which leaves time at -1.
                    if (time <= 0) {
                        textView.setFocusable(true);
                        textView.setEnabled(true);
                        textView.setBackgroundResource(sendBackground);
                        textView.setTextColor(getResources().getColor(sendTextColor));
                        textView.setText(R.string.verification_code);
                    } else {
                        textView.setText(String.format(getResources().getString(R.string.again_code), String.valueOf(time)));
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }
        }
    };

    public SmsEdit(Context context) {
        this(context, null);
    }

    public SmsEdit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmsEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SmsEdit, defStyleAttr, 0);
        imgVisible = typedArray.getBoolean(R.styleable.SmsEdit_sms_img_visible, true);
        background = typedArray.getResourceId(R.styleable.SmsEdit_sms_background, R.drawable.phone_shape);
        sendBackground = typedArray.getResourceId(R.styleable.SmsEdit_sms_send_background, R.drawable.sms_shape);
        ingBackground = typedArray.getResourceId(R.styleable.SmsEdit_sms_ing_background, R.drawable.btn_lighgrey_shape);
        sendTextColor = typedArray.getResourceId(R.styleable.SmsEdit_sms_send_text_color, R.color.colorPrimary);
        ingTextColor = typedArray.getResourceId(R.styleable.SmsEdit_sms_ing_text_color, R.color.colorAccent_text);
        typedArray.recycle();
        init(context);
    }

    public void init(Context context) {
        inflate(context, R.layout.sms_layout, this);
        editText = (EditText)findViewById(R.id.sms_edit);
        textView = (TextView)findViewById(R.id.sms_text);
        img = (ImageView)findViewById(R.id.sms_img);
        textView.setBackgroundResource(sendBackground);
        textView.setTextColor(getResources().getColor(sendTextColor));

        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during a countdown are ignored. setOnButtonClick must have been called
                // before the first idle tap.
                if (time <= 0) {
                    onButtonClick.allowClick();
                }
            }
        });
        if (imgVisible) {
            img.setVisibility(VISIBLE);
        } else {
            img.setVisibility(GONE);
        }
        setBackgroundResource(background);
    }

    public String getText(){
        return editText.getText().toString();
    }

    public void setOnButtonClick(onButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    public interface onButtonClick {
        void allowClick();
    }

    // 发送倒计时验证码
    public void sendSms(Activity activity, String phone, String code, int tpl_id){
        // The countdown starts before the request returns, so the button is disabled while the
        // call is in flight.
        handler.sendEmptyMessage(0);
        RetrofitService.getInstance().startCaptcha(phone, code, tpl_id, new CallBack() {
            @Override
            public <T> void onSucess(int code, String msg, T object) {
                // A non-200 reply resets the countdown the same way a failure does. The server
                // message is toasted for both the 200 and the non-200 replies.
                if(code != 200){
                    time = 0;
                    // Pending messages are removed before the reset tick is posted; otherwise a
                    // message 0 still in the queue would restart the countdown at maxTime after
                    // the reset.
                    onStop();
                    handler.sendEmptyMessage(1);
                }
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int code, String error) {
                time = 0;
                onStop();
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Removes both message kinds, which freezes the label in its current state. time keeps its
     * value, so clicks stay ignored until a later tick brings it to zero.
     */
    public void onStop(){
        // 取消倒计时
        handler.removeMessages(0);
        handler.removeMessages(1);
    }
}
