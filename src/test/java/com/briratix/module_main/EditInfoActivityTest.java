/*
 * Tests profile editing. The screen is started with the user's current name, description and
 * avatar URL; the test picks an avatar, types a new name and description, and saves. A
 * NoticeInfoChange event on EventBus marks the save as done. The test then checks the server's
 * user map, the local user row and the event against the first upload's URL.
 */
package com.briratix.module_main;

import static com.briratix.module_main.Hub.waitUntil;
import static com.briratix.module_main.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorlavio.lib_common.bean.event.NoticeInfoChange;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.AccountApi;
import com.vallazo.server.Accounts;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Edit nickname, description and avatar: the picked picture is uploaded, then the profile is saved. */
public class EditInfoActivityTest extends AppTestBase {

    /**
     * Subscriber that keeps the last NoticeInfoChange it receives; null means the save has not
     * finished.
     */
    public static class Heard {
        NoticeInfoChange change;

        @Subscribe
        public void on(NoticeInfoChange e) { change = e; }
    }

    @Test
    public void savesNameDescriptionAndPickedAvatar() throws Exception {
        Hub.logIn("u1001");
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        // The extras fill in the form, so the name field starts as "演示用户".
        EditInfoActivity edit = Hub.start(EditInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditInfoActivity.class)
                .putExtra("username", "演示用户").putExtra("desc", "").putExtra("headimg", server.url("/static/avatar_demo.png")));
        assertEquals("演示用户", Hub.text(edit, R.id.user_name));

        // Tapping the avatar is expected to pick a picture, which is uploaded when the profile is
        // saved.
        edit.findViewById(R.id.edit_head).performClick();
        type(edit, R.id.user_name, "新昵称");
        type(edit, R.id.user_desc, "关注行业动态");
        edit.findViewById(R.id.toolbar_right_title).performClick();
        // The event is posted after the save, so waiting for it makes the server checks below safe
        // to run.
        assertTrue(waitUntil(() -> heard.change != null));

        Map<String, Object> user = Accounts.user(server, "u1001");
        assertEquals("新昵称", user.get("name"));
        assertEquals("关注行业动态", user.get("des"));
        // The server stores the avatar as the full URL of the first uploaded path.
        String avatar = server.url(AccountApi.uploads(server).get(0));
        assertEquals(avatar, user.get("head_img"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The local user row, read by LoginActivityTest.row(), must carry the new name and avatar
        // too.
        assertEquals("新昵称", LoginActivityTest.row().getName());
        assertEquals(avatar, LoginActivityTest.row().getCoverPic());
        assertEquals(avatar, heard.change.getHead_img());
        EventBus.getDefault().unregister(heard);
    }
}
