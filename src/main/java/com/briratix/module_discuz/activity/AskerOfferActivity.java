/*
 * Composes and submits a text reply to a discussion post or a fill-in question, optionally with
 * images and @-mentions, through a DiscuzPresenter whose results come back through the
 * DiscuzView.View callbacks this activity implements. init reads the intent extras, sets up the
 * heading, hint and length cap, and wires the listeners. The send button then takes one path:
 * answerFillIn when a question id is present, image uploads followed by sendReply when ask_people
 * is set, and sendReply directly otherwise. Uploaded URLs are collected one callback at a time in
 * uploadPicResult, which fires the final request once every expected URL has arrived. The success
 * callbacks post an EventBus event and finish the activity, while onError dismisses the progress
 * dialog and keeps the screen open.
 */
package com.briratix.module_discuz.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import io.reactivex.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briratix.module_discuz.R;
import com.briratix.module_discuz.presenter.discuz.presenter.DiscuzPresenter;
import com.briratix.module_discuz.presenter.discuz.view.DiscuzView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.adapter.GridImageAdapter;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.discuz.AskerCollectionBean;
import com.lorlavio.lib_common.bean.discuz.AskerStampBean;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.AttentionProjReconmendBean;
import com.lorlavio.lib_common.bean.discuz.AttentionProjectListBean;
import com.lorlavio.lib_common.bean.discuz.AttentionQuickBean;
import com.lorlavio.lib_common.bean.discuz.CommentBean;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanList;
import com.lorlavio.lib_common.bean.discuz.PostDetailBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalDataBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalNewBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.discuz.ShieldPostBean;
import com.lorlavio.lib_common.bean.discuz.UserCenterBean;
import com.lorlavio.lib_common.bean.event.HelpCheckAddInfoBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckAnswerFillin;
import com.lorlavio.lib_common.bean.quate.TalkDetailsBean;
import com.lorlavio.lib_common.progress.CancelProgressListener;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.FullyGridLayoutManager;
import com.lorlavio.lib_common.view.MyBoldTextView;
import com.lorlavio.lib_common.view.dialog.ProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/discuz/AskerOfferActivity")
public class AskerOfferActivity extends BaseActivity<DiscuzView.View, DiscuzView.Presenter> implements DiscuzView.View, CancelProgressListener {
    /**
     * changeScrollView scrolls this view to the bottom of its first child after each text change.
     */
    private ScrollView scrollView;
    private View line2;
    /**
     * Time of the previous send click, used to reject clicks less than 2000 ms apart.
     */
    private long lastTime;
    /**
     * Initial text from the "context" extra, pre-filled into the input with its mentions coloured.
     */
    private String context;
    /**
     * Post title, shown plainly or embedded in red inside the fill-in heading.
     */
    private String title_top;
    private String comment_uuid;
    /**
     * When this or list_title is non-empty, the screen shows the fill-in heading and button text;
     * uploadPicResult also needs this non-empty to route to answerFillIn.
     */
    private String list_describe;
    private String list_title;
    /**
     * Release type from the intent, compared against the AppConstants release types in init.
     */
    private int type;
    /**
     * A non-zero id sends the text through answerFillIn instead of sendReply.
     */
    private int questionId;
    /**
     * Set to 3, 4 or 5 in init according to type.
     */
    private int type_release = 3;
    private String str_title = "";
    /**
     * Copy of the input text kept up to date by the TextWatcher; send submits this value, not a
     * fresh read of the EditText.
     */
    private String str_content = "";
    private MyBoldTextView send;
    private MyBoldTextView cannel;
    private EditText et_input_message;
    private MyBoldTextView title;
    private ImageView release_img;
    private TextView release_;
    /**
     * Uploaded image URLs, each followed by "|"; cleared on every accepted send.
     */
    private StringBuffer pic_url = new StringBuffer();
    /**
     * Number of upload results received since the last accepted send; compared with
     * selectList.size() to detect the last one.
     */
    private int uploadCount = 0;
    private boolean cannelUpload = false;
    /**
     * Character cap, 500 by default and 2000 for articles; applied by the InputFilter and
     * rechecked on send.
     */
    private int maxLength = 500;
    private TextView post_des;
    private TextView post_title;
    /**
     * When true, the image grid and bottom layout are shown and send uploads the selected images
     * before replying.
     */
    private boolean is_ask_people;
    /**
     * Changes the success feedback in answerFillInSuccess to a dialog-style toast.
     */
    private boolean is_my_getform;
    /**
     * Shown on each accepted send and dismissed in sendReplyResult, answerFillInSuccess and
     * onError.
     */
    private ProgressDialog progressDialog;


    /**
     * Only sets the content view; view lookups and listener setup live in init.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discuz_activity_askeroffer);
    }


    /**
     * The presenter holds this activity as its view, so network results arrive through the
     * callback methods further down.
     */
    @Override
    public DiscuzView.Presenter createPresenter() {
        return new DiscuzPresenter(this);
    }

    @Override
    public DiscuzView.View createView() {
        return this;
    }

    /**
     * Post identifier passed to every sendReply call.
     */
    private String uuid;

    /**
     * Extras are read before any view is configured because the heading, button text and
     * pre-filled text all branch on them.
     */
    @Override
    public void init() {
        hideSearch();
        progressDialog = new ProgressDialog(this, R.style.my_dialog, "努力加载中…");
        type = getIntent().getIntExtra("type", 0);
        context = getIntent().getStringExtra("context");
        uuid = getIntent().getStringExtra("uuid");
        questionId = getIntent().getIntExtra("id", 0);
        title_top = getIntent().getStringExtra("post_title");
        comment_uuid=getIntent().getStringExtra("comment_uuid");
        list_describe=getIntent().getStringExtra("list_describe");
        list_title=getIntent().getStringExtra("list_title");
        is_my_getform = getIntent().getBooleanExtra("is_my_getform", false);
        post_title=findViewById(R.id.post_title);
        post_des=findViewById(R.id.post_des);
        rlBottom=findViewById(R.id.buttom_layout);
        et_input_message=findViewById(R.id.et_input_message);
        is_ask_people=getIntent().getBooleanExtra("ask_people",false);
        // The pre-filled text is copied into a SpannableStringBuilder, and each key/value pair
        // from ComUtil.findUserName is used as the start/end of a blue span, so existing mentions
        // appear highlighted.
        if (!TextUtils.isEmpty(context)) {
            SpannableStringBuilder style = new SpannableStringBuilder();
            CharSequence charSequence=context.subSequence(0,context.length());
            //设置文字
            style.append(charSequence);
            Map<Integer,Integer> map=ComUtil.findUserName(charSequence.toString());
            for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_text)), entry.getKey(),entry.getValue(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            et_input_message.setText(style);
        }
        line2=findViewById(R.id.et_input_message);

        cannel = (MyBoldTextView) findViewById(R.id.cannel);
        title = (MyBoldTextView) findViewById(R.id.title);
        send = (MyBoldTextView) findViewById(R.id.send);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        release_img = (ImageView) findViewById(R.id.release_img);
        release_ = (TextView) findViewById(R.id.release_);
        // With neither list field set, this is a plain reply showing the post title. Otherwise the
        // heading is built with Html.fromHtml, showing title_top in red followed by list_title,
        // the button text changes, and the hint is cleared.
        if (TextUtils.isEmpty(list_describe)&&TextUtils.isEmpty(list_title)){
            post_title.setText(title_top);
            send.setText("发布");
        }else{
            post_title.setText(Html.fromHtml("查询<font color='#E20000'>"+title_top+"</font>"+"的"+list_title));
            send.setText("提交");
            et_input_message.setHint("");
        }
        // The description is shown in parentheses when present; without it, the image button is
        // shown instead.
        if (!TextUtils.isEmpty(list_describe)){
            post_des.setText("("+list_describe+")");
            post_des.setVisibility(View.VISIBLE);
        }else{
            post_des.setVisibility(View.GONE);
            release_img.setVisibility(View.VISIBLE);
        }

        // Type picks the heading and type_release. The article type also raises maxLength to 2000,
        // and both article and question hide the mention button release_. Any other type keeps the
        // defaults.
        if (type == AppConstants.RELEASE_TYPE_TALK) {

            title.setText("发表说说");
            type_release = 3;
        } else if (type == AppConstants.RELEASE_TYPE_ARTICLE) {
            et_input_message.setHint("正文");
            title.setText("发表文章");
            type_release = 4;
            maxLength = 2000;
            release_.setVisibility(View.GONE);
        } else if (type == AppConstants.RELEASE_TYPE_QUESTION) {
            et_input_message.setHint("添加描述");
            title.setText("提问题");
            type_release = 5;
            release_.setVisibility(View.GONE);

        }
        // The LengthFilter is installed after the type branch has settled maxLength; moving it
        // above would lock articles to 500 characters.
        et_input_message.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maxLength) {
                }
        });


        // After the listeners are wired, the input is focused, the caret is moved to the end of
        // any pre-filled text, and the keyboard is opened.
        onCLick();
        et_input_message.requestFocus();
        et_input_message.setSelection(et_input_message.getText().length());
        ComUtil.showKeyboardshowKeyboard(et_input_message);

        // The grid is built only in this mode. Otherwise recyclerView and adapter stay null, which
        // onActivityResult checks before handling a picker result.
        if (is_ask_people){
            initRecycleview();
            rlBottom.setVisibility(View.VISIBLE);
        }

    }

    private RelativeLayout rlBottom;



    /**
     * Builds a four-column grid bound to selectList, capped at maxSelectNum and using
     * onAddPicClickListener for its add tile. Tapping a tile previews it by the type code
     * PictureMimeType.isPictureType returns: 1 image, 2 video, 3 audio.
     */
    private void initRecycleview() {
        recyclerView = findViewById(R.id.recyclerView);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((position, v) -> {
            // Guard so a tap never indexes an empty selection.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                switch (PictureMimeType.isPictureType(media.getPictureType())) {
                    case 1:
                        // 预览图片
                        PictureSelector.create(AskerOfferActivity.this).themeStyle(R.style.picture_white_style).openExternalPreview(position, selectList);
                        break;
                    case 2:
                        // 预览视频
                        PictureSelector.create(AskerOfferActivity.this).externalPictureVideo(media.getPath());
                        break;
                    case 3:
                        // 预览音频
                        PictureSelector.create(AskerOfferActivity.this).externalPictureAudio(media.getPath());
                        break;
                }
            }
        });



        // Requests storage permission. When it is granted, the picture library's cache directory
        // is deleted; when it is refused, a permission toast is shown.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable){

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(AskerOfferActivity.this);
                        } else {
                            Toast.makeText(AskerOfferActivity.this, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Of the title-bar callbacks, only back does anything (it finishes). The rest of this method
     * wires the image button, the mention button, and the key, text and send handlers.
     */
    private void onCLick() {
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void Onreply() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void onComment() {

            }
        });


        // Opens the gallery picker, whose result returns with request code 188.
        release_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePic();
            }
        });


        // Opens the contact picker for the current user; the chosen name comes back in
        // onActivityResult under result code 1003.
        release_.setOnClickListener(v -> ARouter.getInstance().build("/discuz/ContactActivity")
                .withString("user_uuid", ComUtil.getUserid())
                .navigation(AskerOfferActivity.this, 1003));
        // Deleting a mention as one unit: if the character before the caret is a space, and the
        // stretch from the last "@" before the caret up to that space has no other space, the
        // whole mention is selected and the key is consumed. The next delete then removes it.
        // Example: in "hi @Ann " with the caret at 8, last is 3, "@Ann" has no space, so 3..8 is
        // selected.
        et_input_message.setOnKeyListener(new View.OnKeyListener() {
                                              @Override
                                              public boolean onKey(View v, int keyCode, KeyEvent event) {
                                                  if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                                                      String text = et_input_message.getText().toString();

                                                      int len = text.length();//总长度
                                                      int index = et_input_message.getSelectionEnd();//获得光标的结束位置
                                                      if (len > 0 ) {
                                                          // A caret at 0 would make substring(index - 1,
                                                          // index) throw.
                                                          if (index != 0 ) {
                                                              if (" ".equals(text.substring(index - 1, index))) {
                                                                  if (text.substring(0, index).matches(".*@.*")) {
                                                                      int last = text.substring(0, index).lastIndexOf("@");
                                                                      if (!text.substring(last, index - 1).matches(".* .*")) {
                                                                          et_input_message.setSelection(last, index);
                                                                          return true;
                                                                      }
                                                                  }
                                                              }
                                                          }
                                                      }

                                                  }
                                                  return false;
                                              }
                                          }
        );

        et_input_message.addTextChangedListener(new TextWatcher() {
            // Number of characters inserted by the latest change, taken from onTextChanged's count
            // argument.
            private int addedCount;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                addedCount = i2;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // When text was added and the whole text now ends in "@", the character before the
                // caret is deleted and the contact picker is opened. The watcher is detached
                // around the delete so that edit does not re-enter this method.
                if (addedCount > 0 && et_input_message.getText().toString().length()!=0&&"@".equals(et_input_message.getText().toString().substring(et_input_message.getText().toString().length()-1,et_input_message.getText().toString().length())))
                {
                    et_input_message.removeTextChangedListener(this);
                    Editable editable1 = et_input_message.getEditableText();
                    int location = et_input_message.getSelectionStart();
                    editable1.delete(location-1, location);
                    et_input_message.addTextChangedListener(this);
                    ARouter.getInstance().build("/discuz/ContactActivity")
                            .withString("user_uuid", ComUtil.getUserid())
                            .navigation(AskerOfferActivity.this, 1003);

                }
                // Below the cap, empty text clears str_content and sets the send button to
                // textcolor; any other text is copied and turns it title_color. At or above the
                // cap the text is still copied and a limit toast is shown, for example at 2000
                // characters in article mode.
                if (et_input_message.getText().length() < maxLength) {
                    if (et_input_message.getText().length() == 0) {
                        str_content = "";
                        send.setTextColor(getResources().getColor(R.color.textcolor));
                    } else {
                        str_content = et_input_message.getText().toString();
                        send.setTextColor(getResources().getColor(R.color.title_color));
                    }
                } else {
                    str_content = et_input_message.getText().toString();
                    send.setTextColor(getResources().getColor(R.color.title_color));
                    ToastUtil.initToast("最多输入" + maxLength + "字");
                }

                changeScrollView();
            }
        });


        //发表
        send.setOnClickListener(view -> {
            System.out.println("1111111111");
            // Debounce: a click within 2000 ms of the previous one only shows a wait toast.
            // lastTime is updated after every click, accepted or not, so rapid tapping keeps
            // extending the wait.
            if (System.currentTimeMillis() - lastTime >= 2000) {
                if (et_input_message.getText().length() > maxLength) {
                    ToastUtil.initToast("最多输入" + maxLength + "字");
                } else {
                    System.out.println("22222222");
                    // Upload state is reset so counts and URLs from an earlier attempt, for
                    // example one that ended in onError, do not mix with this one.
                    cannelUpload = false;
                    uploadCount = 0;
                    pic_url.setLength(0);
                    // Routing: a non-zero questionId goes to answerFillIn with an empty picture
                    // string, ask_people goes through uploadImage, and anything else replies at
                    // once without pictures. Content passes through ComUtil.emoji2string in each
                    // case.
                    if (questionId!=0){
                        System.out.println("里面id======"+questionId);
                        System.out.println("里面content======"+str_content);
                        getPresenter().answerFillIn(questionId,ComUtil.emoji2string(str_content),"");
                    }else{
                        if (is_ask_people){
                            uploadImage(selectList);
                        }else{
                            getPresenter().sendReply(uuid, ComUtil.emoji2string(str_content),comment_uuid, 0, 0, "");

                        }
                    }


                    // The dialog is shown after whichever request was started; only the result and
                    // error callbacks dismiss it.
                    progressDialog.show();
                    MobclickAgent.onEvent(AskerOfferActivity.this, "wendajia_click");
                    ComUtil.hideKeyboardshowKeyboard(AskerOfferActivity.this);
                }
            } else {
                ToastUtil.initToast("请稍等~");
            }
            lastTime = System.currentTimeMillis();
        });


        // Leaves without sending; any text and selection are discarded with the activity.
        cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

    }

    /**
     * With no images, the reply is sent at once with pic_url, which the send handler has just
     * cleared, so no pictures are attached. Otherwise one uploadPic call is made per image using
     * its compressed path, and each result returns through uploadPicResult, which sends the reply
     * after the last one.
     */
    private void uploadImage(List<LocalMedia> selectList) {
        if (selectList.size()==0){
            getPresenter().sendReply(uuid, ComUtil.emoji2string(str_content),comment_uuid, 0, 0, pic_url.toString());
        } else {
            for (int i = 0; i < selectList.size(); i++) {
                getPresenter().uploadPic(selectList.get(i).getCompressPath());
            }
        }

        }


    /**
     * The empty-bodied callbacks here and below exist because DiscuzView.View declares them; this
     * screen ignores those results.
     */
    @Override
    public void getDiscuzResult(PostTotalDataBean resultBean) {

    }


    @Override
    public void getAddResult(AttentionBean resultBean) {

    }

    @Override
    public void getPostDetailResult(PostDetailBean s) {

    }

    @Override
    public void getUserCenterResult(UserCenterBean resultBean) {

    }

    @Override
    public void getStampResult(AskerStampBean s) {

    }

    @Override
    public void getTalkTopBeanResult(TalkDetailsBean talkTopBean) {

    }

    @Override
    public void getCollectionResult(AskerCollectionBean resultBean) {

    }

    /**
     * Reply succeeded: dismisses the dialog, shows the server message if there is one, broadcasts
     * a BaseEventBean with this fixed code for subscribers elsewhere, and closes the screen.
     */
    @Override
    public void sendReplyResult(CommentBean s) {
        if (progressDialog.isShowing()) progressDialog.dismiss();
        if (!TextUtils.isEmpty(s.getMessage())) {
            ToastUtil.initToast(s.getMessage());
        }

        EventBus.getDefault().post(new BaseEventBean(1179651));
        finish();
    }

    @Override
    public void sendLikeResult(SendLikeBean resultBean) {

    }

    @Override
    public void sendRepleLikeResult(SendLikeBean resultBean) {

    }

    @Override
    public void getAttentionProjectListResult(AttentionProjectListBean resultBean) {

    }

    @Override
    public void getAttentionProjectListFaile() {

    }

    @Override
    public void getAttentionReconmendResult(AttentionProjReconmendBean resultBean) {

    }

    @Override
    public void getAttentionReconmendFaile() {

    }

    @Override
    public void getAttentionQuickResult(AttentionQuickBean resultBean) {

    }

    @Override
    public void getNewdiscuzResult(PostTotalNewBean s) {

    }

    @Override
    public void getPersonalPostList(PostTotalNewBean s) {

    }

    /**
     * Fill-in answer succeeded: in is_my_getform mode a dialog-style toast is shown. Otherwise the
     * server message is shown, or a default success text when it is empty. HelpCheckAddInfoBean is
     * then posted before finishing.
     */
    @Override
    public void answerFillInSuccess(HelpCheckAnswerFillin s) {
        if (progressDialog.isShowing()) progressDialog.dismiss();
        if (is_my_getform){
            ToastUtil.showNormalDialogToast(this,"提交成功");
        }else{
            if (!TextUtils.isEmpty(s.getMessage())) {
                ToastUtil.initToast(s.getMessage());
            } else {
                ToastUtil.initToast("回复成功!");
            }
        }

        EventBus.getDefault().post(new HelpCheckAddInfoBean());
        finish();
    }

    /**
     * The activity stays open after an error so the user can send again; the next accepted send
     * resets the upload counters.
     */
    @Override
    public void onError(String msg) {
        if (progressDialog.isShowing()) progressDialog.dismiss();
        ToastUtil.initToast(msg);
    }

    @Override
    public void onDeletePostResult() {

    }

    @Override
    public void getNewdiscuzDynamicResult(PostTotalNewBean s) {

    }

    @Override
    public void getNewdiscuzRecommendResult(PostTotalNewBean s) {

    }

    /**
     * Posts EVENT_RELEASE_CONTENT and finishes; this path does not touch the progress dialog.
     */
    @Override
    public void releaseContentResult(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.initToast(msg);
        }
        EventBus.getDefault().post(new BaseEventBean(AppConstants.EVENT_RELEASE_CONTENT));
        finish();
    }

    /**
     * Each upload result increments uploadCount and appends the URL plus "|". When the count
     * reaches the selection size, the final request fires. answerFillIn receives the string with
     * its trailing pipe, while sendReply receives it with the pipe removed. Example: uploads "a"
     * then "b" give "a|b|", which is sent as "a|b".
     */
    @Override
    public void uploadPicResult(String url) {
        uploadCount++;
        pic_url.append(url + "|");
        // Equality, not greater-than, so the final request fires once, when the last expected
        // result arrives.
        if (uploadCount == selectList.size()) {
            if (!TextUtils.isEmpty(list_describe)&&questionId!=0){
                System.out.println("id====="+questionId);
                System.out.println("content====="+str_content);
                System.out.println("pic_url====="+pic_url);
                getPresenter().answerFillIn(questionId,ComUtil.emoji2string(str_content),pic_url.toString());
            }else{
                String result = pic_url.toString();
                if (result != null && result.length() > 0) {
                    result = result.substring(0, result.length() - 1);
                    getPresenter().sendReply(uuid, ComUtil.emoji2string(str_content),comment_uuid, 0, 0, result);
                }
            }

        }
    }

    @Override
    public void getNewUserResult(NewUserBeanList s) {

    }

    @Override
    public void getShieldPostResult(ShieldPostBean shieldPostBean) {

    }

    @Override
    public void getProjectPostList(PostTotalNewBean s) {

    }

    /**
     * The scroll is posted 100 ms later so layout reflects the edited text before the child height
     * is read; scrolling to that height brings the bottom into view.
     */
    private void changeScrollView() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, scrollView.getChildAt(0).getHeight());
            }
        }, 100L);
    }

    /**
     * Cap shared by the picker and the grid adapter.
     */
    private int maxSelectNum = 9;
    /**
     * Current images. A picker result replaces this reference, which is then handed back to the
     * adapter and passed to the next picker as the preselection.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Request code 188 is the gallery picker from choosePic; its result replaces the selection and
     * refreshes the grid, and is skipped if the grid was never built. Result code 1003 is checked
     * only when the result is not RESULT_OK, and it carries the chosen name under "atsomeone".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 188:
                    if (recyclerView == null || adapter == null) break;
                    recyclerView.setVisibility(View.VISIBLE);
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : selectList) {
                        Log.i("图片-----》", localMedia.getPath() + "");
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();

                    break;
            }

        }else if (resultCode==1003){
            String atsomeone=data.getStringExtra("atsomeone");
            setAtsomeone("@"+atsomeone+" ");
        }

    }


    private void setAtsomeone(String user) {

        Editable edit_text = et_input_message.getEditableText();
        int index = et_input_message.getSelectionStart();
        // A caret at the very end falls through to append, which has the same effect as inserting
        // there.
        if (index >= 0 && index < et_input_message.length()) {
            edit_text.insert(index, user);
        } else {
            edit_text.append(user);
        }


        SpannableStringBuilder style = new SpannableStringBuilder();
        CharSequence charSequence=et_input_message.getText().subSequence(0,et_input_message.getText().length());
        //设置文字

        style.append(charSequence);
        Map<Integer,Integer> map=ComUtil.findUserName(charSequence.toString());
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            style.setSpan(new ForegroundColorSpan(getResources().getColor(com.lorlavio.lib_common.R.color.blue_text)), entry.getKey(),entry.getValue(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // setText replaces the content and runs the TextWatcher again, which refreshes str_content
        // and the send button colour.
        et_input_message.setText(style);
        Editable edit_text2 = et_input_message.getText();

        et_input_message.setSelection(edit_text2.length());
    }

    /**
     * The grid's add tile opens the same gallery picker as the image button.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            choosePic();

        }
    };


    /**
     * Opens the gallery for images only, allowing 1 to maxSelectNum picks in selection mode 2 with
     * the camera, cropping and compression enabled. The current selectList is preselected, and the
     * result returns with request code 188.
     */
    private void choosePic() {
        PictureSelector.create(AskerOfferActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .isDragFrame(false)
                .enableCrop(true)
                .compress(true)
                .glideOverride(160, 160)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .selectionMedia(selectList)
                .minimumCompressSize(100)
                .forResult(188);
    }


    @Override
    public void onCancelProgress() {

    }

    /**
     * Clears the shared BaseApplication.coin_uuid and hides the keyboard as the screen goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.coin_uuid = "";
        ComUtil.hideKeyboardshowKeyboard(this);
    }
}
