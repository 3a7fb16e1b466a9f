/*
 * Shows the user's points center: total credits, avatar, a seven-day sign-in streak strip, and
 * progress on posting, sharing and commenting tasks, each with a button that sends logged-out
 * users to the login route. On create it binds views and wires listeners, then either asks the
 * presenter for the points info or draws a logged-out default state. The presenter reports back
 * through getIntegralInfoSuccess and signInSuccess, which fill the views, and a successful sign-in
 * triggers a fresh fetch. EventBus links it to other screens: a login event reloads the data, and
 * the task buttons and sign-in post events of their own.
 */
package com.briratix.module_main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.briratix.module_main.presenter.IntegralCenterContainer;
import com.briratix.module_main.presenter.IntegralCenterPresent;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.IntegralInfoBean;
import com.lorlavio.lib_common.bean.SignInBean;
import com.lorlavio.lib_common.dialog.InviteFriendsDialog;
import com.lorlavio.lib_common.dialog.SignInDialog;
import com.lorlavio.lib_common.utils.ComUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/IntegralCenterActivity")
public class IntegralCenterActivity extends BaseActivity<IntegralCenterContainer.View, IntegralCenterContainer.Presenter> implements IntegralCenterContainer.View {

    private CircleImageView im_photo_image;

    private TextView tv_integral;

    private TextView go_invite;

    private TextView tv_rule;

    private TextView post_go_to;

    private TextView share_go_to;

    private TextView pinglunhuifu_goto;

    private TextView sign_in;

    private TextView first_register;

    private LinearLayout ll_step;

    private TextView sign_in_day;

    /**
     * Daily sign-in reward config from the last successful load. It stays null until
     * getIntegralInfoSuccess assigns it, and renderSignInSteps reads it, so that method must only
     * run after the assignment.
     */
    private IntegralInfoBean.ListBean.IntegrationInfoBean integration_info;

    private TextView post_content_info;

    private TextView share_info;

    private TextView pinglunhuifu_info;

    @Override
    public IntegralCenterContainer.Presenter createPresenter() {
        return new IntegralCenterPresent(this);
    }

    @Override
    public IntegralCenterContainer.View createView() {
        return this;
    }

    @Override
    public void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_center_activity_layout);
        // Registered before any load so a login event posted while this screen is open triggers a
        // reload; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        hideSearch();
        showToolbar();
        setTitle("积分中心");
        // Views must be bound before listeners are set and before either state is drawn, since
        // both dereference these fields.
        initView();
        setClickListeners();
        // Logged-in users get a server fetch; others see fixed default rewards and a red register
        // task button.
        if (ComUtil.getLogin()) {
            loadIntegralInfo();
        } else {
            showLoggedOutState();
        }
    }

    public void initView() {
        im_photo_image = findViewById(R.id.im_photo_image);

        tv_integral = findViewById(R.id.tv_integral);

        go_invite = findViewById(R.id.go_invite);

        tv_rule = findViewById(R.id.tv_rule);

        post_go_to = findViewById(R.id.post_go_to);

        share_go_to = findViewById(R.id.share_go_to);

        pinglunhuifu_goto = findViewById(R.id.pinglunhuifu_goto);

        sign_in = findViewById(R.id.sign_in);

        first_register = findViewById(R.id.first_register);

        ll_step = findViewById(R.id.ll_step);

        sign_in_day = findViewById(R.id.sign_in_day);

        post_content_info = findViewById(R.id.post_content_info);
        share_info = findViewById(R.id.share_info);
        pinglunhuifu_info = findViewById(R.id.pinglunhuifu_info);
    }

    private void loadIntegralInfo() {
        // The register task is shown done as soon as loading starts, without waiting for the
        // server response.
        markTaskCompleted(first_register);
        getPresenter().getIntegralInfo();
    }


    /**
     * Turns a task button into a grey, disabled completed label so it can no longer be tapped.
     * Used for the register task and for each community task whose count reaches its limit.
     */
    private void markTaskCompleted(TextView textView) {
        textView.setBackgroundResource(R.drawable.integral_item_text_bg);
        textView.setTextColor(Color.parseColor("#ff919191"));
        textView.setText("已完成");
        textView.setEnabled(false);
    }

    private void showLoggedOutState() {
        renderDefaultSteps();
        loadAvatar("");
        // Restores the register task to an actionable red button; its click handler only navigates
        // to login while logged out.
        first_register.setBackgroundResource(R.drawable.integral_item_text_red_bg);
        first_register.setTextColor(Color.parseColor("#D32F2F"));
        first_register.setText("去完成");
    }

    private void loadAvatar(String url) {
        // The account drawable is both the placeholder and the error image, so the view shows it
        // while loading and when the url fails.
        RequestOptions roundOptions = new RequestOptions();
        roundOptions.placeholder(R.mipmap.account);
        roundOptions.error(R.mipmap.account);
        Glide.with(this).load(url)
                .apply(roundOptions)
                .into(im_photo_image);
    }

    /**
     * Draws seven day cells for the streak passed in as is_continuity. Cell k takes its reward
     * from integration_info's initial_integral list, and the day equal to package_num gets the
     * gift background with no text.
     */
    private void renderSignInSteps(int is_continuity) {
        ll_step.removeAllViews();
        // Position inside the current week; zero with a nonzero streak means a week was just
        // completed.
        int week = is_continuity % 7;
        int package_num = integration_info.getPackage_num();
        // Completed week: the cells show days streak-6 through streak, all styled as signed. For a
        // streak of 14 that is days 8 to 14.
        if (week == 0 && is_continuity != 0) {
            int k = 0;
            for (int i = is_continuity - 6; i <= is_continuity; i++) {
                View view = getLayoutInflater().inflate(R.layout.step_item_layout, null);
                TextView tv_day = view.findViewById(R.id.tv_day);
                TextView integral_info = view.findViewById(R.id.integral_info);
                integral_info.setText("+" + String.valueOf(integration_info.getInitial_integral().get(k)));
                integral_info.setBackgroundResource(R.mipmap.sign_in_bg);
                integral_info.setTextColor(Color.parseColor("#FFFFFF"));
                tv_day.setText("第" + i + "天");
                if (i == package_num) {
                    integral_info.setBackgroundResource(R.mipmap.libao_bg);
                    integral_info.setText("");
                }
                // The last cell hides its connector view since no step follows it.
                if (i == is_continuity) {
                    view.findViewById(R.id.view).setVisibility(View.GONE);
                }
                k++;
                ll_step.addView(view);
            }
        } else {
            int k = 0;
            for (int i = is_continuity; i <= is_continuity + 6; i++) {
                View view = getLayoutInflater().inflate(R.layout.step_item_layout, null);
                TextView tv_day = view.findViewById(R.id.tv_day);
                TextView integral_info = view.findViewById(R.id.integral_info);

                integral_info.setText("+" + String.valueOf(integration_info.getInitial_integral().get(k)));

                // Maps cell i to a day number starting at the current week's first day. For a
                // streak of 10, week is 3, i runs 10 to 16 and day runs 8 to 14, so days 8, 9 and
                // 10 are styled signed. A streak of 0 gives days 1 to 7 with none signed.
                int day = i - week + 1;
                if (day == package_num) {
                    integral_info.setBackgroundResource(R.mipmap.libao_bg);
                    integral_info.setText("");
                }
                // Applied after the gift check, so a gift day that is already signed ends with the
                // signed background but keeps its empty text.
                if (day <= is_continuity) {
                    integral_info.setBackgroundResource(R.mipmap.sign_in_bg);
                    integral_info.setTextColor(Color.parseColor("#FFFFFF"));
                }


                tv_day.setText("第" + (day) + "天");
                ll_step.addView(view);
                if (k == 6) {
                    view.findViewById(R.id.view).setVisibility(View.GONE);
                }
                k++;
            }
        }


    }

    /**
     * Fixed strip for logged-out users: days 1 to 6 show +2 to +7, and day 7 shows only the gift
     * background and has no trailing connector.
     */
    private void renderDefaultSteps() {
        ll_step.removeAllViews();
        for (int i = 1; i <= 7; i++) {
            View view = getLayoutInflater().inflate(R.layout.step_item_layout, null);
            TextView tv_day = view.findViewById(R.id.tv_day);
            TextView integral_info = view.findViewById(R.id.integral_info);
            if (i == 7) {
                view.findViewById(R.id.view).setVisibility(View.GONE);
                integral_info.setBackgroundResource(R.mipmap.libao_bg);
            } else {
                integral_info.setText("+" + (i + 1));
            }
            tv_day.setText("第" + i + "天");
            ll_step.addView(view);
        }
    }

    /**
     * The toolbar callback only handles back, which closes the screen; every other toolbar action
     * does nothing here.
     */
    private void setClickListeners() {
        setiOnclik(new IOnclik() {
            @Override
            public void OnLike() {
            }

            @Override
            public void onUnLike() {
            }

            @Override
            public void onComment() {
            }

            @Override
            public void OnCollect() {
            }

            @Override
            public void OnShare() {
            }

            @Override
            public void Onreply() {
            }

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void OnClickRight() {
            }
        });

        go_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each task handler checks login at click time rather than relying on the loaded
                // state, and sends logged-out users to the login route.
                if (!ComUtil.getLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                } else {
                    InviteFriendsDialog dialog = new InviteFriendsDialog();
                    dialog.show(getFragmentManager(), "");
                }
            }
        });

        tv_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntegralCenterActivity.this, IntegralRuleActivity.class);
                startActivity(intent);
            }
        });

        post_go_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ComUtil.getLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                } else {
                    // Closes this screen after signalling other screens to refresh, returning to
                    // the previous screen.
                    finishWithRefresh();
                }
            }
        });
        share_go_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ComUtil.getLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                } else {
                    finishWithRefresh();
                }
            }
        });
        pinglunhuifu_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ComUtil.getLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                } else {
                    finishWithRefresh();
                }

            }
        });

        sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!ComUtil.getLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                } else {
                    // The presenter's result arrives in signInSuccess.
                    getPresenter().signIn();
                }
            }
        });

        first_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no else branch: when logged in, markTaskCompleted has already disabled
                // this button.
                if (!ComUtil.getLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                }
            }
        });
    }

    /**
     * Posts an event with code 1118513 for other subscribers, then finishes this activity.
     */
    private void finishWithRefresh() {
        BaseEventBean baseEventBean = new BaseEventBean(1118513);
        EventBus.getDefault().post(baseEventBean);
        finish();
    }

    @Override
    public void getIntegralInfoSuccess(IntegralInfoBean bean) {
        // A response missing the bean, its list or its user data leaves every view unchanged.
        if (bean == null || bean.getList() == null || bean.getList().getUser_data() == null) {
            return;
        }
        IntegralInfoBean.ListBean listBean = bean.getList();
        IntegralInfoBean.ListBean.UserDataBean user_data = bean.getList().getUser_data();
        tv_integral.setText(user_data.getCredits() + "");


        loadAvatar(user_data.getHead_img());
        //积分签到
        sign_in_day.setText(Html.fromHtml("连续签到<font color=\'#ff0000\'>" + user_data.getCheck_num() + "</font>天"));

        // Stored before renderSignInSteps below, which reads this field.
        integration_info = listBean.getIntegration_info();

        // Only a value of 1 disables the button; any other value leaves it as it is.
        if (bean.getList().getUser_data().getIs_sign() == 1) {
            sign_in.setText("已签到");
            sign_in.setEnabled(false);
            sign_in.setTextColor(Color.parseColor("#919191"));
            sign_in.setBackgroundResource(R.mipmap.sign_in_tv_bg);
        }
        // Check_num, the streak count shown above, also decides which days the strip marks as
        // signed.
        renderSignInSteps(user_data.getCheck_num());
        //发帖
        int current_release_num = listBean.getCommunity_arr().getCurrent_release_num();
        int release_num = listBean.getCommunity_arr().getRelease_num();
        post_content_info.setText(Html.fromHtml("发布说说/文章/提问获得积分奖励+2（<font color=\'#D32F2F\'>" + current_release_num + "</font>/" + release_num + ")"));
        // The task is marked done only when the current count equals the limit, for example 3 of
        // 3; below that the button stays active.
        if (current_release_num == release_num) {
            markTaskCompleted(post_go_to);
        }

        //分享
        int current_share_num = listBean.getCommunity_arr().getCurrent_share_num();
        int share_num = listBean.getCommunity_arr().getShare_num();
        share_info.setText(Html.fromHtml("分享内容获得积分奖励+1（<font color=\'#D32F2F\'>" + current_share_num + "</font>/" + share_num + ")"));
        if (current_share_num == share_num) {
            markTaskCompleted(share_go_to);
        }

        //评论
        int current_comment_num = listBean.getCommunity_arr().getCurrent_comment_num();
        int comment_num = listBean.getCommunity_arr().getComment_num();
        pinglunhuifu_info.setText(Html.fromHtml("发表评论回复获得积分奖励+1（<font color=\'#D32F2F\'>" + current_comment_num + "</font>/" + comment_num + ")"));
        if (current_comment_num == comment_num) {
            markTaskCompleted(pinglunhuifu_goto);
        }
    }

    @Override
    public void signInSuccess(SignInBean bean) {
        showSignInDialog(bean);
        // Refetching redraws the credits, the disabled sign-in button and the streak strip with
        // the server's new values.
        getPresenter().getIntegralInfo();
        // Posts code 1118515 so other subscribers can react to the sign-in.
        BaseEventBean baseEventBean = new BaseEventBean(1118515);
        EventBus.getDefault().post(baseEventBean);
    }

    private void showSignInDialog(SignInBean bean) {
        SignInDialog signInDialog = new SignInDialog();
        Bundle bundle = new Bundle();
        // The dialog receives the earned credits and the streak under the keys "credits" and
        // "is_continuity".
        bundle.putInt("credits", bean.getCredits());
        bundle.putInt("is_continuity", bean.getIs_continuity());
        signInDialog.setArguments(bundle);
        signInDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the handler touches views. Only the CODE_LOGIN_SUCCESS
     * message triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean eventBean) {
        // loadIntegralInfo also switches the register task to its completed state, replacing the
        // red logged-out button.
        if (eventBean.getmMsg() == AppConstants.CODE_LOGIN_SUCCESS) {
            loadIntegralInfo();
        }
    }
}
