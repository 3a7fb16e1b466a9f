/*
 * Entry screen of the help-check feature, offering three query categories labelled project, boss
 * and company; each opens HelpCheckBuildActivity with type 1, 2 or 3, and the rule button opens
 * HelpCheckRuleActivity with type 1. The "is_order" extra changes how leaving works: when it is
 * true, both the top-bar back action and the hardware back key return to MainActivity instead of
 * only finishing. loadHelpList builds a signed hot-keyword request.
 */
package com.briratix.module_search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briratix.module_main.MainActivity;
import com.briratix.module_search.R;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帮我查首页 分区查询
 */
@Route(path = "/search/HelpCheckTypeActivity")
public class HelpCheckTypeActivity extends BaseActivity {

    private RelativeLayout projectLayout;//项目
    private RelativeLayout bossLayout;//大佬
    private RelativeLayout companyLayout;//公司


    private static String cachedValue;
    private static String cachedExtra;


    /**
     * Read from "is_order" in init, defaulting to false; onBack and onKeyDown both check it so the
     * two exit paths behave alike.
     */
    private boolean isOrder = false;//为true时返回直接回到首页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_check_type);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseViewImp createView() {
        return null;
    }

    @Override
    public void init() {
         // Registration lets onEventMainThread receive BaseEventBean posts on the main thread
         // while this activity is registered.
         EventBus.getDefault().register(this);
        hideSearch();
        showHelpCheckTop();
        setHelpCheckTopTitle("帮我查");
        isOrder = getIntent().getBooleanExtra("is_order", false);

        projectLayout = (RelativeLayout) findViewById(R.id.rl_help_check_project);
        bossLayout = (RelativeLayout) findViewById(R.id.rl_help_check_boss);
        companyLayout = (RelativeLayout) findViewById(R.id.rl_help_check_company);

        setupListeners();

    }


    private void setupListeners() {
        setiOnclik(new IOnclik() {
            @Override
            public void OnShare() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void Onreply() {

            }

            @Override
            public void onBack() {
                // With FLAG_ACTIVITY_CLEAR_TOP, when MainActivity is already in the task the
                // activities above it are closed; the explicit finish() also removes this screen
                // when it is not, so this screen never stays behind the home page.
                if (isOrder) {
                    Intent intent = new Intent(HelpCheckTypeActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        });

        //规则
        help_check_top_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 is the value HelpCheckRuleActivity maps to its help-check rules page.
                ARouter.getInstance().build("/search/HelpCheckRuleActivity")
                        .withInt("type", 1)
                        .navigation();
            }
        });

        //项目
        projectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three category rows differ only in the type extra, 1, 2 or 3, which
                // HelpCheckBuildActivity receives.
                ARouter.getInstance().build("/search/HelpCheckBuildActivity")
                        .withInt("type", 1)
                        .navigation();
            }
        });

        //大佬
        bossLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/search/HelpCheckBuildActivity")
                        .withInt("type", 2)
                        .navigation();
            }
        });

        //公司
        companyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/search/HelpCheckBuildActivity")
                        .withInt("type", 3)
                        .navigation();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean baseEvent) {
    }

    private void loadHelpList() {

        // Asks getHotKeywords for type 1 with num 10. The md5 token covers type and num plus the
        // timestamp, because time and access_token are added only afterwards. The base
        // subscriber's onNext runs before the status check.
        Map<String, String> params = new HashMap<>();

        String timeStamp = String.valueOf(ComUtil.getTimestamp());
        params.put("type", "1");
        params.put("num", "10");
        String token = ComUtil.md5(params, timeStamp);
        params.put("time", timeStamp);
        params.put("access_token", token);

        RetrofitClient.getApiService().getHotKeywords(params)
                .compose(RxUtils.bindToLifecycle(this))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new ProgressSubscriber(this, DialogHelper.getInstance(), true, true) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    public void handleResponse(BaseResponse<List<String>> baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.getStatus() == 1) {

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });
    }


    /**
     * Only the back key is intercepted, and only when isOrder is true: it repeats the onBack
     * navigation and returns true so the default back handling does not also run. Every other key,
     * and every key when isOrder is false, goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result;

        if (isOrder) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    Intent intent = new Intent(HelpCheckTypeActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    result = true;
                    break;
                default:
                    result = super.onKeyDown(keyCode, event);
                    break;
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }


}
