/*
 * Upgrade guide page listing profile and posting tasks, each row showing "已完成" on a gray
 * background or "去完成" on a red one. Four completion flags and three profile strings arrive as
 * intent extras and set the initial state of the mobile, certification, avatar and name rows;
 * those flags also decide whether a tap opens the binding or profile editor. The posting rows send
 * a logged-in user to the release or help-check screens and everyone else to login, and two rows
 * open the main screen and post an event. The activity registers with EventBus in onCreate, and
 * phone-binding or head-and-name refresh events then mark the matching rows done.
 */
package com.briratix.module_main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.event.FreshBindTelPhoneBean;
import com.lorlavio.lib_common.bean.event.FreshHeadAndNameBean;
import com.lorlavio.lib_common.bean.helpcheck.UserBalanceBean;
import com.lorlavio.lib_common.utils.ComUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//完善信息
@Route(path = "/main/UpdateInfosActivity")
public class UpdateInfosActivity extends BaseActivity {

    /**
     * Tappable task rows, each paired with the status label in the same position of the next
     * declaration; each label's id is its row id without the _layout suffix.
     */
    private LinearLayout mobileRow, certRow, avatarRow
            , nameRow, socialPostRow, articlePostRow, unfinishedPostRow
            , unsubmittedPostRow, handledUnfinishedRow, handledUnsubmittedRow;

    private TextView mobileStatusText, certStatusText, avatarStatusText
            , nameStatusText, socialPostStatusText, articlePostStatusText
            , unfinishedPostStatusText, unsubmittedPostStatusText
            , handledUnfinishedStatusText, handledUnsubmittedStatusText;

    /**
     * Completion flags from the intent, where 1 means done and every other value, including the
     * default 0, means not done; they decide both the initial styling and whether a tap on the row
     * opens an editor.
     */
    private int isNameDone, isHeadImgDone, isMobileBound, isAuthenticated;
    /**
     * The empty defaults are replaced in init by getStringExtra, which yields null for a missing
     * extra; the values are only forwarded to EditInfoActivity.
     */
    private String username = "", headImg = "", desc = "";

    private UserBalanceBean userBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_updateinfos);
        // Registering here lets the refresh events handled by the two onEvent methods restyle the
        // rows while this activity stays registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public BasePresenter createPresenter() {
        // The page has no presenter; it makes no requests and only reads intent extras and events.
        return null;
    }

    @Override
    public BaseViewImp createView() {
        return null;
    }

    @Override
    public void init() {
        hideSearch();
        // The help-check style top bar is shown with its rule entry hidden and the title "升级攻略".
        showHelpCheckTop();
        hideHelpCheckTopRule();
        setHelpCheckTopTitle("升级攻略");
        username = getIntent().getStringExtra("username");
        headImg = getIntent().getStringExtra("headimg");
        desc = getIntent().getStringExtra("desc");
        // getIntExtra's default of 0 makes a missing flag render as not done, so a caller that
        // passes nothing shows every profile task as "去完成".
        isNameDone = getIntent().getIntExtra("is_name", 0);
        isHeadImgDone = getIntent().getIntExtra("is_head_img", 0);
        isMobileBound = getIntent().getIntExtra("is_mobile", 0);
        isAuthenticated = getIntent().getIntExtra("is_authentication", 0);
        mobileRow = findViewById(R.id.bdsjh_attention_layout);
        mobileStatusText = findViewById(R.id.bdsjh_attention);
        certRow = findViewById(R.id.qyrz_attention_layout);
        certStatusText = findViewById(R.id.qyrz_attention);
        avatarRow = findViewById(R.id.sctx_attention_layout);
        avatarStatusText = findViewById(R.id.sctx_attention);
        nameRow = findViewById(R.id.xgyhm_attention_layout);
        nameStatusText = findViewById(R.id.xgyhm_attention);
        socialPostRow = findViewById(R.id.fbss_attention_layout);
        socialPostStatusText = findViewById(R.id.fbss_attention);
        articlePostRow = findViewById(R.id.fbwz_attention_layout);
        articlePostStatusText = findViewById(R.id.fbwz_attention);
        unfinishedPostRow = findViewById(R.id.fbbwc_attention_layout);
        unfinishedPostStatusText = findViewById(R.id.fbbwc_attention);
        unsubmittedPostRow = findViewById(R.id.fbwdj_attention_layout);
        unsubmittedPostStatusText = findViewById(R.id.fbwdj_attention);
        handledUnfinishedRow = findViewById(R.id.hdbwc_attention_layout);
        handledUnfinishedStatusText = findViewById(R.id.hdbwc_attention);
        handledUnsubmittedRow = findViewById(R.id.hdwdj_attention_layout);
        handledUnsubmittedStatusText = findViewById(R.id.hdwdj_attention);
        initData();
        // Example: is_name 1 gives "已完成" in textcolor on shape_btn_gray; is_name 0, or a value
        // such as 2, gives "去完成" in title_color on shape_btn_red. The three blocks below apply the
        // same rule to the avatar, mobile and certification rows.
        if (isNameDone == 1) {
            nameStatusText.setText("已完成");
            nameStatusText.setTextColor(getResources().getColor(R.color.textcolor));
            nameRow.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray));
        } else {
            nameStatusText.setText("去完成");
            nameStatusText.setTextColor(getResources().getColor(R.color.title_color));
            nameRow.setBackground(getResources().getDrawable(R.drawable.shape_btn_red));
        }

        if (isHeadImgDone == 1) {
            avatarStatusText.setText("已完成");
            avatarStatusText.setTextColor(getResources().getColor(R.color.textcolor));
            avatarRow.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray));
        } else {
            avatarStatusText.setText("去完成");
            avatarStatusText.setTextColor(getResources().getColor(R.color.title_color));
            avatarRow.setBackground(getResources().getDrawable(R.drawable.shape_btn_red));
        }

        if (isMobileBound == 1) {
            mobileStatusText.setText("已完成");
            mobileStatusText.setTextColor(getResources().getColor(R.color.textcolor));
            mobileRow.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray));
        } else {
            mobileStatusText.setText("去完成");
            mobileStatusText.setTextColor(getResources().getColor(R.color.title_color));
            mobileRow.setBackground(getResources().getDrawable(R.drawable.shape_btn_red));
        }

        if (isAuthenticated == 1) {
            certStatusText.setText("已完成");
            certStatusText.setTextColor(getResources().getColor(R.color.textcolor));
            certRow.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray));
        } else {
            certStatusText.setText("去完成");
            certStatusText.setTextColor(getResources().getColor(R.color.title_color));
            certRow.setBackground(getResources().getDrawable(R.drawable.shape_btn_red));
        }

        // Listeners go on after findViewById has filled every row field; attaching them earlier
        // would dereference null rows.
        setClickListeners();
    }

    private void initData() {
    }

    /**
     * 点击事件统一设置
     */
    private void setClickListeners() {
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
        // 绑定手机号
        mobileRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the mobile is already bound the tap does nothing; otherwise
                // BindPhoneActivity opens with type "mobile", isUpdate 0 and isUpdateInfos_in
                // true.
                if (isMobileBound != 1) {
                    Intent toBindPhone = new Intent(UpdateInfosActivity.this, BindPhoneActivity.class);
                    toBindPhone.putExtra("type", "mobile");
                    toBindPhone.putExtra("isUpdate", 0);
                    toBindPhone.putExtra("isUpdateInfos_in", true);
                    startActivity(toBindPhone);
                }
            }
        });
        // 认证
        certRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // 上传头像
        avatarRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar and name rows open the same EditInfoActivity with the same extras,
                // each guarded by its own flag; isUpdateInfos_in true is an extra that
                // SettingItemActivity does not send when it opens this editor.
                if (isHeadImgDone != 1) {
                    Intent toEditInfo = new Intent(UpdateInfosActivity.this, EditInfoActivity.class);
                    toEditInfo.putExtra("headimg", headImg);
                    toEditInfo.putExtra("desc", desc);
                    toEditInfo.putExtra("username", username);
                    toEditInfo.putExtra("isUpdateInfos_in", true);
                    startActivity(toEditInfo);
                }
            }
        });
        // 修改用户名
        nameRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNameDone != 1) {
                    Intent toEditInfo = new Intent(UpdateInfosActivity.this, EditInfoActivity.class);
                    toEditInfo.putExtra("headimg", headImg);
                    toEditInfo.putExtra("desc", desc);
                    toEditInfo.putExtra("username", username);
                    toEditInfo.putExtra("isUpdateInfos_in", true);
                    startActivity(toEditInfo);
                }
            }
        });
        socialPostRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signed-out users are sent to login instead of the release screen; the posting
                // rows below repeat this check with other type constants.
                if (ComUtil.getLogin()) {
                    ARouter router = ARouter.getInstance();
                    router.build("/discuz/ReleaseActivity").withInt("type", AppConstants.RELEASE_SHUOSHUO).navigation();
                } else {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                }
            }
        });
        articlePostRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ComUtil.getLogin()) {
                    ARouter router = ARouter.getInstance();
                    router.build("/discuz/ReleaseActivity").withInt("type", AppConstants.RELEASE_WENZHANG).navigation();
                } else {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                }
            }
        });
        unfinishedPostRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ComUtil.getLogin()) {
                    // This row opens HelpCheckTypeActivity with no extras, unlike the other
                    // posting rows, which open ReleaseActivity.
                    ARouter.getInstance().build("/search/HelpCheckTypeActivity").navigation();
                } else {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                }
            }
        });
        unsubmittedPostRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ComUtil.getLogin()) {
                    ARouter router = ARouter.getInstance();
                    router.build("/discuz/ReleaseActivity").withInt("type", AppConstants.RELEASE_TIWEN).navigation();
                } else {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                }
            }
        });
        handledUnfinishedRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开主页并发送页面切换事件
                ARouter.getInstance().build("/main/MianMainActivity").navigation();
                // The event is posted right after navigation is requested, as a plain post rather
                // than a sticky one, so only subscribers registered at that moment receive it.
                EventBus.getDefault().post(new BaseEventBean(1179654));
            }
        });
        handledUnsubmittedRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开主页并发送页面切换事件
                ARouter.getInstance().build("/main/MianMainActivity").navigation();
                // Same sequence as the previous row, with a different numeric event code.
                EventBus.getDefault().post(new BaseEventBean(1179653));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean eventBus) {
    }

    /**
     * No threadMode is set, so EventBus delivers on the posting thread; the mobile row is restyled
     * as done whatever the event holds.
     */
    @Subscribe
    public void onEvent(FreshBindTelPhoneBean fresh) {
        mobileStatusText.setText("已完成");
        mobileStatusText.setTextColor(getResources().getColor(R.color.textcolor));
        mobileRow.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray));
    }

    @Subscribe
    public void onEvent(FreshHeadAndNameBean fresh) {
        // One event type serves both fields: getIs_head true marks the avatar row done, and false
        // marks the name row done.
        if (fresh.getIs_head()) {
            avatarStatusText.setText("已完成");
            avatarStatusText.setTextColor(getResources().getColor(R.color.textcolor));
            avatarRow.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray));
        } else {
            nameStatusText.setText("已完成");
            nameStatusText.setTextColor(getResources().getColor(R.color.textcolor));
            nameRow.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray));
        }
    }
}
