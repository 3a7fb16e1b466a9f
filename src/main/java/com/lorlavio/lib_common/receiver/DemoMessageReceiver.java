/*
 * Receives Xiaomi push callbacks for pass-through, arrived and clicked messages, and for command
 * and registration results. Each message callback records the first non-empty value among topic,
 * alias and user account into the instance fields. The command callbacks store the arguments of
 * commands that succeeded. A click parses the message content as JSON into UmPostBean and opens a
 * page through ARouter by its type; if parsing fails, the raw content is used as a post uuid. A
 * successful registration hands the registration id to ComUtil.setThird_token.
 */
package com.lorlavio.lib_common.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlavio.lib_common.bean.UmPostBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.LogUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class DemoMessageReceiver extends PushMessageReceiver {
    private String mRegId;
    private String mTopic;
    private String mAlias;
    private String mAccount;
    private String mStartTime;
    private String mEndTime;
    private String content;
    private String category;
    private String messageId;
    private String description;
    private long pendingId=-1;
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // Each message field is logged through String.valueOf, so a null value prints as "null"
        // instead of throwing.
        Log.e("小米推送：getAlias",String.valueOf(message.getAlias()));
        Log.e("小米推送：getCategory",String.valueOf(message.getCategory()));
        Log.e("小米推送：getContent",String.valueOf(message.getContent()));
        Log.e("小米推送：getDescription",String.valueOf(message.getDescription()));
        Log.e("小米推送：getMessageId",String.valueOf(message.getMessageId()));
        Log.e("小米推送：getTitle",String.valueOf(message.getTitle()));
        Log.e("小米推送：getTopic",String.valueOf(message.getTopic()));
        Log.e("小米推送：getUserAccount",String.valueOf(message.getUserAccount()));
        content=message.getContent();
        // Only the first non-empty value among topic, alias and user account is recorded; a
        // message carrying both a topic and an alias updates mTopic only.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogUtils.e("小米推送--onNotificationMessageClicked"+message.toString());
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mAccount = message.getUserAccount();
        }
        // Empty content skips routing entirely, so the click opens no page.
        if (!TextUtils.isEmpty(message.getContent())){
            try {
                // Content that Gson cannot read into UmPostBean throws JsonSyntaxException and
                // goes to the catch block below; a null bean ends the method without navigating.
                UmPostBean umPostBean = new Gson().fromJson(message.getContent(), UmPostBean.class);
                if (umPostBean == null) {
                    return;
                }
                // The type picks the target page: 0 and 4 open the post detail with post_id as
                // post_uuid, and 1 and 2 open the message detail with that same type. 3 opens the
                // attention page with post_id as user_uuid; any other type opens nothing.
                switch (umPostBean.getType()) {
                    case 0:
                        // Content is added to the pushed UUID list only when getPushReadingState
                        // reports it as not yet read.
                        if (!ComUtil.getPushReadingState(message.getContent())) {
                            ComUtil.addPushUUid(message.getContent());
                        }
                        ARouter.getInstance().build("/discuz/PostDetailActivity").withString("post_uuid", umPostBean.getPost_id()).navigation();
                        break;
                    case 1:
                        ARouter.getInstance().build("/home/MessageDetailActivity").withInt("type", 1).navigation();
                        break;
                    case 2:
                        ARouter.getInstance().build("/home/MessageDetailActivity").withInt("type", 2).navigation();
                        break;
                    case 3://关注通知
                        ARouter.getInstance().build("/discuz/AttentionActivity").withString("user_uuid", umPostBean.getPost_id()).withInt("type", 1).navigation();
                        break;
                    case 4:
                        ARouter.getInstance().build("/discuz/PostDetailActivity").withString("post_uuid", umPostBean.getPost_id()).navigation();
                        break;
                }
            } catch (JsonSyntaxException je) {
                // Non-JSON content is itself the post uuid: as in type 0, it is marked as pushed
                // when not yet read, and then the post detail is opened. Exceptions here are
                // printed and swallowed.
                try {
                    if (!TextUtils.isEmpty(message.getContent())) {
                        if (!ComUtil.getPushReadingState(message.getContent())) {
                            ComUtil.addPushUUid(message.getContent());
                        }
                        // getContent为postUUid
                        ARouter.getInstance().build("/discuz/PostDetailActivity").withString("post_uuid", message.getContent()).navigation();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // On arrival, the content and the first non-empty identity are recorded the same way as
        // for a pass-through message; no page is opened here.
        LogUtils.d("小米推送--onNotificationMessageArrived"+message);
        content=message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mAccount = message.getUserAccount();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Missing arguments become null instead of throwing: a one-element list such as ["id"]
        // gives cmdArg1 "id" and cmdArg2 null, and a null list leaves both null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // A recognised command changes state only when the result code is 0. accept-time stores
        // the first two arguments as the start and end time, and the other commands store only the
        // first. Unknown commands are ignored.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }

    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Only a successful register result reaches ComUtil.setThird_token, the same call the
        // Huawei receiver uses for its token.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
                Log.e("XIAOMIReceiver", "接收到");
                ComUtil.setThird_token(mRegId);
            }
        }
    }

}
