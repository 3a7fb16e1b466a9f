/*
 * Drives the help-check detail screens against the test server. These are the request list with
 * its answers, taking a points or a cash order, an answer's detail, and a comment thread.
 * Activities are started directly with order_id and answer_id extras through open and ids. Rows
 * are reached with row, which forces a layout first. Dialogs come from dialog, which skips the
 * loading dialog. Server effects are checked in the stores of HelpCheckAnswersApi, HubApi, FeedApi
 * and Accounts, and toasts through ShadowToast. EventBus's default instance is dropped after each
 * test, so the next call to getDefault builds a fresh bus.
 */
package com.briratix.module_search;

import static com.vallazo.android.Views.text;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briratix.module_search.activity.HelpCheckDetailActivity;
import com.briratix.module_search.activity.HelpCheckDetailListActivity;
import com.briratix.module_search.activity.HelpCheckGetFormActivity;
import com.briratix.module_search.activity.HelpCheckInCommentActivity;
import com.lorlavio.lib_common.dialog.DialogHost;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinInfoBean;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.Accounts;
import com.vallazo.server.ApiServer;
import com.vallazo.server.FeedApi;
import com.vallazo.server.Handler;
import com.vallazo.server.HelpCheckAnswersApi;
import com.vallazo.server.HubApi;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/** A help-check request and its answers, taking it, an answer's detail, a comment thread. */
public class HelpCheckAnswersTest extends AppTestBase {

    /**
     * Clears the static bus after each test, so activities registered by one test get no events
     * posted in the next.
     */
    @After
    public void freshEventBus() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /**
     * Starts activity c with the given extras copied onto an intent aimed at c. setup carries it
     * through create, start and resume, so its first requests are already under way on return.
     */
    private static <T extends Activity> T open(Class<T> c, Intent extras) {
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtras(extras)).setup().get();
    }

    /**
     * Extras read by the help-check screens; answerId 0 is used for screens that show a whole
     * order rather than one answer.
     */
    private static Intent ids(int orderId, int answerId) {
        return new Intent().putExtra("order_id", orderId).putExtra("answer_id", answerId);
    }

    /** The row view of adapter position i (the header is 0). */
    private static View row(Activity a, int i) {
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // A RecyclerView binds view holders only during layout, so the list is measured and laid
        // out at 1080 by 8000 px first. Without this, findViewHolderForAdapterPosition would
        // return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        // Throws a NullPointerException if position i lies outside the 8000 px laid out.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Pops the oldest not-yet-taken started intent from the application's queue, so each call
     * returns a different screen.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The newest showing dialog other than the loading one. */
    private static Dialog dialog() {
        // Walks from the newest shown dialog back, skipping ProgressDialog, so a loading dialog
        // over a share or input dialog is passed by.
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && !(shown.get(i) instanceof com.lorlavio.lib_common.view.dialog.ProgressDialog)) return shown.get(i);
        }
        // Falls back to the latest dialog even when it is no longer showing, so callers test
        // isShowing themselves where it matters.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Text of the first item of the primary clip, that is, the last thing the app copied.
     */
    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Opens the share panel in two taps, then idles the main looper so the share dialog fragment
     * creates its view. The copy-link button is then clicked in each dialog fragment found.
     */
    private static void copyLink(AppCompatActivity a) throws InterruptedException {
        a.findViewById(com.lorlavio.lib_common.R.id.help_check_detail_share).performClick();
        a.findViewById(com.lorlavio.lib_common.R.id.askerallpeople_top_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment) f.getView().findViewById(R.id.share_copy_link).performClick();
    }

    @Test
    public void se9_requestWithAnswers_likeDislikeAndShare() throws Exception {
        DialogHost.logIn();
        HelpCheckDetailListActivity a = open(HelpCheckDetailListActivity.class, ids(1, 0));
        // Three items are the request header at position 0 and its two answers.
        waitUntil(() -> ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 3);
        assertTrue(text(a.findViewById(android.R.id.content), R.id.tv_detail_title).contains("0x3f5c…a21b 地址"));
        View first = row(a, 1);
        assertEquals("这是某交易所的热钱包地址", text(first, R.id.content));
        assertEquals("陈立", text(first, R.id.user_name));
        assertEquals("1", text(first, R.id.like));

        // A like raises the count from 1 to 2; the dislike below brings it back to 1 and records
        // the user under dislikes on node 1.
        first.findViewById(R.id.like_layout).performClick();
        waitUntil(() -> text(row(a, 1), R.id.like).equals("2"));
        assertTrue(((java.util.Set<?>) HelpCheckAnswersApi.node(server, 1).get("likes")).contains(DialogHost.USER));
        row(a, 1).findViewById(R.id.nolike_layout).performClick();
        waitUntil(() -> text(row(a, 1), R.id.like).equals("1"));
        assertTrue(((java.util.Set<?>) HelpCheckAnswersApi.node(server, 1).get("dislikes")).contains(DialogHost.USER));

        // The copied link carries order_id=1, the order opened above.
        copyLink(a);
        assertTrue(clipboard().endsWith("/static/helpcheck.html?order_id=1"));
        a.findViewById(com.lorlavio.lib_common.R.id.ll_yaoqinghaoyou).performClick();
        // No app is installed under Robolectric for this share target, so the app answers with its
        // not-installed toast.
        dialog().findViewById(R.id.iv_weixin).performClick();
        assertEquals("您的手机未安装该应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void se10_takePointsOrder_pickItemsAndConfirm() throws Exception {
        DialogHost.logIn();
        HelpCheckDetailListActivity list = open(HelpCheckDetailListActivity.class, ids(2, 0));
        // Waits for the reward of 30 on order 2, so the take tap acts on a loaded order.
        waitUntil(() -> text(list.findViewById(android.R.id.content), R.id.tv_detail_numb_value).equals("30"));
        list.findViewById(com.lorlavio.lib_common.R.id.ll_woyaojiedan).performClick();
        // Peeks without taking, so nextStarted below still finds the form intent.
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent take = nextStarted();
        assertEquals(HelpCheckGetFormActivity.class.getName(), take.getComponent().getClassName());
        assertEquals(2, take.getIntExtra("order_id", 0));

        HelpCheckGetFormActivity form = Robolectric.buildActivity(HelpCheckGetFormActivity.class, take).setup().get();
        waitUntil(() -> ((RecyclerView) form.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 3);
        assertEquals("30", text(row(form, 0), R.id.tv_detail_numb_value));
        // Submitting with nothing chosen only toasts, and no take reaches the server.
        form.findViewById(R.id.login_login).performClick();
        assertEquals("请选择至少一项!", ShadowToast.getTextOfLatestToast());
        assertTrue(HelpCheckAnswersApi.takes(server, 2).isEmpty());

        assertEquals("延迟原因", text(row(form, 1), R.id.tv_title));
        // Choosing the row titled "延迟原因" makes the take carry item 21 for this user.
        row(form, 1).performClick();
        form.findViewById(R.id.login_login).performClick();
        waitUntil(() -> !HelpCheckAnswersApi.takes(server, 2).isEmpty());
        assertEquals(List.of(21), HelpCheckAnswersApi.takes(server, 2).get(DialogHost.USER));
        // After a take the form closes and asks for the order's list screen again.
        waitUntil(form::isFinishing);
        assertEquals(HelpCheckDetailListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void se10_cashOrderBindsAlipayFirst_ownOrderRefused() throws Exception {
        DialogHost.logIn();
        HelpCheckDetailListActivity list = open(HelpCheckDetailListActivity.class, ids(3, 0));
        // Order 3 pays cash with a reward of 20; taking it first asks to bind Alipay, and no
        // screen starts until then.
        waitUntil(() -> text(list.findViewById(android.R.id.content), R.id.tv_detail_numb_value).equals("20"));
        list.findViewById(com.lorlavio.lib_common.R.id.ll_woyaojiedan).performClick();
        waitUntil(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.tv_dialog_des) != null);
        assertTrue(((TextView) dialog().findViewById(R.id.tv_dialog_des)).getText().toString().contains("支付宝"));
        assertNull(shadowOf(list).peekNextStartedActivity());
        // Confirming binds the account in HubApi's store, shows the success toast, and only then
        // opens the form for order 3.
        dialog().findViewById(R.id.login).performClick();
        waitUntil(() -> HubApi.store(server).alipay.containsKey(DialogHost.USER) && shadowOf(list).peekNextStartedActivity() != null);
        assertEquals("绑定成功!", ShadowToast.getTextOfLatestToast());
        Intent take = nextStarted();
        assertEquals(HelpCheckGetFormActivity.class.getName(), take.getComponent().getClassName());
        assertEquals(3, take.getIntExtra("order_id", 0));

        // Order 1 belongs to the logged-in user, so taking it is refused and no take is stored.
        HelpCheckDetailListActivity own = open(HelpCheckDetailListActivity.class, ids(1, 0));
        waitUntil(() -> text(own.findViewById(android.R.id.content), R.id.tv_detail_numb_value).equals("50"));
        own.findViewById(com.lorlavio.lib_common.R.id.ll_woyaojiedan).performClick();
        waitUntil(() -> "不能接自己发布的订单".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(HelpCheckAnswersApi.takes(server, 1).isEmpty());

        // Order 110 has already been taken by this user, so a second take only toasts.
        HelpCheckDetailListActivity again = open(HelpCheckDetailListActivity.class, ids(110, 0));
        waitUntil(() -> text(again.findViewById(android.R.id.content), R.id.tv_detail_title).contains("Solana"));
        again.findViewById(com.lorlavio.lib_common.R.id.ll_woyaojiedan).performClick();
        waitUntil(() -> "您已接过此单".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void se11_answer_replyLikeFollowAdoptAndCopyLink() throws Exception {
        DialogHost.logIn();
        HelpCheckDetailActivity a = open(HelpCheckDetailActivity.class, ids(1, 1));
        View header = a.findViewById(android.R.id.content);
        // Waits for the answerer's name and a count of 2 in the login field, so the header is
        // bound before any tap.
        waitUntil(() -> text(header, R.id.center_name).equals("陈立") && text(header, R.id.tv_login).contains("2"));
        assertEquals("这是某交易所的热钱包地址", text(header, R.id.content));
        // The adopt button shows because the logged-in user asked order 1.
        assertEquals(View.VISIBLE, header.findViewById(R.id.caina_layout).getVisibility());

        a.findViewById(com.lorlavio.lib_common.R.id.asker_talk_about).performClick();
        ((EditText) dialog().findViewById(com.lorlavio.lib_common.R.id.et_input_message)).setText("谢谢，很有用");
        dialog().findViewById(com.lorlavio.lib_common.R.id.ll_tv).performClick();
        waitUntil(() -> ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 3);
        assertEquals("谢谢，很有用", text(row(a, 1), R.id.comment_context));

        a.findViewById(com.lorlavio.lib_common.R.id.asker_like_layout).performClick();
        waitUntil(() -> text(a.getWindow().getDecorView(), com.lorlavio.lib_common.R.id.asker_like_num).equals("赞同 2"));

        // Following the answerer is stored on the server as a follow of "u-boss-1".
        header.findViewById(R.id.attention_layout).performClick();
        waitUntil(() -> text(header, R.id.attention).equals("已关注"));
        assertTrue(FeedApi.follows(server, DialogHost.USER, "u-boss-1"));

        // Adopting asks for confirmation; once confirmed, the button hides and the answerer's
        // credits read 830 on the server.
        header.findViewById(R.id.caina_layout).performClick();
        dialog().findViewById(R.id.login).performClick();
        waitUntil(() -> header.findViewById(R.id.caina_layout).getVisibility() == View.GONE);
        assertEquals(830, Accounts.user(server, "u-boss-1").get("credits"));

        copyLink(a);
        assertTrue(clipboard().endsWith("/static/helpcheck.html?order_id=1"));
    }

    @Test
    public void se11_onlyTheAskerAdopts_once_cashGoesToTheAnswerer() throws Exception {
        DialogHost.logIn();
        // Order 3, answer 3, opened by someone other than its asker, so the adopt button is
        // hidden.
        HelpCheckDetailActivity notAsker = open(HelpCheckDetailActivity.class, ids(3, 3));
        waitUntil(() -> text(notAsker.findViewById(android.R.id.content), R.id.center_name).equals("陈立"));
        assertEquals(View.GONE, notAsker.findViewById(R.id.caina_layout).getVisibility());
        // Calls the presenter directly to get past the hidden button; the server itself refuses
        // the adoption.
        notAsker.getPresenter().adoptAnswer(3);
        waitUntil(() -> "只有提问者可以采纳".equals(ShadowToast.getTextOfLatestToast()));

        // Replaces every stored user with "u-2", checked, so "u-2", the asker of order 3, becomes
        // the logged-in user.
        for (CoinInfoBean u : SQLiteUtils.getInstance().getAllUsers()) SQLiteUtils.getInstance().deleteUser(u);
        CoinInfoBean asker = new CoinInfoBean();
        asker.setCoinUuid("u-2");
        asker.setChecked(true);
        SQLiteUtils.getInstance().insertUser(asker);
        HelpCheckDetailActivity a = open(HelpCheckDetailActivity.class, ids(3, 3));
        View header = a.findViewById(android.R.id.content);
        waitUntil(() -> header.findViewById(R.id.caina_layout).getVisibility() == View.VISIBLE);
        header.findViewById(R.id.caina_layout).performClick();
        dialog().findViewById(R.id.login).performClick();
        waitUntil(() -> header.findViewById(R.id.caina_layout).getVisibility() == View.GONE);
        // Adopting a cash answer pays the answerer 132.00 in cash.
        assertEquals("132.00", Accounts.user(server, "u-boss-1").get("cash"));
        // A second adoption is refused with a toast, and the cash stays 132.00, so it was paid
        // only once.
        a.getPresenter().adoptAnswer(3);
        waitUntil(() -> "该回答已采纳".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("132.00", Accounts.user(server, "u-boss-1").get("cash"));
    }

    @Test
    public void se11_aFailedAnswerRequestEndsTheLoadingDialog() throws Exception {
        DialogHost.logIn();
        // The first answer request fails outright; the loading dialog, read from the private
        // progressDialog field, must still close.
        server.failNext(HelpCheckAnswersApi.ANSWER_INFO, 0, "busy"); // the server refuses
        Dialog waiting = ReflectionHelpers.getField(open(HelpCheckDetailActivity.class, ids(1, 1)), "progressDialog");
        assertTrue(waitUntil(() -> server.requests(HelpCheckAnswersApi.ANSWER_INFO).size() == 1 && !waiting.isShowing()));
        // Keeps the original handler so the finally block can restore it.
        Handler info = server.routes.get(ApiServer.normalise(HelpCheckAnswersApi.ANSWER_INFO));
        // Status 200 with data that cannot be read as an answer, so the request fails while
        // parsing rather than on the server's status.
        server.route(HelpCheckAnswersApi.ANSWER_INFO, (p, r) -> Map.of("status", 200, "data", "broken")); // unreadable: the request fails
        try {
            HelpCheckDetailActivity a = open(HelpCheckDetailActivity.class, ids(1, 1));
            Dialog loading = ReflectionHelpers.getField(a, "progressDialog");
            assertTrue(waitUntil(() -> server.requests(HelpCheckAnswersApi.ANSWER_INFO).size() == 2 && !loading.isShowing()));
        } finally {
            // Restores the route even when the assertion fails.
            server.route(HelpCheckAnswersApi.ANSWER_INFO, info);
        }
    }

    @Test
    public void se12_commentThread_replyAndLike() throws Exception {
        DialogHost.logIn();
        HelpCheckDetailActivity detail = open(HelpCheckDetailActivity.class, ids(1, 1));
        // Two items are the answer header and the single comment that opens the thread.
        waitUntil(() -> ((RecyclerView) detail.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 2);
        row(detail, 1).findViewById(R.id.root_view).performClick();
        Intent thread = nextStarted();
        assertEquals(HelpCheckInCommentActivity.class.getName(), thread.getComponent().getClassName());

        HelpCheckInCommentActivity a = Robolectric.buildActivity(HelpCheckInCommentActivity.class, thread).setup().get();
        View content = a.findViewById(android.R.id.content);
        assertEquals("有链上记录吗", text(content, R.id.content));
        // The thread's first row is the reply already stored under that comment.
        assertEquals("回复@林舟:有，见浏览器标签", text(row(a, 0), R.id.comment_context));

        content.findViewById(R.id.bottom_layout).performClick();
        ((EditText) dialog().findViewById(com.lorlavio.lib_common.R.id.et_input_message)).setText("收到");
        dialog().findViewById(com.lorlavio.lib_common.R.id.ll_tv).performClick();
        // The new reply is placed at position 0, ahead of the older one, making two rows.
        waitUntil(() -> ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 2);
        assertEquals("收到", text(row(a, 0), R.id.comment_context));

        content.findViewById(R.id.like_layout).performClick();
        waitUntil(() -> text(content, R.id.like_num).equals("1"));
        // Liking the thread's comment records the user under likes on node 101.
        assertTrue(((java.util.Set<?>) HelpCheckAnswersApi.node(server, 101).get("likes")).contains(DialogHost.USER));
    }
}
