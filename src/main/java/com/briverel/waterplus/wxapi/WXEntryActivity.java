/*
 * Receives callbacks from the WeChat SDK, relays successful results over RxBus and closes at once.
 * initView creates the API object and passes it the launching intent, and onNewIntent does the
 * same for later intents. initView must therefore run before onNewIntent. The SDK then reports
 * results through onResp on this activity.
 */
package com.briverel.waterplus.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.briverel.base.base.activity.AbsActivity;
import com.briverel.base.rxbus.RxBus;
import com.briverel.waterplus.R;

public class WXEntryActivity extends AbsActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public int getLayoutId() {
        return R.layout.act_null;
    }

    @Override
    protected boolean isUseStatus() {
        return false;
    }

    @Override
    protected boolean isUseHeader() {
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent delivered to this reused instance.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Failed or cancelled responses post nothing, but the activity still finishes.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (baseResp instanceof SendAuth.Resp) {
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                // An auth response carries its code, which is posted under event 35.
                RxBus.instance().post(35, resp.code);
            } else {
                // Any other successful response posts -1 under event 27.
                RxBus.instance().post(27, -1);
            }
        }
        // Runs after every response, so this empty layout never stays on screen.
        finish();
    }
}
