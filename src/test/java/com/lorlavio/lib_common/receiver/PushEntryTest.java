/*
 * Checks where push notification clicks lead. umengClick waits for the app to install its Umeng
 * click handler, wraps a custom payload in a UMessage and calls dealWithCustomAction; started()
 * then takes the next activity intent Robolectric recorded. Payload type 0 opens a post, 2 the
 * message detail, 3 the attention screen and 7 the robot detail, and a payload that is not JSON is
 * taken as a post id. The second test goes through a vendor entry activity, which forwards to the
 * main screen, and through the Xiaomi receiver, which opens the post directly.
 */
package com.lorlavio.lib_common.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.briratix.module_ai.activity.AiroboDetailActivity;
import com.briratix.module_discuz.activity.AttentionActivity;
import com.briratix.module_discuz.activity.PostDetailActivity;
import com.briratix.module_message.home.MessageDetailActivity;
import com.lorlavio.lib_common.utils.ComUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.vallazo.android.AppTestBase;
import com.vallazo.android.MipushTestActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** P1 push entry points: a notification click opens the screen its type names. */
public class PushEntryTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent started() {
        // getNextStartedActivity removes the intent it returns, so each click needs exactly one
        // started() call; otherwise a later check would read the previous click's intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("a screen is opened", intent);
        return intent;
    }

    private void umengClick(String custom) throws Exception {
        while (PushAgent.getInstance(app).getNotificationClickHandler() == null) Thread.sleep(20);
        // The custom payload is carried as a string under body.custom, the same nesting the vendor
        // test builds by hand.
        UMessage msg = new UMessage(new org.json.JSONObject().put("body", new org.json.JSONObject().put("custom", custom)));
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, msg);
    }

    @Test
    public void umengClicksOpenThePostTheMessagesTheFansAndTheRobot() throws Exception {
        String post = "{\"type\":0,\"post_id\":\"p-01\"}";
        umengClick(post);
        Intent intent = started();
        assertEquals(PostDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("p-01", intent.getStringExtra("post_uuid"));
        // The read mark is keyed by the whole custom string, not by the post id inside it.
        assertTrue("the push is marked read", ComUtil.getPushReadingState(post));

        umengClick("{\"type\":2}");
        intent = started();
        assertEquals(MessageDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The payload's type is passed on as an int extra.
        assertEquals(2, intent.getIntExtra("type", 0));

        // For type 3 the post_id field holds a user uuid, and it arrives as the user_uuid extra.
        umengClick("{\"type\":3,\"post_id\":\"u-2\"}");
        intent = started();
        assertEquals(AttentionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("u-2", intent.getStringExtra("user_uuid"));

        umengClick("{\"type\":7,\"categoryId\":3,\"coinSymbol\":\"BTC\",\"term\":\"1d\"}");
        intent = started();
        assertEquals(AiroboDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("categoryId", 0));
        assertEquals("BTC", intent.getStringExtra("coinSymbol"));

        // A bare string that is not JSON still opens a post, with the string itself as post_uuid.
        umengClick("p-02");
        assertEquals("p-02", started().getStringExtra("post_uuid"));
    }

    @Test
    public void vendorClicksOpenThePostThroughTheMainScreenOrDirectly() {
        // The body extra wraps the custom value the same way a Umeng message does. The entry
        // activity hands it to MainActivity as post_uuid instead of opening the post itself.
        Robolectric.buildActivity(MipushTestActivity.class,
                new Intent().putExtra("body", "{\"body\":{\"custom\":\"p-03\"}}")).setup();
        Intent intent = started();
        assertEquals(com.briratix.module_main.MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("p-03", intent.getStringExtra("post_uuid"));

        MiPushMessage message = new MiPushMessage();
        message.setContent("{\"type\":0,\"post_id\":\"p-04\"}");
        new DemoMessageReceiver().onNotificationMessageClicked(app, message);
        intent = started();
        assertEquals(PostDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("p-04", intent.getStringExtra("post_uuid"));
    }
}
