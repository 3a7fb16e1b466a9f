/*
 * Personal settings screen: it takes the head image, description and username from its launching
 * intent and passes them on unchanged to the profile editor, opens account settings, and runs a
 * confirmed logout. On confirming the dialog it first asks the BindView presenter to act on the
 * current user id. Then, if the local database holds a stored user row, it posts a logout event
 * with that row's uuid, clears the row and the VIP levels, saves the row and routes to the
 * settings screen.
 */
package com.briratix.module_main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briratix.module_main.presenter.BindPresenter;
import com.briratix.module_main.presenter.BindView;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.login.BindBean;
import com.lorlavio.lib_common.bean.login.CheckBean;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinInfoBean;
import com.lorlavio.lib_common.utils.ComUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

//个人设置
@Route(path = "/main/SettingItemActivity")
public class SettingItemActivity extends BaseActivity<BindView.View, BindView.Presenter> implements BindView.View {

    /**
     * Views from main_activity_settingiteml, looked up in init; each gets its click handler in
     * setClickListeners, so init must find them before calling it.
     */
    private TextView editLayout, accountLayout, exitView;
    /**
     * Profile values copied from the launching intent in init and forwarded under the same extra
     * keys to EditInfoActivity; getStringExtra yields null for a missing extra, and that null is
     * forwarded as is.
     */
    private String headImg, desc, username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_settingiteml);
    }

    @Override
    public BindView.Presenter createPresenter() {
        // Binds the presenter to this activity, so results of getonBind come back through the
        // BindView.View methods at the end of the class.
        return new BindPresenter(this);
    }

    @Override
    public BindView.View createView() {
        return this;
    }

    @Override
    public void init() {
        hideSearch();
        showToolbar();
        setTitle("设置");
        headImg = getIntent().getStringExtra("headimg");
        desc = getIntent().getStringExtra("desc");
        username = getIntent().getStringExtra("username");
        editLayout = findViewById(R.id.edit_layout);
        accountLayout = findViewById(R.id.account_layout);
        exitView = findViewById(R.id.exit);
        // Listeners are attached last because they dereference the three views found just above.
        setClickListeners();
    }

    /**
     * 点击事件统一设置
     */
    private void setClickListeners() {
        // The toolbar back action closes this screen.
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void Onreply() {

            }
        });
        accountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens account settings with no extras.
                Intent intent = new Intent(SettingItemActivity.this, AccountSettingActivity.class);
                startActivity(intent);
            }
        });

        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingItemActivity.this, EditInfoActivity.class);
                // Same keys as read in init, so the editor receives exactly what this screen was
                // given.
                intent.putExtra("headimg", headImg);
                intent.putExtra("desc", desc);
                intent.putExtra("username", username);
                startActivity(intent);
            }
        });

        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until the positive button is pressed; the negative button only
                // dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingItemActivity.this);
                builder.setTitle("注销账户")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The request for the current user id goes out first; the local
                                // logout below runs straight after this call returns and does not
                                // depend on its result.
                                getPresenter().getonBind(ComUtil.getUserid());
                                List<CoinInfoBean> coins = SQLiteUtils.getInstance().getAllUsers();
                                // Local logout only runs when at least one stored user row exists.
                                // With no rows, only the request above is sent and the screen does
                                // not navigate.
                                if (null != coins && coins.size() != 0) {
                                    // Only the first stored row is treated as the signed-in
                                    // account; any further rows are left untouched.
                                    CoinInfoBean coinInfoBean = coins.get(0);
                                    BaseEventBean<String> baseEventBean = new BaseEventBean<>(AppConstants.EVENT_ACCOUNT_LOGOUT);
                                    // The uuid is copied into the event before setCoinUuid clears
                                    // it further down, so subscribers receive the old uuid;
                                    // swapping these steps would send an empty string.
                                    baseEventBean.setData(coinInfoBean.getCoinUuid());
                                    EventBus.getDefault().post(baseEventBean);
                                    // The row is reset, the VIP levels are zeroed and the row is
                                    // written back.
                                    coinInfoBean.setChecked(false);
                                    ComUtil.setVipGrade(0);
                                    ComUtil.setTryVip(0);
                                    coinInfoBean.setCoinUuid("");
                                    // Persists the reset row through the application's DAO session
                                    // so the cleared fields are stored.
                                    BaseApplication.getMyApplicationContext().getDaoSession().update(coinInfoBean);
                                    // Routes to SettingActivity with an empty user_uuid extra;
                                    // this screen itself is not finished here.
                                    ARouter.getInstance().build("/main/SettingActivity").withString("user_uuid","").navigation();
                                }

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
            }
        });

    }


    @Override
    public void getBindInfoResult(List<BindBean> list) {

    }

    @Override
    public void getCheckResult(BaseResponse<CheckBean> data) {

    }

    @Override
    public void bindAccountResult(int code) {

    }

    @Override
    public void unBindAccountResult(int code) {

    }

    @Override
    public void getCheckAccount(BaseResponse<CheckBean> data) {

    }
}
