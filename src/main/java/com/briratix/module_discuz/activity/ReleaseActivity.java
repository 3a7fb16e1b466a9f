/*
 * Lets the user write and publish a post whose kind (a talk, a titled article or a titled
 * question) comes from the "type" extra. init reads the extras, sets limits, hints and the release
 * code for that kind, and wires the listeners. Text watchers keep str_title and str_content in
 * step with the two fields and share one counter view, enter_num. Images picked in the gallery
 * land in selectList. On send, each image goes to the presenter's uploadPic, uploadPicResult
 * counts the replies, and releaseContent runs once all have returned, or at once when no image was
 * chosen. releaseContentResult then returns result code 5000 or posts a refresh event, and closes
 * the screen.
 */
package com.briratix.module_discuz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import io.reactivex.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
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
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckAnswerFillin;
import com.lorlavio.lib_common.bean.quate.TalkDetailsBean;
import com.lorlavio.lib_common.progress.CancelProgressListener;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.FullyGridLayoutManager;
import com.lorlavio.lib_common.view.MyBoldTextView;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Routed screen that serves as the view for DiscuzPresenter; createPresenter and createView hand
 * back the presenter and this activity.
 */
@Route(path = "/discuz/ReleaseActivity")
public class ReleaseActivity extends BaseActivity<DiscuzView.View, DiscuzView.Presenter> implements DiscuzView.View, CancelProgressListener {

    private MyBoldTextView cannel;
    private MyBoldTextView title;
    private MyBoldTextView send;
    private EditText et_input_message;
    private EditText input_message_title;
    private RecyclerView recyclerView;
    private ScrollView scrollView;
    private ImageView release_img;
    private TextView enter_num;
    private LinearLayout ll_project_info;
    private CircleImageView icon;
    private TextView tv_name;
    private TextView release_;
    /**
     * Mirrors the title field; the title watcher updates it, and it is sent through
     * ComUtil.emoji2string.
     */
    private String str_title = "";
    /**
     * Mirrors the body field; the body watcher updates it, and it stays "" while the body is
     * empty.
     */
    private String str_content = "";
    /**
     * Kind code passed to releaseContent as a string: 3 for talk, 4 for article, 5 for question.
     * The default 3 holds when type matches no branch in init.
     */
    private int type_release = 3;//发表类型
    private String context;
    /**
     * Uploaded picture URLs, each followed by "|"; send swaps in a fresh buffer before every
     * publish, so a post without images sends an empty string.
     */
    private StringBuffer pic_url = new StringBuffer();
    /**
     * Number of upload replies received for the current send; reset to 0 on each send and compared
     * with selectList.size().
     */
    private int uploadCount = 0;
    /**
     * The default 500 stays in force when type matches no branch in init; the LengthFilter
     * installed in init enforces it.
     */
    private int maxLength = 500;//标题输入字数限制
    private int maxMsgLength = 5000;//正文字数限制
    /**
     * Time of the last send tap, used for the 2-second throttle in the send listener.
     */
    private long lastTime;
    /**
     * The adapter is given this same list; onActivityResult replaces it with the picker's result
     * and hands the new list to the adapter.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;
    /**
     * Upper bound passed to both the grid adapter and the gallery picker.
     */
    private int maxSelectNum = 9;
    /**
     * Read by uploadPicResult; while true, replies clear the count and URLs instead of publishing.
     */
    private boolean cannelUpload = false;
    /**
     * Empty string when the extra is absent; passed as the last argument of releaseContent.
     */
    private String uuid;
    /**
     * Chooses how releaseContentResult ends the screen: result code 5000 when true, a broadcast
     * refresh event when false.
     */
    private boolean is_project_wendajia = false;//是否是项目中问答家
    /**
     * Tapping the add tile in the image grid opens the same gallery as release_img.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            choosePic();
        }
    };
    /**
     * Raw "type" extra (0 when absent), compared with the AppConstants TYPE_* values in init and
     * in the watchers.
     */
    private int type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById in init depends on this layout already being set.
        setContentView(R.layout.discuz_activity_release);
    }

    @Override
    public DiscuzView.Presenter createPresenter() {
        return new DiscuzPresenter(this);
    }

    @Override
    public DiscuzView.View createView() {
        return this;
    }

    @Override
    public void init() {
        hideSearch();
        type = getIntent().getIntExtra("type", 0);//发表类型
        context = getIntent().getStringExtra("context");//预填内容
        uuid = getIntent().getStringExtra("uuid") != null ? getIntent().getStringExtra("uuid") : "";
        System.out.println("uuid============" + uuid);
        is_project_wendajia = getIntent().getBooleanExtra("is_project_wendajia", false);
        String name = getIntent().getStringExtra("name");
        String cover_pic = getIntent().getStringExtra("cover_pic");
        enter_num = findViewById(R.id.enter_num);
        et_input_message = findViewById(R.id.et_input_message);
        // A prefilled body is shown with each @name range coloured blue.
        if (!TextUtils.isEmpty(context)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();//创建一个新的SpannableStringBuilder对象
            CharSequence charSequence = context.subSequence(0, context.length());
            spannableStringBuilder.append(charSequence);
            // Each entry maps a start index to an end index used as span bounds; with
            // SPAN_INCLUSIVE_EXCLUSIVE, an entry 3→7 colours characters 3 to 6.
            Map<Integer, Integer> listuserList = ComUtil.findUserName(charSequence.toString());
            for (Map.Entry<Integer, Integer> entry : listuserList.entrySet()) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_text)), entry.getKey(), entry.getValue(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//指定颜色span
            }

            et_input_message.setText(spannableStringBuilder);
        }

        ll_project_info = findViewById(R.id.ll_project_info);
        icon = findViewById(R.id.project_img);
        tv_name = findViewById(R.id.project_name);
        // The project row shows only when a cover picture is given; the name is set only if also
        // present, otherwise the row is hidden.
        if (!TextUtils.isEmpty(cover_pic)) {
            if (!TextUtils.isEmpty(name)) {
                tv_name.setText(name);
            }
            Glide.with(this).load(cover_pic).into(icon);
        } else {
            ll_project_info.setVisibility(View.GONE);
        }


        input_message_title = findViewById(R.id.input_message_title);
        cannel = findViewById(R.id.cannel);
        title = findViewById(R.id.title);
        send = findViewById(R.id.send);
        scrollView = findViewById(R.id.scrollView);
        release_img = findViewById(R.id.release_img);
        release_ = findViewById(R.id.release_);
        // The scroll area is fixed at 65% of ComUtil.getHieght(); for a value of 2000 the height
        // becomes 1300.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) scrollView.getLayoutParams();
        params.height = (int) (ComUtil.getHieght() * 0.65);
        scrollView.setLayoutParams(params);
        initRecycleview();
        if (type == AppConstants.TYPE_TALK) {//说说
            input_message_title.setVisibility(View.GONE);
            title.setText("发表说说");
            type_release = 3;
            // Talks have no title field, so only the body limit changes; it drops from 5000 to
            // 500.
            maxMsgLength = 500;//说说字数限制
        } else if (type == AppConstants.TYPE_ARTICLE) {//文章
            input_message_title.setVisibility(View.VISIBLE);
            input_message_title.setHint("标题");
            et_input_message.setHint("正文");
            title.setText("发表文章");
            type_release = 4;
            maxLength = 2000;//文章标题字数限制
            maxMsgLength = 2000;//文章正文字数限制
            // Articles and questions hide release_, the button that opens the contact picker.
            release_.setVisibility(View.GONE);
        } else if (type == AppConstants.TYPE_ASK) {//问大家
            input_message_title.setVisibility(View.VISIBLE);
            input_message_title.setHint("请输入问题标题");
            // setMaxEms only bounds the field's width; the 40-character cap comes from the
            // LengthFilter built below from maxLength.
            input_message_title.setMaxEms(40);
            maxLength = 40;//问题标题字数限制
            et_input_message.setHint("添加问题描述(选填)，问题提交后可能被管理员重新编辑");
            et_input_message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setText("问大家");
            type_release = 5;
            release_.setVisibility(View.GONE);
        }

        // Built after the kind branches, so the filters use the final per-kind limits.
        et_input_message.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxMsgLength) {
        }});
        input_message_title.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength) {
        }});
        enter_num.setText("0" + "/" + maxLength);
        onCLick();

        //点击跳到标题或正文以后 默认在标题正文最后面
        if (input_message_title.getVisibility() == View.VISIBLE) {
            // The cursor goes to the end of any prefilled text, and the keyboard opens for the
            // focused field.
            input_message_title.requestFocus();
            input_message_title.setSelection(input_message_title.getText().length());
            ComUtil.showKeyboardshowKeyboard(input_message_title);
        } else {
            et_input_message.requestFocus();
            et_input_message.setSelection(et_input_message.getText().length());
            ComUtil.showKeyboardshowKeyboard(et_input_message);
        }


    }

    /**
     * Sets up a four-column image grid that shares selectList with the adapter, and asks for
     * storage permission.
     */
    private void initRecycleview() {
        recyclerView = findViewById(R.id.recyclerView);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // Guards against taps while the list is empty.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);

                    // The media kind decides the viewer: kind 1 opens the image preview over the
                    // whole list at this position, kind 2 plays the video path, and kind 3 plays
                    // the audio path.
                    int mimeType = PictureMimeType.isPictureType(media.getPictureType());
                    switch (mimeType) {
                        case 1:
                            PictureSelector.create(ReleaseActivity.this).themeStyle(R.style.picture_white_style).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            PictureSelector.create(ReleaseActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(ReleaseActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

        // When the permission is granted, the picker's cache directory is cleared; when it is
        // denied, a toast explains the need. Errors and completion are ignored.
        new RxPermissions(this)
                .request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(ReleaseActivity.this);
                        } else {
                            Toast.makeText(ReleaseActivity.this, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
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

    private void onCLick() {
        // Of the title-bar callbacks, only onBack acts, by closing the screen.
        setiOnclik(new IOnclik() {
            @Override
            public void OnClickRight() {

            }

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void OnLike() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void Onreply() {

            }
        });

        release_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image button opens the same picker as the grid's add tile.
                choosePic();
            }
        });

        release_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //传选中们自己个人的uuid
                ARouter.getInstance().build("/discuz/ContactActivity")
                        .withString("user_uuid", ComUtil.getUserid())
                        .navigation(ReleaseActivity.this, 1003);


            }
        });

        // When the title loses focus for a question (type_release 5), a "?" is appended unless the
        // title already holds a full-width or ASCII question mark.
        input_message_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                System.out.println("==========" + hasFocus);
                //获得焦点为true，失去焦点为false
                if (!hasFocus) {
                    //【问大家】 标题结尾不输入问号 自己添加
                    if (type_release == 5 && !str_title.contains("？") && !str_title.contains("?")) {
                        // For example, "去哪里" becomes "去哪里?". An empty title becomes "?", which
                        // send then rejects because it starts with "?". setText fires the title
                        // watcher, so str_title picks up the new text.
                        input_message_title.setText(str_title + "?");
                    }
                }
            }
        });

        input_message_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Resets the counter to 0; afterTextChanged then writes the real count.
                enter_num.setText("0" + "/" + maxLength);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter stops the text from passing maxLength, so the else branch covers
                // exactly the full-length case: for a question, the 40th character shows "40/40"
                // and a toast.
                if (input_message_title.getText().length() < maxLength) {
                    str_title = input_message_title.getText().toString();
                    enter_num.setText(input_message_title.getText().length() + "/" + maxLength);

                } else {
                    str_title = input_message_title.getText().toString();
                    enter_num.setText(maxLength + "/" + maxLength);
                    ToastUtil.initToast("最多输入" + maxLength + "字");
                }
                str_title = input_message_title.getText().toString();
                // The send label is greyed while the title is empty and coloured otherwise.
                if (input_message_title.getText().length() == 0) {
                    send.setTextColor(getResources().getColor(R.color.textcolor));
                } else {
                    send.setTextColor(getResources().getColor(R.color.title_color));
                }
            }
        });

        // Makes a delete key press at the space after an @name select the whole "@name " so the
        // next press removes it as one unit.
        et_input_message.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //判断 keyCode 如果是删除键才进行字符判断、否则不做处理
                if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                //获取edittext 内容和游标位置
                String text = et_input_message.getText().toString();
                int textLen = text.length();
                int selEndIndex = et_input_message.getSelectionEnd();
                //删除长度判断需要大于0。不加光标在0位置时删除会报角标越界异常。
                if (textLen > 0 && selEndIndex != 0) {
                    //判断是否是用户名最末尾的删除空格。
                    if (" ".equals(text.substring(selEndIndex - 1, selEndIndex)) &&
                            text.substring(0, selEndIndex).matches(".*@.*")) {
                        //找到用户名最后一个@光标位置
                        int indexUserName = text.substring(0, selEndIndex).lastIndexOf("@");
                        String endText = text.substring(indexUserName, selEndIndex - 1);
                        // If the stretch from the last "@" to that space holds no space, it counts
                        // as one name. For "hi @Tom " with the cursor at 8, the last "@" is at 3,
                        // endText is "@Tom", and characters 3 to 8 are selected.
                        if (!endText.matches(".* .*")) {
                            //把@用户名 作为一个整体。删除时直接选中整个@用户名
                            et_input_message.setSelection(indexUserName, selEndIndex);
                            // Returning true consumes this press, so it only selects and the
                            // following delete removes the selection.
                            return true;
                        }
                        // 否则为普通字符串删除
                    }
                }
                return false;
            }
        });

        et_input_message.addTextChangedListener(new TextWatcher() {
            // Number of characters inserted by the latest change, recorded in onTextChanged so
            // afterTextChanged can ignore deletions.
            private int addedCount;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                enter_num.setText("0" + "/" + maxMsgLength);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                addedCount = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs when characters were just added and the body now ends with "@".
                if (addedCount > 0 && et_input_message.getText().toString().length() != 0 && "@".equals(et_input_message.getText().toString().substring(et_input_message.getText().toString().length() - 1, et_input_message.getText().toString().length()))) {
                    // The watcher is detached while the "@" is deleted, so the deletion does not
                    // call back into it; it is attached again afterwards.
                    et_input_message.removeTextChangedListener(this);
                    Editable editable = et_input_message.getEditableText();
                    int editnum = et_input_message.getSelectionStart();
                    // Removes the character just before the cursor, then opens the contact picker
                    // with request 1003. The chosen name comes back through setAtsomeone.
                    editable.delete(editnum - 1, editnum);
                    et_input_message.addTextChangedListener(this);
                    //传选中们自己个人的uuid
                    ARouter.getInstance().build("/discuz/ContactActivity")
                            .withString("user_uuid", ComUtil.getUserid())
                            .navigation(ReleaseActivity.this, 1003);

                }
                if (et_input_message.getText().length() < maxMsgLength) {
                    // When the body is empty, the counter keeps the "0/max" written in
                    // beforeTextChanged.
                    if (et_input_message.getText().length() == 0) {
                        str_content = "";
                        // Only talks colour the send label from the body, since the other kinds
                        // key it to the title.
                        if (type == AppConstants.TYPE_TALK) {
                            send.setTextColor(getResources().getColor(R.color.textcolor));
                        }
                    } else {
                        str_content = et_input_message.getText().toString();
                        enter_num.setText(et_input_message.getText().length() + "/" + maxMsgLength);
                        if (type == AppConstants.TYPE_TALK) {
                            send.setTextColor(getResources().getColor(R.color.title_color));
                        }
                    }
                } else {
                    str_content = et_input_message.getText().toString();
                    // Reached only at the full limit, which the filter does not let the text
                    // exceed: for a talk, 500 characters show "500/500" and a toast.
                    enter_num.setText(maxMsgLength + "/" + maxMsgLength);
                    if (type == AppConstants.TYPE_TALK) {
                        send.setTextColor(getResources().getColor(R.color.title_color));
                    }
                    ToastUtil.initToast("最多输入" + maxMsgLength + "字");
                }

                // Keeps the end of the content in view after each edit.
                changeScrollView();
            }
        });


        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 2000 ms of the previous tap are refused. For taps at 0, 1500 and
                // 3000 ms, the second is refused and the third is also refused, because lastTime
                // was moved to 1500.
                if (System.currentTimeMillis() - lastTime >= 2000) {
                    //点击内容为空不能发表 提示请输入标题
                    if (input_message_title.getVisibility() == View.VISIBLE && TextUtils.isEmpty(input_message_title.getText().toString())) {
                        ToastUtil.initToast("请输入标题!");
                    } else {
                        if (type == AppConstants.TYPE_TALK) {//说说

                            if (et_input_message.getText().length() > maxMsgLength) {
                                ToastUtil.initToast("最多输入" + maxMsgLength + "字");
                            } else {
                                // Clears the upload state from any earlier attempt before starting
                                // a new round.
                                cannelUpload = false;
                                uploadCount = 0;
                                pic_url = new StringBuffer();
                                System.out.println("哈哈哈uuid============" + uuid);
                                uploadImage(selectList);
                                MobclickAgent.onEvent(ReleaseActivity.this, "Publish_click");
                                ComUtil.hideKeyboardshowKeyboard(ReleaseActivity.this);

                            }
                        } else {
                            String emojiContent = input_message_title.getText().toString();
                            if (!TextUtils.isEmpty(emojiContent)) {
                                // A title whose first character is the ASCII "?" is refused; this
                                // includes the "?" the focus listener writes into an empty
                                // question title.
                                if (TextUtils.equals("?", (emojiContent.substring(0, 1)))) {
                                    ToastUtil.initToast("请输入正确标题!");
                                } else {
                                    if (et_input_message.getText().length() > maxMsgLength) {
                                        ToastUtil.initToast("最多输入" + maxMsgLength + "字");
                                    } else {
                                        cannelUpload = false;
                                        uploadCount = 0;
                                        pic_url = new StringBuffer();
                                        System.out.println("呵呵呵uuid============" + uuid);
                                        uploadImage(selectList);
                                        MobclickAgent.onEvent(ReleaseActivity.this, "Publish_click");
                                        ComUtil.hideKeyboardshowKeyboard(ReleaseActivity.this);

                                    }
                                }
                            } else {
                                ToastUtil.initToast("请输入标题!");
                            }
                        }
                    }
                } else {
                    ToastUtil.initToast("请稍等~");

                }
                // Updated on every tap, refused ones included, so repeated tapping keeps extending
                // the wait.
                lastTime = System.currentTimeMillis();
            }
        });

        cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                hideSoftInput();
            }
        });
    }

    private void uploadImage(List<LocalMedia> selectList) {
        //没有选择图片时直接发表，否则逐张上传图片
        if (selectList.size() == 0) {
            System.out.println("图片上牌啊");
            // This release uses type_release (3, 4 or 5), the emoji-converted body and title, the
            // joined picture URLs and the "uuid" extra.
            getPresenter().releaseContent(String.valueOf(type_release), ComUtil.emoji2string(str_content), ComUtil.emoji2string(str_title), pic_url.toString(), uuid);
        } else {
            for (int i = 0; i < selectList.size(); i++) {
                // Each upload uses the picker's compressed path; uploadPicResult publishes once
                // the number of replies equals selectList.size().
                getPresenter().uploadPic(selectList.get(i).getCompressPath());
            }
        }

    }


    /**
     * Of the DiscuzView.View callbacks, only releaseContentResult and uploadPicResult do work
     * here; the rest, onError included, have empty bodies.
     */
    @Override
    public void getDiscuzResult(PostTotalDataBean dataBean) {

    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void getAddResult(AttentionBean attentionBean) {
    }

    @Override
    public void getPostDetailResult(PostDetailBean postDetailBean) {
    }

    @Override
    public void getUserCenterResult(UserCenterBean userCenterBean) {
    }

    @Override
    public void getTalkTopBeanResult(TalkDetailsBean talkTopBean) {

    }

    @Override
    public void sendReplyResult(CommentBean commentBean) {

    }

    @Override
    public void sendLikeResult(SendLikeBean dataBean) {

    }

    @Override
    public void sendRepleLikeResult(SendLikeBean dataBean) {

    }

    @Override
    public void getAttentionProjectListResult(AttentionProjectListBean attentionProjectBean) {

    }

    @Override
    public void getAttentionProjectListFaile() {

    }

    @Override
    public void getAttentionReconmendResult(AttentionProjReconmendBean attentionProReconmendBean) {

    }

    @Override
    public void getAttentionReconmendFaile() {

    }

    @Override
    public void getCollectionResult(AskerCollectionBean askerCollectionBean) {

    }

    @Override
    public void getAttentionQuickResult(AttentionQuickBean quickBean) {

    }

    @Override
    public void getNewdiscuzResult(PostTotalNewBean postTotalBean) {

    }

    @Override
    public void getPersonalPostList(PostTotalNewBean postTotalBean) {

    }

    @Override
    public void answerFillInSuccess(HelpCheckAnswerFillin checkAnswerFillin) {

    }

    @Override
    public void onDeletePostResult() {

    }

    @Override
    public void getNewdiscuzDynamicResult(PostTotalNewBean postTotalNewBean) {

    }

    @Override
    public void getNewdiscuzRecommendResult(PostTotalNewBean postTotalNewBean) {

    }

    @Override
    public void getStampResult(AskerStampBean askernewBean) {

    }

    @Override
    public void releaseContentResult(String dataBean) {
        // Shows the server's message when one is returned.
        if (!TextUtils.isEmpty(dataBean)) {
            ToastUtil.initToast(dataBean);
        }
        if (is_project_wendajia) {
            //项目问答家，返回结果
            setResult(5000);
            finish();
        } else {
            //通知刷新数据
            EventBus.getDefault().post(new BaseEventBean(AppConstants.EVENT_RELEASE_SUCCESS));

            finish();

        }

    }

    @Override
    public void uploadPicResult(String dataBean) {
        // Each reply adds one to the count and appends its URL with a trailing "|", in the order
        // the replies arrive. With three images, the third reply leaves pic_url as "a|b|c|" and
        // triggers the release.
        uploadCount++;
        pic_url.append(dataBean + "|");
        if (!cannelUpload) {
            if (uploadCount == selectList.size()) {
                System.out.println("到这里了吗");
                getPresenter().releaseContent(String.valueOf(type_release), ComUtil.emoji2string(str_content), ComUtil.emoji2string(str_title), pic_url.toString(), uuid);
            }
        } else {
            // Cancelled rounds drop the collected URLs and the count instead of publishing.
            uploadCount = 0;
            pic_url = new StringBuffer();
        }
    }

    @Override
    public void getProjectPostList(PostTotalNewBean postTotalBean) {

    }

    @Override
    public void getNewUserResult(NewUserBeanList newUserBeanList) {
    }

    @Override
    public void getShieldPostResult(ShieldPostBean shieldPostBean) {
    }

    /**
     * 输入框scrollView 滚动条跟随高度变化
     */
    private void changeScrollView() {

        // The scroll runs 100 ms later on the main thread, after the current callback has
        // returned.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Scrolls to 800 px above the bottom of the content; for a child 2000 px tall that
                // is y=1200. ScrollView clamps smaller or negative targets to the top.
                scrollView.scrollTo(0, scrollView.getChildAt(0).getHeight() - 800);
            }
        }, 100);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // 188 is the request code choosePic uses for the gallery.
                    case 188:
                        recyclerView.setVisibility(View.VISIBLE);
                        // The picker returns the full selection, preselected items included, so
                        // the list is replaced rather than extended.
                        selectList = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia media : selectList) {
                            Log.i("图片-----》", "" + media.getPath());
                        }
                        adapter.setList(selectList);
                        adapter.notifyDataSetChanged();
                        changeScrollView();
                        break;
                }
                break;
            // Handles result code 1003: the name in the "atsomeone" extra is inserted as "@name "
            // followed by a space.
            case 1003:
                String select_name = data.getStringExtra("atsomeone");
                setAtsomeone("@" + select_name + " ");
                break;
        }


    }

    private void setAtsomeone(String edittext_content) {
        Editable editable = et_input_message.getEditableText();
        int start = et_input_message.getSelectionStart();
        // A cursor inside the text inserts there; a cursor at the end, or a negative selection,
        // appends instead.
        if (start >= 0 && start < et_input_message.length()) {
            editable.insert(start, edittext_content);
        } else {
            editable.append(edittext_content);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();//创建一个新的SpannableStringBuilder对象
        CharSequence charSequence = et_input_message.getText().subSequence(0, et_input_message.getText().length());
        spannableStringBuilder.append(charSequence);
        // Same colouring as in init: each start→end entry becomes a blue span.
        Map<Integer, Integer> listuserList = ComUtil.findUserName(charSequence.toString());
        for (Map.Entry<Integer, Integer> entry : listuserList.entrySet()) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(com.lorlavio.lib_common.R.color.blue_text)), entry.getKey(), entry.getValue(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//指定颜色span
        }

        // setText fires the body watcher; the inserted text ends with a space, so the watcher does
        // not reopen the picker unless the body's last character is an "@".
        et_input_message.setText(spannableStringBuilder);
        Editable etext = et_input_message.getText();
        int position = etext.length();
        et_input_message.setSelection(position);
    }

    private void choosePic() {
        // Opens the image gallery with up to maxSelectNum images (at least one), camera, cropping
        // and compression on, and the current selectList preselected. The result returns under
        // request code 188.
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

    @Override
    public void onCancelProgress() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears BaseApplication.coin_uuid, which the project screen sets before opening this one,
        // so a later screen does not reuse it.
        BaseApplication.coin_uuid = "";
        // Closes the soft keyboard as the screen goes away.
        ComUtil.hideKeyboardshowKeyboard(this);

    }
}
