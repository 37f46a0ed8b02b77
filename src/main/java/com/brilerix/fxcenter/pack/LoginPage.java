/*
 * Phone-number login screen that sends an SMS code request and then a verification request through
 * x.http(), handing the login result to host.getJHAccount() with code 4. createContentView assigns
 * the view fields that onViewReady wires up, so those fields stay null until it has run. The
 * agreed flag is shared by the checkbox, the agreement dialog callbacks and login(), and login()
 * asks for agreement before posting. A successful code request starts a 60-second countdown that
 * keeps the send button disabled until onFinish restores it, and release() cancels that timer.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.EditText.ClearEditText;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

public class LoginPage extends BaseLoadingDialog<LoginPage> {

  public Button loginButton;
  public Button sendCodeButton;
  public ImageView phoneIcon;
  public ImageView codeIcon;
  public ClearEditText phoneInput;
  public ClearEditText codeInput;
  public RelativeLayout agreementLayout;
  public CheckBox agreementCheckBox;
  public TextView agreementText3;
  public RelativeLayout accountLayout;
  public RelativeLayout registerLayout;
  public RelativeLayout serviceLayout;
  public ImageView clearIcon;
  public ImageButton backButton;
  public WebDialog serviceDialog;

  /**
   * Starts false, so the first login shows the agreement dialog unless the user has ticked the
   * checkbox.
   */
  public boolean agreed = false;
  /**
   * Set by the login button handler and read later by login() and its agreement callback, so a
   * login posted after agreeing uses the values from the click.
   */
  public String phone;
  public String code;

  /**
   * Bound to the main looper so the countdown callbacks can post their button changes onto the UI
   * thread.
   */
  public Handler mainHandler = new Handler(Looper.getMainLooper());

  public LoginPage(AccountHost host, Activity activity) {
    super(host, activity);
  }

  // Resend countdown shown on the send-code button
  public CountDownTimer countDownTimer = new CountDownTimer(60000L, 1000L) {
    // The timer runs for 60000 ms and ticks every 1000 ms. Integer division truncates the
    // remaining time, so a tick with 42,500 ms left shows 42.
    @Override
    public void onTick(final long millisUntilFinished) {
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          sendCodeButton.setText(String.valueOf(millisUntilFinished / 1000L) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
      });
    }

    // Undoes what requestSmsCode set on the button: clickability, colour, background and label.
    // The background lookup is in its own try, so a failure there still lets the text be reset.
    @Override
    public void onFinish() {
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          sendCodeButton.setClickable(true);
          sendCodeButton.setTextColor(context.getColor(ResUtil.getColorID("jh_send_code_text", context)));
          try {
            sendCodeButton.setBackgroundResource(ResUtil.getDrawableID("jh_bg_send_code", context));
          } catch (Exception e) {
            e.printStackTrace();
          }
          sendCodeButton.setText(ResUtil.getStringID("jh_send_code", context));
          sendCodeButton.setTextSize(12f);
        }
      });
    }
  };

  @Override
  public void onViewReady() {
    // Both inputs are cleared each time the view becomes ready, so earlier entries do not carry
    // over.
    phoneInput.getText().clear();
    codeInput.getText().clear();
    agreementLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // clickCallback is only assigned further down this method, but a click cannot run before
        // onViewReady returns, so the callback is already set when it is used.
        showDialog(true, clickCallback);
      }
    });
    // The customer-service entry is hidden when SDKData.getKf() is empty. Otherwise each click
    // closes any dialog that is showing and opens a new WebDialog with that value.
    if (TextUtils.isEmpty(SDKData.getKf())) {
      serviceLayout.setVisibility(View.GONE);
    } else {
      serviceLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (serviceDialog != null && serviceDialog.isShowing()) {
            serviceDialog.dismiss();
          }
          serviceDialog = null;
          serviceDialog = new WebDialog(activity, true, SDKData.getKf(), new WebDialog.FinishListener() {
            @Override
            public void onFinish() {

            }
          });
          serviceDialog.show();
        }
      });
    }
    // The link movement method is needed for the links in agreementText to respond to taps.
    agreementText3.setMovementMethod(LinkMovementMethod.getInstance());
    agreementText3.setText(agreementText);
    // Used by the dialog opened from the agreement row. It keeps agreed and the checkbox in step
    // but, unlike the listener in login(), it never posts a login.
    clickCallback = new AgreementDialog.AgreementListener() {
      @Override
      public void onAgree() {
        agreed = true;
        agreementCheckBox.setChecked(agreed);
      }

      @Override
      public void onRefuse() {
        agreed = false;
        agreementCheckBox.setChecked(agreed);
      }
    };

    // Numeric raw input type, used for both the phone field and the code field.
    phoneInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
    phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          phoneIcon.setImageResource(ResUtil.getDrawableID("jh_icon_phone_on", context));
        } else {
          phoneIcon.setImageResource(ResUtil.getDrawableID("jh_icon_phone_off", context));

        }
      }
    });
    codeInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
    codeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          codeIcon.setImageResource(ResUtil.getDrawableID("jh_icon_code_on", context));
        } else {
          codeIcon.setImageResource(ResUtil.getDrawableID("jh_icon_code_off", context));

        }
      }
    });
    accountLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        host.switchToAccountLogin();
      }
    });
    registerLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        host.switchToRegister();
      }
    });
    // The checkbox is synced before its listener is attached, so this call does not fire the
    // listener.
    agreementCheckBox.setChecked(agreed);
    agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        agreed = isChecked;
      }
    });

    sendCodeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // This local shadows the phone field, so asking for a code does not change the value that
        // login() will send.
        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
          showTips(StringDecoder.decode(new byte[]{}, new byte[]{}));
          return;
        }
        requestSmsCode(phone);
      }
    });
    // Checks the trimmed phone, then the trimmed code, and stops at the first empty one. Both are
    // stored in fields before login() runs.
    loginButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
          showTips(StringDecoder.decode(new byte[]{}, new byte[]{}));
          return;
        }
        code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
          showTips(StringDecoder.decode(new byte[]{}, new byte[]{}));
          return;
        }
        login();
      }
    });
  }

  /**
   * When agreement is missing, it shows the dialog with a one-off listener that logs in on agree.
   * Refusing only clears the checkbox, and the form stays as entered.
   */
  public final void login() {
    if (!agreed) {
      showDialog(true, new AgreementDialog.AgreementListener() {
        @Override
        public void onAgree() {
          agreed = true;
          agreementCheckBox.setChecked(agreed);
          postLogin(phone, code);
        }

        @Override
        public void onRefuse() {
          agreed = false;
          agreementCheckBox.setChecked(agreed);
        }
      });
    } else {
      postLogin(phone, code);
    }
  }

  @Override
  public LoginPage release() {
    // Cancelling the timer stops further ticks from posting updates to the button after the page
    // is released.
    countDownTimer.cancel();
    return super.release();
  }

  /**
   * Both onSuccess and onError hide the loading indicator and forward the outcome to the account
   * object under code 4. onCancelled and onFinished take no action.
   */
  public final void postLogin(String phone, String code) {
    showLoading();
    VerifyRequest request = new VerifyRequest(phone, code);
    x.http().post(request, new Callback.CommonCallback<JHResponse>() {
      @Override
      public void onSuccess(JHResponse response) {
        hideLoading();
        host.getJHAccount().notifyResponse(4, response);
      }

      @Override
      public void onError(Throwable throwable, boolean b) {
        hideLoading();
        host.getJHAccount().notifyError(4, throwable);
      }

      @Override
      public void onCancelled(Callback.CancelledException e) {
      }

      @Override
      public void onFinished() {
      }
    });
  }

  /**
   * On success it shows the server's message, starts the countdown, and greys out and disables the
   * send button until the countdown's onFinish re-enables it.
   */
  public final void requestSmsCode(final String phone) {
    showLoading();
    MobileCodeRequest request = new MobileCodeRequest(phone);
    x.http().post(request, new Callback.CommonCallback<JHResponse>() {
      @Override
      public void onSuccess(JHResponse response) {
        hideLoading();
        showTips(response.msg);
        countDownTimer.start();
        sendCodeButton.setBackgroundColor(0);
        sendCodeButton.setClickable(false);
        sendCodeButton.setTextColor(Color.parseColor("#999999"));
        sendCodeButton.setTextSize(12f);
      }

      @Override
      public void onError(Throwable throwable, boolean b) {
        hideLoading();
        // A ServerException2 carries a message from the server, which is shown as is. Any other
        // failure shows a fixed tip.
        if (throwable instanceof ServerException2) {
          showTips(((ServerException2) throwable).getServerMsg());
        } else {
          showTips(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
      }

      @Override
      public void onCancelled(Callback.CancelledException e) {
      }

      @Override
      public void onFinished() {
      }
    });
  }

  @Override
  public View createContentView() {
    // The layout is inflated with no parent, so the base class decides where the returned view is
    // attached.
    View view = LayoutInflater.from(context).inflate(ResUtil.getLayoutID("jh_page_phone_login", context), null);
    // View IDs are looked up by resource name through ResUtil. Some lookups pass activity and
    // others pass context.
    loginButton = view.findViewById(ResUtil.getID("jh_login_btn", activity));
    sendCodeButton = view.findViewById(ResUtil.getID("jh_send_code_btn", context));
    phoneIcon = view.findViewById(ResUtil.getID("jh_phone_icon", context));
    codeIcon = view.findViewById(ResUtil.getID("jh_code_icon", context));
    phoneInput = view.findViewById(ResUtil.getID("jh_phone_edit", context));
    codeInput = view.findViewById(ResUtil.getID("jh_code_edit", context));
    agreementLayout = view.findViewById(ResUtil.getID("jh_agreement_layout", context));
    agreementCheckBox = view.findViewById(ResUtil.getID("jh_agree_check", context));
    agreementText3 = view.findViewById(ResUtil.getID("jh_agreement_text", context));
    accountLayout = view.findViewById(ResUtil.getID("jh_account_login", activity));
    registerLayout = view.findViewById(ResUtil.getID("jh_register", activity));
    serviceLayout = view.findViewById(ResUtil.getID("jh_service", activity));
    clearIcon = view.findViewById(ResUtil.getID("jh_phone_clear", context));
    backButton = view.findViewById(ResUtil.getID("jh_back", context));
    return view;
  }
}
