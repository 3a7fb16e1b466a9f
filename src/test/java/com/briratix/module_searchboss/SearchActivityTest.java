/*
 * Tests SearchActivity by typing into the search field and firing the editor's search action. It
 * then polls the three tab titles, whose text carries the result counts, until the server answers.
 * Each keyword is kept in PreferenceTool under SEARCH_BOSS_HISTORY_KEY, which holds at most the
 * last four. A fresh activity shows that history and can search again from it. SearchAdapter is
 * also checked on its own with a bare bean.
 */
package com.briratix.module_searchboss;

import static com.vallazo.android.Views.row;
import static com.vallazo.android.Views.text;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.briratix.module_searchboss.activity.SearchActivity;
import com.briratix.module_searchboss.adapter.SearchAdapter;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.bean.search.SearchBossBean;
import com.lorlavio.lib_common.utils.PreferenceTool;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.SearchBossApi;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Search people and projects: three tabs with counts, the results, the empty state, a history of four. */
public class SearchActivityTest extends AppTestBase {

    @After
    public void reset() {
        Boss.reset();
    }

    /**
     * Submits the keyword as the keyboard's search key would: it sets the text first, then calls
     * onEditorAction with IME_ACTION_SEARCH.
     */
    private static void search(SearchActivity a, String keyword) {
        EditText field = a.findViewById(R.id.search_content);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * A tab title joins a label and a count, so the all tab reads 全部3 after a search with three
     * results.
     */
    private static String tab(SearchActivity a, int i) {
        return ((TabLayout) a.findViewById(R.id.tabslayout)).getTabAt(i).getText().toString();
    }

    /** The result page of a tab (0 all, 1 person, 2 project). */
    private static View page(SearchActivity a, int i) {
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i).getView();
    }

    @Test
    public void aKeywordSearchesPeopleAndProjectsWithCounts() throws Exception {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(a, "比特");
        assertTrue(waitUntil(() -> tab(a, 0).equals("全部3") && tab(a, 1).equals("人物0") && tab(a, 2).equals("项目3")));
        // The typed keyword is sent unchanged as the keywords parameter.
        assertEquals("比特", server.lastRequest(SearchBossApi.SEARCH).param("keywords"));
        RecyclerView all = page(a, 0).findViewById(R.id.recyclerview);
        assertEquals(3, all.getAdapter().getItemCount());
        assertEquals("陈立", text(row(all, 0), R.id.hot_name));
        // The person tab has no results, so it shows its no_data view.
        assertEquals(View.VISIBLE, page(a, 1).findViewById(R.id.no_data).getVisibility());
        // The keyword is saved to the stored history as soon as it is searched.
        assertEquals(Arrays.asList("比特"), PreferenceTool.getStringList(AppConstants.SEARCH_BOSS_HISTORY_KEY));
    }

    @Test
    public void aResultWithoutAShowTypeIsShownAsAPerson() {
        // Only name_cn is set, so the show type is left unset. The row must still bind, using the
        // view with id name.
        SearchBossBean boss = new SearchBossBean();
        boss.setName_cn("陈立");
        // A RecyclerView needs a layout manager before it can lay out any row.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(new SearchAdapter(Arrays.asList(boss)));
        assertEquals("陈立", text(row(list, 0), R.id.name));
    }

    @Test
    public void historyKeepsTheLastFourAndNoMatchShowsTheEmptyState() throws Exception {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Five searches against a limit of four: the first keyword is dropped from the history.
        for (String k : new String[] {"陈", "王", "赵", "孙", "查无此人"}) search(a, k);
        // The last keyword matches nothing, so the all tab counts 0 and shows its no_data view.
        assertTrue(waitUntil(() -> tab(a, 0).equals("全部0") && page(a, 0).findViewById(R.id.no_data).getVisibility() == View.VISIBLE));
        // The history is stored oldest first, even though it is shown newest first.
        assertEquals(Arrays.asList("王", "赵", "孙", "查无此人"), PreferenceTool.getStringList(AppConstants.SEARCH_BOSS_HISTORY_KEY));
        ((EditText) a.findViewById(R.id.search_content)).setText(""); // back to the history, newest first
        assertEquals("查无此人", text(row(a.findViewById(R.id.history_rcyclerview), 0), R.id.search_history));

        // A new activity reads the stored history and shows the history layout before any search.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView history = again.findViewById(R.id.history_rcyclerview);
        assertEquals(View.VISIBLE, again.findViewById(R.id.history_layout).getVisibility());
        assertEquals("查无此人", text(row(history, 0), R.id.search_history));
        // Row 3 of the newest-first list is the oldest kept keyword, 王. Tapping it searches again
        // and finds one person.
        row(history, 3).findViewById(R.id.layout).performClick();
        assertTrue(waitUntil(() -> tab(again, 1).equals("人物1")));
        RecyclerView people = page(again, 1).findViewById(R.id.recyclerview);
        assertEquals("王海", text(row(people, 0), R.id.hot_name));
    }
}
