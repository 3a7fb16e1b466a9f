/*
 * Helpers that open ProjectDetailActivity through Robolectric with a coin uuid and symbol, then
 * find its tabs, pages, shown texts and lists. views is the walk underneath: it collects visible
 * views depth first and drops whole hidden subtrees, and texts, list and tab all search its
 * result, so nothing hidden is ever found. A missing tab, page or list fails the test with an
 * AssertionError rather than returning null.
 */
package com.briratix.module_quate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briratix.module_quate.activity.ProjectDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The project screens under test: opening them and reading their texts. */
public final class QuoteProject {
    private QuoteProject() {}

    public static ProjectDetailActivity openProject(String coinUuid, String symbol) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class)
                .putExtra("coin_uuid", coinUuid).putExtra("symbol", symbol);
        // setup takes the activity through create, start and resume, so its views exist on return,
        // though server answers may still be on their way.
        return Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get();
    }

    /** Shows a tab of the project page by clicking its title. */
    public static void tab(Activity a, String title) {
        for (View v : views(a.findViewById(R.id.mi_indicator))) {
            if (v instanceof TextView && title.contentEquals(((TextView) v).getText())) {
                v.performClick();
                // Runs the main looper's pending work so the clicked tab's page is in place before
                // the caller reads it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** The project page's tab of that class. */
    public static <T extends Fragment> T page(FragmentActivity a, Class<T> type) {
        // Only fragments held directly by the support manager are searched; the first instance of
        // the type wins, and fragments in child managers are not seen.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The shown texts under a view, depth first. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Empty texts are skipped, so blank labels never appear in the result.
        for (View v : views(root)) if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        return out;
    }

    /** The shown views under a view, depth first. */
    public static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        // isShown is false when this view or any ancestor is not visible, so one hidden parent
        // cuts off its entire subtree.
        if (!root.isShown()) return out;
        out.add(root);
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i)));
        return out;
    }

    /** The first list under a view. */
    public static RecyclerView list(View root) {
        // The first in depth-first order among shown views, so a hidden list is skipped in favour
        // of a later visible one.
        for (View v : views(root)) if (v instanceof RecyclerView) return (RecyclerView) v;
        throw new AssertionError("no list");
    }

}
