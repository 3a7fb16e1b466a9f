/*
 * Runs the screen where a reward for an order is set up: the user picks points or cash, enters a
 * total and a number of days, and chooses a distribution mode. The total is split across up to six
 * category rows that come from the server. init reads the order id and two strings from the
 * launching intent, binds the views and asks the presenter for the categories.
 * getSelectQueryResult then fills the rows, keeps the response in numbBean and sets the cash
 * bounds. refreshAmounts spreads the typed total evenly over the shown rows, with the remainder
 * going to row 1; the plus and minus buttons move single units, and in cash mode sumAmounts
 * rebuilds the total from the rows. Submit validates the inputs and sends an id-to-value JSON map
 * through the presenter, and getReleaseQueryResult opens a follow-up screen that depends on
 * paymentType.
 */
package com.briratix.module_search.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briratix.module_search.R;
import com.briratix.module_search.helpcheck.HelpCheckContract;
import com.briratix.module_search.helpcheck.HelpCheckPresenter;
import com.google.gson.Gson;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.CurrencyMsgBean;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.helpcheck.AnswerAdoptBean;
import com.lorlavio.lib_common.bean.helpcheck.AnswerCommentBean;
import com.lorlavio.lib_common.bean.helpcheck.AnswerInfoBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckAnswerFillin;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckBuildBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckDetailList;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckDetailOfferList;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckDetailTop;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckGetForm;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckMyInfo;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckNumbBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckOrderBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckPostBean;
import com.lorlavio.lib_common.bean.helpcheck.IsAuthorizeBean;
import com.lorlavio.lib_common.bean.helpcheck.LikeTypeBean;
import com.lorlavio.lib_common.bean.helpcheck.ReceiptConFirmBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.RelationShipRadioGroup;
import com.lorlavio.lib_common.view.SoftKeyBoardListener;
import com.lorlavio.lib_common.view.dialog.HelpCheckNumbDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Routed by ARouter under this path and returned by createView as the presenter's View2. Of the
 * View2 callbacks implemented below, four have bodies: the select-query result, the release
 * result, the release failure and onError. All the others are empty.
 */
@Route(path = "/search/HelpCheckBuildNumbActivity")
public class HelpCheckBuildNumbActivity  extends BaseActivity<HelpCheckContract.View2,
        HelpCheckContract.Presenter> implements HelpCheckContract.View2{
    /**
     * Custom radio group holding the points and cash buttons. Its change listener switches
     * paymentType, resets the total and the days to that type's defaults, and re-splits the rows.
     */
    private RelationShipRadioGroup relationshipGroup;
    private static String hintTextA;
    private static  String  hintTextB;

    /**
     * Only pointsRadio's id is used, to preselect points in init. The change listener compares the
     * checked id against the resource ids directly.
     */
    private RadioButton pointsRadio;
    private RadioButton cashRadio;

    /**
     * Total reward input: whole points when paymentType is 1, a yuan amount with up to two
     * decimals when it is 2. The watcher, the row buttons, refreshAmounts, sumAmounts and both
     * submit paths all read and rewrite its text, and every setText on it runs its TextWatcher
     * again.
     */
    private EditText numbsEdit;
    /**
     * Unit label after the total, switched between the points word and the yuan word by the
     * payment listener.
     */
    private TextView controlPointsText;
    /**
     * Label of the chosen distribution mode, its clickable container and the sentence explaining
     * that mode. The picker dialog callback updates all three together.
     */
    private TextView distributionWayText;
    private LinearLayout distributionWayLayout;
    private TextView distributionWayInfo;

    /**
     * Number of days the reward runs. A value above 15 turns controlSignText red, is reset to 7
     * when the keyboard hides, and is rejected by both submit paths.
     */
    private EditText timeEdit;
    /**
     * Hint giving the allowed total (the points minimum or the cash range); numbsEdit's watcher
     * recolours it red or grey. controlSignText is the day-limit hint, and centerSignText holds
     * the per-row minimum text for the current payment type.
     */
    private TextView controlCenterText;
    private TextView controlSignText;
    private TextView centerSignText;

    /**
     * Per-row titles and descriptions. Row n shows entry n-1 of the server list, and a description
     * is made visible only when the server sends a non-empty one.
     */
    private TextView itemTitle1;
    private TextView itemTitle2;
    private TextView itemTitle3;
    private TextView itemTitle4;
    private TextView itemTitle5;
    private TextView itemTitle6;
    private TextView itemDesc1;
    private TextView itemDesc2;
    private TextView itemDesc3;
    private TextView itemDesc4;
    private TextView itemDesc5;
    private TextView itemDesc6;

    /**
     * Per-row reward values, kept as text. refreshAmounts writes the split, the plus and minus
     * buttons adjust it, and sumAmounts, hasZeroCashRow and the submit methods parse it back.
     * Points rows must therefore hold integers and cash rows decimals.
     */
    private TextView itemNumb1;
    private TextView itemNumb2;
    private TextView itemNumb3;
    private TextView itemNumb4;
    private TextView itemNumb5;
    private TextView itemNumb6;
    /**
     * Minus buttons, one per row. Each lowers its row by one point or by 1.00 yuan, never below
     * zero.
     */
    private ImageView deleteIcon1;
    private ImageView deleteIcon2;
    private ImageView deleteIcon3;
    private ImageView deleteIcon4;
    private ImageView deleteIcon5;
    private ImageView deleteIcon6;

    /**
     * Plus buttons, one per row. Each raises its row by one point or by 1.00 yuan, with no upper
     * bound in the handlers.
     */
    private ImageView addIcon1;
    private ImageView addIcon2;
    private ImageView addIcon3;
    private ImageView addIcon4;
    private ImageView addIcon5;
    private ImageView addIcon6;

    /**
     * Row containers. getSelectQueryResult shows the first itemCount of them and hides the rest.
     */
    private LinearLayout itemLayout1;
    private LinearLayout itemLayout2;
    private LinearLayout itemLayout3;
    private LinearLayout itemLayout4;
    private LinearLayout itemLayout5;
    private LinearLayout itemLayout6;

    private Button submitButton;//提交

    /**
     * Last not-enough-points dialog; showNotEnoughDialog checks it before building a new one.
     */
    private Dialog helpDialog;

    /**
     * Intent extras passed unchanged to selectQuery. orderId falls back to 0 when the extra is
     * absent.
     */
    private String otherInfo;
    private String checkedIds;
    private int orderId;//传递过来的订单ID

    private ArrayList<Integer> pendingIds = new ArrayList<>();

    /**
     * Null until getSelectQueryResult receives a response with a category list. itemCount becomes
     * non-zero only in the same block that assigns this field, so the itemCount == 0 checks at the
     * start of both submit paths also guard every later numbBean read.
     */
    private HelpCheckNumbBean numbBean;//接口返回的对象
    /**
     * In points mode this is the whole total. In cash mode it is the total in cents; for example,
     * 10.00 becomes 1000.
     */
    private int totalAmount;//多个对象的总数

    /**
     * Category id to value maps that Gson serialises for postOrder. They are fields that live
     * across submits, and a repeated submit overwrites the same id keys, because the ids come from
     * the same server list.
     */
    private HashMap<Integer,Integer> pointsByItemId = new HashMap<>();
    private HashMap<Integer,String> amountByItemId = new HashMap<>();

    /**
     * 0 until the category list arrives. While it is 0, refreshAmounts returns at once and both
     * submit paths stop with a toast.
     */
    private int itemCount; //不同数量的情况对应不同的布局
    /**
     * The equal share and the leftover from refreshAmounts, in points or in cents; row 1 absorbs
     * the leftover.
     */
    private int perItemValue;//类目的奖励数
    private int remainderValue;//类目的奖励数的余数

    /**
     * Distribution mode 1, 2 or 3 as picked in the dialog, starting at 1. It is sent unchanged to
     * postOrder.
     */
    private int distributionType = 1;
    /**
     * 1 for points, 2 for cash. It starts at 1 because init checks the points button. Every
     * handler branches on it, and it decides which submit method runs.
     */
    private int paymentType = 1;


    /**
     * Cash bounds as decimal strings. getSelectQueryResult fills them from the response, or with
     * 5.00 and 200.00 when the response leaves them empty. submitCash compares them as BigDecimal,
     * and the payment listener shows them in the cash hint.
     */
    private String minAmount ="";
    private String maxAmount ="";

    /**
     * Only inflates the layout. The findViewById calls in init need this content view to be set
     * first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_check_build_numb);
    }
    /**
     * Builds the presenter around this activity; createView returns the same activity as the view.
     */
    @Override
    public HelpCheckContract.Presenter createPresenter() {
        return new HelpCheckPresenter(this);
    }
    @Override
    public HelpCheckContract.View2 createView() {
        return this;
    }
    /**
     * Set-up order matters. The extras are read before loadData uses them, and every view is
     * looked up before bindListeners attaches handlers. Points is also checked before the group
     * has a change listener, so that listener's reset does not run for the initial selection.
     */
    @Override
    public void init() {
        EventBus.getDefault().register(this);
        hideSearch();
        showHelpCheckTop();

        setHelpCheckTopTitle("创建帮我查");

        otherInfo = getIntent().getStringExtra("other_info");
        checkedIds = getIntent().getStringExtra("checked_ids");
        orderId = getIntent().getIntExtra("order_id",0);


/*查找控件id*/
        relationshipGroup = (RelationShipRadioGroup)findViewById(R.id.rg_relationship_group);
        pointsRadio = (RadioButton) findViewById(R.id.rb_jifen);
        cashRadio = (RadioButton) findViewById(R.id.rb_xianjin);

        numbsEdit = (EditText)findViewById(R.id.et_numbs);
        // Caps the total at six characters, for example 999999 points or 123.45 yuan.
        numbsEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        controlPointsText = (TextView)findViewById(R.id.tv_control_jifen);
        timeEdit = (EditText)findViewById(R.id.et_time);
        distributionWayText = (TextView)findViewById(R.id.tv_fenpei_way);
        distributionWayLayout = (LinearLayout)findViewById(R.id.ll_fenpei_way);
        distributionWayInfo = (TextView)findViewById(R.id.tv_fenpei_way_info);
        controlCenterText = (TextView)findViewById(R.id.tv_control_center);
        controlSignText = (TextView)findViewById(R.id.tv_control_sign1);
        centerSignText = (TextView)findViewById(R.id.tv_center_sign);


        //类目标题
        itemTitle1 = (TextView)findViewById(R.id.tv_item1_title1);
        itemTitle2 = (TextView)findViewById(R.id.tv_item2_title2);
        itemTitle3 = (TextView)findViewById(R.id.tv_item3_title3);
        itemTitle4 = (TextView)findViewById(R.id.tv_item4_title4);
        itemTitle5 = (TextView)findViewById(R.id.tv_item5_title5);
        itemTitle6 = (TextView)findViewById(R.id.tv_item6_title6);

        //解释的相关信息
        itemDesc1 = (TextView)findViewById(R.id.tv_item1_des1);
        itemDesc2 = (TextView)findViewById(R.id.tv_item2_des2);
        itemDesc3 = (TextView)findViewById(R.id.tv_item3_des3);
        itemDesc4 = (TextView)findViewById(R.id.tv_item4_des4);
        itemDesc5 = (TextView)findViewById(R.id.tv_item5_des5);
        itemDesc6 = (TextView)findViewById(R.id.tv_item6_des6);


        //具体奖励数值
        itemNumb1 = (TextView)findViewById(R.id.tv_item1_numb1);
        itemNumb2 = (TextView)findViewById(R.id.tv_item2_numb2);
        itemNumb3 = (TextView)findViewById(R.id.tv_item3_numb3);
        itemNumb4 = (TextView)findViewById(R.id.tv_item4_numb4);
        itemNumb5 = (TextView)findViewById(R.id.tv_item5_numb5);
        itemNumb6 = (TextView)findViewById(R.id.tv_item6_numb6);


        /*减数按钮*/
        deleteIcon1 = (ImageView)findViewById(R.id.iv_item1_delete1);
        deleteIcon2 = (ImageView)findViewById(R.id.iv_item2_delete2);
        deleteIcon3 = (ImageView)findViewById(R.id.iv_item3_delete3);
        deleteIcon4 = (ImageView)findViewById(R.id.iv_item4_delete4);
        deleteIcon5 = (ImageView)findViewById(R.id.iv_item5_delete5);
        deleteIcon6 = (ImageView)findViewById(R.id.iv_item6_delete6);

        /*加数按钮*/
        addIcon1 = (ImageView)findViewById(R.id.iv_item1_add1);
        addIcon2 = (ImageView)findViewById(R.id.iv_item2_add2);
        addIcon3 = (ImageView)findViewById(R.id.iv_item3_add3);
        addIcon4 = (ImageView)findViewById(R.id.iv_item4_add4);
        addIcon5 = (ImageView)findViewById(R.id.iv_item5_add5);
        addIcon6 = (ImageView)findViewById(R.id.iv_item6_add6);

        addIcon1 = (ImageView)findViewById(R.id.iv_item1_add1);
        addIcon2 = (ImageView)findViewById(R.id.iv_item2_add2);
        addIcon3= (ImageView)findViewById(R.id.iv_item3_add3);
        addIcon4 = (ImageView)findViewById(R.id.iv_item4_add4);
        addIcon5 = (ImageView)findViewById(R.id.iv_item5_add5);
        addIcon6 = (ImageView)findViewById(R.id.iv_item6_add6);

        itemLayout1 = (LinearLayout)findViewById(R.id.ll_item1_view1);
        itemLayout2 = (LinearLayout)findViewById(R.id.ll_item2_view2);
        itemLayout3 = (LinearLayout)findViewById(R.id.ll_item3_view3);
        itemLayout4 = (LinearLayout)findViewById(R.id.ll_item4_view4);
        itemLayout5 = (LinearLayout)findViewById(R.id.ll_item5_view5);
        itemLayout6 = (LinearLayout)findViewById(R.id.ll_item6_view6);


        relationshipGroup.check(pointsRadio.getId());

        submitButton = (Button)findViewById(R.id.login_login);

        ComUtil.hideKeyboardshowKeyboard(this);


        loadData();

        bindListeners();
    }
    /**
     * 加载服务器数据
     */
    private void loadData() {
       // Queries the categories for this order with the two intent strings; the reply is handled
       // in getSelectQueryResult. Until then itemCount stays 0, so re-splitting does nothing and
       // submitting only shows a toast.
       getPresenter().selectQuery(orderId, checkedIds, otherInfo);
    }
    /**
     * 绑定监听器
     */
    private void bindListeners() {
        // Top bar callbacks. Only back does anything: it closes the screen.
        setiOnclik(new IOnclik(){

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void OnShare() {

            }

            @Override
            public void OnCollect() {

            }
            @Override
            public void OnClickRight(){

            }
            @Override
            public void OnLike() {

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
        /*绑定积分和现金选择监听*/
        relationshipGroup.setOnCheckedChangeListener(new RelationShipRadioGroup.OnCheckedChangeListener() {
            // Switching payment type resets the screen to that type's defaults. These are 50
            // points or the minimum cash amount, the matching hints, the unit and the keyboard
            // type, and 7 days. The new total is then re-split over the rows.
            @Override
            public void onCheckedChanged(RelationShipRadioGroup group, int checkedId) {
                ComUtil.hideKeyboardshowKeyboard(HelpCheckBuildNumbActivity.this);
                if(checkedId == R.id.rb_jifen){
                    paymentType = 1;
                    // paymentType is assigned before this setText, so the watcher it fires takes
                    // the points branch. 50 is not below 50, so the hint turns grey.
                    numbsEdit.setText("50");

                    controlCenterText.setText("(最少50积分)");
                    centerSignText.setText("数值最少1个积分");
                    controlPointsText.setText("积分");
                    // Digits only, because the points paths parse the total with Integer.parseInt.
                    numbsEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // Colours the day hint from the value before the reset. The setText("7") that
                    // follows fires timeEdit's watcher, which recolours the hint for 7.
                    if (!TextUtils.isEmpty(timeEdit.getText()) && Integer.parseInt(timeEdit.getText().toString()) > 15) {
                        controlSignText.setTextColor(Color.parseColor("#E20000"));
                    } else {
                        controlSignText.setTextColor(Color.parseColor("#999999"));
                    }
                    timeEdit.setText("7");
                    controlSignText.setText("(最多15天)");
                }else if(checkedId == R.id.rb_xianjin){
                    // As in the points branch, paymentType changes before setText, so the watcher
                    // checks the minimum amount in cents, for example 5.00 as 500.
                    paymentType = 2;
                    numbsEdit.setText(minAmount);
                    controlCenterText.setText("(¥"+minAmount+" ~ ¥"+maxAmount+"之间)");
                    centerSignText.setText("金额最少1元");
                    controlPointsText.setText("元");
                    // Adds the decimal flag so that amounts like 12.50 can be typed.
                    numbsEdit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    if (!TextUtils.isEmpty(timeEdit.getText()) && Integer.parseInt(timeEdit.getText().toString()) > 15) {
                        controlSignText.setTextColor(Color.parseColor("#E20000"));
                    } else {
                        controlSignText.setTextColor(Color.parseColor("#999999"));
                    }
                    timeEdit.setText("7");
                    controlSignText.setText("(最多15天)");
                }
                // Splits the freshly reset total over the rows. Before the category data arrives,
                // itemCount is 0 and this returns at once.
                refreshAmounts();
            }
        });




        /*第一个类目的减数事件监听*/
        deleteIcon1.setOnClickListener(new View.OnClickListener() {
            // Minus on row 1. In points mode the row and the total each drop by 1, so the total
            // follows the row without a full re-split. In cash mode the row drops by 1.00 and
            // sumAmounts then rebuilds the total from all shown rows.
            @Override
            public void onClick(View v) {

                // An empty row, which is the case before the data arrives, makes the tap do
                // nothing.
                if(!TextUtils.isEmpty(itemNumb1.getText())){
                    if(paymentType == 1){
                        int itemValue = Integer.parseInt(itemNumb1.getText().toString());
                        // A row already at 0 stays at 0 and the total is left alone. Otherwise
                        // both drop by one; an empty total counts as 0, and the total is floored
                        // at 0.
                        if(itemValue -1 >=0){
                            itemValue = itemValue -1;
                            itemNumb1.setText(itemValue + "");
                            int amountValue = TextUtils.isEmpty(numbsEdit.getText()) ? 0 : Integer.parseInt(numbsEdit.getText().toString());
                            if(amountValue-1 >=0){
                                amountValue = amountValue-1;
                                numbsEdit.setText(amountValue + "");
                            }else{

                                numbsEdit.setText("0");
                            }
                        } else{

                            itemNumb1.setText("0");
                        }
                    }else{//如果是现金的情况
                        // The row text goes through float and Float.toString into BigDecimal. So
                        // "2.50" becomes 2.5, and 2.5 - 1.00 gives 1.50.
                        float itemValueFloat = Float.parseFloat(itemNumb1.getText().toString());
                        BigDecimal b1 = new BigDecimal(Float.toString(itemValueFloat));
                        BigDecimal b2 = new BigDecimal("1.00");
                        BigDecimal itemValueB1 = b1.subtract(b2);

                        // Only a strictly positive result is shown. 0.50 - 1.00 = -0.50 and 1.00 -
                        // 1.00 = 0.00 both leave the row at "0.00".
                        if(itemValueB1.compareTo(new BigDecimal(0)) > 0){
                            itemNumb1.setText("" + itemValueB1);
                        } else{

                            itemNumb1.setText("0.00");
                        }
                        // The cash total is rebuilt from the rows rather than decremented, so
                        // after the tap it equals the sum of the shown rows.
                        sumAmounts();
                    }
                }

            }
        });
        /*第二个类目的减数事件监听*/
        deleteIcon2.setOnClickListener(new View.OnClickListener() {
            // Same rule as row 1's minus handler, for row 2, which shows server entry 1.
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(itemNumb2.getText())){
                    if(paymentType == 1){
                        int itemValue = Integer.parseInt(itemNumb2.getText().toString());
                        if(itemValue -1 >=0){
                            itemValue = itemValue -1;
                            itemNumb2.setText(itemValue + "");
                            int amountValue = TextUtils.isEmpty(numbsEdit.getText()) ? 0 : Integer.parseInt(numbsEdit.getText().toString());
                            if(amountValue-1 >=0){
                                amountValue = amountValue-1;
                                numbsEdit.setText(amountValue + "");
                            }else{

                                numbsEdit.setText("0");
                            }

                        } else{
                            itemNumb2.setText("0");

                        }
                    }else{
                        float itemValueFloat = Float.parseFloat(itemNumb2.getText().toString());
                        BigDecimal b1 = new BigDecimal(Float.toString(itemValueFloat));
                        BigDecimal b2 = new BigDecimal("1.00");
                        BigDecimal itemValueB1 = b1.subtract(b2);

                        if(itemValueB1.compareTo(new BigDecimal(0)) > 0){
                            itemNumb2.setText("" + itemValueB1);
                        } else{

                            itemNumb2.setText("0.00");
                        }

                        sumAmounts();
                    }
                }
            }
        });
        /*第三个类目的减数事件监听*/
        deleteIcon3.setOnClickListener(new View.OnClickListener() {
            // Same rule as row 1's minus handler, for row 3 (server entry 2).
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(itemNumb3.getText())){
                    if(paymentType == 1){
                        int itemValue = Integer.parseInt(itemNumb3.getText().toString());
                        if(itemValue -1 >=0){
                            itemValue = itemValue -1;
                            itemNumb3.setText(itemValue + "");
                            int amountValue = TextUtils.isEmpty(numbsEdit.getText()) ? 0 : Integer.parseInt(numbsEdit.getText().toString());
                            if(amountValue-1 >=0){
                                amountValue = amountValue-1;
                                numbsEdit.setText(amountValue + "");
                            }else{

                                numbsEdit.setText("0");
                            }
                        } else{

                            itemNumb3.setText("0");
                        }
                    }else{
                        float itemValueFloat = Float.parseFloat(itemNumb3.getText().toString());
                        BigDecimal b1 = new BigDecimal(Float.toString(itemValueFloat));
                        BigDecimal b2 = new BigDecimal("1.00");
                        BigDecimal itemValueB1 = b1.subtract(b2);

                        if(itemValueB1.compareTo(new BigDecimal(0)) > 0){
                            itemNumb3.setText("" + itemValueB1);
                        } else{

                            itemNumb3.setText("0.00");
                        }

                        sumAmounts();
                    }
                }

            }
        });
        /*第四个类目的减数事件监听*/
        deleteIcon4.setOnClickListener(new View.OnClickListener() {
            // Same rule as row 1's minus handler, for row 4 (server entry 3).
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(itemNumb4.getText())){
                    if(paymentType == 1){
                        int itemValue = Integer.parseInt(itemNumb4.getText().toString());
                        if(itemValue -1 >=0){
                            itemValue = itemValue -1;
                            itemNumb4.setText(itemValue + "");
                            int amountValue = TextUtils.isEmpty(numbsEdit.getText()) ? 0 : Integer.parseInt(numbsEdit.getText().toString());
                            if(amountValue-1 >=0){
                                amountValue = amountValue-1;
                                numbsEdit.setText(amountValue + "");
                            }else{

                                numbsEdit.setText("0");
                            }
                        } else{

                            itemNumb4.setText("0");
                        }
                    }else{
                        float itemValueFloat = Float.parseFloat(itemNumb4.getText().toString());
                        BigDecimal b1 = new BigDecimal(Float.toString(itemValueFloat));
                        BigDecimal b2 = new BigDecimal("1.00");
                        BigDecimal itemValueB1 = b1.subtract(b2);

                        if(itemValueB1.compareTo(new BigDecimal(0)) > 0){
                            itemNumb4.setText("" + itemValueB1);
                        } else{

                            itemNumb4.setText("0.00");
                        }
                        sumAmounts();
                    }
                }

            }
        });
        /*第五个类目的减数事件监听*/
        deleteIcon5.setOnClickListener(new View.OnClickListener() {
            // Same rule as row 1's minus handler, for row 5 (server entry 4).
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(itemNumb5.getText())){
                    if(paymentType == 1){
                        int itemValue = Integer.parseInt(itemNumb5.getText().toString());
                        if(itemValue -1 >=0){
                            itemValue = itemValue -1;
                            itemNumb5.setText(itemValue + "");
                            int amountValue = TextUtils.isEmpty(numbsEdit.getText()) ? 0 : Integer.parseInt(numbsEdit.getText().toString());
                            if(amountValue-1 >=0){
                                amountValue = amountValue-1;
                                numbsEdit.setText(amountValue + "");
                            }else{

                                numbsEdit.setText("0");
                            }
                        } else{

                            itemNumb5.setText("0");
                        }
                    }else{
                        float itemValueFloat = Float.parseFloat(itemNumb5.getText().toString());
                        BigDecimal b1 = new BigDecimal(Float.toString(itemValueFloat));
                        BigDecimal b2 = new BigDecimal("1.00");
                        BigDecimal itemValueB1 = b1.subtract(b2);

                        if(itemValueB1.compareTo(new BigDecimal(0)) > 0){
                            itemNumb5.setText("" + itemValueB1);
                        } else{

                            itemNumb5.setText("0.00");
                        }
                        sumAmounts();
                    }
                }

            }
        });
        /*第六个类目的减数事件监听*/
        deleteIcon6.setOnClickListener(new View.OnClickListener() {
            // Same rule as row 1's minus handler, for row 6 (server entry 5).
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(itemNumb6.getText())){
                    if(paymentType == 1){
                        int itemValue = Integer.parseInt(itemNumb6.getText().toString());
                        if(itemValue -1 >=0){
                            itemValue = itemValue -1;
                            itemNumb6.setText(itemValue + "");
                            int amountValue = TextUtils.isEmpty(numbsEdit.getText()) ? 0 : Integer.parseInt(numbsEdit.getText().toString());
                            if(amountValue-1 >=0){
                                amountValue = amountValue-1;
                                numbsEdit.setText(amountValue + "");
                            }else{

                                numbsEdit.setText("0");
                            }
                        } else{

                            itemNumb6.setText("0");
                        }
                    }else{
                        float itemValueFloat = Float.parseFloat(itemNumb6.getText().toString());
                        BigDecimal b1 = new BigDecimal(Float.toString(itemValueFloat));
                        BigDecimal b2 = new BigDecimal("1.00");
                        BigDecimal itemValueB1 = b1.subtract(b2);

                        if(itemValueB1.compareTo(new BigDecimal(0)) > 0){
                            itemNumb6.setText("" + itemValueB1);
                        } else{

                            itemNumb6.setText("0.00");
                        }
                        sumAmounts();
                    }
                }

            }
        });


        /*第一个类目加数事件监听*/
        addIcon1.setOnClickListener(new View.OnClickListener() {
            // Plus on row 1. In points mode the row and the total each rise by 1, with an empty
            // total counted as 0; for example, row 16 and total 50 become 17 and 51. In cash mode
            // 1.00 is added to the row, for example 3.33 becomes 4.33, and sumAmounts then
            // rebuilds the total.
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(itemNumb1.getText())){
                    if(paymentType == 1){
                        int itemValue = Integer.parseInt(itemNumb1.getText().toString());

                        int amountValue = TextUtils.isEmpty(numbsEdit.getText()) ? 0 : Integer.parseInt(numbsEdit.getText().toString());
                        itemValue = itemValue+1;
                        itemNumb1.setText(itemValue + "");
                        amountValue = amountValue+1;
                        numbsEdit.setText(amountValue + "");
                    }else{
                        float itemValueFloat = Float.parseFloat(itemNumb1.getText().toString());
                        BigDecimal b1 = new BigDecimal(Float.toString(itemValueFloat));
                        BigDecimal b2 = new BigDecimal("1.00");
                        BigDecimal itemValueB1 = b1.add(b2);
                        itemNumb1.setText("" + itemValueB1);

                        sumAmounts();
                    }
                }

            }
        });
        /*第二个类目的加数事件监听*/
        addIcon2.setOnClickListener(new View.OnClickListener() {
            // Same rule as row 1's plus handler, for row 2 (server entry 1).
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(itemNumb2.getText())){

                    if(paymentType == 1){
                        int itemValue = Integer.parseInt(itemNumb2.getText().toString());

                        int amountValue = TextUtils.isEmpty(numbsEdit.getText()) ? 0 : Integer.parseInt(numbsEdit.getText().toString());
                        itemValue = itemValue+1;
                        itemNumb2.setText(itemValue + "");
                        amountValue =  amountValue +1;
                        numbsEdit.setText(amountValue + "");
                    }else{
                        float itemValueFloat = Float.parseFloat(itemNumb2.getText().toString());
                        BigDecimal b1 = new BigDecimal(Float.toString(itemValueFloat));
                        BigDecimal b2 = new BigDecimal("1.00");
                        BigDecimal itemValueB1 = b1.add(b2);
                        itemNumb2.setText("" + itemValueB1);

                        sumAmounts();
                    }
                }

            }
        });
        /*第三个类目的加数事件监听*/
        addIcon3.setOnClickListener(new View.OnClickListener() {
            // Same rule as row 1's plus handler, for row 3 (server entry 2).
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(itemNumb3.getText())){
                    if(paymentType == 1){
                        int itemValue = Integer.parseInt(itemNumb3.getText().toString());

                        int amountValue = TextUtils.isEmpty(numbsEdit.getText()) ? 0 : Integer.parseInt(numbsEdit.getText().toString());
                        itemValue = itemValue+1;
                        itemNumb3.setText(itemValue + "");
                        amountValue =  amountValue +1;
                        numbsEdit.setText(amountValue + "");
                    }else{
                        float itemValueFloat = Float.parseFloat(itemNumb3.getText().toString());
                        BigDecimal b1 = new BigDecimal(Float.toString(itemValueFloat));
                        BigDecimal b2 = new BigDecimal("1.00");
                        BigDecimal itemValueB1 = b1.add(b2);
                        itemNumb3.setText("" + itemValueB1);

                        sumAmounts();
                    }
                }

            }
        });
        /*第四个类目的加数事件监听*/
        addIcon4.setOnClickListener(new View.OnClickListener() {
            // Same rule as row 1's plus handler, for row 4 (server entry 3).
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(itemNumb4.getText())){
                    if(paymentType == 1){
                        int itemValue = Integer.parseInt(itemNumb4.getText().toString());

                        int amountValue = TextUtils.isEmpty(numbsEdit.getText()) ? 0 : Integer.parseInt(numbsEdit.getText().toString());
                        itemValue = itemValue+1;
                        itemNumb4.setText(itemValue + "");
                        amountValue =  amountValue +1;
                        numbsEdit.setText(amountValue + "");
                    }else{
                        float itemValueFloat = Float.parseFloat(itemNumb4.getText().toString());
                        BigDecimal b1 = new BigDecimal(Float.toString(itemValueFloat));
                        BigDecimal b2 = new BigDecimal("1.00");
                        BigDecimal itemValueB1 = b1.add(b2);
                        itemNumb4.setText("" + itemValueB1);

                        sumAmounts();
                    }
                }

            }
        });
        /*第五个类目的加数事件监听*/
        addIcon5.setOnClickListener(new View.OnClickListener() {
            // Same rule as row 1's plus handler, for row 5 (server entry 4).
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(itemNumb5.getText())){
                    if(paymentType == 1){
                        int itemValue = Integer.parseInt(itemNumb5.getText().toString());

                        int amountValue = TextUtils.isEmpty(numbsEdit.getText()) ? 0 : Integer.parseInt(numbsEdit.getText().toString());
                        itemValue = itemValue+1;
                        itemNumb5.setText(itemValue + "");
                        amountValue =  amountValue +1;
                        numbsEdit.setText(amountValue + "");
                    }else{
                        float itemValueFloat = Float.parseFloat(itemNumb5.getText().toString());
                        BigDecimal b1 = new BigDecimal(Float.toString(itemValueFloat));
                        BigDecimal b2 = new BigDecimal("1.00");
                        BigDecimal itemValueB1 = b1.add(b2);
                        itemNumb5.setText("" + itemValueB1);

                        sumAmounts();
                    }
                }

            }
        });
        /*第六个类目的加数事件监听*/
        addIcon6.setOnClickListener(new View.OnClickListener() {
            // Same rule as row 1's plus handler, for row 6 (server entry 5).
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(itemNumb6.getText())){
                    if(paymentType == 1){
                        int itemValue = Integer.parseInt(itemNumb6.getText().toString());

                        int amountValue = TextUtils.isEmpty(numbsEdit.getText()) ? 0 : Integer.parseInt(numbsEdit.getText().toString());
                        itemValue = itemValue+1;
                        itemNumb6.setText(itemValue + "");
                        amountValue =  amountValue +1;
                        numbsEdit.setText(amountValue + "");
                    }else{
                        float itemValueFloat = Float.parseFloat(itemNumb6.getText().toString());
                        BigDecimal b1 = new BigDecimal(Float.toString(itemValueFloat));
                        BigDecimal b2 = new BigDecimal("1.00");
                        BigDecimal itemValueB1 = b1.add(b2);
                        itemNumb6.setText("" + itemValueB1);

                        sumAmounts();
                    }
                }

            }
        });
        /*绑定分配方式选择事件*/
        distributionWayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built with the current label text each time the container is
                // tapped. The picked option comes back through onOptionClick, which sets
                // distributionType and both texts before dismissing.
                HelpCheckNumbDialog helpCheckNumbDialog = new HelpCheckNumbDialog(HelpCheckBuildNumbActivity.this,distributionWayText.getText().toString());
                helpCheckNumbDialog.show();
                helpCheckNumbDialog.setOnButtonClickListener(new HelpCheckNumbDialog.OnButtonClickListener() {
                    @Override
                    public void onOptionClick(int option) {
                        // 1, 2 or 3 as the picked option becomes distributionType with the
                        // matching label and explanation; any other value only closes the dialog.
                        if(option == 1){
                            distributionType = 1;
                            distributionWayText.setText("自动分配");
                            distributionWayInfo.setText("奖励分配给回复内容热度最高的参与者");

                        }else if(option == 2){
                            distributionType = 2;
                            distributionWayText.setText("比例分配");
                            distributionWayInfo.setText("奖励根据回复内容的热度权重按比例分配给参与者");

                        }else if(option == 3){
                            distributionType = 3;
                            distributionWayText.setText("手动分配");
                            distributionWayInfo.setText("自己采纳分配奖励，如果到期不分配采用自动分配");

                        }
                        helpCheckNumbDialog.dismiss();
                    }
                });
            }
        });
        /*添加输入监听，用户如果输入超过15天，设置提示区红色*/
        timeEdit.addTextChangedListener(new TextWatcher() {
            // Recolours the day hint after each edit: red above 15, grey otherwise. An empty field
            // leaves the colour unchanged.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (timeEdit.getText().toString().length() != 0) {
                    if (Integer.parseInt(timeEdit.getText().toString()) > 15) {
                        controlSignText.setTextColor(Color.parseColor("#E20000"));
                    } else {
                        controlSignText.setTextColor(Color.parseColor("#999999"));
                    }
                    controlSignText.setText("(最多15天)");
                }
            }
        });
        /*添加输入监听，用户如果输入小于50，设置控制区红色*/
        numbsEdit.addTextChangedListener(new TextWatcher() {
            // Checks the total after each edit and colours controlCenterText. Points need at least
            // 50; cash must lie between 500 and 20000 cents, which is 5.00 to 200.00 yuan. In cash
            // mode it also completes a lone dot and trims a third decimal digit.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (numbsEdit.getText().toString().length() != 0) {
                    // Points mode compares the whole number with 50: 49 turns the hint red and 50
                    // turns it grey.
                    if (paymentType == 1) {
                        if (Integer.parseInt(numbsEdit.getText().toString()) < 50) {
                            controlCenterText.setTextColor(Color.parseColor("#E20000"));
                        } else {
                            controlCenterText.setTextColor(Color.parseColor("#999999"));
                        }
                    }else {
                        // The cash text is trimmed before the checks, and value receives the total
                        // in cents.
                        String temp = s.toString().trim();
                        int value;
                        // A lone "." becomes "0.". That setText runs the watcher again with "0.",
                        // which takes the trailing-dot branch; at 0 cents the hint stays red.
                        if (temp.equals(".")) {
                            numbsEdit.setText("0.");
                            numbsEdit.setSelection(numbsEdit.length());
                            controlCenterText.setTextColor(Color.parseColor("#E20000"));

                        } else {
                            // A trailing dot is dropped before parsing, so "12." is checked as 12,
                            // which is 1200 cents and inside the range.
                            if (temp.substring(temp.length() - 1, temp.length()).equals(".")) {
                                System.out.println("哈哈哈哈哈哈哈");
                                String withoutDot = temp.substring(0, temp.length() - 1);
                                float total = Float.parseFloat(withoutDot);
                                //金额换算为分
                                BigDecimal b1 = new BigDecimal(Float.toString(total));
                                BigDecimal b2 = new BigDecimal(Float.toString(100));
                                // Yuan to cents through Float.toString and BigDecimal. "12.5"
                                // parses to 12.5f, prints as "12.5", times 100.0 gives 1250.00,
                                // and the int cast leaves 1250.
                                value = (int) b1.multiply(b2).floatValue();
                                // This range is fixed in cents and does not read minAmount or
                                // maxAmount. submitCash is where those server bounds are checked.
                                if (value >= 500 && value <= 20000) {
                                    controlCenterText.setTextColor(Color.parseColor("#999999"));
                                } else {
                                    controlCenterText.setTextColor(Color.parseColor("#E20000"));
                                }

                            } else {

                                // Without a trailing dot the full text is parsed. For example,
                                // "250" gives 25000 cents, which is above 20000, so the hint turns
                                // red.
                                float total = Float.parseFloat(temp);
                                //金额换算为分
                                BigDecimal b1 = new BigDecimal(Float.toString(total));
                                BigDecimal b2 = new BigDecimal(Float.toString(100));
                                value = (int) b1.multiply(b2).floatValue();
                                if (value >= 500 && value <= 20000) {
                                    controlCenterText.setTextColor(Color.parseColor("#999999"));
                                } else {
                                    controlCenterText.setTextColor(Color.parseColor("#E20000"));
                                }
                            }
                        }
                        //控制输入2位小数
                        int posDot = temp.indexOf(".");
                        // Keeps at most two decimals. For "1.234" the dot is at index 1 and three
                        // digits follow, so the character at index 4 is deleted, leaving "1.23".
                        // The delete changes the Editable in place and runs this watcher again.
                        if (posDot >= 0) {
                            if (temp.length() - posDot - 1 > 2) {
                                s.delete(posDot + 3, posDot + 4);
                            }
                        }
                    }
                }
            }
        });

        /*点击提交，如果剩余积分不足，弹出积分不足提示*/
        submitButton.setOnClickListener(new View.OnClickListener() {
            // Each payment type has its own validation and payload, and paymentType decides which
            // one runs.
            @Override
            public void onClick(final View v){
                if(paymentType == 1){
                    submitPoints();
                }else{
                    submitCash();
                }


            }
        });
        // Hiding the keyboard is when typed values take effect. The total is re-split over the
        // rows, and a day count that is empty or above 15 is reset to 7. Both inputs then stop
        // being focusable until they are touched again.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                refreshAmounts();
                if(paymentType==1){
                    if(!TextUtils.isEmpty(timeEdit.getText())){
                        if(Integer.parseInt(timeEdit.getText().toString())>15){
                            timeEdit.setText("7");
                        }
                    }else{
                        timeEdit.setText("7");
                    }
                }else if(paymentType==2){
                    if(!TextUtils.isEmpty(timeEdit.getText())){
                        if(Integer.parseInt(timeEdit.getText().toString())>15){
                            timeEdit.setText("7");
                        }
                    }else{
                        timeEdit.setText("7");
                    }
                }
                // Turning focusability off here is undone by the touch listeners below on the next
                // tap of each field.
                numbsEdit.setFocusable(false);
                numbsEdit.setFocusableInTouchMode(false);
                timeEdit.setFocusable(false);
                timeEdit.setFocusableInTouchMode(false);

            }

        });
        // Makes the field focusable again on touch and returns false, so the EditText still
        // handles the event itself as a normal tap.
        numbsEdit.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                numbsEdit.setFocusable(true);
                numbsEdit.setFocusableInTouchMode(true);
                return false;
            }
        });
        timeEdit.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                timeEdit.setFocusable(true);
                timeEdit.setFocusableInTouchMode(true);
                return false;
            }
        });
        // Rule button from the base top bar; it opens the rule screen with type 1.
        help_check_top_rule.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/search/HelpCheckRuleActivity")
                        .withInt("type",1)
                        .navigation();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean e){
    }


    /**
     * Handles the release result. For points it shows the review toast and opens the personal info
     * screen with is_pay_state true and position 1. For cash it opens the payment screen with the
     * typed amount, the two payment strings from the result and the order id from numbBean.
     */
    @Override
    public void getReleaseQueryResult(HelpCheckPostBean result) {

        System.out.println("=============");
        if(paymentType == 1){
            ToastUtil.showShenheDialogToast(HelpCheckBuildNumbActivity.this);
            ARouter.getInstance().build("/search/HelpCheckMyInfoActivity").withBoolean("is_pay_state",true).withInt("position",1).navigation();
        }else{
            // numbsEdit is read again here, so the amount passed on is whatever the field shows
            // when the result arrives.
            ARouter.getInstance().build("/search/HelpCheckPayWayActivity")
                    .withString("rmb_numb",numbsEdit.getText().toString())
                    .withString("orderInfo",result.getAop_res())
                    .withString("authInfo",result.getInfoStr())
                    .withInt("order_id",numbBean.getOrder_id())
                    .navigation();
        }
    }

    @Override
    public void getProblemInfoResult(HelpCheckDetailTop result) {

    }

    @Override
    public void getProblemListResult(HelpCheckDetailList result) {

    }

    @Override
    public void getAnswerListResult(HelpCheckDetailOfferList result) {

    }

    @Override
    public void getStatementListResult(HelpCheckGetForm result) {

    }

    @Override
    public void getStatementListFaile(String msg) {

    }

    @Override
    public void receiptConfirmSuccess(ReceiptConFirmBean result) {

    }

    @Override
    public void receiptConfirmFaile() {

    }

    /**
     * A release failure only shows a toast and leaves every input as it was.
     */
    @Override
    public void getReleaseQueryFaile() {
        ToastUtil.showNormalDialogToast(this,"发布失败");
    }

    @Override
    public void getPersonalAnswerResult(HelpCheckMyInfo result) {

    }

    @Override
    public void getLikeTypeResult(LikeTypeBean result) {

    }

    @Override
    public void getAnswerCommentSucces(AnswerCommentBean result) {

    }

    @Override
    public void getAnswerCommentFaile(String msg) {

    }

    @Override
    public void getAnswerAdoptSucces(AnswerAdoptBean result) {

    }

    @Override
    public void getPublishAnswerSucces(AnswerCommentBean.ListBean result) {

    }

    @Override
    public void getAnswerInfoSucces(AnswerInfoBean result) {

    }

    @Override
    public void getAddResult(AttentionBean result) {

    }

    @Override
    public void getPostOrderDetailResult(HelpCheckOrderBean result) {

    }

    @Override
    public void getCancelOrderResult(HelpCheckAnswerFillin result) {

    }

    @Override
    public void getCancelOrderFaile(String msg) {

    }

    @Override
    public void getDeleteOrderResult(HelpCheckAnswerFillin result) {

    }

    @Override
    public void getDeleteOrderFaile(String msg) {

    }

    @Override
    public void getIsAuthorizeResult(IsAuthorizeBean result) {

    }

    @Override
    public void getBindAuthorizeResult(CurrencyMsgBean result) {

    }

    @Override
    public void getAddQueryOrderResult(HelpCheckBuildBean result) {

    }

    /**
     * Builds the rows from the category response. Nothing changes unless both the response and its
     * list are non-null. Then the response is kept in numbBean and the cash bounds are set, with
     * defaults. The first itemCount rows are shown and filled from entries 0 to itemCount-1, and
     * the total is set to the response's lowest integral.
     */
    @Override
    public void getSelectQueryResult(HelpCheckNumbBean result) {

        if(result!=null){
            if(result.getQl_json() !=null){
                System.out.println("============????");
                numbBean = result;
                // An empty or missing bound falls back to 5.00 or 200.00, the same range as the
                // cents check in numbsEdit's watcher.
                if(!TextUtils.isEmpty(result.getMin_amount())){
                    minAmount = result.getMin_amount();

                }else{
                    minAmount = "5.00";
                }
                if(!TextUtils.isEmpty(result.getMax_amount())){
                    maxAmount = result.getMax_amount();

                }else{
                    maxAmount = "200.00";
                }
                // The list size picks the layout. A size of 0 or above 6 matches no case, so every
                // row is left as it was.
                itemCount = result.getQl_json().size();
                System.out.println("date_size==========" + itemCount);
                switch (itemCount){
                    case 1:
                        itemLayout1.setVisibility(View.VISIBLE);
                        itemLayout2.setVisibility(View.GONE);
                        itemLayout3.setVisibility(View.GONE);
                        itemLayout4.setVisibility(View.GONE);
                        itemLayout5.setVisibility(View.GONE);
                        itemLayout6.setVisibility(View.GONE);
                        itemTitle1.setText(result.getQl_json().get(0).getTitle()+"");
                        // Rows start with each entry's own integral value. They are re-split
                        // evenly only when refreshAmounts runs, on a payment type change or when
                        // the keyboard hides.
                        itemNumb1.setText(result.getQl_json().get(0).getIntegral()+"");

                        // A description is made visible only when it is non-empty. An empty one
                        // keeps whatever visibility the view already has.
                        if(!TextUtils.isEmpty(result.getQl_json().get(0).getDescribe())){
                            itemDesc1.setText(result.getQl_json().get(0).getDescribe()+"");
                            itemDesc1.setVisibility(View.VISIBLE);
                        }

                        break;
                    case 2:
                        itemLayout1.setVisibility(View.VISIBLE);
                        itemLayout2.setVisibility(View.VISIBLE);
                        itemLayout3.setVisibility(View.GONE);
                        itemLayout4.setVisibility(View.GONE);
                        itemLayout5.setVisibility(View.GONE);
                        itemLayout6.setVisibility(View.GONE);

                        itemTitle1.setText(result.getQl_json().get(0).getTitle()+"");
                        itemNumb1.setText(result.getQl_json().get(0).getIntegral() + "");
                        itemTitle2.setText(result.getQl_json().get(1).getTitle()+"");
                        itemNumb2.setText(result.getQl_json().get(1).getIntegral() + "");

                        if(!TextUtils.isEmpty(result.getQl_json().get(0).getDescribe())){
                            itemDesc1.setText(result.getQl_json().get(0).getDescribe()+"");
                            itemDesc1.setVisibility(View.VISIBLE);
                        }
                        if(!TextUtils.isEmpty(result.getQl_json().get(1).getDescribe())){
                            itemDesc2.setText(result.getQl_json().get(1).getDescribe()+"");
                            itemDesc2.setVisibility(View.VISIBLE);
                        }

                        break;
                    case 3:
                        itemLayout1.setVisibility(View.VISIBLE);
                        itemLayout2.setVisibility(View.VISIBLE);
                        itemLayout3.setVisibility(View.VISIBLE);
                        itemLayout4.setVisibility(View.GONE);
                        itemLayout5.setVisibility(View.GONE);
                        itemLayout6.setVisibility(View.GONE);
                        itemTitle1.setText(result.getQl_json().get(0).getTitle()+"");
                        itemNumb1.setText(result.getQl_json().get(0).getIntegral() + "");

                        itemTitle2.setText(result.getQl_json().get(1).getTitle()+"");
                        itemNumb2.setText(result.getQl_json().get(1).getIntegral() + "");

                        itemTitle3.setText(result.getQl_json().get(2).getTitle()+"");
                        itemNumb3.setText(result.getQl_json().get(2).getIntegral() + "");

                        if(!TextUtils.isEmpty(result.getQl_json().get(0).getDescribe())){
                            itemDesc1.setText(result.getQl_json().get(0).getDescribe()+"");
                            itemDesc1.setVisibility(View.VISIBLE);
                        }
                        if(!TextUtils.isEmpty(result.getQl_json().get(1).getDescribe())){
                            itemDesc2.setText(result.getQl_json().get(1).getDescribe()+"");
                            itemDesc2.setVisibility(View.VISIBLE);
                        }
                        if(!TextUtils.isEmpty(result.getQl_json().get(2).getDescribe())){
                            itemDesc3.setText(result.getQl_json().get(2).getDescribe()+"");
                            itemDesc3.setVisibility(View.VISIBLE);
                        }

                        break;
                    case 4:
                        itemLayout1.setVisibility(View.VISIBLE);
                        itemLayout2.setVisibility(View.VISIBLE);
                        itemLayout3.setVisibility(View.VISIBLE);
                        itemLayout4.setVisibility(View.VISIBLE);
                        itemLayout5.setVisibility(View.GONE);
                        itemLayout6.setVisibility(View.GONE);
                        itemTitle1.setText(result.getQl_json().get(0).getTitle()+"");
                        itemNumb1.setText(result.getQl_json().get(0).getIntegral() + "");

                        itemTitle2.setText(result.getQl_json().get(1).getTitle()+"");
                        itemNumb2.setText(result.getQl_json().get(1).getIntegral() + "");

                        itemTitle3.setText(result.getQl_json().get(2).getTitle()+"");
                        itemNumb3.setText(result.getQl_json().get(2).getIntegral() + "");

                        itemTitle4.setText(result.getQl_json().get(3).getTitle()+"");
                        itemNumb4.setText(result.getQl_json().get(3).getIntegral() + "");

                        if(!TextUtils.isEmpty(result.getQl_json().get(0).getDescribe())){
                            itemDesc1.setText(result.getQl_json().get(0).getDescribe()+"");
                            itemDesc1.setVisibility(View.VISIBLE);
                        }
                        if(!TextUtils.isEmpty(result.getQl_json().get(1).getDescribe())){
                            itemDesc2.setText(result.getQl_json().get(1).getDescribe()+"");
                            itemDesc2.setVisibility(View.VISIBLE);
                        }
                        if(!TextUtils.isEmpty(result.getQl_json().get(2).getDescribe())){
                            itemDesc3.setText(result.getQl_json().get(2).getDescribe()+"");
                            itemDesc3.setVisibility(View.VISIBLE);
                        }
                        if(!TextUtils.isEmpty(result.getQl_json().get(3).getDescribe())){
                            itemDesc4.setText(result.getQl_json().get(3).getDescribe()+"");
                            itemDesc4.setVisibility(View.VISIBLE);
                        }

                        break;
                    case 5:
                        itemLayout1.setVisibility(View.VISIBLE);
                        itemLayout2.setVisibility(View.VISIBLE);
                        itemLayout3.setVisibility(View.VISIBLE);
                        itemLayout4.setVisibility(View.VISIBLE);
                        itemLayout5.setVisibility(View.VISIBLE);
                        itemLayout6.setVisibility(View.GONE);
                        itemTitle1.setText(result.getQl_json().get(0).getTitle()+"");
                        itemNumb1.setText(result.getQl_json().get(0).getIntegral() + "");

                        itemTitle2.setText(result.getQl_json().get(1).getTitle()+"");
                        itemNumb2.setText(result.getQl_json().get(1).getIntegral() + "");

                        itemTitle3.setText(result.getQl_json().get(2).getTitle()+"");
                        itemNumb3.setText(result.getQl_json().get(2).getIntegral() + "");

                        itemTitle4.setText(result.getQl_json().get(3).getTitle()+"");
                        itemNumb4.setText(result.getQl_json().get(3).getIntegral() + "");

                        itemTitle5.setText(result.getQl_json().get(4).getTitle()+"");
                        itemNumb5.setText(result.getQl_json().get(4).getIntegral() + "");

                        if(!TextUtils.isEmpty(result.getQl_json().get(0).getDescribe())){
                            itemDesc1.setText(result.getQl_json().get(0).getDescribe()+"");
                            itemDesc1.setVisibility(View.VISIBLE);
                        }
                        if(!TextUtils.isEmpty(result.getQl_json().get(1).getDescribe())){
                            itemDesc2.setText(result.getQl_json().get(1).getDescribe()+"");
                            itemDesc2.setVisibility(View.VISIBLE);
                        }
                        if(!TextUtils.isEmpty(result.getQl_json().get(2).getDescribe())){
                            itemDesc3.setText(result.getQl_json().get(2).getDescribe()+"");
                            itemDesc3.setVisibility(View.VISIBLE);
                        }
                        if(!TextUtils.isEmpty(result.getQl_json().get(3).getDescribe())){
                            itemDesc4.setText(result.getQl_json().get(3).getDescribe()+"");
                            itemDesc4.setVisibility(View.VISIBLE);
                        }
                        if(!TextUtils.isEmpty(result.getQl_json().get(4).getDescribe())){
                            itemDesc5.setText(result.getQl_json().get(4).getDescribe()+"");
                            itemDesc5.setVisibility(View.VISIBLE);
                        }

                        break;
                    case 6:
                        itemLayout1.setVisibility(View.VISIBLE);
                        itemLayout2.setVisibility(View.VISIBLE);
                        itemLayout3.setVisibility(View.VISIBLE);
                        itemLayout4.setVisibility(View.VISIBLE);
                        itemLayout5.setVisibility(View.VISIBLE);
                        itemLayout6.setVisibility(View.VISIBLE);
                        itemTitle1.setText(result.getQl_json().get(0).getTitle()+"");
                        itemNumb1.setText(result.getQl_json().get(0).getIntegral() + "");

                        itemTitle2.setText(result.getQl_json().get(1).getTitle()+"");
                        itemNumb2.setText(result.getQl_json().get(1).getIntegral() + "");

                        itemTitle3.setText(result.getQl_json().get(2).getTitle()+"");
                        itemNumb3.setText(result.getQl_json().get(2).getIntegral() + "");

                        itemTitle4.setText(result.getQl_json().get(3).getTitle()+"");
                        itemNumb4.setText(result.getQl_json().get(3).getIntegral() + "");

                        itemTitle5.setText(result.getQl_json().get(4).getTitle()+"");
                        itemNumb5.setText(result.getQl_json().get(4).getIntegral() + "");

                        itemTitle6.setText(result.getQl_json().get(5).getTitle()+"");
                        itemNumb6.setText(result.getQl_json().get(5).getIntegral() + "");

                        if(!TextUtils.isEmpty(result.getQl_json().get(0).getDescribe())){
                            itemDesc1.setText(result.getQl_json().get(0).getDescribe()+"");
                            itemDesc1.setVisibility(View.VISIBLE);
                        }
                        if(!TextUtils.isEmpty(result.getQl_json().get(1).getDescribe())){
                            itemDesc2.setText(result.getQl_json().get(1).getDescribe()+"");
                            itemDesc2.setVisibility(View.VISIBLE);
                        }
                        if(!TextUtils.isEmpty(result.getQl_json().get(2).getDescribe())){
                            itemDesc3.setText(result.getQl_json().get(2).getDescribe()+"");
                            itemDesc3.setVisibility(View.VISIBLE);
                        }
                        if(!TextUtils.isEmpty(result.getQl_json().get(3).getDescribe())){
                            itemDesc4.setText(result.getQl_json().get(3).getDescribe()+"");
                            itemDesc4.setVisibility(View.VISIBLE);
                        }
                        if(!TextUtils.isEmpty(result.getQl_json().get(4).getDescribe())){
                            itemDesc5.setText(result.getQl_json().get(4).getDescribe() + "");
                            itemDesc5.setVisibility(View.VISIBLE);
                        }
                        if(!TextUtils.isEmpty(result.getQl_json().get(5).getDescribe())){
                            itemDesc6.setText(result.getQl_json().get(5).getDescribe()+"");
                            itemDesc6.setVisibility(View.VISIBLE);
                        }

                        break;
                }
                // Setting the total fires numbsEdit's watcher under the current paymentType, which
                // recolours the range hint for this value.
                numbsEdit.setText(result.getLowest_integral()+"");
                controlCenterText.setText("(最少"+result.getLowest_integral()+"个积分)");
                // Days are reset to 7 in either payment type.
                if(paymentType == 1){
                    timeEdit.setText("7");
                }else if(paymentType == 2){
                    timeEdit.setText("7");
                }

            }
        }
    }
    /*把总额平均分配到各类目，余数加到第一个类目*/
    private void refreshAmounts() {
        // There is nothing to split before the category list arrives.
        if (itemCount == 0) {
            return;
        }
        if (paymentType == 1) {
            // An empty points total becomes 0, and all six rows, shown or hidden, are zeroed.
            if (TextUtils.isEmpty(numbsEdit.getText())) {
                numbsEdit.setText("0");
                itemNumb1.setText("0");
                itemNumb2.setText("0");
                itemNumb3.setText("0");
                itemNumb4.setText("0");
                itemNumb5.setText("0");
                itemNumb6.setText("0");
            } else {
                // remainderValue is a field, so it is cleared first. Otherwise an even split would
                // keep the previous split's leftover.
                remainderValue = 0;
                totalAmount = Integer.parseInt(numbsEdit.getText().toString());
                // Even split with the remainder on row 1. For 50 over 3 rows: 50 % 3 = 2 and (50 -
                // 2) / 3 = 16, so the rows read 18, 16, 16 and still add up to 50.
                if(totalAmount % itemCount == 0){
                    perItemValue = totalAmount / itemCount;
                }else{
                    remainderValue = totalAmount % itemCount;//余数
                    perItemValue =  (totalAmount - remainderValue) / itemCount;
                }
                switch (itemCount) {
                    case 1:
                        // Java evaluates left to right, so perItemValue + remainderValue is added
                        // as ints before the string join: 16 + 2 + "" gives "18", not "162". Rows
                        // beyond itemCount keep their old text.
                        itemNumb1.setText((perItemValue) + remainderValue + "");
                        break;
                    case 2:
                        itemNumb1.setText((perItemValue) + remainderValue + "");
                        itemNumb2.setText((perItemValue) + "");
                        break;
                    case 3:
                        itemNumb1.setText((perItemValue) + remainderValue +"");
                        itemNumb2.setText((perItemValue)+"");
                        itemNumb3.setText((perItemValue)+ "");
                        break;
                    case 4:
                        itemNumb1.setText((perItemValue) + remainderValue +"");
                        itemNumb2.setText((perItemValue)+"");
                        itemNumb3.setText((perItemValue)+ "");
                        itemNumb4.setText((perItemValue)+ "");
                        break;
                    case 5:
                        itemNumb1.setText((perItemValue) + remainderValue +"");
                        itemNumb2.setText((perItemValue)+"");
                        itemNumb3.setText((perItemValue)+ "");
                        itemNumb4.setText((perItemValue)+ "");
                        itemNumb5.setText((perItemValue)+ "");
                        break;
                    case 6:
                        itemNumb1.setText((perItemValue) + remainderValue +"");
                        itemNumb2.setText((perItemValue)+"");
                        itemNumb3.setText((perItemValue)+ "");
                        itemNumb4.setText((perItemValue)+ "");
                        itemNumb5.setText((perItemValue)+ "");
                        itemNumb6.setText((perItemValue)+ "");
                        break;
                }

            }
        } else {
            // An empty cash total becomes 0.00, and all six rows are set to 0.00.
            if (TextUtils.isEmpty(numbsEdit.getText())) {
                numbsEdit.setText("0.00");
                itemNumb1.setText("0.00");
                itemNumb2.setText("0.00");
                itemNumb3.setText("0.00");
                itemNumb4.setText("0.00");
                itemNumb5.setText("0.00");
                itemNumb6.setText("0.00");
            } else {


                // Normalises the cash text to two decimals before splitting. pos is taken from the
                // text as it was before the padding below.
                String temp = numbsEdit.getText().toString().trim();
                int pos = temp.indexOf(".");

                // A single digit after the dot gets a trailing zero, so "4.3" becomes "4.30". The
                // field is then read again into in.
                if(pos!=-1){
                    if(temp.length()-pos-1==1){
                        numbsEdit.setText(temp +"0");
                    }
                }

                String value;
                String in = numbsEdit.getText().toString();
                // Single-character text: "." becomes "0.00", and a digit becomes that digit plus
                // ".00", for example "7" becomes "7.00".
                if (in.length() == 1) {
                    if (TextUtils.equals(in.substring(0, 1),".")){
                        value = "0.00";
                        numbsEdit.setText(value);

                    }else{
                        value = in + ".00";
                        numbsEdit.setText(value);
                    }
                } else if (in.length() > 1) {
                    // Whole numbers of two or three characters get ".00", so "12" becomes "12.00".
                    // Four or more characters keep only their first three, so "1234" becomes
                    // "123.00".
                    if(pos == -1){
                        if(in.length() == 2 || in.length() == 3){

                            value = in + ".00";
                            numbsEdit.setText(value);
                        }else if(in.length()>=4){
                            value = in.substring(0,3)+".00";
                            numbsEdit.setText(value);
                        }
                    }else{
                        // With a dot and fewer than five characters, only a trailing dot is
                        // completed, so "12." becomes "12.00". Forms such as "12.50" are left as
                        // they are.
                        if(in.length()<5){
                            if(TextUtils.equals(in.substring(in.length()-1,in.length()),".")){
                                value = in + "00";
                                numbsEdit.setText(value);
                            }
                        }else if(in.length()>=5){
                            // Five or more characters that end in a dot, or that have a dot just
                            // before the last character, are cut to their first three characters
                            // plus ".00". For example, "1234." becomes "123.00".
                            if(TextUtils.equals(in.substring(in.length()-1,in.length()),".")){
                                value = in.substring(0,3)+".00";
                                numbsEdit.setText(value);
                            }else if(TextUtils.equals(in.substring(in.length()-2,in.length()-1),".")){
                                value = in.substring(0,3)+".00";
                                numbsEdit.setText(value);
                            }
                        }
                    }
                } else if (in.length() == 0) {
                    value = in + "0.00";
                    numbsEdit.setText(value);
                }


                // Cleared for the same reason as in the points branch.
                remainderValue = 0;

                // Converts the normalised yuan text to cents through float, Float.toString and
                // BigDecimal. For example, "10.00" becomes 10.0f, then 1000.00, then 1000 after
                // the int cast.
                totalAmount = (int) ((new BigDecimal(Float.toString(Float.parseFloat(numbsEdit.getText().toString())))).multiply((new BigDecimal(Float.toString(100)))).floatValue());
                // Same remainder rule, in cents: 1000 over 3 rows gives remainder 1 and a share of
                // 333.
                if(totalAmount % itemCount == 0){
                    perItemValue = (totalAmount) / itemCount;
                }else{
                    remainderValue = totalAmount % itemCount;//余数
                    perItemValue =  (totalAmount - remainderValue) / itemCount;
                }


                BigDecimal b1 = new BigDecimal(perItemValue);
                BigDecimal b1_remainder = new BigDecimal(remainderValue);
                BigDecimal b2 = new BigDecimal(100);
                // Cents go back to yuan at two decimals. The share 333 shows as 3.33, row 1 gets
                // 3.33 + 0.01 = 3.34, and the rows add up to the 10.00 total.
                BigDecimal itemValueB1 = b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP);
                BigDecimal itemValueRemainderB1 = b1_remainder.divide(b2, 2, BigDecimal.ROUND_HALF_UP);

                // Only rows up to itemCount are written; hidden rows keep their previous text.
                switch (itemCount) {
                    case 1:
                        itemNumb1.setText(itemValueB1.add(itemValueRemainderB1) + "");
                        break;

                    case 2:
                        itemNumb1.setText(itemValueB1.add(itemValueRemainderB1) + "");
                        itemNumb2.setText(itemValueB1 + "");
                        break;
                    case 3:
                        itemNumb1.setText(itemValueB1.add(itemValueRemainderB1) + "");
                        itemNumb2.setText(itemValueB1 + "");
                        itemNumb3.setText(itemValueB1 + "");
                        break;
                    case 4:
                        itemNumb1.setText(itemValueB1.add(itemValueRemainderB1) + "");
                        itemNumb2.setText(itemValueB1 + "");
                        itemNumb3.setText(itemValueB1 + "");
                        itemNumb4.setText(itemValueB1 + "");
                        break;
                    case 5:
                        itemNumb1.setText(itemValueB1.add(itemValueRemainderB1) + "");
                        itemNumb2.setText(itemValueB1 + "");
                        itemNumb3.setText(itemValueB1 + "");
                        itemNumb4.setText(itemValueB1 + "");
                        itemNumb5.setText(itemValueB1 + "");
                        break;
                    case 6:
                        itemNumb1.setText(itemValueB1.add(itemValueRemainderB1) + "");
                        itemNumb2.setText(itemValueB1 + "");
                        itemNumb3.setText(itemValueB1 + "");
                        itemNumb4.setText(itemValueB1 + "");
                        itemNumb5.setText(itemValueB1 + "");
                        itemNumb6.setText(itemValueB1 + "");
                        break;
                }
            }
        }
    }
    /*弹出积分不足提示弹框*/
    private void showNotEnoughDialog(){
        // A new dialog is built only when none exists or the last one is no longer showing, so
        // repeated taps on submit do not stack dialogs.
        if (helpDialog == null || !helpDialog.isShowing()) {
            helpDialog = new Dialog(this, R.style.dialog);
            helpDialog.setContentView(R.layout.dialog_help_check_numb);
            TextView exitText = (TextView) helpDialog.findViewById(R.id.iv_dialog_check_help_exit);
            TextView loginText = (TextView) helpDialog.findViewById(R.id.iv_dialog_check_help_login);
            loginText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the points center. The dialog is not dismissed here; exit or a touch
                    // outside closes it.
                    ARouter.getInstance()
                            .build("/main/IntegralCenterActivity")
                            .navigation();
                }
            });
            exitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Exit only dismisses the dialog. The next submit with too few credits builds
                    // a fresh one.
                    helpDialog.dismiss();
                }
            });

            helpDialog.setCanceledOnTouchOutside(true);
            helpDialog.show();
        }
    }
    /*计算每项明细的总额*/
    private void sumAmounts() {
        // Cash total from the shown rows. Each row goes through float and Float.toString into
        // BigDecimal, and the sum is written to numbsEdit; for example, 3.34 + 3.33 + 3.33 gives
        // "10.00". The write fires the watcher, which checks the new total against the cash range.
        // An itemCount outside 1 to 6 leaves the total unchanged.
        if(itemCount == 1){
            BigDecimal b1 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb1.getText().toString())));
            numbsEdit.setText(b1+"");
        }else if(itemCount == 2){
            BigDecimal b2 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb1.getText().toString())));
            BigDecimal b3 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb2.getText().toString())));
            numbsEdit.setText(b2.add(b3)+"");
        }else if(itemCount == 3){
            BigDecimal b2 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb1.getText().toString())));
            BigDecimal b3 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb2.getText().toString())));
            BigDecimal b4 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb3.getText().toString())));
            numbsEdit.setText(b2.add(b3).add(b4)+"");
        }else if(itemCount == 4){
            BigDecimal b2 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb1.getText().toString())));
            BigDecimal b3 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb2.getText().toString())));
            BigDecimal b4 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb3.getText().toString())));
            BigDecimal b5 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb4.getText().toString())));
            numbsEdit.setText(b2.add(b3).add(b4).add(b5)+"");
        }else if(itemCount == 5){
            BigDecimal b2 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb1.getText().toString())));
            BigDecimal b3 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb2.getText().toString())));
            BigDecimal b4 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb3.getText().toString())));
            BigDecimal b5 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb4.getText().toString())));
            BigDecimal b6 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb5.getText().toString())));
            numbsEdit.setText(b2.add(b3).add(b4).add(b5).add(b6)+"");
        }else if(itemCount == 6){
            BigDecimal b2 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb1.getText().toString())));
            BigDecimal b3 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb2.getText().toString())));
            BigDecimal b4 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb3.getText().toString())));
            BigDecimal b5 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb4.getText().toString())));
            BigDecimal b6 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb5.getText().toString())));
            BigDecimal b7 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb6.getText().toString())));
            numbsEdit.setText(b2.add(b3).add(b4).add(b5).add(b6).add(b7)+"");
        }
    }

    /*提交积分订单信息*/
    private void submitPoints() {
        // Checks run in order, and the first failure stops the submit. They require at least one
        // category, a total of 50 or more, at most 15 days, enough user credits (otherwise the
        // not-enough dialog opens) and every shown row at 1 or more. The id-to-points map is built
        // and sent only after all of them pass.
        if (itemCount == 0) {
            ToastUtil.initToast("请选择至少一项奖励配置!");
        } else if (Integer.parseInt(numbsEdit.getText().toString()) < 50) {
            ToastUtil.initToast("奖励额度至少50个积分");
        } else if (paymentType == 1 && Integer.parseInt(timeEdit.getText().toString()) > 15) {
            ToastUtil.initToast("奖励时间最多15天");
        } else if (paymentType == 2 && Integer.parseInt(timeEdit.getText().toString()) > 15) {
            ToastUtil.initToast("奖励时间最多15天");
        }else if (numbBean.getUser_credits() < Integer.parseInt(numbsEdit.getText().toString())) {
            showNotEnoughDialog();
        } else {


            // Each shown row must be non-zero. Rows 50 and 0 stop here with the per-row toast even
            // though their total of 50 passes.
            if (itemCount == 6) {
                int value1 = Integer.parseInt(itemNumb1.getText().toString());
                int value2 = Integer.parseInt(itemNumb2.getText().toString());
                int value3 = Integer.parseInt(itemNumb3.getText().toString());
                int value4 = Integer.parseInt(itemNumb4.getText().toString());
                int value5 = Integer.parseInt(itemNumb5.getText().toString());
                int value6 = Integer.parseInt(itemNumb6.getText().toString());
                if(value1 == 0 || value2 == 0 || value3 ==0 || value4 == 0 || value5 == 0 ||value6 == 0){
                    ToastUtil.initToast("数值最少1个积分");
                    return;
                }
                    // Row n is keyed by the id of server entry n-1, the same entry whose title it
                    // shows.
                    pointsByItemId.put(numbBean.getQl_json().get(0).getId(),value1);
                    pointsByItemId.put(numbBean.getQl_json().get(1).getId(),value2);
                    pointsByItemId.put(numbBean.getQl_json().get(2).getId(), value3);
                    pointsByItemId.put(numbBean.getQl_json().get(3).getId(), value4);
                    pointsByItemId.put(numbBean.getQl_json().get(4).getId(), value5);
                    pointsByItemId.put(numbBean.getQl_json().get(5).getId(), value6);
            } else if (itemCount == 5) {
                int value1 = Integer.parseInt(itemNumb1.getText().toString());
                int value2 = Integer.parseInt(itemNumb2.getText().toString());
                int value3 = Integer.parseInt(itemNumb3.getText().toString());
                int value4 = Integer.parseInt(itemNumb4.getText().toString());
                int value5 = Integer.parseInt(itemNumb5.getText().toString());
                if(value1 == 0 || value2 == 0 || value3 ==0 || value4 == 0 || value5 == 0 ){
                    ToastUtil.initToast("数值最少1个积分");
                    return;
                }
                pointsByItemId.put(numbBean.getQl_json().get(0).getId(),value1);
                pointsByItemId.put(numbBean.getQl_json().get(1).getId(),value2);
                pointsByItemId.put(numbBean.getQl_json().get(2).getId(), value3);
                pointsByItemId.put(numbBean.getQl_json().get(3).getId(), value4);
                pointsByItemId.put(numbBean.getQl_json().get(4).getId(), value5);

            } else if (itemCount == 4) {
                int value1 = Integer.parseInt(itemNumb1.getText().toString());
                int value2 = Integer.parseInt(itemNumb2.getText().toString());
                int value3 = Integer.parseInt(itemNumb3.getText().toString());
                int value4 = Integer.parseInt(itemNumb4.getText().toString());

                if(value1 == 0 || value2 == 0 || value3 ==0 || value4 == 0 ){
                    ToastUtil.initToast("数值最少1个积分");
                    return;
                }
                pointsByItemId.put(numbBean.getQl_json().get(0).getId(),value1);
                pointsByItemId.put(numbBean.getQl_json().get(1).getId(),value2);
                pointsByItemId.put(numbBean.getQl_json().get(2).getId(), value3);
                pointsByItemId.put(numbBean.getQl_json().get(3).getId(), value4);

            } else if (itemCount == 3) {
                int value1 = Integer.parseInt(itemNumb1.getText().toString());
                int value2 = Integer.parseInt(itemNumb2.getText().toString());
                int value3 = Integer.parseInt(itemNumb3.getText().toString());

                if(value1 == 0 || value2 == 0 || value3 ==0 ){
                    ToastUtil.initToast("数值最少1个积分");
                    return;
                }
                pointsByItemId.put(numbBean.getQl_json().get(0).getId(),value1);
                pointsByItemId.put(numbBean.getQl_json().get(1).getId(),value2);
                pointsByItemId.put(numbBean.getQl_json().get(2).getId(), value3);

            } else if (itemCount == 2) {
                int value1 = Integer.parseInt(itemNumb1.getText().toString());
                int value2 = Integer.parseInt(itemNumb2.getText().toString());
                if(value1 == 0 || value2 == 0 ){
                    ToastUtil.initToast("数值最少1个积分");
                    return;
                }
                pointsByItemId.put(numbBean.getQl_json().get(0).getId(),value1);
                pointsByItemId.put(numbBean.getQl_json().get(1).getId(),value2);

            } else if (itemCount == 1) {
                int value1 = Integer.parseInt(itemNumb1.getText().toString());
                if(value1 == 0){
                    ToastUtil.initToast("数值最少1个积分");
                    return;
                }
                pointsByItemId.put(numbBean.getQl_json().get(0).getId(),value1);

            }
            int order_id = numbBean.getOrder_id();
            // The total is parsed as a double even for whole points, so "50" is passed as 50.0.
            double reward_quota = Double.parseDouble(numbsEdit.getText().toString());
            int total_day = Integer.parseInt(timeEdit.getText().toString());
            Gson gson = new Gson();
            // Gson writes the map as a JSON object with the ids as string keys, for example
            // {"11":18,"12":16}. HashMap gives no fixed key order.
            String  jsonstr = gson.toJson(pointsByItemId);

            System.out.println("order_id=====" + order_id);
            System.out.println("payment_type=====" + paymentType);
            System.out.println("reward_quota=====" + reward_quota);
            System.out.println("total_day=====" + total_day);
            System.out.println("jsonstr=====" + jsonstr);
            // Order id, payment type, total, days, distribution mode and the JSON map all come
            // from the current fields and inputs at the moment of the tap.
            getPresenter().postOrder(order_id, paymentType, reward_quota, total_day, distributionType, jsonstr);
        }

    }
        /*提交现金订单信息*/
        private void submitCash(){
            // Cash checks, each of which stops the submit with a toast. They require at least one
            // category, a total between minAmount and maxAmount inclusive, at most 15 days, and no
            // shown row at or below 0.00.
            if (itemCount == 0) {
                ToastUtil.initToast("请选择至少一项奖励配置!");
                return;
            }
            // BigDecimal compareTo ignores scale, so "5" and "5.00" both pass a 5.00 minimum while
            // "4.99" fails. An empty total fails before any parse.
            if (TextUtils.isEmpty(numbsEdit.getText())
                    || new BigDecimal(numbsEdit.getText().toString()).compareTo(new BigDecimal(minAmount)) < 0
                    || new BigDecimal(numbsEdit.getText().toString()).compareTo(new BigDecimal(maxAmount)) > 0) {
                ToastUtil.initToast("奖励金额需在¥" + minAmount + " ~ ¥" + maxAmount + "之间");
                return;
            }
            if (Integer.parseInt(timeEdit.getText().toString()) > 15) {
                ToastUtil.initToast("奖励时间最多15天");
                return;
            }
            if (hasZeroCashRow()) {
                ToastUtil.initToast("每项奖励金额不能为0");
                return;
            }
            if (itemCount == 6) {
                // Each row is stored as the BigDecimal string left after the float round trip.
                // "3.34" stays "3.34", while "3.00" becomes "3.0".
                BigDecimal itemBigDecimal1 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb1.getText().toString())));
                BigDecimal itemBigDecimal2 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb2.getText().toString())));
                BigDecimal itemBigDecimal3 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb3.getText().toString())));
                BigDecimal itemBigDecimal4 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb4.getText().toString())));
                BigDecimal itemBigDecimal5 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb5.getText().toString())));
                BigDecimal itemBigDecimal6 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb6.getText().toString())));

                    amountByItemId.put(numbBean.getQl_json().get(0).getId(),itemBigDecimal1+"");
                    amountByItemId.put(numbBean.getQl_json().get(1).getId(),itemBigDecimal2+"");
                    amountByItemId.put(numbBean.getQl_json().get(2).getId(),itemBigDecimal3+"");
                    amountByItemId.put(numbBean.getQl_json().get(3).getId(),itemBigDecimal4+"");
                    amountByItemId.put(numbBean.getQl_json().get(4).getId(),itemBigDecimal5+"");
                    amountByItemId.put(numbBean.getQl_json().get(5).getId(),itemBigDecimal6+"");
            } else if (itemCount == 5) {
                BigDecimal itemBigDecimal1 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb1.getText().toString())));
                BigDecimal itemBigDecimal2 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb2.getText().toString())));
                BigDecimal itemBigDecimal3 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb3.getText().toString())));
                BigDecimal itemBigDecimal4 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb4.getText().toString())));
                BigDecimal itemBigDecimal5 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb5.getText().toString())));
                    amountByItemId.put(numbBean.getQl_json().get(0).getId(),itemBigDecimal1+"");
                    amountByItemId.put(numbBean.getQl_json().get(1).getId(),itemBigDecimal2+"");
                    amountByItemId.put(numbBean.getQl_json().get(2).getId(),itemBigDecimal3+"");
                    amountByItemId.put(numbBean.getQl_json().get(3).getId(),itemBigDecimal4+"");
                    amountByItemId.put(numbBean.getQl_json().get(4).getId(),itemBigDecimal5+"");
            } else if (itemCount == 4) {
                BigDecimal itemBigDecimal1 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb1.getText().toString())));
                BigDecimal itemBigDecimal2 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb2.getText().toString())));
                BigDecimal itemBigDecimal3 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb3.getText().toString())));
                BigDecimal itemBigDecimal4 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb4.getText().toString())));
                amountByItemId.put(numbBean.getQl_json().get(0).getId(),itemBigDecimal1+"");
                amountByItemId.put(numbBean.getQl_json().get(1).getId(),itemBigDecimal2+"");
                amountByItemId.put(numbBean.getQl_json().get(2).getId(),itemBigDecimal3+"");
                amountByItemId.put(numbBean.getQl_json().get(3).getId(),itemBigDecimal4+"");
            } else if (itemCount == 3) {
                BigDecimal itemBigDecimal1 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb1.getText().toString())));
                BigDecimal itemBigDecimal2 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb2.getText().toString())));
                BigDecimal itemBigDecimal3 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb3.getText().toString())));
                amountByItemId.put(numbBean.getQl_json().get(0).getId(),itemBigDecimal1+"");
                amountByItemId.put(numbBean.getQl_json().get(1).getId(),itemBigDecimal2+"");
                amountByItemId.put(numbBean.getQl_json().get(2).getId(),itemBigDecimal3+"");
            } else if (itemCount == 2) {
                BigDecimal itemBigDecimal1 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb1.getText().toString())));
                BigDecimal itemBigDecimal2 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb2.getText().toString())));
                amountByItemId.put(numbBean.getQl_json().get(0).getId(),itemBigDecimal1+"");
                amountByItemId.put(numbBean.getQl_json().get(1).getId(),itemBigDecimal2+"");
            } else if (itemCount == 1) {
                BigDecimal itemBigDecimal1 = new BigDecimal(Float.toString(Float.parseFloat(itemNumb1.getText().toString())));
                amountByItemId.put(numbBean.getQl_json().get(0).getId(),itemBigDecimal1+"");
            }
            int order_id = numbBean.getOrder_id();
            double reward_quota = Double.parseDouble(numbsEdit.getText().toString());
            int total_day = Integer.parseInt(timeEdit.getText().toString());
            Gson gson = new Gson();
            // The map serialises with string keys and string values, for example
            // {"11":"3.34","12":"3.33"}.
            String  jsonstr = gson.toJson(amountByItemId);
            System.out.println("order_id=====" + order_id);
            System.out.println("payment_type=====" + paymentType);
            System.out.println("reward_quota=====" + reward_quota);
            System.out.println("total_day=====" + total_day);
            System.out.println("jsonstr=====" + jsonstr);
            getPresenter().postOrder(order_id, paymentType, reward_quota, total_day, distributionType, jsonstr);

    }

    /*检查显示的类目中是否有金额为0的项*/
    private boolean hasZeroCashRow() {
        // Scans only the first itemCount rows, capped at six. It returns true for any value at or
        // below zero, such as "0.00", and rows beyond itemCount are never checked.
        TextView[] rows = {itemNumb1, itemNumb2, itemNumb3, itemNumb4, itemNumb5, itemNumb6};
        for (int i = 0; i < itemCount && i < rows.length; i++) {
            if (new BigDecimal(rows[i].getText().toString()).compareTo(BigDecimal.ZERO) <= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic presenter error hook; it only prints to standard output.
     */
    @Override
    public void onError() {
        System.out.println("==========onError()");
    }
}
