/*
 * Search screen for people and projects. Typed text is mirrored into the static keywords, and a
 * submit posts EVENT_START_SEARCH on the default EventBus. Submitted queries are stored in
 * preferences under SEARCH_BOSS_HISTORY_KEY, oldest first, and shown newest first in a flow-laid
 * history list. Tapping a history entry fills the field and posts the same event. Each tab title
 * carries a count in small HTML text. setTab rewrites that count, and this class resets all three
 * to 0 on a submit and when the field is cleared.
 */
package com.briratix.module_searchboss.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_searchboss.R;
import com.briratix.module_searchboss.ResultCallback;
import com.briratix.module_searchboss.fragment.SearchAllResultFragment;
import com.briratix.module_searchboss.fragment.SearchBossResultFragment;
import com.briratix.module_searchboss.fragment.SearchProjectResultFragment;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.adapter.HistoryAdapter;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.decoration.SpacesItemDecoration;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.PreferenceTool;
import com.lorlavio.lib_common.view.AutoHeightViewPager;
import com.lorlavio.lib_common.view.EditTextWithDel;
import com.lorlavio.lib_common.view.FlowLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Search screen with three result tabs: all, person and project. The result fragments do not
 * receive the query text directly. They read it through getKeywords() after an EVENT_START_SEARCH
 * event.
 */
public class SearchActivity extends BaseActivity {


    private TabLayout tabLayout;
    private AutoHeightViewPager viewPager;
    private SearchAllResultFragment allResultFragment;
    private SearchBossResultFragment bossResultFragment;
    private SearchProjectResultFragment projectResultFragment;

    private EditTextWithDel searchEdit;
    private TextView cancelText;
    private RecyclerView historyRecycler;
    private LinearLayout historyLayout;
    private HistoryAdapter historyAdapter;
    /**
     * Holds the stored list as last read in saveHistory, in stored oldest-first order.
     */
    private List<String> history;
    /**
     * Index 0 is all, 1 is person and 2 is project, matching the order of fragments.
     */
    private String[] tabTitles = new String[3];
    private List<BaseLazyFragment> fragments = new ArrayList<>();
    private ResultCallback searchParams;

    /**
     * Static, so the value outlives this activity. A new instance starts with the previous query
     * until the field text changes.
     */
    private static String keywords = "";
    private LinearLayout searchLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchboss_activity_search);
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
        hideSearch();
        searchLayout = findViewById(R.id.search);
        searchEdit = findViewById(R.id.search_content);
        // Puts the cursor after any text already in the field.
        searchEdit.setSelection(searchEdit.getText().length());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchEdit.getLayoutParams();
        // Sizes the field to 70% of ComUtil.getWidth(), truncated. Example: a width of 1080 gives
        // 756.
        layoutParams.width = (int) (ComUtil.getWidth()*0.7);
        searchEdit.setLayoutParams(layoutParams);
        historyLayout = findViewById(R.id.history_layout);
        tabTitles[0] = getString(R.string.searchboss_all);
        tabTitles[1] = getString(R.string.searchboss_person);
        tabTitles[2] = getString(R.string.searchboss_project);
        tabLayout = findViewById(R.id.tabslayout);
        viewPager = findViewById(R.id.viewPager);
        cancelText = findViewById(R.id.search_text);
        historyLayout = (LinearLayout) findViewById(R.id.history_layout);
        historyRecycler = findViewById(R.id.history_rcyclerview);
        // Spacing between history chips is 10dp, converted to pixels.
        historyRecycler.addItemDecoration(new SpacesItemDecoration(ComUtil.dip2px(10.0F)));
        historyAdapter = new HistoryAdapter();
        FlowLayoutManager manager = new FlowLayoutManager(this, true);
        historyRecycler.setLayoutManager(manager);
        historyRecycler.setAdapter(historyAdapter);
        allResultFragment = SearchAllResultFragment.newInstance();
        bossResultFragment = SearchBossResultFragment.newInstance();
        projectResultFragment = SearchProjectResultFragment.newInstance();
        fragments.add(allResultFragment);
        fragments.add(bossResultFragment);
        fragments.add(projectResultFragment);

        viewPager.setScanScroll(false);
        // Before any search, each title renders as the tab name followed by a small 0.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                String tabName = "<big>" + tabTitles[position] + "</big>" +
                        "<small>" + 0 + "</small>";
                return Html.fromHtml(tabName);
            }
        });
        // With three pages and a limit of 3, no result fragment is destroyed when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(3);
        // Builds tabs from getPageTitle. setTab later replaces those titles on the same tab
        // objects.
        tabLayout.setupWithViewPager(viewPager);
        setupListeners();
        refreshHistory();
    }

    private void refreshHistory() {
        loadHistory();
    }

    private void setupListeners() {

        // Opens the keyboard as soon as the screen is set up.
        ComUtil.showKeyboardshowKeyboard(searchEdit);

        setiOnclik(new IOnclik() {
            @Override
            public void OnLike() {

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
            public void onBack() {
                finish();
            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void Onreply() {

            }
        });

        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A history tap sets keywords before posting, so fragments read the tapped entry.
                // Unlike a submit, it neither saves history nor resets tab counts.
                keywords = historyAdapter.getData().get(position);
                searchEdit.setText(historyAdapter.getData().get(position));
                historyLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new BaseEventBean(AppConstants.EVENT_START_SEARCH));
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions can arrive with a null KeyEvent, so the Enter check guards against
                // null.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // An empty query is consumed, returning true, without posting a search.
                    if (searchEdit.getText().length() == 0) {
                        return true;
                    }
                    // No assignment is needed here because the text watcher has already copied the
                    // field into keywords.
                    EventBus.getDefault().post(new BaseEventBean(AppConstants.EVENT_START_SEARCH));
                    setTab(0,0);
                    setTab(1,0);
                    setTab(2,0);
                    historyLayout.setVisibility(View.GONE);
                    saveHistory(keywords);
                    viewPager.setVisibility(View.VISIBLE);
                    return true;
                }
                // Returning false leaves other editor actions to default handling.
                return false;
            }
        });

        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEdit.setHint("");
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText from a history tap, and keeps the
                // static keywords equal to the field text.
                keywords = searchEdit.getText().toString();
                // Clearing the field shows the history panel even when no history is stored. It
                // also hides the results, zeroes the counts and sets the cancel label.
                if (searchEdit.getText().length()==0){
                    historyLayout.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);
                    setTab(0,0);
                    setTab(1,0);
                    setTab(2,0);
                    cancelText.setText("取消");
                }else {
                    historyLayout.setVisibility(View.GONE);
                }
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before finishing so it does not linger over the previous
                // screen.
                ComUtil.hideKeyboardshowKeyboard(SearchActivity.this);
                finish();
            }
        });
    }

    /**
     * A missing or empty stored list hides the panel. Otherwise the panel shows a reversed copy,
     * so stored [a, b, c] appears as c, b, a.
     */
    private void loadHistory() {
        if (PreferenceTool.getStringList(AppConstants.SEARCH_BOSS_HISTORY_KEY) == null || PreferenceTool.getStringList(AppConstants.SEARCH_BOSS_HISTORY_KEY).size() == 0) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            List<String> source = PreferenceTool.getStringList(AppConstants.SEARCH_BOSS_HISTORY_KEY);
            List<String> history = new ArrayList<>();
            for (int i = source.size() - 1; i >= 0; i--) {
                history.add(source.get(i));
            }
            historyAdapter.setNewData(history);
        }
    }


    /**
     * A query already stored is not re-added or moved. In that case the stored list, the display
     * and the analytics event are all left unchanged.
     */
    private void saveHistory(String keywords) {
        boolean alreadySaved = false;
        if (PreferenceTool.getStringList(AppConstants.SEARCH_BOSS_HISTORY_KEY) != null) {
            history = PreferenceTool.getStringList(AppConstants.SEARCH_BOSS_HISTORY_KEY);
            for (int i = 0; i < history.size(); i++) {
                if (history.get(i).equals(keywords)) {
                    alreadySaved = true;
                    break;
                }
            }
            // Drops the oldest entry only when more than three are stored. Example: [a, b, c, d]
            // plus e becomes [b, c, d, e]. [a, b, c] plus d simply grows to four entries.
            if (!alreadySaved && history.size() > 3) {
                history.remove(0);
            }
        } else {
            history = new ArrayList<>();
        }
        if (!alreadySaved) {
            history.add(keywords);
            PreferenceTool.setStringList(AppConstants.SEARCH_BOSS_HISTORY_KEY, history);
            // Reverses a copy so the stored list stays oldest-first while the display shows newest
            // first.
            List<String> shown = new ArrayList<>(history);
            Collections.reverse(shown);
            historyAdapter.setNewData(shown);
            Map<String, String> searchEvent = new HashMap<>();
            searchEvent.put("key_word", keywords);
            // Logs a Umeng analytics event with the query under "key_word", only for queries that
            // were newly saved.
            MobclickAgent.onEvent(this, "Searchboss_search", searchEvent);
        }
    }

    /**
     * Result fragments read the current query here after receiving EVENT_START_SEARCH.
     */
    public static String getKeywords() {
        return keywords;
    }

    /**
     * 设置标签标题后显示的数量
     *
     * @param currentItem 标签位置
     * @param count 显示的数量
     */
    public void setTab(int currentItem, int count) {
        // currentItem must be 0 to 2, because tabTitles has three entries. Example: setTab(1, 12)
        // renders the person title followed by a small 12.
        String tabName = "<big>" + tabTitles[currentItem] + "</big>" + "<small>" + count + "</small>";
        tabLayout.getTabAt(currentItem).setText(Html.fromHtml(tabName));
    }
}
