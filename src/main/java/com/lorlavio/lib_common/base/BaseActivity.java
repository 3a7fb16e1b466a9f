/*
 * Base activity that places every subclass screen inside a shared frame with many alternate
 * headers, toolbars and bottom action bars, and links the subclass presenter to its view. onCreate
 * locks portrait, styles the status bar, installs the base layout and binds and wires every frame
 * widget. A subclass then calls setContentView, which inflates its layout into the content area,
 * creates the presenter and view on first use, attaches them and runs init. The public show, hide
 * and set methods choose which frame pieces are visible, and clicks leave through the IOnclik
 * callback, the protected share hooks, or ARouter routes, with some actions first sending
 * logged-out users to login. A shared Handler delays one-time share tips, and onDestroy detaches
 * the presenter, drops pending callbacks and closes the tip popup.
 */
package com.lorlavio.lib_common.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.popup.CommonPopupWindow;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.PreferenceTool;
import com.lorlavio.lib_common.utils.StatusBarUtils;
import com.lorlavio.lib_common.view.IconView;
import com.lorlavio.lib_common.view.MutiComponent;
import com.lorlavio.lib_common.view.SimpleToolbar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * V is the view contract and P a presenter typed to V, so presenter.attachView(view) in
 * setContentView compiles without casts; lifecycle-bound Rx streams come from RxAppCompatActivity.
 */
public abstract class BaseActivity<V extends BaseViewImp,P extends BasePresenter<V>> extends RxAppCompatActivity {

    /**
     * Both stay null until the subclass calls setContentView, and are kept for the life of the
     * activity; the presenter is detached in onDestroy.
     */
    private V view;
    private P presenter;

    /**
     * Returns null before the first setContentView call, or always if createPresenter returned
     * null.
     */
    public P getPresenter() {
        return presenter;
    }

    /**
     * Runs at the end of every setContentView call, after the subclass layout is inflated and the
     * presenter attached, so it may safely use getPresenter and look up views of its own layout.
     */
    public abstract void init();

    /**
     * May return null; setContentView then skips attachView and the presenter keeps running
     * without a view.
     */
    public abstract V createView();

    public abstract P createPresenter();

    /**
     * All frame widgets are found in initView during onCreate, so any setter below called before
     * super.onCreate finishes hits a null field.
     */
    private TextView toolbar_title,help_check_detail_name,help_check_top_name,offer_num,asker_offer_num,talkname,share_num,talk_about_new;
    private TextView asker_like_num,asker_onlike_num,like_num,top_name,top_asker_name,toolbar_right_title;
    /**
     * Public, so subclasses can change its text, color or listener directly instead of going
     * through the setters.
     */
    public TextView help_check_top_rule;
    private SimpleToolbar mSimpleToolbar;
    private IconView title_back, icon_talk,icon_akser,help_check_top_back,icon,help_check_detail_back;
    private TextView talk_about;
    private LinearLayout collect_layout, like_layout, offer_layout, share_layout, asker_like_layout, asker_offer_layout,search,bottom_layout_new,asker_onlike_layout,
                         help_check_bottom_layout;
    public LinearLayout ll_yaoqinghaoyou, ll_woyaojiedan;
    private ImageView share_talk;
    private LinearLayout bottom_layout;
    public  ImageView asker_all_shoucang,top_share_shoucang, iv_soucang, iv_subscribe, help_check_detail_share,help_check_detail_search;
    private ImageView project_share,share,asker_like_img, asker_onlike_img,like_img, iv_share_asker, iv_search_talk;
    private CircleImageView search_user_img;
    private ConstraintLayout top,toolbar,top_talk,top_asker,toolbar_layout,help_check_detail_top,help_check_top,top_sign;
    private View top_share;

    /**
     * Back buttons and the rule title skip the call when this is null, but reply, comment, unlike,
     * collect, like and share clicks call it directly, so a subclass that shows those bars must
     * set it first.
     */
    private IOnclik iOnclik;
    /**
     * Cleared and refilled on every setContentView call.
     */
    private RelativeLayout contentView;//内容区域


    /**
     * One callback per frame action; a single implementation serves all headers and bottom bars,
     * so a back press on any header arrives as the same onBack.
     */
    public interface IOnclik {
        void onBack();//点击返回

        void Onreply();//回复

        void OnCollect();//点击了收藏

        void OnLike();//点击了喜欢

        void OnShare();//点击了分享

        void onComment();//点击了评论

        void onUnLike();//取消喜欢

        void OnClickRight();//点击了右上角
    }

    /**
     * Subclasses override the hooks they need; onTopShareOnClick is shared by the help-detail, top
     * and asker share buttons, the project share button ends up calling onNewProjectShareOnClick,
     * and onTopSubscribeOnClick fires from the subscribe icon.
     */
    protected void onTalkShareOnClick() {};
    protected void onProjectShareOnClick() {};
    protected void onNewProjectShareOnClick(){};
    protected void onTopShareOnClick() {};
    protected void onTopSubscribeOnClick() {};

    /**
     * Only one listener is held; a later call replaces the earlier one for every frame button.
     */
    public void setiOnclik(IOnclik iOnclik) {
        this.iOnclik = iOnclik;
    }

    /**
     * Flag 0 shows the button and queues the one-time share tip 3000 ms later; any other value
     * hides it with INVISIBLE, so it keeps its space in the header.
     */
    public void setTopShareVisibility(int flag) {
        if (flag == 0) {
            top_share.setVisibility(View.VISIBLE);
            // The queued runnable is not cancelled if the button is hidden again; it runs anyway
            // unless onDestroy clears the handler first.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showShareTip(top_share);
                }
            }, 3 * 1000);
        } else {
            top_share.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same delayed pattern as setTopShareVisibility but anchors the tip to the project share
     * button and uses the separate marker read by showShareTip2.
     */
    public void setProjectShareTip() {
        project_share.setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showShareTip2(project_share);
            }
        }, 3 * 1000);
    }

    /**
     * Changes only the background; unlike setTopShareDrawable it leaves visibility as it was.
     */
    public void setTopShareBackground(int drawable) {
        top_share.setBackgroundResource(drawable);
    }

    /**
     * The number is appended after the fixed label and a space, so num 12 shows as "赞同 12".
     */
    public void setLike_num(int num) {
        like_num.setText("赞同 " + String.valueOf(num));
    }

    /**
     * Takes ready-made text, with no label prefix as in setLike_num.
     */
    public void setAskerLike_num(String numString) {
        asker_like_num.setText(numString);
    }

    public void setAsker_offer_num(String num) {
        asker_offer_num.setText(num);
    }

    /**
     * Expects a resolved ARGB color, not a resource ID; setHelpCheckTopRuleColor and
     * setRightTitleColor take resource IDs instead.
     */
    public void setAsker_like_Color(@ColorInt int color) {
        asker_like_num.setTextColor(color);
    }

    public void setAsker_unlike_Color(@ColorInt int color) {
        asker_onlike_num.setTextColor(color);
    }

    public void setBottomLikeBackground(int resourceID) {
        asker_like_img.setImageResource(resourceID);
    }

    public void setBottomUnLikeBackground(int resourceID) {
        asker_onlike_img.setImageResource(resourceID);
    }

    /**
     * Shows the bare number with no label, e.g. 5 becomes "5".
     */
    public void setShare_num(int num) {
        share_num.setText(String.valueOf(num));
    }

    /**
     * Integer.valueOf makes Glide take its resource-ID load path, so the drawable is loaded and
     * set asynchronously.
     */
    public void setLike_img(int resourceID) {
        Glide.with(BaseActivity.this).load(Integer.valueOf(resourceID)).into(like_img);
    }




    /**
     * Hides the whole toolbar that holds the search box and user avatar, not only the search
     * field.
     */
    public void hideSearch() {
        toolbar.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE keeps the icon's space so the header layout does not shift; hideTopsoucang does
     * the same.
     */
    public void hidesoucang() {
        iv_soucang.setVisibility(View.INVISIBLE);
    }
    public void showsoucang() {
        iv_soucang.setVisibility(View.VISIBLE);
    }
    public void showTalkTop() {
        top_talk.setVisibility(View.VISIBLE);
    }

    public void showHelpCheckTop() {
        help_check_top.setVisibility(View.VISIBLE);
    }
    public void showHelpDetailTop() {
        help_check_detail_top.setVisibility(View.VISIBLE);
    }

    public void showAskerTop() {
        top_asker.setVisibility(View.VISIBLE);
    }
    public void showAskerShare() {
        iv_share_asker.setVisibility(View.VISIBLE);
    }


    /**
     * Clears the title before showing the header so a name from an earlier screen does not show
     * until setTopName is called.
     */
    public void showTop() {
        toolbar.setVisibility(View.GONE);
        top_name.setText("");
        top.setVisibility(View.VISIBLE);
    }

    /**
     * True selects the subscribed icon, false the not-subscribed one; either way the icon is made
     * visible.
     */
    public void showTopSubscribe(boolean status) {
        if (status) {
            iv_subscribe.setImageResource(R.mipmap.robo_detail_subscribe);
        } else {
            iv_subscribe.setImageResource(R.mipmap.robo_detail_not_subscribe);
        }

        iv_subscribe.setVisibility(View.VISIBLE);
    }

    public void showAskerShoucang() {asker_all_shoucang.setVisibility(View.VISIBLE); }
    public void showTopShareShoucang() {top_share_shoucang.setVisibility(View.VISIBLE); }
    /**
     * Hides the back icon of the talk header with GONE, so the talk header then offers no back
     * action.
     */
    public void hideBackIcon() {
        icon_talk.setVisibility(View.GONE);
    }

    public void hideTopsoucang() {
        iv_soucang.setVisibility(View.INVISIBLE);
    }
    public void hideTopshare() {
        project_share.setVisibility(View.GONE);
    }
    /**
     * Hides both the search toolbar and the top header; other headers are untouched.
     */
    public void hideTop() {
        toolbar.setVisibility(View.GONE);
        top.setVisibility(View.GONE);
    }

    public void setTopName(String name) {
        top_name.setText(name);
    }
    public void setTopNameColor(@ColorInt int color){top_name.setTextColor(color);}
    /**
     * Sets the text color of the top header back icon, which is an IconView drawn as text.
     */
    public void setTopBackColor(@ColorInt int color){icon.setTextColor(color);}
    public void setTopBackGroudColor(@ColorInt int color){top.setBackgroundColor(color);}
    public void setAskerTopName(String name) {
        top_asker_name.setText(name);
    }
    public void setTalkTopName(String name) {
        talkname.setText(name);
    }

    /**
     * Loads through Glide like setLike_img, while setAskershouCangDrawable and
     * setTopShareshouCangDrawable set the image directly.
     */
    public void setsouCangDrawable(@DrawableRes int drawable) {
        Glide.with(this).load(Integer.valueOf(drawable)).into(iv_soucang);
    }

    /**
     * Sets the background of the project share button, the same view as project_share, rather than
     * its image.
     */
    public void setShareDrawable(@DrawableRes int drawable) {
        share.setBackgroundResource(drawable);
    }

    public void setAskershouCangDrawable(@DrawableRes int drawable) {
        asker_all_shoucang.setImageResource(drawable);
    }

    public void setTopShareshouCangDrawable(@DrawableRes int drawable) {
        top_share_shoucang.setImageResource(drawable);
    }

    /**
     * Also makes the button visible, unlike setTopShareBackground.
     */
    public void setTopShareDrawable(@DrawableRes int drawable) {
        top_share.setBackgroundResource(drawable);
        top_share.setVisibility(View.VISIBLE);
    }

    public void setTopSignVisible() {
        top_sign.setVisibility(View.VISIBLE);
    }


    public void showSearch() {
        toolbar.setVisibility(View.VISIBLE);
    }

    public void showBottom_layout() {
        bottom_layout.setVisibility(View.VISIBLE);
    }
    public void showNewBottom_layout() {
        bottom_layout_new.setVisibility(View.VISIBLE);
    }

    public void showHelpCheckBottomlayout() {
        help_check_bottom_layout.setVisibility(View.VISIBLE);
    }
    public void hideHelpCheckTopRule() {
        help_check_top_rule.setVisibility(View.GONE);
    }

    /**
     * The argument is a color resource ID resolved through getResources(), not an ARGB value.
     */
    public void setHelpCheckTopRuleColor(int color){ help_check_top_rule.setTextColor(getResources().getColor(color)); }

    /**
     * Sets the text and installs a listener that forwards clicks to OnClickRight; the null check
     * runs at click time, so setiOnclik may be called before or after this.
     */
    public void setHelpCheckRuleTitle(String name){ help_check_top_rule.setText(name);

        help_check_top_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iOnclik != null) {
                    iOnclik.OnClickRight();
                }
            }
        });
    }

    public void hideBottom_layout() {
        bottom_layout.setVisibility(View.GONE);
    }
    public void hideNewBottom_layout() {
        bottom_layout_new.setVisibility(View.GONE);
    }




    /**
     * Only installs the listener; whether the right title shows is decided by setRightTitle.
     */
    public void showRightTitleOnclick(View.OnClickListener onClickListener){
        toolbar_right_title.setOnClickListener(onClickListener);
    }
    public void setRightTitleColor(int color){
        toolbar_right_title.setTextColor(getResources().getColor(color));
    }

    /**
     * A title equal to the share label text is hidden and any other string is shown; a null title
     * also shows, since equalsIgnoreCase(null) returns false.
     */
    public void setRightTitle(String title) {
        toolbar_right_title.setText(title);

        if ("分享".equalsIgnoreCase(title)) {
            toolbar_right_title.setVisibility(View.GONE);
        } else {
            toolbar_right_title.setVisibility(View.VISIBLE);
        }
    }

    public void showToolbar() {
        toolbar_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Overloads Activity.setTitle with a String parameter, so a call with a String updates the
     * base toolbar title, while CharSequence or resource-ID calls still reach the Activity
     * versions.
     */
    public void setTitle(String name) {
        toolbar_title.setText(name);
    }
    public void setHelpCheckDetailTitle(String name){help_check_detail_name.setText(name);}
    public void setHelpCheckTopTitle(String name){help_check_top_name.setText(name);}

    /**
     * Prefixes the fixed comment label, so 3 shows as "评论 3".
     */
    public void setOffer_numb(int numb) {
        offer_num.setText("评论 " + String.valueOf(numb));
    }

    /**
     * The left title of this toolbar finishes the activity, as wired in onClick.
     */
    public void showSimpleToolbar() {
        mSimpleToolbar.setVisibility(View.VISIBLE);
    }

    public void hideSimpleToolbar() {
        mSimpleToolbar.setVisibility(View.GONE);
    }

    /**
     * Forwards the tab listener to the SimpleToolbar's middle tabs; this class keeps no reference
     * to it.
     */
    public void setMiddleOnCheckedChangeListener(TabLayout.OnTabSelectedListener listener) {
        mSimpleToolbar.setMiddleOnCheckedChangeListener(listener);
    }


    /**
     * Subclasses must call super.onCreate before their own setContentView, because the content
     * area and frame widgets are only found here.
     */
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全面屏适配
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//  强制竖屏
        // Drawing the system bar background lets the status bar color set just below take effect;
        // the light-status-bar flag makes its icons dark against white.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//绘制系统栏背景
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Calls the superclass directly because the overridden setContentView would inflate into
        // the content area, which is still null here.
        super.setContentView(R.layout.activity_base);
        StatusBarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.common_white));
        initView();
        // Injection runs before the subclass reaches setContentView and init, so route-injected
        // fields are already filled when init runs.
        ARouter.getInstance().inject(this);
    }

    /**
     * Several IDs are bound twice: share and project_share both come from project_share, so
     * setters on either act on one view.
     */
    private void initView() {
        contentView = findViewById(R.id.re_basecontent);
        search = findViewById(R.id.search);
        search_user_img = findViewById(R.id.search_user_img);
        toolbar_layout = findViewById(R.id.toolbar_layout);
        toolbar = findViewById(R.id.toolbar);
        help_check_detail_top = findViewById(R.id.help_check_detail_top);
        help_check_detail_back = findViewById(R.id.help_check_detail_back);
        help_check_detail_search = findViewById(R.id.help_check_detail_search);
        help_check_detail_name = findViewById(R.id.help_check_detail_name);
        help_check_detail_share = findViewById(R.id.help_check_detail_share);
        help_check_bottom_layout =  findViewById(R.id.help_check_bottom_layout);
        ll_yaoqinghaoyou = findViewById(R.id.ll_yaoqinghaoyou);
        ll_woyaojiedan = findViewById(R.id.ll_woyaojiedan);
        help_check_top = findViewById(R.id.help_check_top);
        help_check_top_name = findViewById(R.id.help_check_top_name);
        help_check_top_rule  = findViewById(R.id.help_check_top_rule);
        help_check_top_back = findViewById(R.id.help_check_top_back);
        top_asker = findViewById(R.id.askerallpeople_top);
        top_asker_name = findViewById(R.id.askerallpeople_top_name);
        icon_akser = findViewById(R.id.askerallpeople_top_back);
        iv_share_asker = findViewById(R.id.askerallpeople_top_share);
        asker_all_shoucang = findViewById(R.id.asker_all_shoucang);
        top_share_shoucang = findViewById(R.id.top_share_shoucang);
        top_talk = findViewById(R.id.top_talk);
        icon_talk = findViewById(R.id.txt_left_title_talk);
        iv_search_talk = findViewById(R.id.iv_search_talk);
        top = findViewById(R.id.top);
        top_sign = findViewById(R.id.top_sign);
        icon = findViewById(R.id.txt_left_title);
        top_name = findViewById(R.id.topname);
        talkname = findViewById(R.id.talkname);
        iv_soucang = findViewById(R.id.iv_soucang);
        iv_subscribe = findViewById(R.id.iv_subscribe);
        share = findViewById(R.id.project_share);
        toolbar_right_title=findViewById(R.id.toolbar_right_title);
        bottom_layout = findViewById(R.id.bottom_layout);
        toolbar_title = findViewById(R.id.toolbar_title);
        title_back = findViewById(R.id.toolbar_back);
        talk_about = findViewById(R.id.talk_about);
        collect_layout = findViewById(R.id.collect_layout);
        like_layout = findViewById(R.id.like_layout);
        offer_layout = findViewById(R.id.offer_layout);
        offer_num = findViewById(R.id.offer_num);
        bottom_layout_new = findViewById(R.id.asker_bottom_layout);
        talk_about_new = findViewById(R.id.asker_talk_about);
        asker_like_layout = findViewById(R.id.asker_like_layout);
        asker_like_img = findViewById(R.id.asker_like_img);
        asker_onlike_img = findViewById(R.id.asker_onlike_img);
        asker_offer_layout = findViewById(R.id.asker_offer_layout);
        asker_onlike_layout = findViewById(R.id.asker_onlike_layout);
        asker_offer_num = findViewById(R.id.asker_offer_num);
        asker_like_num = findViewById(R.id.asker_like_num);
        asker_onlike_num = findViewById(R.id.asker_onlike_num);
        share_layout = findViewById(R.id.share_layout);
        like_img = findViewById(R.id.like_img);
        like_num = findViewById(R.id.like_num);
        share_num = findViewById(R.id.share_num);
        top_share = findViewById(R.id.top_share);
        project_share = findViewById(R.id.project_share);
        mSimpleToolbar = findViewById(R.id.simple_toolbar);

        //设置宽度

        ConstraintLayout.LayoutParams linearParams =(ConstraintLayout.LayoutParams) search.getLayoutParams();
        // Sets the search box to 80 percent of ComUtil.getWidth(), truncated by the cast; a width
        // of 1080 gives 864.
        linearParams.width =(int) (ComUtil.getWidth()* 0.80);
        search.setLayoutParams(linearParams);

        // Runs after every widget above is bound, because the listeners reference those fields.
        onClick();
    }

    /**
     * Search entries open the search route, the avatar opens settings, and the six header back
     * buttons all forward to IOnclik.onBack.
     */
    private void onClick() {
        search_user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/main/SettingActivity").navigation();
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/search/SearchActivity").navigation();
            }
        });
        help_check_detail_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/search/SearchActivity").navigation();
            }
        });
        iv_search_talk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/search/SearchActivity").navigation();
            }
        });
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iOnclik != null) {
                    iOnclik.onBack();
                }
            }
        });
        help_check_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iOnclik != null) {
                    iOnclik.onBack();
                }
            }
        });
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iOnclik != null) {
                    iOnclik.onBack();
                }
            }
        });
        icon_talk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iOnclik != null) {
                    iOnclik.onBack();
                }
            }
        });
        icon_akser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iOnclik != null) {
                    iOnclik.onBack();
                }
            }
        });
        help_check_top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iOnclik != null) {
                    iOnclik.onBack();
                }
            }
        });
        // Unlike the other back buttons this one finishes the activity itself instead of going
        // through IOnclik.
        mSimpleToolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                hideSoftInput();
            }
        });
        talk_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users are sent to the login route and the callback is not called;
                // collect, like and share follow the same gate.
                if (!ComUtil.getLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                } else {
                    iOnclik.Onreply();
                }
            }
        });
        // Comment and unlike clicks are not gated by login and call the callback directly.
        offer_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iOnclik.onComment();
            }
        });
        talk_about_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ComUtil.getLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                } else {
                    iOnclik.Onreply();
                }
            }
        });
        asker_offer_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iOnclik.onComment();
            }
        });
        asker_onlike_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iOnclik.onUnLike();
            }
        });
        collect_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ComUtil.getLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                } else {
                    iOnclik.OnCollect();
                }
            }
        });
        like_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ComUtil.getLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                } else {
                    iOnclik.OnLike();
                }
            }
        });
        asker_like_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ComUtil.getLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                } else {
                    iOnclik.OnLike();
                }
            }
        });
        share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ComUtil.getLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                } else {
                    iOnclik.OnShare();
                }
            }
        });
        // All three top-level share buttons lead to one hook, so a subclass handles them in one
        // place.
        help_check_detail_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTopShareOnClick();
            }
        });
        top_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTopShareOnClick();
            }
        });
        iv_share_asker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTopShareOnClick();
            }
        });
        if (project_share != null) {
            project_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onProjectShareOnClick();
                }
            });
        }
        if (project_share != null) {
            project_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onProjectShareOnClick();
                }
            });
        }
        // share and project_share are the same view, so this listener replaces the one above
        if (share != null) {
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNewProjectShareOnClick();
                }
            });
        }
        // The subscribe icon only calls the hook; the icon's state changes only through
        // showTopSubscribe.
        iv_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTopSubscribeOnClick();
            }
        });
    }



    /**
     * Highlights the collect icon with a translucent overlay and a tip text, and stores the
     * "is_collection" preference as true when the guide closes; this method does not read that
     * flag and shows the guide on every call.
     */
    public void showCollectionGuideView() {
        //生成引导对象
        final GuideBuilder guideBuilder = new GuideBuilder();
        //设置anchor，以及一系列设置
        guideBuilder.setTargetView(iv_soucang)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10)
                .setHighTargetGraphStyle(1)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        //设置引导监听器，监听引导页的显示和消失
        guideBuilder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                PreferenceTool.putBoolean("is_collection", true);
            }
        });
        //添加引导页
        guideBuilder.addComponent(new MutiComponent("关注项目，获得更多精彩内容"));
        //生成引导
        Guide guide = guideBuilder.createGuide();
        //显示引导页
        guide.setShouldCheckLocInWindow(true);
        guide.show(BaseActivity.this);
    }

    /**
     * Replaces rather than stacks: the content area is emptied before the new layout is inflated
     * into it with attachToRoot true.
     */
    @Override
    public void setContentView(int layoutResID) {
        contentView.removeAllViews();

        getLayoutInflater().inflate(layoutResID, contentView, true);

        // 创建 Presenter 和 View 并建立关联
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (view == null){
            view = createView();
        }
        // Runs on every call, so a second setContentView attaches the same view again to the same
        // presenter before init runs again.
        if (presenter != null && view != null){
            presenter.attachView(view );
        }
        init();
    }


    /**
     * Reports the page start under the concrete subclass name, paired with the page end in onPause
     * so the analytics records time per screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getClass().getName());


    }

    /**
     * Runs after super.onDestroy, detaching the presenter first so it stops calling into the view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null){
            //释放资源
            presenter.detachView();
        }
        EventBus.getDefault().unregister(this);
        // Drops the delayed share-tip runnables so none tries to show a popup on a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        // A tip still on screen is closed here so its window is not left tied to the finished
        // activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        ComUtil.hideKeyboardshowKeyboard(this);
    }
    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever view has focus;
     * flags 0 means no hide conditions.
     */
    protected void hideSoftInput(){
        InputMethodManager imm = (InputMethodManager)
                getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);
    }

    /**
     * From API 21 lays content under a transparent status bar, adding light-status-bar icons when
     * status is true; on API 19 and 20 it sets translucent navigation; below 19 it does nothing.
     */
    private void fullScreen(Activity activity, boolean status) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                if (status) {
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                } else {
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams winParams = window.getAttributes();
                final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                winParams.flags |= bits;
                window.setAttributes(winParams);
            }
        }
    }

    /**
     * Shared by both tip methods, so only one tip shows at a time; a new tip is built only when
     * none is showing.
     */
    private CommonPopupWindow popupWindow;
    /**
     * Shows the tip only while the stored "version_name" differs from the literal below, then
     * stores that literal; a first run reads "0", writes it and shows, and later calls find a
     * match and return.
     */
    private void showShareTip(final View view) {
        String versionName = ComUtil.getSp().getString("version_name", "0");
        if (!"3.1.24".equals(versionName)) {
            // The marker is written before checking the popup, so if another tip is already
            // showing this one is skipped for good.
            ComUtil.getSp().edit().putString("version_name", "3.1.24").apply();
            if (popupWindow == null || !popupWindow.isShowing()) {

                popupWindow = new CommonPopupWindow.Builder(this)
                        .setContentLayout(R.layout.popup_down)
                        .setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setAnimationStyle(R.style.AnimDown)
                        .setTouchable(true)
                        .build();

                // Drops the tip below the anchor, shifted 90 dp to the left after conversion to
                // pixels.
                popupWindow.showAsDropDown(view, -ComUtil.dip2px(90), 0);
            }
        }
    }

    /**
     * Same once-only pattern as showShareTip but with an int under "version_code", default 0, so
     * the two tips are tracked separately.
     */
    private void showShareTip2(final View view) {
        int versionCode = ComUtil.getSp().getInt("version_code", 0);
        if (36 != versionCode) {
            ComUtil.getSp().edit().putInt("version_code", 36).apply();
            if (popupWindow == null || !popupWindow.isShowing()) {

                popupWindow = new CommonPopupWindow.Builder(this)
                        .setContentLayout(R.layout.popup_down)
                        .setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setAnimationStyle(R.style.AnimDown)
                        .setTouchable(true)
                        .build();

                popupWindow.showAsDropDown(view, -ComUtil.dip2px(90), 0);
            }
        }
    }


    /**
     * Created with the main thread's looper during construction and used only for postDelayed; it
     * handles no messages itself.
     */
    private Handler mHandler = new Handler() {

    };
}
