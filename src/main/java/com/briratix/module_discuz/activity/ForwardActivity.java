/*
 * Forwards a post or comment, with optional text, @mentions and at most one image. init reads the
 * target ids and mode flags from the launching Intent, binds the views and preloads the quoted
 * original. Pressing send calls uploadImage. With no image it asks the presenter to forward at
 * once; otherwise it uploads each picked image, and uploadPicResult collects the returned urls
 * before forwarding. The presenter answers through getForwardPostResult, which closes the progress
 * dialog, posts an EventBus event chosen by the mode flags and finishes the activity. The flags
 * isAsker, isAskerAllPeople, isForwardPOST and is_zhuanfa_zhuanfa decide whether forwardPost or
 * forwardComment is called and with which ids.
 */
package com.briratix.module_discuz.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import io.reactivex.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.briratix.module_discuz.R;
import com.briratix.module_discuz.presenter.discuz.presenter.DiscuzForwardPresenter;
import com.briratix.module_discuz.presenter.discuz.view.ForwardView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.dialog.PictureDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.adapter.GridImageAdapter;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.AskerDetailShareBean;
import com.lorlavio.lib_common.bean.AskerPeopleShareBean;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.discuz.CommentBean;
import com.lorlavio.lib_common.bean.discuz.ForwardPostBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.LogUtils;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.FullyGridLayoutManager;
import com.lorlavio.lib_common.view.MyBoldTextView;
import com.lorlavio.lib_common.view.SpannableFoldTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with ARouter under this path so other modules can open it by route; callers supply
 * the extras that init reads.
 */
@Route(path = "/discuz/ForwardActivity")
public class ForwardActivity extends BaseActivity<ForwardView.View, ForwardView.Presenter> implements ForwardView.View {
    private RecyclerView recyclerView;
    private GridImageAdapter adapter;
    private PictureDialog dialog = null;
    /**
     * Images picked in the gallery, shared by the adapter, the preview click handler and the
     * upload loop. onActivityResult replaces the whole list, so code reads this field each time
     * instead of keeping its own reference.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Limits both the picker and the adapter grid to a single image.
     */
    private int maxSelectNum = 1;
    /**
     * Character cap enforced by the LengthFilter in init and shown in the counter as n/500.
     */
    private int maxLength = 500;
    /**
     * Current text of the input, refreshed by the text watcher; it stays null until the watcher
     * first fires.
     */
    private String str_content;
    private EditText et_input_message;
    private MyBoldTextView send;
    private MyBoldTextView cannel;
    private String post_uuid;
    private String comment_uuid;
    private String parent_post_uuid;
    private String last_post_uuid;
    private TextView enter_num;
    /**
     * Counts upload callbacks in uploadPicResult; reset to 0 on every send so a retry starts
     * counting from scratch.
     */
    private int uploadCount = 0;
    /**
     * Uploaded image urls, each followed by a pipe, e.g. one image uploaded to url u gives "u|";
     * cleared on every send.
     */
    private StringBuffer pic_url = new StringBuffer();
    private TextView release_;
    private TextView content;
    private TextView forward_title;
    private InputMethodManager imm;
    private SpannableFoldTextView spannableFoldTextView;
    private TextView user_name;
    private ImageView user_img;
    private String parent_content_str;
    private String parent_username;
    private String title_str;
    private String img_url;
    private CheckBox forward;
    private ImageView release_img;
    private CommentBean commentBean;
    private ScrollView scrollView;
    /**
     * Request code for the contact picker; the picture picker uses 188.
     */
    private static final int CONTACT_CODE = 1003;
    /**
     * 1 when the forward checkbox is checked and 0 otherwise; passed as the first argument of
     * every forward request.
     */
    private int is_comment = 0;
    /**
     * Taken from the "type" extra; in the non-asker path it selects forwardPost when true and
     * forwardComment when false.
     */
    private boolean isForwardPOST = false;
    private boolean isforward = false;
    private boolean isAsker = false;
    private boolean isAskerAllPeople = false;
    /**
     * Compared with "5" and "10". Either value hides the image button and makes a no-image send
     * target parent_post_uuid.
     */
    private String is_zhuanfa_zhuanfa;
    /**
     * Only the value 2 prefills the input with the quoted forward chain.
     */
    private int mShow_type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discuz_activity_froward);
    }

    @Override
    public void getForwardPostResult(CommentBean commentBean) {

        // Dismisses the progress dialog opened by uploadImage; the null check covers a result that
        // arrives before any send created it.
        if (dialog != null) {
            dialog.dismiss();
        }

        // The asker modes show a toast and post their own event types, while the general path
        // posts FORWARD_SUCCESS with no toast. isAsker is tested first, so when both asker flags
        // are set only AskerDetailShareBean is posted.
        if(isAsker){
            ToastUtil.initToast("转发成功!");
            EventBus.getDefault().post(new AskerDetailShareBean());
        } else if(isAskerAllPeople){
            ToastUtil.initToast("转发成功!");
            EventBus.getDefault().post(new AskerPeopleShareBean());
        } else {
            EventBus.getDefault().post(new BaseEventBean(AppConstants.FORWARD_SUCCESS));
        }

        // Closes the screen after every successful result, whichever event was posted.
        finish();


    }

    @Override
    public void uploadPicResult(String url) {

        // Runs once for each uploaded image.
        uploadCount = uploadCount + 1;
        //如果图片上传完毕走接口
        pic_url.append(url+"|");
        // In asker mode a forward request is sent on each upload callback, with no comparison
        // against the selection size. With isAskerAllPeople also set it goes out as a post;
        // otherwise it goes out as a comment with last argument 2.
        if(isAsker){  //回答页转发请求接口
            if(isAskerAllPeople){
                getPresenter().forwardPost(is_comment, str_content, post_uuid, last_post_uuid, pic_url.toString());
            } else {
                getPresenter().forwardComment(is_comment,ComUtil.emoji2string(str_content), post_uuid, last_post_uuid, comment_uuid, pic_url.toString(),2);
            }
        } else {
            // The general path waits until every selected image has reported back. E.g. with one
            // image the first callback gives 1 == 1, so the request is sent with pic_url "u|".
            if (uploadCount == selectList.size()) {
                if (isForwardPOST) {
                    getPresenter().forwardPost(is_comment, str_content, post_uuid, last_post_uuid, pic_url.toString());
                } else {
                    getPresenter().forwardComment(is_comment, ComUtil.emoji2string(str_content), post_uuid, last_post_uuid, comment_uuid, pic_url.toString(),0);
                }
            }
        }
    }

    @Override
    public ForwardView.Presenter createPresenter() {

        // The presenter receives this view so it can call back getForwardPostResult and
        // uploadPicResult.
        return new DiscuzForwardPresenter(this);
    }

    @Override
    public ForwardView.View createView() {
        return this;
    }

    /**
     * Quoted forward chain from the caller; initview reads only its last entry.
     */
    private List<ForwardPostBean> follow_user_comment_list;

    @Override
    public void init() {
        hideSearch();
        // All ids and mode flags come from Intent extras; missing string extras read as null and
        // missing booleans as false.
        follow_user_comment_list = (ArrayList<ForwardPostBean>) getIntent().getSerializableExtra("follow_user_comment_list");

        commentBean = (CommentBean) getIntent().getSerializableExtra("CommentBean");
        post_uuid = getIntent().getStringExtra("parent_uuid");
        parent_post_uuid = getIntent().getStringExtra("parent_post_uuid");
        last_post_uuid = getIntent().getStringExtra("last_post_uuid");
        comment_uuid = getIntent().getStringExtra("comment_uuid");
        parent_content_str = getIntent().getStringExtra("parent_content");
        parent_username = getIntent().getStringExtra("parent_username");
        title_str = getIntent().getStringExtra("parent_title");
        img_url = getIntent().getStringExtra("imgurl");
        isForwardPOST = getIntent().getBooleanExtra("type", false);
        isAsker = getIntent().getBooleanExtra("isAsker", false);
        is_zhuanfa_zhuanfa = getIntent().getStringExtra("is_zhuanfa_zhuanfa");
        mShow_type = getIntent().getIntExtra("show_type",0);
        isAskerAllPeople = getIntent().getBooleanExtra("isAskerAllPeople", false);
        forward_title = findViewById(R.id.forward_title);
        enter_num = findViewById(R.id.enter_num);
        et_input_message = findViewById(R.id.et_input_message);
        cannel = findViewById(R.id.cannel);
        send = findViewById(R.id.send);
        scrollView = findViewById(R.id.scrollView);
        release_img = findViewById(R.id.release_img);
        if(TextUtils.equals(is_zhuanfa_zhuanfa,"5") || TextUtils.equals(is_zhuanfa_zhuanfa,"10") || isAsker || isAskerAllPeople){  //转发帖子转发自己的帖子不能带图片
            release_img.setVisibility(View.GONE);
        }
        release_ = findViewById(R.id.release_);
        user_name = findViewById(R.id.user_name);
        content = findViewById(R.id.content);
        user_img = findViewById(R.id.user_img);
        // The checkbox id comes from the common library's R class, not this module's.
        forward = findViewById(com.lorlavio.lib_common.R.id.forward);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) scrollView.getLayoutParams();
        // Sets the scroll area to 65% of ComUtil.getHieght(), e.g. 2000 gives 1300; the int cast
        // truncates any fraction.
        params.height = (int) (ComUtil.getHieght() * 0.65);
        scrollView.setLayoutParams(params);  //使设置好的布局参数应用到控件
        InputFilter[] filter = new InputFilter[1];
        // The LengthFilter stops input at maxLength characters, so the text never grows past 500.
        filter[0] = new InputFilter.LengthFilter(maxLength) {
        };
        et_input_message.setFilters(filter);


        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // onclick runs before initview, so the text watcher is already attached when initview
        // prefills the input, and that prefill updates str_content and the counter.
        initRecycleview();
        onclick();
        initview();
    }

    private void initview() {
        // Falls back to the bundled account image when no avatar url was passed.
        if (!TextUtils.isEmpty(img_url)) {
            Glide.with(this).load(img_url).into(user_img);
        } else {
            Glide.with(this).load(R.mipmap.account).into(user_img);
        }
        // When a title is present it is wrapped in 【】 ahead of the body, e.g. title T and body B
        // give 【T】B. Java string concatenation turns a null body into the text "null".
        String content_str = (TextUtils.isEmpty(title_str) ? "" : "【" + title_str + "】") + parent_content_str;

        content.setText(ComUtil.string2emoji(content_str));
        user_name.setText("@" + parent_username);
        spannableFoldTextView = new SpannableFoldTextView(this);

        spannableFoldTextView.setShowMaxLine(50);

        spannableFoldTextView.setUserMatch(true);

        // Only a forward of a forward carries parent_post_uuid. In that case
        // follow_user_comment_list must be non-null and non-empty, because its last entry is read.
        if (!TextUtils.isEmpty(parent_post_uuid)) {
           // Builds "//@name:content" from the last chain entry with spaces removed from the name,
           // e.g. user "A B" and content "hi" give "//@AB:hi".
           String forward_content ="//@"+ follow_user_comment_list.get(follow_user_comment_list.size() - 1).getUser_name().replace(" ", "") + ":" + follow_user_comment_list.get(follow_user_comment_list.size() - 1).getContent();
            System.out.println("forward_content_======"+forward_content);
            SpannableStringBuilder style=new SpannableStringBuilder();
            CharSequence text = forward_content.subSequence(0, forward_content.length());
            style.append(text);
            // Each map entry is used as a start and end offset into the text, and that range is
            // coloured blue.
            Map<Integer,Integer> forward_map=ComUtil.findUserName(text.toString());
            for(Map.Entry<Integer,Integer> entry :forward_map.entrySet()){
                int start=entry.getKey();
                int end=entry.getValue();
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_text)),start,end,  Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            System.out.println("==========");
            // Only show_type 2 puts the styled chain into the input; in other modes it is built
            // but not shown.
            if(mShow_type==2){
                et_input_message.setText(ComUtil.string2emoji(style));
            }

            // Posted so it runs after the new text is laid out, leaving the cursor at the start,
            // before the quoted chain, for the user's own text.
            et_input_message.post(new Runnable() {
                @Override
                public void run() {
                    et_input_message.setSelection(0);
                }
            });

        }
        ComUtil.showKeyboardshowKeyboard(et_input_message);
    }

    /**
     * Wires every listener. Of the toolbar callbacks only back does anything, and it closes the
     * screen without sending.
     */
    private void onclick() {

        setiOnclik(new IOnclik() {
            @Override
            public void onUnLike() {

            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void OnLike() {

            }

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
            public void OnShare() {

            }

            @Override
            public void onComment() {

            }
        });
        release_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePic();
            }
        });

        // The checkbox is the source of is_comment: checked gives 1, unchecked gives 0.
        forward.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    is_comment = 1;
                } else {

                    is_comment = 0;
                }
                isforward = isChecked;
            }
        });

        forward_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips isforward and then sets the checkbox, which fires the listener above and
                // overwrites is_comment. E.g. from unchecked, isforward becomes true and
                // is_comment 0, then setChecked(true) sets is_comment to 1.
                if (isforward) {

                    isforward = false;
                    is_comment = 1;

                } else {

                    isforward = true;
                    is_comment = 0;

                }
                forward.setChecked(isforward);
            }
        });

        et_input_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Resets the counter to 0/500 before every change. afterTextChanged overwrites it
                // unless the text became empty, so clearing the input leaves 0/500.
                enter_num.setText("0" + "/" + maxLength);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                int num = et_input_message.getText().length();
                // The length filter keeps num from passing maxLength, so the else branch is the
                // full-length case: 500 characters show 500/500 plus a toast.
                if (num < maxLength) {
                    // Empty text greys the send label and stores an empty str_content; the send
                    // button itself stays clickable.
                    if (et_input_message.getText().length() == 0) {
                        str_content = "";
                        send.setTextColor(getResources().getColor(R.color.textcolor));
                    } else {
                        str_content = et_input_message.getText().toString();
                        enter_num.setText(et_input_message.getText().length() + "/" + maxLength);
                        send.setTextColor(getResources().getColor(R.color.title_color));
                    }
                } else {
                    str_content = et_input_message.getText().toString();
                    enter_num.setText(maxLength + "/" + maxLength);
                    send.setTextColor(getResources().getColor(R.color.title_color));
                    ToastUtil.initToast("最多输入" + maxLength + "字");
                }
                // Keeps the bottom of the form in view as the text grows.
                changeScrollView();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (et_input_message.getText().length() > maxLength) {
                    ToastUtil.initToast("最多输入" + maxLength + "字");
                } else {
                    //转发
                    uploadCount = 0;
                    // Clears the counter and the url buffer left by any earlier attempt, so
                    // uploadPicResult counts and joins only this send's images.
                    pic_url.setLength(0);
                    uploadImage(selectList);

                }

            }
        });
        cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before finishing so it does not stay open over the
                // previous screen.
                imm.hideSoftInputFromWindow(et_input_message.getWindowToken(), 0);
                finish();
            }
        });

        release_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only logged-in users can open the contact picker; the chosen name comes back
                // through onActivityResult under CONTACT_CODE.
                if (ComUtil.getLogin()) {
                    Intent intent = new Intent(ForwardActivity.this, ContactActivity.class);
                    intent.putExtra("user_uuid", ComUtil.getUserid());
                    startActivityForResult(intent, CONTACT_CODE);
                }

            }
        });


    }

    private void initRecycleview() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Four-column grid holding the picked image thumbnails, at most one with maxSelectNum 1.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // Passes the onAddPicClickListener field, whose add tile opens the same picker as the
        // image button.
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Opens a preview by the type code from PictureMimeType.isPictureType: 1 for
                // image, 2 for video, 3 for audio; any other value does nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    switch (PictureMimeType.isPictureType(media.getPictureType())) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(ForwardActivity.this).themeStyle(R.style.picture_white_style).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(ForwardActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(ForwardActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        //权限处理
        new RxPermissions(ForwardActivity.this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    // When the storage permission is granted the picker's cache directory is
                    // emptied; when it is denied a toast explains. Errors and completion are
                    // ignored.
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(ForwardActivity.this);
                        } else {
                            Toast.makeText(ForwardActivity.this,
                                    getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reuses one progress dialog across sends, creating it on first use, and shows it before any
     * request or upload starts.
     */
    private void uploadImage(List<LocalMedia> list_picurl) {
        System.out.println("1111111111111");
        if (dialog == null) {
            dialog = new PictureDialog(ForwardActivity.this);
            dialog.show();
        } else {
            dialog.show();
        }
        System.out.println("222222222");

        // With no images the request goes out here. pic_url was cleared on send, so it is passed
        // as an empty string.
        if (list_picurl.size() == 0) {
            System.out.println("3333333");
            // isAsker is checked before isAskerAllPeople, as in getForwardPostResult.
            if(isAsker){  //回答页转发请求接口
                System.out.println("无图转发is_comment========"+is_comment);
                System.out.println("无图转发post_uuid========"+post_uuid);
                System.out.println("无图转发last_post_uuid========"+last_post_uuid);
                System.out.println("无图转发comment_uuid========"+comment_uuid);
                // Turns a missing comment id into an empty string before the request.
                if(TextUtils.isEmpty(comment_uuid)){
                    comment_uuid = "";
                }
                getPresenter().forwardComment(is_comment, ComUtil.emoji2string(str_content), post_uuid, last_post_uuid,comment_uuid, pic_url.toString(),2);
            } else if(isAskerAllPeople){
                System.out.println("列表无图转发is_comment========"+is_comment);
                System.out.println("列表无图转发post_uuid========"+post_uuid);
                System.out.println("列表无图转发last_post_uuid========"+last_post_uuid);
                System.out.println("列表无图转发comment_uuid========"+pic_url);
                // The all-people forward always sends an empty picture string.
                getPresenter().forwardPost(is_comment, ComUtil.emoji2string(str_content), post_uuid, last_post_uuid, "");
            } else {
                System.out.println("444444444");
                //转发
                if (isForwardPOST) {  //转发
                    System.out.println("55555555");
                    if(TextUtils.isEmpty(str_content)){
                        title_str = "转发内容";
                    }
                    System.out.println("6666666");
                    // Both codes send to parent_post_uuid instead of post_uuid and blank the last
                    // post id; "5" forwards as a post, "10" as a comment with last argument 2.
                    if(TextUtils.equals(is_zhuanfa_zhuanfa,"5")){
                        System.out.println("哈哈哈哈哈is_comment========"+is_comment);
                        System.out.println("哈哈哈哈哈post_uuid========"+post_uuid);
                        System.out.println("哈哈哈哈哈last_post_uuid========"+last_post_uuid);
                        System.out.println("哈哈哈哈哈parent_post_uuid========"+parent_post_uuid);
                        getPresenter().forwardPost(is_comment, ComUtil.emoji2string(str_content), parent_post_uuid, "", "");
                    }else if(TextUtils.equals(is_zhuanfa_zhuanfa,"10")){
                        System.out.println("嘻嘻嘻嘻is_comment========"+is_comment);
                        System.out.println("嘻嘻嘻嘻post_uuid========"+post_uuid);
                        System.out.println("嘻嘻嘻嘻last_post_uuid========"+last_post_uuid);
                        System.out.println("嘻嘻嘻嘻parent_post_uuid========"+parent_post_uuid);
                        getPresenter().forwardComment(is_comment, ComUtil.emoji2string(str_content), parent_post_uuid, "", "", "",2);
                    }else {
                        System.out.println("is_comment========="+is_comment);
                        System.out.println("str_content========="+str_content);
                        System.out.println("post_uuid========="+post_uuid);
                        System.out.println("last_post_uuid========="+last_post_uuid);
                        if(mShow_type==2){
                            getPresenter().forwardPost(is_comment, ComUtil.emoji2string(str_content), post_uuid, last_post_uuid,"");
                        }else {
                            getPresenter().forwardPost(is_comment, ComUtil.emoji2string(str_content), post_uuid, last_post_uuid, "");
                        }

                    }
                } else { //评论
                    System.out.println("呵呵呵is_comment========"+is_comment);
                    System.out.println("呵呵呵post_uuid========"+post_uuid);
                    System.out.println("呵呵呵last_post_uuid========"+last_post_uuid);
                    System.out.println("呵呵呵comment_uuid========"+comment_uuid);
                    // Comment forward with last argument 0, the same value uploadPicResult uses in
                    // the general path.
                    getPresenter().forwardComment(is_comment, ComUtil.emoji2string(str_content), post_uuid, last_post_uuid, comment_uuid, pic_url.toString(),0);
                }
            }
        } else {
            System.out.println("888888888");
            //转发关于图片
            for (int i = 0; i < list_picurl.size(); i++) {
                System.out.println("有图");
                getPresenter().uploadPic(list_picurl.get(i).getCompressPath());
            }

        }
    }

    private void changeScrollView() {
        // A Handler created on the calling UI thread runs the scroll 100 ms later, after layout
        // has measured the new content.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("what fuck you" + requestCode + "...." + requestCode);
        // Picker results arrive with RESULT_OK under request code 188, the code choosePic uses.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    recyclerView.setVisibility(View.VISIBLE);
                    // Replaces selectList with the picker's result, which is why the adapter is
                    // given the new list before it is refreshed.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath() + "");
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    changeScrollView();
                    break;
            }
        } else {
            // The contact pick is read only in the non-OK branch, so it is used whenever data is
            // present and the request code is CONTACT_CODE.
            if (requestCode == CONTACT_CODE && data != null) {
                // The mention is padded with spaces, e.g. name Ann gives " @Ann ", then coloured
                // and appended at the end of the input.
                String user_uuid = " @" + data.getStringExtra("atsomeone") + " ";
                if (!TextUtils.isEmpty(user_uuid)) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(user_uuid);
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#4e72b8")), 0, user_uuid.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    et_input_message.append(ssb);
                }
            }

        }
    }

    /**
     * Opens the gallery for images only, with crop and compression enabled and at most
     * maxSelectNum picks. The current selection is passed in so it appears already selected, and
     * the result returns to onActivityResult under code 188.
     */
    private void choosePic() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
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

    private void hideKeyboard() {
        // peekDecorView returns null before the window's decor exists; the null and token checks
        // skip hiding when there is no window to act on.
        View view = getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A field initializer runs when the instance is constructed, so this listener exists before
     * initRecycleview hands it to the adapter.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            choosePic();

        }
    };
}
