/*
 * Presents a VIP purchase sheet listing three membership packages and starts a WeChat Pay request
 * for the chosen one. onAttach keeps the context and creates the WeChat API object, onCreateView
 * inflates and wires the views, and onStart widens the window and requests the package list that
 * fills three name, price and discount rows. Tapping a package row sets selectedIndex and swaps
 * the row backgrounds. The pay button reads that index from the cached memberShipVip, creates an
 * order on the server and hands the returned payment fields to the WeChat SDK. The equity,
 * level-up and free-VIP entries route through ARouter, sending users who are not logged in to the
 * login screen.
 */
package com.lorlavio.lib_common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.membership.MemberShipVipBean;
import com.lorlavio.lib_common.bean.membership.UserWxPayBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipRecharageDialogFragment extends DialogFragment  {

	/**
	 * This is the context from onAttach, which both ProgressSubscribers use in place of
	 * getActivity().
	 */
	private Context context;

	private RelativeLayout vip1Layout;
	private RelativeLayout vip2Layout;
	private RelativeLayout vip3Layout;
	private TextView vip1NameText;
	private TextView vip2NameText;
	private TextView vip3NameText;
	private TextView vip1PriceText;
	private TextView vip2PriceText;
	private TextView vip3PriceText;
	private TextView equityText;
	private TextView startPayText;
	private TextView levelUpText;
	private TextView vip1DiscountText;
	private TextView vip2DiscountText;
	private TextView vip3DiscountText;
	private IWXAPI wxApi;
	/**
	 * Holds the last successful package-list response; it stays null until loadVipList succeeds,
	 * and the pay button does nothing while it is null.
	 */
	private MemberShipVipBean memberShipVip;
	private ImageView freeVipImage;


	/**
	 * The value is 0, 1 or 2, an index into vip_list that matches rows vip1, vip2 and vip3.
	 */
	private int selectedIndex = 0; // Default select the first VIP package
	/**
	 * Filled from the order response in launchWxPay when the server returns a non-empty order
	 * number.
	 */
	private String orderNumber = "";

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		// The WeChat API object is created on each attach; launchWxPay depends on it for both the
		// install check and sending the pay request.
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			// Full width with wrap-content height. The null check covers the case where the
			// fragment is not currently shown as a dialog.
			dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		}
		// The package list is requested on every onStart, so names, prices and discounts refresh
		// when the user comes back from login or payment.
		loadVipList();
	}
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.risk_vip_pay_layout1, container, false);
		// The no-title feature must be requested before the dialog's content is set, so it happens
		// here, before the view is returned.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// initViews has to run before bindClickListeners, because the listeners are set on the
		// views it finds.
		initViews();
		bindClickListeners();
		return rootView;
	}

	/**
	 * This is assigned in onCreateView, and every findViewById in initViews depends on it.
	 */
	private View rootView;

	private void initViews() {
		vip1Layout = rootView.findViewById(R.id.ll_vip1);
		vip2Layout = rootView.findViewById(R.id.ll_vip2);
		vip3Layout = rootView.findViewById(R.id.ll_vip3);
		vip1NameText = rootView.findViewById(R.id.tv_vip_name1);
		vip2NameText = rootView.findViewById(R.id.tv_vip_name2);
		vip3NameText = rootView.findViewById(R.id.tv_vip_name3);
		vip1PriceText = rootView.findViewById(R.id.tv_vip_price1);
		vip2PriceText = rootView.findViewById(R.id.tv_vip_price2);
		vip3PriceText = rootView.findViewById(R.id.tv_vip_price3);
		equityText = rootView.findViewById(R.id.look_vip_all_equity);
		startPayText = rootView.findViewById(R.id.tv_start_pay);
		levelUpText = rootView.findViewById(R.id.tv_level_up);
		vip1DiscountText = rootView.findViewById(R.id.ll_zhekou1);
		vip2DiscountText = rootView.findViewById(R.id.ll_zhekou2);
		vip3DiscountText = rootView.findViewById(R.id.ll_zhekou3);
		freeVipImage = rootView.findViewById(R.id.iv_free_vip);
	}

	private void bindClickListeners() {
		// VIP package click listeners

		vip1Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selection exists only in selectedIndex and the backgrounds; each row's
				// listener marks itself selected and resets the other two rows.
				selectedIndex = 0;
				vip1Layout.setBackgroundResource(R.mipmap.vip_chongzhi_select_bg);
				vip2Layout.setBackgroundResource(R.mipmap.vip_chongzhi_unselect);
				vip3Layout.setBackgroundResource(R.mipmap.vip_chongzhi_unselect);
			}
		});

		vip2Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedIndex = 1;
				vip2Layout.setBackgroundResource(R.mipmap.vip_chongzhi_select_bg);
				vip1Layout.setBackgroundResource(R.mipmap.vip_chongzhi_unselect);
				vip3Layout.setBackgroundResource(R.mipmap.vip_chongzhi_unselect);
			}
		});

		vip3Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedIndex = 2;
				vip3Layout.setBackgroundResource(R.mipmap.vip_chongzhi_select_bg);
				vip1Layout.setBackgroundResource(R.mipmap.vip_chongzhi_unselect);
				vip2Layout.setBackgroundResource(R.mipmap.vip_chongzhi_unselect);
			}
		});

		// Equity text click listener

		equityText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Signed-in users open the privileges web page; everyone else is routed to the
				// login screen instead.
				if (ComUtil.getLogin()) {
					ARouter.getInstance()
							.build("/lib_common/WebActivity")
							.withString("url", "https://api.vipapp.example/index.php/api/apph5/tq")
							.withString("title", "会员特权")
							.navigation();
				} else {
					ARouter.getInstance()
							.build("/main/LoginActivity")
							.navigation();
				}
			}
		});

		// Payment button click listener

		startPayText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At least three packages are required so that any selectedIndex from 0 to 2 is a
				// valid list index. Before the list has loaded, the tap does nothing.
				if (memberShipVip != null && memberShipVip.getVip_list() != null && memberShipVip.getVip_list().size() > 2) {
					MemberShipVipBean.VipListBean selectedVip = memberShipVip.getVip_list().get(selectedIndex);
					String vipId = selectedVip.getId();
					double price = selectedVip.getNow_price();
					// Passing a coupon ID of 0 means createOrder leaves coupon_id out of the
					// request.
					createOrder(vipId, 0, price);
				}
			}
		});

		// Level up text click listener

		levelUpText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ComUtil.getLogin()) {
					ARouter.getInstance()
							.build("/main/AccountLevelActivity")
							.navigation();
				} else {
					ARouter.getInstance()
							.build("/main/LoginActivity")
							.navigation();
				}
			}
		});

		// Free VIP image click listener

		freeVipImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ComUtil.getLogin()) {
					ARouter.getInstance()
							.build("/discuz/ShareLinkActivity")
							.navigation();
				} else {
					ARouter.getInstance()
							.build("/main/LoginActivity")
							.navigation();
				}
			}
		});
	}



	/**
	 * Create VIP order
	 * @param vipId VIP package ID
	 * @param couponId Coupon ID
	 * @param amount Payment amount
	 */
	private void createOrder(String vipId, int couponId, double amount) {
		// The map is untyped so it can hold both String and numeric values.
		Map params = new HashMap<>();
		params.put("vip_id", vipId);

		// With couponId 0 the map holds only vip_id and amount; with couponId 5 it also holds
		// coupon_id 5.
		if (couponId != 0) {
			params.put("coupon_id", couponId);
		}
		params.put("amount", amount);

		String time = String.valueOf(ComUtil.getTimestamp());
		// md5 receives the map holding vip_id, the optional coupon_id and amount, plus the
		// timestamp separately; time and access_token are added only after it returns.
		String sign = ComUtil.md5(params, time);
		params.put("time", time);
		params.put("access_token", sign);

		// Only the scheduler transformer is applied here; the getView() check in the handler keeps
		// results from updating a view that no longer exists.
		RetrofitClient.getApiService().createWxPay(params)
				.compose(RxUtils.getSchedulerTransformer())
				.subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {
					@Override
					public void onNext(Object t) {
						handleOrderResponse((BaseResponse<UserWxPayBean>) t);
					}

					public void handleOrderResponse(BaseResponse<UserWxPayBean> rsp) {
						super.onNext(rsp);
						// Payment starts only for a status of 200 and only while this fragment
						// still has a view.
						if (rsp.getStatus() == 200 && getView() != null) {
							UserWxPayBean payData = rsp.getData();
							launchWxPay(payData);
						}
					}
				});
	}

	/**
	 * Launch WeChat payment
	 * @param payBean Payment information bean
	 */
	private void launchWxPay(UserWxPayBean payBean) {
		if (payBean != null) {

			// The order number is overwritten only when the response carries a non-empty one.
			if (payBean.getOrder_info() != null && !TextUtils.isEmpty(payBean.getOrder_info().getNumbers())) {
				orderNumber = payBean.getOrder_info().getNumbers();
			}
			if (payBean.getPay_info() != null) {
				// When WeChat is not installed, the user gets a toast and no request is built.
				if (!wxApi.isWXAppInstalled()) {
					ToastUtil.initToast("您尚未安装微信客户端");
				} else {
					// Every PayReq field is copied straight from the server's pay_info; nothing is
					// computed on the client.
					PayReq request = new PayReq();
					request.appId = payBean.getPay_info().getAppid();
					request.partnerId = payBean.getPay_info().getPartnerid();
					request.prepayId = payBean.getPay_info().getPrepayid();
					request.packageValue = payBean.getPay_info().getPackageX();
					request.nonceStr = payBean.getPay_info().getNoncestr();
					request.timeStamp = payBean.getPay_info().getTimestamp();
					request.sign = payBean.getPay_info().getSign();

					wxApi.sendReq(request);
				}
			}
		}
	}


	/**
	 * Load VIP list from API
	 */
	public void loadVipList() {
		Map params = new HashMap<>();
		// The list request sends type 1, and md5 receives the map while it holds only that key.
		params.put("type", 1);

		String time = String.valueOf(ComUtil.getTimestamp());
		String sign = ComUtil.md5(params, time);
		params.put("time", time);
		params.put("access_token", sign);

		RetrofitClient.getApiService().getVipList(params)
				.compose(RxUtils.getSchedulerTransformer())
				.subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {
					@Override
					public void onNext(Object t) {
						handleVipListResponse((BaseResponse<MemberShipVipBean>) t);
					}

					public void handleVipListResponse(BaseResponse<MemberShipVipBean> rsp) {
						super.onNext(rsp);
						if (rsp.getStatus() == 200 && getView() != null) {
							memberShipVip = rsp.getData();
							if (memberShipVip != null) {
								List<MemberShipVipBean.VipListBean> vipList = memberShipVip.getVip_list();

								// Update VIP package display if we have at least 3 packages
								if (vipList != null && vipList.size() > 2) {

									// Rows are filled by list position 0, 1 and 2; a list of four
									// packages shows only the first three, and a list of two
									// leaves all rows untouched.
									MemberShipVipBean.VipListBean vip1 = vipList.get(0);
									vip1NameText.setText(vip1.getTitle());
									// The price gets a yen sign prefix and the discount a suffix,
									// both concatenated directly from the bean values.
									vip1PriceText.setText("¥" + vip1.getNow_price());
									vip1DiscountText.setText(vip1.getDiscount() + "折");

									MemberShipVipBean.VipListBean vip2 = vipList.get(1);
									vip2NameText.setText(vip2.getTitle());
									vip2PriceText.setText("¥" + vip2.getNow_price());
									vip2DiscountText.setText(vip2.getDiscount() + "折");

									MemberShipVipBean.VipListBean vip3 = vipList.get(2);
									vip3NameText.setText(vip3.getTitle());
									vip3PriceText.setText("¥" + vip3.getNow_price());
									vip3DiscountText.setText(vip3.getDiscount() + "折");

								}
								// The free-VIP image is shown or hidden whenever data is present,
								// even when the list has fewer than three packages.
								freeVipImage.setVisibility(memberShipVip.isShowFreeImg() ? View.VISIBLE : View.GONE);

							}
						}
					}
				});

	}
}
