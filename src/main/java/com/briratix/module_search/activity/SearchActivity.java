/*
 * Runs a search screen: a text box, a list of recent searches, a list of popular terms fetched
 * from the server, and six result tabs whose pages are fragments. init builds the views, fills
 * both lists and wires the listeners. Typing, tapping a history or popular term, or an incoming
 * "content" extra each sets the static keywords, shows the tab pager, posts CODE_START_SEARCH on
 * EventBus and records the term in the saved history. EventBus messages posted back to this screen
 * update the tab counts, switch to the first tab, or show the ad panel once after a search the
 * user started.
 */
package com.briratix.module_search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_search.R;
import com.briratix.module_search.adapter.SearchHistoryAdapter;
import com.briratix.module_search.fragment.SearchAccountFragment;
import com.briratix.module_search.fragment.SearchAllFragment;
import com.briratix.module_search.fragment.SearchDiscuzFragment;
import com.briratix.module_search.fragment.SearchPeopleFragment;
import com.briratix.module_search.fragment.SearchProjectFragment;
import com.briratix.module_search.fragment.SearchUserFragment;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.adapter.BaseFragmentPagerAdapter;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.PreferenceTool;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.view.AutoHeightViewPager;
import com.lorlavio.lib_common.view.EditTextWithDel;
import com.lorlavio.lib_common.view.FlowLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/search/SearchActivity")
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so other classes can read the current term through getKeywords without holding this
     * activity. Every search path sets it before posting CODE_START_SEARCH, so a handler that
     * calls getKeywords when that event arrives sees the new term.
     */
    private static String keywords = "";
    private static String searchContent;
    private LinearLayout searchLayout;
    private EditTextWithDel searchEdit;
    private ConstraintLayout historyLayout;
    /**
     * Holds the list last read from or written to the preferences under SEARCH_HISTORY_KEY, stored
     * oldest first.
     */
    private List<String> historyList;
    private TextView searchTextView;
    private TabLayout tabLayout;
    private RecyclerView historyRecycler;
    private SearchHistoryAdapter historyAdapter;
    private RecyclerView popularRecycler;
    private SearchHistoryAdapter popularAdapter;
    private AutoHeightViewPager viewPager;

    /**
     * Six titles, in the same order as the fragments added in setupViewPager, so title i labels
     * page i.
     */
    private String[] tabTitles = new String[6];
    private List<BaseLazyFragment> fragments = new ArrayList<>();
    private RelativeLayout adLayout;
    private ImageView buyVipButton;
    private ImageView freeVipButton;
    private ImageView closeAdButton;
    /**
     * Set only by a submitted search or a tap on a history term, and cleared by the first
     * CODE_SHOW_SEARCH_AD event after it, so the ad appears at most once per such search. A tap on
     * a popular term does not set it.
     */
    private boolean searchTriggered = false;  //标记是否需要在搜索后显示广告

    /**
     * Taken from the "tab" extra, defaulting to 0, and used as the page the pager opens on.
     */
    private int initialTab = 0;

    @Override
    public BaseViewImp createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("+++", "onCreate");
        setContentView(R.layout.search_activity_search);
    }

    /**
     * The steps run in order: the tab pager and listeners exist before the history and popular
     * lists load, and an incoming "content" extra is searched only once everything is wired, so
     * the posted start event reaches a fully built screen.
     */
    @Override
    public void init() {
        EventBus.getDefault().register(this);
        // Registered here so that events posted by the tab fragments reach onEventMainThread.
        hideSearch();
        // Must be read before setupViewPager, which moves the pager to this page.
        initialTab = getIntent().getIntExtra("tab", 0);
        searchContent = getIntent().getStringExtra("content");
        searchLayout = findViewById(R.id.search);
        searchEdit = findViewById(R.id.search_content);
        searchEdit.setSelection(searchEdit.getText().length());
        ComUtil.showKeyboardshowKeyboard(searchEdit);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) searchEdit.getLayoutParams();
        // The text box is set to 70 percent of the value from ComUtil.getWidth.
        lp.width = (int) (ComUtil.getWidth() * 0.7);
        searchEdit.setLayoutParams(lp);
        historyLayout = findViewById(R.id.historylayout);

        tabTitles[0] = getString(R.string.searchboss_all);
        tabTitles[1] = getString(R.string.searchboss_person);
        tabTitles[2] = getString(R.string.search_user);
        tabTitles[3] = getString(R.string.search_project);
        tabTitles[4] = getString(R.string.search_discuz);
        tabTitles[5] = getString(R.string.search_account);

        tabLayout = findViewById(R.id.tabslayout);
        viewPager = findViewById(R.id.viewPager);
        searchTextView = findViewById(R.id.search_text);

        historyRecycler = findViewById(R.id.history_rcyclerview);
        historyAdapter = new SearchHistoryAdapter();
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager(this, true);
        historyRecycler.setLayoutManager(flowLayoutManager);
        historyRecycler.setAdapter(historyAdapter);

        /**
         * 广告
         */
        adLayout = findViewById(R.id.rl_ad);
        adLayout.setOnClickListener(this);
        buyVipButton = findViewById(R.id.ib_ad_search_buy_vip);
        buyVipButton.setOnClickListener(this);
        freeVipButton = findViewById(R.id.ib_ad_search_free_vip);
        freeVipButton.setOnClickListener(this);
        closeAdButton = findViewById(R.id.ib_ad_search_close);
        closeAdButton.setOnClickListener(this);

        popularRecycler = findViewById(R.id.popular_rcyclerview);
        popularAdapter = new SearchHistoryAdapter();
        popularRecycler.setAdapter(popularAdapter);
        FlowLayoutManager flowLayoutManager2 = new FlowLayoutManager(this, true);
        popularRecycler.setLayoutManager(flowLayoutManager2);

        // The hot terms are gathered here, but the popular list is filled from the server response
        // in getData.
        List<String> hotSearchKeywords = new ArrayList<>();
        for (int i = 0; i < AppConstants.HOT_SEARCH_KEYWORDS.length; i++) {
            hotSearchKeywords.add(AppConstants.HOT_SEARCH_KEYWORDS[i]);
        }

        setupViewPager();

        setListeners();

        initData();

        // When the opener passes text in "content", the search runs at once, in the same steps as
        // a user-submitted one but without setting searchTriggered.
        if (!TextUtils.isEmpty(searchContent)) {
            searchEdit.setText(searchContent);
            keywords = searchContent;
            historyLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new BaseEventBean(AppConstants.CODE_START_SEARCH));
            saveHistory(searchContent);
        }
    }

    /**
     * Each fragment is created once and reused for its position, so getItemFragment always returns
     * the same instance for a given tab.
     */
    private void setupViewPager() {
        fragments.add(new SearchAllFragment());
        fragments.add(new SearchPeopleFragment());
        fragments.add(new SearchUserFragment());
        fragments.add(new SearchProjectFragment());
        fragments.add(new SearchDiscuzFragment());
        fragments.add(new SearchAccountFragment());
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            protected Fragment getItemFragment(int position) {
                return fragments.get(position);
            }

            @Override
            protected String[] getMTitles() {
                return tabTitles;
            }

            @Override
            protected List<String> getAutoMTitles() {
                return null;
            }
        };
        // Keeps the swipe state of this pager as configured by AutoHeightViewPager.
        viewPager.setScanScroll(false);
        viewPager.setAdapter(adapter);
        // A limit of 6 with six pages keeps every page alive while the screen is shown.
        viewPager.setOffscreenPageLimit(6);
        // setupWithViewPager must run before setTab, since setTab looks tabs up with getTabAt.
        tabLayout.setupWithViewPager(viewPager);
        // Each tab starts with a count of 0, so a title reads like the title followed by a small
        // "0".
        for (int i = 0; i < tabTitles.length; i++) {
            setTab(i, 0);
        }
        viewPager.setCurrentItem(initialTab);
    }

    /**
     * History is read from local storage first, then popular terms are requested from the server.
     */
    private void initData() {
        loadHistory();
        getData();
    }

    private void setListeners() {
        ComUtil.showKeyboardshowKeyboard(searchEdit);

        // Of these callbacks only onBack does anything: it closes the screen.
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onComment() {
            }

            @Override
            public void OnLike() {
            }

            @Override
            public void onUnLike() {
            }

            @Override
            public void OnCollect() {
            }

            @Override
            public void OnShare() {
            }

            @Override
            public void OnClickRight() {
            }

            @Override
            public void Onreply() {
            }

        });

        popularAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // setText also fires afterTextChanged, which hides the history list, and keywords
                // is then set to the tapped term before the start event is posted.
                searchEdit.setText(popularAdapter.getData().get(i));
                keywords = popularAdapter.getData().get(i);
                historyLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new BaseEventBean(AppConstants.CODE_START_SEARCH));
                saveHistory(keywords);
            }
        });

        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                searchTriggered = true;
                searchEdit.setText(historyAdapter.getData().get(position));
                keywords = historyAdapter.getData().get(position);
                historyLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new BaseEventBean(AppConstants.CODE_START_SEARCH));
                saveHistory(keywords);
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the keyboard's search action or an Enter key event submits. Empty text is
                // consumed by returning true, so nothing is searched and the keyboard stays open.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (searchEdit.getText().length() == 0) {
                        return true;
                    }
                    searchTriggered = true;
                    ComUtil.hideKeyboardshowKeyboard(SearchActivity.this);
                    keywords = searchEdit.getText().toString();
                    historyLayout.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new BaseEventBean(AppConstants.CODE_START_SEARCH));
                    saveHistory(keywords);
                    return true;
                }
                return false;
            }
        });

        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The hint is cleared on focus and is not put back when focus leaves.
                    searchEdit.setHint("");
                }
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the text brings the history back and hides the results. Any other text
                // only hides the history; the results appear again only when a search is
                // submitted.
                keywords = searchEdit.getText().toString();
                if (searchEdit.getText().length() == 0) {
                    historyLayout.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);
                } else {
                    historyLayout.setVisibility(View.GONE);
                }
            }
        });
        searchTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComUtil.hideKeyboardshowKeyboard(SearchActivity.this);
                finish();
            }
        });
    }

    /**
     * The stored list is oldest first, so it is copied in reverse to show the newest first: a
     * stored [a, b, c] is shown as [c, b, a]. With no stored list or an empty one, the history
     * list and its layout are left as they are.
     */
    private void loadHistory() {
        if (PreferenceTool.getStringList(AppConstants.SEARCH_HISTORY_KEY) != null && PreferenceTool.getStringList(AppConstants.SEARCH_HISTORY_KEY).size() != 0) {
            historyLayout.setVisibility(View.VISIBLE);
            List<String> localList = PreferenceTool.getStringList(AppConstants.SEARCH_HISTORY_KEY);
            List<String> requestList = new ArrayList<>();
            for (int i = localList.size() - 1; i >= 0; i--) {
                requestList.add(localList.get(i));
            }
            historyAdapter.setNewData(requestList);
        }
    }

    /**
     * History is stored oldest first and a term already present is neither added again nor moved.
     * A new term is stored and shown, newest first.
     */
    private void saveHistory(String keywords) {
        boolean alreadySaved = false;
        // The stored list is read once to check for the term and, if the term is new, to drop the
        // oldest entry.
        if (PreferenceTool.getStringList(AppConstants.SEARCH_HISTORY_KEY) != null) {
            historyList = PreferenceTool.getStringList(AppConstants.SEARCH_HISTORY_KEY);
            for (int i = 0; i < historyList.size(); i++) {
                if (historyList.get(i).equals(keywords)) {
                    alreadySaved = true;
                    break;
                }
            }
            if (!alreadySaved) {
                // This keeps at most five entries. For example, with [a, b, c, d, e] stored and f
                // searched, a is removed and f appended, giving [b, c, d, e, f], which is shown as
                // [f, e, d, c, b].
                if (historyList.size() > 4) {
                    historyList.remove(0);
                }
            }
        } else {
            historyList = new ArrayList<>();
        }
        if (!alreadySaved) {
            historyList.add(keywords);
            PreferenceTool.setStringList(AppConstants.SEARCH_HISTORY_KEY, historyList);
            List<String> shown = new ArrayList<>(historyList);
            Collections.reverse(shown);
            historyAdapter.setNewData(shown);
        }
    }

    /**
     * Returns the term of the current or last search, an empty string before any search, and null
     * after the screen has been destroyed.
     */
    public static String getKeywords() {
        return keywords;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("+++", "onDestroy");
        // Clears the shared term when the screen goes away, since the static field outlives this
        // instance.
        keywords = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean baseEventBean) {
        // The switch runs only while initialTab is nonzero. It then resets initialTab to 0, so
        // later events of this kind do nothing.
        if (baseEventBean.getmMsg() == AppConstants.CODE_SWITCH_TO_FIRST_TAB) {
            if (initialTab != 0) {
                initialTab = 0;
                viewPager.setCurrentItem(0);
                tabLayout.setScrollPosition(0, 0, true);
            }
        } else if (baseEventBean.getmMsg() == 1118520) {
            List<Integer> list = (List<Integer>) baseEventBean.getData();
            for (int i = 0; i < list.size(); i++) {
                setTab(i, list.get(i));
            }
        } else if (baseEventBean.getmMsg() == AppConstants.CODE_SHOW_SEARCH_AD) {
            // The ad panel is shown only if a search the user started is pending, and the flag is
            // consumed so later events do not show it again.
            if (searchTriggered) {
                searchTriggered = false;
                adLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("+++", "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("+++", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("+++", "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("+++", "onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("+++", "onRestart");
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        Log.e("+++", "onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.e("+++", "onRestoreInstanceState");
    }

    /**
     * Asks the server for popular terms with type "1" and num "10". The access_token is computed
     * from the map and the timestamp before "time" and "access_token" are added, so those two keys
     * are not in the map passed to ComUtil.md5.
     */
    public void getData() {
        Map<String, String> map = new HashMap<>();
        String timestamp = String.valueOf(ComUtil.getTimestamp());
        map.put("type", "1");
        map.put("num", "10");
        String access_token = ComUtil.md5(map, timestamp);
        map.put("time", timestamp);
        map.put("access_token", access_token);

        RetrofitClient.getApiService().getHotKeywords(map)
                .compose(RxUtils.bindToLifecycle(this))  //请求与View周期同步
                .compose(RxUtils.getSchedulerTransformer())  //线程调度
                .subscribe(new ProgressSubscriber<BaseResponse<List<String>>>(this, DialogHelper.getInstance(), true, true) {
                    @Override
                    public void onNext(BaseResponse<List<String>> response) {
                        super.onNext(response);
                        // Only a status of 1 replaces the popular list. Any other status leaves
                        // the list as it was.
                        if (response.getStatus() == 1) {
                            popularAdapter.setNewData(response.getData());
                            popularAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are left to ProgressSubscriber, and the popular list keeps its
                        // previous contents.
                        super.onError(e);
                    }
                });

    }

    /**
     * Builds the label as HTML, with the count in small text, and caps counts above 99. For
     * example, a count of 150 gives the title followed by <small>99+</small>, and a count of 7
     * gives the title followed by <small>7</small>.
     */
    public void setTab(int tabId, int num) {
        String result = num + "";
        if (num > 99) {
            result = "99+";
        }
        String text = tabTitles[tabId] + "<small>" + result + "</small>";
        tabLayout.getTabAt(tabId).setText(Html.fromHtml(text));
    }

    @Override
    public void onClick(View v) {
        // Every branch hides the ad panel, including a tap on the panel itself. The two VIP
        // buttons then open another screen.
        int id = v.getId();
        if (id == R.id.rl_ad) {
            adLayout.setVisibility(View.GONE);
        } else if (id == R.id.ib_ad_search_buy_vip) {
            adLayout.setVisibility(View.GONE);
            // When the user is not logged in, login is opened with request code 1, and
            // onActivityResult continues to the membership center after a successful login.
            if (!ComUtil.getLogin()) {
                ARouter.getInstance().build("/main/LoginActivity").navigation(this, 1);
            } else {
                ARouter.getInstance().build("/membership/MemberShipCenterActivity").withBoolean("enterSpecialPage", true).navigation();
            }
        } else if (id == R.id.ib_ad_search_free_vip) {
            adLayout.setVisibility(View.GONE);
            ARouter.getInstance().build("/discuz/ShareLinkActivity").navigation();
        } else if (id == R.id.ib_ad_search_close) {
            adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both follow-up screens open only if the user is logged in when this screen returns. A
        // cancelled or failed login opens neither.
        if (ComUtil.getLogin()) {
            if (requestCode == 1) {
                ARouter.getInstance().build("/membership/MemberShipCenterActivity").withBoolean("enterSpecialPage", true).navigation();
            } else if (requestCode == 2) {
                ARouter.getInstance().build("/discuz/ShareLinkActivity").navigation();
            }
        }
    }

}
