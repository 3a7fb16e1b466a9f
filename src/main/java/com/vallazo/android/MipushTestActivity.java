/*
 * Opens the app from a Umeng notification click and passes the post id in the push body to the
 * main screen. onCreate shows a fullscreen, title-less layout; onMessage parses the body extra as
 * a UMessageBean, routes with its custom field as post_uuid and then finishes. If parsing fails or
 * the body is missing, the main screen is opened with an empty post_uuid.
 */
package com.vallazo.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlavio.lib_common.bean.message.UMessageBean;
import com.umeng.message.UmengNotifyClickActivity;

import java.lang.reflect.Type;

public class MipushTestActivity extends UmengNotifyClickActivity {

    private static String TAG = MipushTestActivity.class.getName();
    private Type beanType;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mipush);
    }

    @Override
    public void onMessage(Intent intent) {
        // The super call is kept first so the Umeng base class handles the click before this
        // screen reads the intent.
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        Log.e("", "友盟打开指定页面：--------> " + body);

        try {
            beanType = new TypeToken<UMessageBean>() {
            }.getType();//首先获取type

            // Gson returns null for a null body, so the getBody call below throws and the catch
            // opens the main screen instead.
            UMessageBean uMessageBean = new Gson().fromJson(body, beanType);

            // A parsed message with an empty custom field opens nothing; the activity still
            // finishes below.
            if (!TextUtils.isEmpty(uMessageBean.getBody().getCustom())) {
                ARouter.getInstance().build("/main/MianMainActivity").withString("post_uuid", uMessageBean.getBody().getCustom()).navigation();
                Log.e("", "post_uuid：--------> " + uMessageBean.getBody().getCustom());
            }

        } catch (Exception e) {
            ARouter.getInstance().build("/main/MianMainActivity").withString("post_uuid", "").navigation();
        }

        // Finishing in every case keeps this screen out of the back stack.
        finish();
    }
}
