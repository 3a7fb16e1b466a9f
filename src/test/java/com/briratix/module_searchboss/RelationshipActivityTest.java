/*
 * Opens the relationship screens as the app does, through ARouter navigation. It then builds an
 * activity from the started intent and reads the web view's last loaded URL to see which graph is
 * shown. The new screen switches between the person and project URLs with its two tabs and closes
 * on exit. The older screen loads the url extra.
 */
package com.briratix.module_searchboss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briratix.module_searchboss.activity.RelationshipActivity;
import com.briratix.module_searchboss.activity.RelationshipNewActivity;
import com.lorlavio.lib_common.utils.X5WebView;
import com.vallazo.android.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The relationship pages (person and project) in the web view, opened by their routes. */
public class RelationshipActivityTest extends AppTestBase {

    /**
     * Navigates by route path with both URLs as string extras. It returns the intent the
     * application's shadow recorded as the next started activity.
     */
    private static Intent routed(String path, String url, String project) {
        ARouter.getInstance().build(path).withString("url", url).withString("project", project).navigation();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * X5WebView gives access to a platform WebView through getView. That view's shadow records the
     * last URL passed to loadUrl.
     */
    private static String loaded(Activity a) {
        return shadowOf((WebView) ((X5WebView) a.findViewById(R.id.webView)).getView()).getLastLoadedUrl();
    }

    @Test
    public void thePersonAndProjectGraphsLoadAndSwitch() {
        String person = server.url("/static/relation_u-boss-1.html"), project = server.url("/static/relation_proj-1.html");
        Intent intent = routed("/searchboss/RelationShipNewActivity", person, project);
        assertEquals(RelationshipNewActivity.class.getName(), intent.getComponent().getClassName());
        RelationshipNewActivity a = Robolectric.buildActivity(RelationshipNewActivity.class, intent).setup().get();
        assertEquals(person, loaded(a));
        // The project tab loads the project URL, and the person tab then loads the person URL
        // again.
        a.findViewById(R.id.project_re).performClick();
        assertEquals(project, loaded(a));
        a.findViewById(R.id.personal_re).performClick();
        assertEquals(person, loaded(a));
        // The exit button finishes the activity.
        a.findViewById(R.id.exit).performClick();
        assertTrue(a.isFinishing());

        // Only this routed intent's extras matter here. RelationshipActivity is built from them
        // directly and must load the url extra while project is null.
        Intent old = routed("/searchboss/SearchActivity", person, null);
        RelationshipActivity b = Robolectric.buildActivity(RelationshipActivity.class, old).setup().get();
        assertEquals(person, loaded(b));
    }
}
