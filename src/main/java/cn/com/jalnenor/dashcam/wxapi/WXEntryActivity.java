package cn.com.jalnenor.dashcam.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse;
import cn.com.jalnenor.community.utils.LoginWX;
import cn.com.jalnenor.community.utils.LoginWXSMS;
import cn.com.jalnenor.community.utils.wx.WxShareAndLoginUtils;
import cn.com.jalnenor.dashcam.network.Repository;
import cn.com.privemex.network.BaseCallBack;
import unnamed.EventBus4;
import unnamed.ToastUtils2;

/**
 * The WeChat entry screen (the WeChat SDK calls back {@code <applicationId>.wxapi.WXEntryActivity}).
 * WeChat brings the answer to the sign-in request of {@link WxShareAndLoginUtils#WxLogin}: its code
 * is exchanged for the user's unionId, which the community server is asked for. A bound account is
 * logged in and LoginWX posted; an unknown one posts LoginWXSMS, so that the log-in screen opens
 * the phone-binding screen, which binds the unionId kept in User.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private final Repository repository = new Repository();
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WxShareAndLoginUtils.appId(this), true);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        repository.getWxSNS(WxShareAndLoginUtils.appId(this), WxShareAndLoginUtils.appSecret(this),
                ((SendAuth.Resp) resp).code, "authorization_code", new BaseCallBack<String>() {
                    @Override
                    protected void onNextResponse(String answer) {
                        String unionId;
                        try {
                            JSONObject token = new JSONObject(answer);
                            unionId = token.optString("unionid");
                            if (unionId.isEmpty()) {
                                ToastUtils2.show(token.optString("errmsg", "微信登录失败"));
                                finish();
                                return;
                            }
                        } catch (JSONException e) {
                            onErrorResponse(e);
                            return;
                        }
                        User.Companion.getInstance().setUnionId(unionId);
                        logIn(unionId);
                    }

                    @Override
                    protected void onErrorResponse(Throwable e) {
                        ToastUtils2.show("微信登录失败");
                        finish();
                    }
                });
    }

    /** A unionId bound to an account logs in; any other answer means the phone is still to bind. */
    private void logIn(String unionId) {
        repository.sendWX(unionId, new BaseCallBack<HttpResponse<LoginRegisterResponse>>() {
            @Override
            protected void onNextResponse(HttpResponse<LoginRegisterResponse> answer) {
                if (answer.getCode() == 200 && answer.getData() != null) {
                    User.Companion.getInstance().login(answer.getData());
                    EventBus4.getDefault().post(new LoginWX());
                } else {
                    EventBus4.getDefault().post(new LoginWXSMS());
                }
                finish();
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                ToastUtils2.show("微信登录失败");
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        repository.unSubscribe();
        super.onDestroy();
    }
}
