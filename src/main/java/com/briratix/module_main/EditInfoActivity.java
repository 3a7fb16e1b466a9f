/*
 * Edits the user's name, description and avatar. init fills the form from the "headimg", "desc"
 * and "username" extras. The avatar button opens a one-image picker; its result arrives in
 * onActivityResult and is kept in selectedMedia. Saving either uploads that image first and
 * continues in uploadPicResult with the returned URL, or sends the edit at once with an empty
 * picture URL. getEditInfoResult then writes the name and any new avatar into the first stored
 * CoinInfoBean row and broadcasts the change over EventBus, adding share and refresh events when
 * "isUpdateInfos_in" was set.
 */
package com.briratix.module_main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briratix.module_main.presenter.LoginPresenter;
import com.briratix.module_main.presenter.LoginView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.event.FreshHeadAndNameBean;
import com.lorlavio.lib_common.bean.event.NoticeInfoChange;
import com.lorlavio.lib_common.bean.event.NoticeInfoChangedShare;
import com.lorlavio.lib_common.bean.login.CodeBean;
import com.lorlavio.lib_common.bean.login.MyUserCenterBean;
import com.lorlavio.lib_common.bean.login.RegisterBean;
import com.lorlavio.lib_common.bean.login.ThirdLoginBean;
import com.lorlavio.lib_common.bean.main.HomeShowFreeVipBean;
import com.lorlavio.lib_common.bean.main.VserionBean;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinInfoBean;
import com.lorlavio.lib_common.view.dialog.ProgressDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditInfoActivity extends BaseActivity<LoginView.View, LoginView.Presenter<LoginView.View>> implements LoginView.View {
    private TextView editUsernameText, editHeadButton;
    private EditText nameEdit, descEdit;
    private CircleImageView headImage;
    /**
     * Initial values from the launching Intent, used only to fill the form and the avatar view.
     */
    private String username, desc, headImgUrl;
    private ProgressDialog progressDialog;

    /**
     * Replaced on each accepted picker result; a non-empty list at save time means a new avatar
     * must be uploaded first.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();//照片结果
    /**
     * From the "isUpdateInfos_in" extra; when true getEditInfoResult also posts
     * NoticeInfoChangedShare and FreshHeadAndNameBean.
     */
    private boolean isUpdateInfos = false;

    /**
     * Stays empty until an upload returns a URL; while empty the stored cover picture is left
     * unchanged, and the empty value is still sent in NoticeInfoChange.
     */
    private String uploadedHeadUrl = "";
    /**
     * Set on each save to whether an image was chosen, and later reported as the
     * FreshHeadAndNameBean flag.
     */
    private boolean headChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_editinfo);
        // Created here, shown when saving starts and dismissed only in getEditInfoResult.
        progressDialog = new ProgressDialog(this, R.style.my_dialog, "努力加载中…");
    }

    @Override
    public LoginView.Presenter<LoginView.View> createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public LoginView.View createView() {
        return this;
    }

    @Override
    public void init() {
        hideSearch();
        showToolbar();
        setTitle("设置");
        setRightTitle("保存");
        setRightTitleColor(R.color.title_color);

        headImgUrl = getIntent().getStringExtra("headimg");
        desc = getIntent().getStringExtra("desc");
        username = getIntent().getStringExtra("username");
        isUpdateInfos = getIntent().getBooleanExtra("isUpdateInfos_in", false);

        editHeadButton = (TextView) findViewById(R.id.edit_head);
        editUsernameText = (TextView) findViewById(R.id.edit_username);
        descEdit = (EditText) findViewById(R.id.user_desc);
        headImage = (CircleImageView) findViewById(R.id.head_img);
        nameEdit = (EditText) findViewById(R.id.user_name);

        Glide.with(this).load(headImgUrl).into(headImage);
        nameEdit.setText(username);
        // The cursor is moved to the end only when there is text to place it after.
        if (!TextUtils.isEmpty(username)) {
            nameEdit.setSelection(nameEdit.getText().length());
        }


        descEdit.setText(desc);

        if (!TextUtils.isEmpty(desc)) {
            descEdit.setSelection(descEdit.getText().length());
        }

        setupListeners();
    }

    private void setupListeners() {
        setiOnclik(new IOnclik() {
            @Override
            public void onUnLike() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void Onreply() {

            }


        });

        showRightTitleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressDialog != null & !progressDialog.isShowing()) {
                    progressDialog.show();
                }

                // A save splits here: upload the chosen image and let uploadPicResult send the
                // edit, or send the text fields directly.
                if (selectedMedia != null && selectedMedia.size() != 0) {
                    headChanged = true;
                    // Only the first item is used; the picker allows exactly one image.
                    String path = selectedMedia.get(0).getPath();
                    getPresenter().uploadPic(path);
                } else {
                    headChanged = false;
                    // With no upload the picture URL argument is empty, and the current name and
                    // description are sent.
                    getPresenter().getEditInfo("", nameEdit.getText().toString(), descEdit.getText().toString());
                }

            }
        });
        editHeadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictureSelector();
            }
        });
    }

    // 打开图片选择器，结果在 onActivityResult 中以请求码 188 返回
    private void showPictureSelector() {
        // Gallery limited to exactly one image, with a camera tile, cropping and compression
        // before returning, and no GIFs or video preview.
        PictureSelector.create(EditInfoActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(false)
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
                .minimumCompressSize(100)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves selectedMedia and the shown avatar as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    selectedMedia = PictureSelector.obtainMultipleResult(data);

                    // Each returned path is loaded into the same avatar view, so the last one
                    // would show; the picker returns only one.
                    for (LocalMedia media : selectedMedia) {
                        Log.i("图片-----》", media.getPath() + "");
                        Glide.with(this).load(media.getPath()).into(headImage);
                    }
                    break;

            }
        }
    }

    @Override
    public void uploadPicResult(String picUrl) {
        // Second step of a save with a new image: the URL is kept for the local update and the
        // events, then the edit is sent with the current field text.
        uploadedHeadUrl = picUrl;
        getPresenter().getEditInfo(picUrl, nameEdit.getText().toString(), descEdit.getText().toString());
    }

    @Override
    public void getEditInfoResult(String status) {
        // Ends the progress shown when the save started.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Only the first row from getAllUsers is updated; its name is always overwritten, its
        // cover picture only when this save uploaded an image.
        List<CoinInfoBean> coinInfoBean = SQLiteUtils.getInstance().getAllUsers();
        if (coinInfoBean != null && coinInfoBean.size() != 0) {
            CoinInfoBean loginCoinBean = coinInfoBean.get(0);
            loginCoinBean.setName(nameEdit.getText().toString());
            if (!TextUtils.isEmpty(uploadedHeadUrl)) {
                loginCoinBean.setCoverPic(uploadedHeadUrl);
            }
            // Writes the changed entity back through the application's greenDAO session.
            BaseApplication.getMyApplicationContext().getDaoSession().update(loginCoinBean);
        }

        // Posted on every successful save, with the field text read now and the uploaded URL or an
        // empty string.
        EventBus.getDefault().post(new NoticeInfoChange(nameEdit.getText().toString(), descEdit.getText().toString(), uploadedHeadUrl));

        if (isUpdateInfos) {
            EventBus.getDefault().post(new NoticeInfoChangedShare(nameEdit.getText().toString(), descEdit.getText().toString(), uploadedHeadUrl));

            // Tells receivers whether the avatar changed in this save.
            if (headChanged) {
                EventBus.getDefault().post(new FreshHeadAndNameBean(true));
            } else {
                EventBus.getDefault().post(new FreshHeadAndNameBean(false));
            }
        }

    }

    /**
     * The remaining LoginView callbacks are not used by this screen and do nothing.
     */
    @Override
    public void getRegisterResult(RegisterBean bean) {

    }

    @Override
    public void getLoginResult(BaseResponse<RegisterBean> registerBean) {

    }

    @Override
    public void getUserCenterResult(MyUserCenterBean bean) {

    }

    @Override
    public void resetPasswordResult(String result) {

    }

    @Override
    public void getCodeResult(CodeBean codeBean) {

    }

    @Override
    public void getThirdLoginResult(ThirdLoginBean thirdLoginBean) {

    }

    @Override
    public void getVersionResult(VserionBean vserionBean) {

    }

    @Override
    public void getIndexPostBackgroundResult(HomeShowFreeVipBean.DataBean dataBean) {

    }

}
