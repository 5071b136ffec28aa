/*
 * Handles the server reply about WeChat binding. When the base handler accepts the response and
 * the container reports a binding, the flag is saved in preferences and the user gets a long
 * toast.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.container.BindWxContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.utils.ToastUtils;

import org.apache.http.Header;

class BindWxHandler extends ToastResponseHandler<BindWxContainer> {
    final HomeTabActivity activity;

    BindWxHandler(HomeTabActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean onResult(int i, Header[] headers, String s, BindWxContainer bindWxContainer) {
        // Work happens only when the base onResult returns true, but this override returns true
        // whatever the outcome.
        if (super.onResult(i, headers, s, bindWxContainer)) {
            boolean binded = bindWxContainer.isBindWeixin();
            if (binded) {
                PrefsHelper.putBoolean2("is_weixin_binded", true);
                ToastUtils.showLongToast(activity, "恭喜您已成功关注微信公众号");
            }
        }
        return true;
    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable throwable, String s, BindWxContainer bindWxContainer) {
        throwable.printStackTrace();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
