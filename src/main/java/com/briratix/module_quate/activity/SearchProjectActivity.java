/*
 * Runs a project search screen: the text typed into the search box becomes keyword, and each
 * search asks the presenter for one page of matches, which come back through searchProjectResult.
 * Keywords are saved in preferences as a short oldest-first list and are shown newest-first in a
 * four-column grid; tapping a history entry fills the box and searches again. Paging relies on
 * shared fields: currentPage and totalPage decide whether another page exists, and loadingMore
 * decides whether a response is appended or replaces the list. Tapping a result returns it to the
 * caller through setResult and closes the screen.
 */
package com.briratix.module_quate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_quate.R;
import com.briratix.module_quate.adapter.SearchProjectAdapter;
import com.briratix.module_quate.fragment.ProjectComparisonFragment;
import com.briratix.module_quate.presenter.search.ProjectSearchPresenter;
import com.briratix.module_quate.presenter.search.SearchView;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.adapter.HistoryAdapter;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.quate.ProjectChooseBean;
import com.lorlavio.lib_common.bean.quate.ProjectSearchBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.PreferenceTool;
import com.lorlavio.lib_common.view.EditTextWithDel;
import com.lorlavio.lib_common.view.FullyGridLayoutManager;
import com.lorlavio.lib_common.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.List;

/*
* 搜索项目
* */
public class SearchProjectActivity extends BaseActivity<SearchView.View, SearchView.Presenter> implements SearchView.View{
    private EditTextWithDel searchEdit;
    private LinearLayout historyLayout;//搜索历史layout
    private LinearLayout searchResultLayout;//搜索结果layout
    private TextView searchText;
    private RecyclerView recyclerView, historyRecyclerView;//项目recyclerview    历史搜索
    private HistoryAdapter historyAdapter;//历史搜索adapter
    private EasyRefreshLayout refreshLayout;
    public MyRefreshHeader view_head;

    private SearchProjectAdapter projectAdapter;
    private int searchOffset=0;
    /**
     * Working copy of the stored history, read again from preferences in saveSearchHistory before
     * each append.
     */
    private List<String> historyList;
    /**
     * Last text copied from the search box by the TextWatcher; every page request sends it, so a
     * load-more page uses whatever the box holds at that moment.
     */
    private String keyword;
    /**
     * Page count from the latest response; it stays 0 until the first one arrives, so a load-more
     * before that only stops the spinner.
     */
    private int totalPage=0;
    private int currentPage=1;
    /**
     * True while a page after the first is being requested; searchProjectResult reads it to append
     * rows instead of replacing them.
     */
    private boolean loadingMore=false;
    private View noDataView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quate_activity_searchproject);
    }

    @Override
    public SearchView.Presenter createPresenter() {
        return new ProjectSearchPresenter(this);
    }

    @Override
    public SearchView.View createView() {
        return this;
    }

    @Override
    public void init() {
        hideSearch();
        noDataView=findViewById(R.id.no_data);
        refreshLayout=findViewById(R.id.refreshLayout);
        searchResultLayout=findViewById(R.id.searchresult_layout);
        searchEdit=findViewById(R.id.search_content);
        searchText=findViewById(R.id.search_text);
        LinearLayout.LayoutParams p1 =(LinearLayout.LayoutParams) searchEdit.getLayoutParams();
        // The edit box is sized to 70 percent of ComUtil.getWidth(); for example, 1080 gives 756.
        p1.width=(int)(ComUtil.getWidth()*0.7);//动态的设置editext的长度
        searchEdit.setLayoutParams(p1);
        historyLayout=findViewById(R.id.history_layout);
        historyRecyclerView=findViewById(R.id.history_rcyclerview);
        historyAdapter=new HistoryAdapter();
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(SearchProjectActivity.this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // History keywords are laid out four to a row.
        FullyGridLayoutManager historyLayoutManager = new FullyGridLayoutManager(getApplicationContext(), 4, FullyGridLayoutManager.VERTICAL,false);
        historyRecyclerView.setLayoutManager(historyLayoutManager);
        historyRecyclerView.setAdapter(historyAdapter);
        projectAdapter=new SearchProjectAdapter();
        recyclerView=findViewById(R.id.rcyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(SearchProjectActivity.this));
        recyclerView.addItemDecoration(new DividerItemDecoration(SearchProjectActivity.this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(projectAdapter);

        view_head = new MyRefreshHeader(this);
        refreshLayout.setRefreshHeadView(view_head);
        // History is read only here, so keywords saved during this visit show up the next time the
        // screen opens.
        loadSearchHistory();

        initListeners();
    }

    private void initListeners() {
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                SearchProjectActivity.this.finish();
            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void Onreply() {

            }
        });
        projectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Hands the tapped row back: the item goes under the "ProjectChooseBean" key, and
                // the fragment's searchRequestCode is sent as the result code, not as a request
                // code.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("ProjectChooseBean",projectAdapter.getData().get(position));
                intent.putExtras(bundle);
                setResult(ProjectComparisonFragment.searchRequestCode,intent);
                finish();
            }
        });
        // Advance mode asks for the next page before the end of the list is reached, by the count
        // in AppConstants.LOAD_MORE_ADVANCE_COUNT.
        refreshLayout.setLoadMoreModel(LoadModel.ADVANCE_MODEL, AppConstants.LOAD_MORE_ADVANCE_COUNT);
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Another page is fetched only while pages remain: with totalPage 3, pages 2 and 3
                // load, and the next pull at page 3 just closes the spinner.
                if (currentPage<totalPage){
                    currentPage=currentPage+1;
                    loadingMore=true;
                    requestSearchPage();
                }else {
                    refreshLayout.loadMoreComplete();
                    loadingMore=false;
                }
            }

            @Override
            public void onRefreshing() {
                // Pull-to-refresh restarts from page 1 and clears loadingMore, so the response
                // replaces the list.
                loadingMore=false;
                currentPage=1;
                requestSearchPage();
            }
        });
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                historyLayout.setVisibility(View.GONE);
                // setText fires the TextWatcher, which copies the text into keyword, so this must
                // run before requestSearchPage.
                searchEdit.setText(historyAdapter.getData().get(position));
                loadingMore=false;
                currentPage=1;
                requestSearchPage();
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's search action or to an Enter key; event can be null,
                // hence the check. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    loadingMore=false;
                    currentPage=1;
                    requestSearchPage();
                    return true;
                }
                return false;
            }
        });
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the hint once the box is tapped.
                searchEdit.setHint("");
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
                // keyword always follows the box text, so any later request uses what is typed
                // now.
                keyword=searchEdit.getText().toString();
                // Emptying the box brings back the history and hides the result list.
                if (searchEdit.getText().length()==0){
                    historyLayout.setVisibility(View.VISIBLE);
                    searchText.setText("取消");
                    searchResultLayout.setVisibility(View.GONE);
                }else {
                    historyLayout.setVisibility(View.GONE);
                }
            }
        });
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The side text closes the screen without setting a result.
                finish();
            }
        });
    }

    private void requestSearchPage() {
        // Every request, load-more pages included, also saves keyword to the history; the
        // duplicate check in saveSearchHistory keeps repeats out.
        getPresenter().searchProject(keyword,currentPage);
        historyLayout.setVisibility(View.GONE);
        searchResultLayout.setVisibility(View.VISIBLE);
        saveSearchHistory(keyword);
    }

    private void loadSearchHistory() {
        // If nothing is stored, or the stored list is empty, the history block is hidden.
        if (PreferenceTool.getStringList(AppConstants.SEARCH_PROJECT_KEY)!=null
                && PreferenceTool.getStringList(AppConstants.SEARCH_PROJECT_KEY).size()!=0){
            historyLayout.setVisibility(View.VISIBLE);
            ////////////////////倒叙
            List<String> storedHistory= PreferenceTool.getStringList(AppConstants.SEARCH_PROJECT_KEY);
            List<String>newestFirst=new ArrayList<>();
            // Stored order is oldest first, so reversing it puts the newest on top: a stored [a,
            // b, c] shows as c, b, a.
            for (int i=storedHistory.size()-1;i>=0;i--){
                newestFirst.add(storedHistory.get(i));
            }
            //////////////////////////end
            historyAdapter.setNewData(newestFirst);
        }else {
            historyLayout.setVisibility(View.GONE);
        }

    }


    private void saveSearchHistory(String keyword) {
        // A null keyword, as before any text is typed, is not saved.
        if (keyword==null){
            return;
        }
        boolean repeat=false;
        if (PreferenceTool.getStringList(AppConstants.SEARCH_PROJECT_KEY)!=null){
            historyList=PreferenceTool.getStringList(AppConstants.SEARCH_PROJECT_KEY);
            // Looks for an exact, case-sensitive match; a hit stops the scan, the keyword is not
            // added again, and the existing entry keeps its place.
            for (int i=0;i<historyList.size();i++){
                if (keyword.equals(historyList.get(i))){
                    repeat=true;//表示重复了
                    break;
                }else {
                    repeat=false;//不重复
                }
            }
            // Caps the list at five: with five stored, the oldest entry at index 0 is dropped
            // before the new keyword is appended.
            if (!repeat && historyList.size()>4){
                historyList.remove(0);
            }
        }else {
            historyList=new ArrayList<>();
        }
        if (!repeat){
            // New keywords go at the end; loadSearchHistory reverses the list so they display
            // first.
            historyList.add(keyword);   //////使得 新加的在第一个显示
            PreferenceTool.setStringList(AppConstants.SEARCH_PROJECT_KEY,historyList);
        }
    }

    @Override
    public void searchProjectResult(ProjectSearchBean bean) {
        // One callback serves both refresh and load-more, so both spinners are stopped.
        refreshLayout.loadMoreComplete();
        refreshLayout.refreshComplete();
        // Each response updates the page count that onLoadMore checks.
        totalPage=bean.getTotalPage();
        // Outside load-more, an empty list clears every row. A null list goes to the else
        // branch.
        if (!loadingMore && bean.getList()!=null && bean.getList().size()==0){
            noDataView.setVisibility(View.VISIBLE);
            projectAdapter.getData().clear();
            projectAdapter.notifyDataSetChanged();
        }else {
            noDataView.setVisibility(View.GONE);
            // Load-more pages are appended; a fresh search or a refresh replaces all rows.
            if (loadingMore){
                projectAdapter.addData(bean.getList());
            }else{
                projectAdapter.setNewData(bean.getList());
            }

        }
    }

    @Override
    public void onError() {

    }
}
