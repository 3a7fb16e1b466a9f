/*
 * Declares the app's HTTP endpoints as a Retrofit service interface: a Retrofit instance builds an
 * implementation in which every method issues one POST to its declared path and returns an RxJava
 * Observable of a BaseResponse wrapping the typed payload. Apart from the multipart image upload,
 * which sends a single MultipartBody.Part, every method posts a form-encoded body built from the
 * string map passed in, one field per entry, so the caller decides which keys are sent. Nothing is
 * sent until the Observable is subscribed, and each subscription starts a separate request.
 * Several paths are declared more than once with different response types, so the method chosen
 * decides how the same kind of server reply is parsed.
 */
package com.lorlavio.lib_common.api;

import android.util.ArrayMap;

import io.reactivex.Observable;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.AdvertisementBean;
import com.lorlavio.lib_common.bean.BossOtherRisk;
import com.lorlavio.lib_common.bean.BossSelfRiskBean;
import com.lorlavio.lib_common.bean.CommonNumBean;
import com.lorlavio.lib_common.bean.ConfigBean;
import com.lorlavio.lib_common.bean.CurrencyMsgBean;
import com.lorlavio.lib_common.bean.DefSettingBean;
import com.lorlavio.lib_common.bean.HotSearchBean;
import com.lorlavio.lib_common.bean.IntegralInfoBean;
import com.lorlavio.lib_common.bean.PushListBean;
import com.lorlavio.lib_common.bean.RelatedCompanyBean;
import com.lorlavio.lib_common.bean.ShareBean;
import com.lorlavio.lib_common.bean.SignInBean;
import com.lorlavio.lib_common.bean.ai.AiExplainBean;
import com.lorlavio.lib_common.bean.ai.AiroboBean;
import com.lorlavio.lib_common.bean.ai.AiroboDetailBean;
import com.lorlavio.lib_common.bean.ai.RoboRemindBean;
import com.lorlavio.lib_common.bean.discuz.AskerAllPeopleListBean;
import com.lorlavio.lib_common.bean.discuz.AskerCollectionBean;
import com.lorlavio.lib_common.bean.discuz.AskerStampBean;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.AttentionListBean;
import com.lorlavio.lib_common.bean.discuz.AttentionProjReconmendBean;
import com.lorlavio.lib_common.bean.discuz.AttentionProjectListBean;
import com.lorlavio.lib_common.bean.discuz.AttentionQuickBean;
import com.lorlavio.lib_common.bean.discuz.BigShotRecListBean;
import com.lorlavio.lib_common.bean.discuz.CommentBean;
import com.lorlavio.lib_common.bean.discuz.DIscuzTalkListBean;
import com.lorlavio.lib_common.bean.discuz.DiscuzTalkBean;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanList;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanListV3;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanV3All;
import com.lorlavio.lib_common.bean.discuz.PostDetailBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalDataBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalNewBean;
import com.lorlavio.lib_common.bean.discuz.ReplyCommentBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.discuz.ShareLinkBean;
import com.lorlavio.lib_common.bean.discuz.ShieldPostBean;
import com.lorlavio.lib_common.bean.discuz.UserCenterBean;
import com.lorlavio.lib_common.bean.helpcheck.AccountLevelBean;
import com.lorlavio.lib_common.bean.helpcheck.AnswerAdoptBean;
import com.lorlavio.lib_common.bean.helpcheck.AnswerCommentBean;
import com.lorlavio.lib_common.bean.helpcheck.AnswerInfoBean;
import com.lorlavio.lib_common.bean.helpcheck.BillDetailsBean;
import com.lorlavio.lib_common.bean.helpcheck.BudgetListBean;
import com.lorlavio.lib_common.bean.helpcheck.GetCodeStrBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckAnswerFillin;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckBuildBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckDetailList;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckDetailOfferList;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckDetailTop;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckGetForm;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckMyInfo;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckNumbBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckOrderBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckPaySuccess;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckPostBean;
import com.lorlavio.lib_common.bean.helpcheck.IsAuthorizeBean;
import com.lorlavio.lib_common.bean.helpcheck.LikeTypeBean;
import com.lorlavio.lib_common.bean.helpcheck.QuotationBean;
import com.lorlavio.lib_common.bean.helpcheck.ReceiptConFirmBean;
import com.lorlavio.lib_common.bean.helpcheck.SetPayUserBean;
import com.lorlavio.lib_common.bean.helpcheck.UserBalanceBean;
import com.lorlavio.lib_common.bean.login.BindBean;
import com.lorlavio.lib_common.bean.login.CheckBean;
import com.lorlavio.lib_common.bean.login.CodeBean;
import com.lorlavio.lib_common.bean.login.MyUserCenterBean;
import com.lorlavio.lib_common.bean.login.RegisterBean;
import com.lorlavio.lib_common.bean.login.ThirdLoginBean;
import com.lorlavio.lib_common.bean.main.HomeShowFreeVipBean;
import com.lorlavio.lib_common.bean.main.StartUpBean;
import com.lorlavio.lib_common.bean.main.VserionBean;
import com.lorlavio.lib_common.bean.membership.ExchangeCodeGBean;
import com.lorlavio.lib_common.bean.membership.MemberShipSVipBean;
import com.lorlavio.lib_common.bean.membership.MemberShipVipBean;
import com.lorlavio.lib_common.bean.membership.PayOrderListBean;
import com.lorlavio.lib_common.bean.membership.UseCouponBean;
import com.lorlavio.lib_common.bean.membership.UserWxPayBean;
import com.lorlavio.lib_common.bean.membership.VipAndCardBean;
import com.lorlavio.lib_common.bean.membership.WxPayCallbackBean;
import com.lorlavio.lib_common.bean.message.InterActiveBean;
import com.lorlavio.lib_common.bean.message.MessageListBean;
import com.lorlavio.lib_common.bean.message.MessageTotalBean;
import com.lorlavio.lib_common.bean.monitor.AddMonitorBean;
import com.lorlavio.lib_common.bean.monitor.MonitorBean;
import com.lorlavio.lib_common.bean.quate.AddressDetailBean;
import com.lorlavio.lib_common.bean.quate.AddressListBean;
import com.lorlavio.lib_common.bean.quate.AttentionCoinBean;
import com.lorlavio.lib_common.bean.quate.BaseInfoMoreBean;
import com.lorlavio.lib_common.bean.quate.ChainTradeLineBean;
import com.lorlavio.lib_common.bean.quate.ChainTradeListBean;
import com.lorlavio.lib_common.bean.quate.DisclosureBean;
import com.lorlavio.lib_common.bean.quate.ExchangeTotalBean;
import com.lorlavio.lib_common.bean.quate.HashDetailBean;
import com.lorlavio.lib_common.bean.quate.InvestmentBean;
import com.lorlavio.lib_common.bean.quate.MarketRatioTotalBean;
import com.lorlavio.lib_common.bean.quate.MarketValueList;
import com.lorlavio.lib_common.bean.quate.PostBackgroundBean;
import com.lorlavio.lib_common.bean.quate.PowerBean;
import com.lorlavio.lib_common.bean.quate.ProjectComparisonBean;
import com.lorlavio.lib_common.bean.quate.ProjectDetailBean;
import com.lorlavio.lib_common.bean.quate.ProjectSearchBean;
import com.lorlavio.lib_common.bean.quate.QuateAttentionBean;
import com.lorlavio.lib_common.bean.quate.RankBean;
import com.lorlavio.lib_common.bean.quate.RichTotalBean;
import com.lorlavio.lib_common.bean.quate.RiskMonitorListBean;
import com.lorlavio.lib_common.bean.quate.SearchKeyBean;
import com.lorlavio.lib_common.bean.quate.TalkDetailsBean;
import com.lorlavio.lib_common.bean.quate.TalkUsersBean;
import com.lorlavio.lib_common.bean.quate.TransactionPairBean;
import com.lorlavio.lib_common.bean.search.AddRemindBean;
import com.lorlavio.lib_common.bean.search.AddRiskBean;
import com.lorlavio.lib_common.bean.search.BossDetailBean;
import com.lorlavio.lib_common.bean.search.JoinProjectBean;
import com.lorlavio.lib_common.bean.search.NewSearchPeople;
import com.lorlavio.lib_common.bean.search.NewSearchProjectBean;
import com.lorlavio.lib_common.bean.search.RiskBean;
import com.lorlavio.lib_common.bean.search.SearchAccountBean;
import com.lorlavio.lib_common.bean.search.SearchBean;
import com.lorlavio.lib_common.bean.search.SearchBossTotalBean;
import com.lorlavio.lib_common.bean.search.SearchPeople;
import com.lorlavio.lib_common.bean.search.SearchProjectBean;
import com.lorlavio.lib_common.bean.search.SearchUserBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit resolves the path strings against the base URL set on the Retrofit instance. A path
 * without a leading slash, such as api/app/loginApi, is appended under the base URL's own path. A
 * path that starts with a slash, such as /apiv3/coin/coinFollow or /apiv3/ai/aiList, replaces that
 * path and keeps only the scheme and host. With a base URL whose path is v1/, the first resolves
 * to v1/api/app/loginApi and the second to apiv3/coin/coinFollow at the host root. The two styles
 * agree only when the base URL has no path. Retrofit refuses to build a request from a null field
 * map or from one holding a null key or value.
 */
public interface CommonApiService {

    // 获取推送信息
    @FormUrlEncoded
    @POST("api/appv2/pushInfoApi")
    Observable<BaseResponse<PushListBean>> getPushInfo(@FieldMap Map<String, String> params);

    // 点赞动态
    @FormUrlEncoded
    @POST("api/app/communityLikeApi")
    Observable<BaseResponse<SendLikeBean>> likeCommunity(@FieldMap Map<String, String> params);

    // 点赞评论
    @FormUrlEncoded
    @POST("api/app/commentLikeApi")
    Observable<BaseResponse<SendLikeBean>> likeComment(@FieldMap Map<String, String> params);

    // 发布动态
    @FormUrlEncoded
    @POST("api/app/userAddPostApi")
    Observable<BaseResponse<String>> addUserPost(@FieldMap Map<String, String> params);

    // 社区用户中心
    @FormUrlEncoded
    @POST("api/app/communityUserCenterApi")
    Observable<BaseResponse<UserCenterBean>> getCommunityUserCenter(@FieldMap Map<String, String> params);

    // 动态个人中心
    @FormUrlEncoded
    @POST("api/app/myUserCenterApi")
    Observable<BaseResponse<MyUserCenterBean>> getMyUserCenter(@FieldMap Map<String, String> params);

    // 我的关注列表
    @FormUrlEncoded
    @POST("api/app/myFollwListApi")
    Observable<BaseResponse<AttentionListBean>> getMyFollowList(@FieldMap Map<String, String> params);

    // 我的粉丝列表
    @FormUrlEncoded
    @POST("api/app/myFansListApi")
    Observable<BaseResponse<AttentionListBean>> getMyFansList(@FieldMap Map<String, String> params);

    /**
     * Posts to api/app/myCommunityApi and parses the reply as PostTotalDataBean.
     * getCommunityIndex, searchPosts, getDetailsPosts, getBossPosts and both project disclosure
     * post lists declare the same type, so their results can be read the same way. The apiv3 post
     * lists, such as getPersonalPosts, getProjectPosts and getCollectionList, declare
     * PostTotalNewBean instead. Results from the two groups are not interchangeable unless one
     * bean is mapped onto the other.
     */
    @FormUrlEncoded
    @POST("api/app/myCommunityApi")
    Observable<BaseResponse<PostTotalDataBean>> getMyCommunity(@FieldMap Map<String, String> params);

    /**
     * Posts to api/app/addPostFollowApi and returns a CommentBean, the same type as
     * addPostCommentFollow just below. The two differ only in path, so the method picked decides
     * which server endpoint is hit while the reply is handled identically. Both are plain form
     * posts, so the map must carry whatever identifiers the endpoint expects; nothing in this
     * declaration checks for them.
     */
    @FormUrlEncoded
    @POST("api/app/addPostFollowApi")
    Observable<BaseResponse<CommentBean>> addPostFollow(@FieldMap Map<String, String> params);

    /**
     * Posts to api/app/addPostCommentFollowApi and parses into the same CommentBean as
     * addPostFollow. postCommunityComment, at the end of the interface, returns ReplyCommentBean
     * instead, so code written against these two replies cannot switch to that method without also
     * changing the bean it reads.
     */
    @FormUrlEncoded
    @POST("api/app/addPostCommentFollowApi")
    Observable<BaseResponse<CommentBean>> addPostCommentFollow(@FieldMap Map<String, String> params);

    /**
     * Fetches from api/app/newbiesListApi into NewUserBeanList. The two apiv3/Newbies methods that
     * follow declare NewUserBeanListV3 and NewUserBeanV3All, which are distinct types. Moving a
     * caller between this path and the apiv3 ones therefore also means changing the bean it reads,
     * not just the method it calls.
     */
    @FormUrlEncoded
    @POST("api/app/newbiesListApi")
    Observable<BaseResponse<NewUserBeanList>> getNewbiesList(@FieldMap Map<String, String> params);

    /**
     * Posts to apiv3/Newbies/getNewbiesApi, resolved under the base URL's path, and parses into
     * NewUserBeanListV3. getDetailsNewUsers declares the same type for
     * /apiv3/Details/detailsTypeApi, so two different endpoints feed one bean, and any change to
     * NewUserBeanListV3 has to suit both replies. getDetailsTypeV3 names
     * apiv3/Details/detailsTypeApi without the leading slash and parses it into DisclosureBean.
     * Those two methods reach the same URL only when the base URL has no path.
     */
    @FormUrlEncoded
    @POST("apiv3/Newbies/getNewbiesApi")
    Observable<BaseResponse<NewUserBeanListV3>> getNewbies(@FieldMap Map<String, String> params);

    /**
     * Posts to apiv3/Newbies/getAllListApi and returns NewUserBeanV3All, a type separate from the
     * NewUserBeanListV3 returned by getNewbies. Callers that handle both replies therefore need
     * two code paths, even though both endpoints share the apiv3/Newbies prefix.
     */
    @FormUrlEncoded
    @POST("apiv3/Newbies/getAllListApi")
    Observable<BaseResponse<NewUserBeanV3All>> getAllNewbies(@FieldMap Map<String, String> params);

    // 市场关注
    @FormUrlEncoded
    @POST("api/app/marketFollowApi")
    Observable<BaseResponse<QuateAttentionBean>> followMarket(@FieldMap Map<String, String> params);

    // 币天涨幅
    @FormUrlEncoded
    @POST("api/app/marketRiseListApi")
    Observable<BaseResponse<RankBean>> getMarketRiseList(@FieldMap Map<String, String> params);

    // 市值排行数据
    @FormUrlEncoded
    @POST("api/app/marketMarketValueApi")
    Observable<BaseResponse<MarketValueList>> getMarketValueList(@FieldMap Map<String, String> params);

    // 市值占比
    @FormUrlEncoded
    @POST("api/app/marketValueRateApi")
    Observable<BaseResponse<MarketRatioTotalBean>> getMarketValueRate(@FieldMap Map<String, String> params);

    // 算力占比
    @FormUrlEncoded
    @POST("api/app/marketHashrateApi")
    Observable<BaseResponse<List<PowerBean>>> getMarketHashrate(@FieldMap Map<String, String> params);

    // 项目详情
    @FormUrlEncoded
    @POST("api/app/projectDetailApi")
    Observable<BaseResponse<ProjectDetailBean>> getProjectDetail(@FieldMap Map<String, String> params);

    // 项目详情交易列表
    @FormUrlEncoded
    @POST("api/app/projectDetailExchangeApi")
    Observable<BaseResponse<ExchangeTotalBean>> getProjectExchange(@FieldMap Map<String, String> params);

    // 项目详情链上交易
    @FormUrlEncoded
    @POST("api/app/projectDetailChainExchangeApi")
    Observable<BaseResponse<ChainTradeLineBean>> getProjectChainExchange(@FieldMap Map<String, String> params);

    // 项目详情链上交易列表
    @FormUrlEncoded
    @POST("api/app/projectDetailChainExchangeListApi")
    Observable<BaseResponse<ChainTradeListBean>> getProjectChainExchangeList(@FieldMap Map<String, String> params);

    // 项目比较
    @FormUrlEncoded
    @POST("api/app/projectDetailContrastApi")
    Observable<BaseResponse<ProjectComparisonBean>> getProjectContrast(@FieldMap Map<String, String> params);

    // 行情榜单
    @FormUrlEncoded
    @POST("api/app/marketRankListApi")
    Observable<BaseResponse<RankBean>> getMarketRankList(@FieldMap ArrayMap<String, String> params);

    // 手机注册
    @FormUrlEncoded
    @POST("api/app/userRegApi")
    Observable<BaseResponse<RegisterBean>> registerUser(@FieldMap Map<String, String> params);

    // 图片上传
    @Multipart
    @POST("api/app/uploadImgApi")
    Observable<BaseResponse<String>> uploadImage(@Part MultipartBody.Part image);

    // 风控详情
    @FormUrlEncoded
    @POST("api/appv2/detailSelfRiskApiv2")
    Observable<BaseResponse<BossSelfRiskBean>> getSelfRiskDetail(@FieldMap Map<String, String> params);

    // 参与风控详情
    @FormUrlEncoded
    @POST("api/appv2/detailOtherRiskApiv2")
    Observable<BaseResponse<BossOtherRisk>> getOtherRiskDetail(@FieldMap Map<String, String> params);

    // 旧版搜索
    @FormUrlEncoded
    @POST("api/app/overallSearchApi")
    Observable<BaseResponse<SearchPeople>> searchPeople(@FieldMap Map<String, String> params);

    /**
     * The overall search is declared against two endpoints, api/app/overallSearchApi and
     * api/appv2/newOverallSearchApi, and each endpoint is bound to several methods that differ
     * only in response type. This method posts to the appv2 path and parses into NewSearchPeople,
     * while searchPeople above posts to the api/app path and reads SearchPeople. Within this
     * interface, the form fields supplied by the caller are all that tell one of these same-path
     * requests from another.
     */
    @FormUrlEncoded
    @POST("api/appv2/newOverallSearchApi")
    Observable<BaseResponse<NewSearchPeople>> searchNewPeople(@FieldMap Map<String, String> params);

    /**
     * Reuses api/app/overallSearchApi, the endpoint behind searchPeople, but parses the reply as
     * SearchProjectBean. Retrofit picks the parse type from this declaration, not from the content
     * of the reply. Calling this method with fields meant for a people search therefore still
     * produces a SearchProjectBean, built from whatever body came back.
     */
    @FormUrlEncoded
    @POST("api/app/overallSearchApi")
    Observable<BaseResponse<SearchProjectBean>> searchProjects(@FieldMap Map<String, String> params);

    /**
     * Posts to api/appv2/newOverallSearchApi, the same path as searchNewPeople, and parses into
     * NewSearchProjectBean rather than the SearchProjectBean used by searchProjects. Project
     * results from the two search endpoints arrive as different types and need separate handling.
     */
    @FormUrlEncoded
    @POST("api/appv2/newOverallSearchApi")
    Observable<BaseResponse<NewSearchProjectBean>> searchNewProjects(@FieldMap Map<String, String> params);

    /**
     * Third binding of api/app/overallSearchApi, parsed into SearchUserBean. People and project
     * results use different beans on the two search paths, but user results do not: searchNewUsers
     * below declares SearchUserBean as well.
     */
    @FormUrlEncoded
    @POST("api/app/overallSearchApi")
    Observable<BaseResponse<SearchUserBean>> searchUsers(@FieldMap Map<String, String> params);

    /**
     * Posts to api/appv2/newOverallSearchApi and shares SearchUserBean with searchUsers. A caller
     * can move user searches between the two endpoints without changing how the payload is read,
     * as long as both replies fit that one bean.
     */
    @FormUrlEncoded
    @POST("api/appv2/newOverallSearchApi")
    Observable<BaseResponse<SearchUserBean>> searchNewUsers(@FieldMap Map<String, String> params);

    /**
     * Binds api/app/overallSearchApi to SearchAccountBean. searchNewAccounts declares the same
     * bean on the appv2 path, mirroring the user-search pair above, so account results parse into
     * one type on either endpoint.
     */
    @FormUrlEncoded
    @POST("api/app/overallSearchApi")
    Observable<BaseResponse<SearchAccountBean>> searchAccounts(@FieldMap Map<String, String> params);

    /**
     * Uses the appv2 search path with SearchAccountBean. searchNewUsers and this method share the
     * path and the form encoding and differ only in declared type. Mixing them up still compiles;
     * the mistake shows only when the parsed bean lacks the expected data.
     */
    @FormUrlEncoded
    @POST("api/appv2/newOverallSearchApi")
    Observable<BaseResponse<SearchAccountBean>> searchNewAccounts(@FieldMap Map<String, String> params);

    /**
     * Binds api/app/overallSearchApi to PostTotalDataBean, the same post-list type as
     * getMyCommunity, getDetailsPosts and getBossPosts. Post search results can therefore be
     * handled like those other post lists of that type.
     */
    @FormUrlEncoded
    @POST("api/app/overallSearchApi")
    Observable<BaseResponse<PostTotalDataBean>> searchPosts(@FieldMap Map<String, String> params);

    /**
     * Posts to the appv2 search path and parses into PostTotalDataBean, the same type as
     * searchPosts. The two post searches differ only in endpoint and produce the same bean.
     */
    @FormUrlEncoded
    @POST("api/appv2/newOverallSearchApi")
    Observable<BaseResponse<PostTotalDataBean>> searchNewPosts(@FieldMap Map<String, String> params);

    /**
     * Last of the methods bound to api/appv2/newOverallSearchApi, parsed into SearchBean. The
     * appv2 path has six declarations in all (searchNewPeople, searchNewProjects, searchNewUsers,
     * searchNewAccounts, searchNewPosts and this one) and the api/app path has five. Any change to
     * either endpoint's reply format has to be checked against every bean bound to that path.
     */
    @FormUrlEncoded
    @POST("api/appv2/newOverallSearchApi")
    Observable<BaseResponse<SearchBean>> searchAll(@FieldMap Map<String, String> params);

    //用户反馈
    @FormUrlEncoded
    @POST("api/appv2/userFeedbackApi")
    Observable<BaseResponse<String>> submitFeedback(@FieldMap Map<String, String> params);

    //特殊大户监控
    @FormUrlEncoded
    @POST("api/app/specialAddressApi")
    Observable<BaseResponse<MonitorBean>> getSpecialAddress(@FieldMap Map<String, String> params);

    // 地址监控
    @FormUrlEncoded
    @POST("api/app/addressMonitorApi")
    Observable<BaseResponse<AddMonitorBean>> addAddressMonitor(@FieldMap Map<String, String> params);

    // 监控详情
    @FormUrlEncoded
    @POST("api/app/monitoringDetailsApi")
    Observable<BaseResponse<AddMonitorBean>> getMonitoringDetails(@FieldMap Map<String, String> params);

    /**
     * Posts to api/app/getMonitoringDetailsApi, a different path from getMonitoringDetails above,
     * which uses api/app/monitoringDetailsApi. Both methods, and addAddressMonitor too, parse into
     * AddMonitorBean. The two method names are close enough to confuse, and the path string, not
     * the name, decides which endpoint receives the request.
     */
    @FormUrlEncoded
    @POST("api/app/getMonitoringDetailsApi")
    Observable<BaseResponse<AddMonitorBean>> fetchMonitoringDetails(@FieldMap Map<String, String> params);

    // 分享二维码
    @FormUrlEncoded
    @POST("api/appv2/shareCodeApi")
    Observable<BaseResponse<ShareBean>> getShareCode(@FieldMap Map<String, String> params);

    /**
     * Posts to the snake_case path api/appv2/integration_center and parses into IntegralInfoBean.
     * Retrofit sends the path as written, without adjusting case or separators, so the underscore
     * has to match the server route exactly.
     */
    @FormUrlEncoded
    @POST("api/appv2/integration_center")
    Observable<BaseResponse<IntegralInfoBean>> getIntegrationCenter(@FieldMap Map<String, String> params);

    /**
     * Posts to api/appv2/sign_in and returns SignInBean. The returned Observable is cold, so
     * subscribing to it twice sends two sign-in requests to the server. One sign-in therefore
     * needs a single subscription, or a single shared Observable when several observers want the
     * result.
     */
    @FormUrlEncoded
    @POST("api/appv2/sign_in")
    Observable<BaseResponse<SignInBean>> signIn(@FieldMap Map<String, String> params);


    // 分享积分
    @FormUrlEncoded
    @POST("api/appv2/shareIntagal")
    Observable<BaseResponse> shareIntegral(@FieldMap Map<String, String> params);

    // 获取配置列表
    @FormUrlEncoded
    @POST("api/app/appConfigApi")
    Observable<BaseResponse<ConfigBean>> getAppConfig(@FieldMap Map<String, String> params);

    // 热搜列表
    @FormUrlEncoded
    @POST("api/appv2/hotKeyWordApi")
    Observable<BaseResponse<List<String>>> getHotKeywords(@FieldMap Map<String, String> params);

    // 更新设置
    @FormUrlEncoded
    @POST("apiv2/Setup/updateSetApi")
    Observable<BaseResponse<String>> updateSettings(@FieldMap Map<String, String> params);

    //获取设置信息
    @FormUrlEncoded
    @POST("apiv2/Setup/getSetApi")
    Observable<BaseResponse<DefSettingBean>> getSettings(@FieldMap Map<String, String> params);

    // 关注币
    @FormUrlEncoded
    @POST("api/app/coinFollowApi")
    Observable<BaseResponse<AttentionCoinBean>> followCoin(@FieldMap Map<String, String> params);

    //富豪榜
    @FormUrlEncoded
    @POST("api/app/projectDetailRichList")
    Observable<BaseResponse<RichTotalBean>> getProjectRichList(@FieldMap Map<String, String> params);

    // 项目搜索结果列表
    @FormUrlEncoded
    @POST("api/app/projectDetailSearchResListApi")
    Observable<BaseResponse<ProjectSearchBean>> getProjectSearchResults(@FieldMap Map<String, String> params);

    // 项目披露
    @FormUrlEncoded
    @POST("apiv3/Coin/projectDisclosureApi")
    Observable<BaseResponse<DisclosureBean>> getProjectDisclosure(@FieldMap Map<String, String> params);

    // 项目披露结果列表
    @FormUrlEncoded
    @POST("api/app/projectDisclosurePostListApi")
    Observable<BaseResponse<PostTotalDataBean>> getProjectDisclosurePosts(@FieldMap Map<String, String> params);

    // 地址详情交易记录列表
    @FormUrlEncoded
    @POST("api/app/addrDetailExchangeListApi")
    Observable<BaseResponse<AddressListBean>> getAddressExchangeList(@FieldMap Map<String, String> params);

    // 地址详情
    @FormUrlEncoded
    @POST("api/app/addrDetailApi")
    Observable<BaseResponse<AddressDetailBean>> getAddressDetail(@FieldMap Map<String, String> params);

    // 地址详情交易详情列表
    @FormUrlEncoded
    @POST("api/app/addrDetailExchangeDetailApi")
    Observable<BaseResponse<HashDetailBean>> getAddressExchangeDetail(@FieldMap Map<String, String> params);

    // 项目投资动态
    @FormUrlEncoded
    @POST("api/app/detailInfoTypeApi")
    Observable<BaseResponse<InvestmentBean>> getDetailInfoType(@FieldMap Map<String, String> params);

    // 交易对
    @FormUrlEncoded
    @POST("api/app/exchangePirApi")
    Observable<BaseResponse<TransactionPairBean>> getExchangePair(@FieldMap Map<String, String> params);

    // 项目披露
    @FormUrlEncoded
    @POST("api/app/detailsTypeApi")
    Observable<BaseResponse<DisclosureBean>> getDetailsType(@FieldMap Map<String, String> params);

    // 披露v3
    @FormUrlEncoded
    @POST("apiv3/Details/detailsTypeApi")
    Observable<BaseResponse<DisclosureBean>> getDetailsTypeV3(@FieldMap Map<String, String> params);

    // 项目基本信息
    @FormUrlEncoded
    @POST("api/app/detailBaseInfoTypeApi")
    Observable<BaseResponse<List<BaseInfoMoreBean>>> getBaseInfoList(@FieldMap Map<String, String> params);

    // 项目动态
    @FormUrlEncoded
    @POST("api/app/detailsPostTypeApi")
    Observable<BaseResponse<PostTotalDataBean>> getDetailsPosts(@FieldMap Map<String, String> params);

    // 项目风控
    @FormUrlEncoded
    @POST("api/app/detailRiskTypeApi")
    Observable<BaseResponse<RiskBean>> getRiskDetails(@FieldMap Map<String, String> params);

    // 消息列表
    @FormUrlEncoded
    @POST("api/app/msgListPostApi")
    Observable<BaseResponse<MessageListBean>> getMessageList(@FieldMap Map<String, String> params);

    // 消息首页
    @FormUrlEncoded
    @POST("api/app/msgIndexListApi")
    Observable<BaseResponse<MessageTotalBean>> getMessageIndex(@FieldMap Map<String, String> params);

    // 搜索结果
    @FormUrlEncoded
    @POST("api/app/bossSearchResListApi")
    Observable<BaseResponse<SearchBossTotalBean>> searchBossResults(@FieldMap Map<String, String> params);

    // 搜索界面，结果为空时
    @FormUrlEncoded
    @POST("api/app/bossSearchIndexApi")
    Observable<BaseResponse<String>> searchBossIndex(@FieldMap Map<String, String> params);

    // v2_search
    @FormUrlEncoded
    @POST("api/appv2/newBossSearchResListApi")
    Observable<BaseResponse<HotSearchBean>> searchNewBossResults(@FieldMap Map<String, String> params);

    /**
     * Posts to api/app/bossDetailApi. getBossDetailV2 posts to api/appv2/bossDetailApiv2 but
     * declares the same BossDetailBean. A caller can switch between the two endpoints without
     * touching the code that reads the result, provided both replies fit that bean.
     */
    @FormUrlEncoded
    @POST("api/app/bossDetailApi")
    Observable<BaseResponse<BossDetailBean>> getBossDetail(@FieldMap Map<String, String> params);

    // bossDetail
    @FormUrlEncoded
    @POST("api/appv2/bossDetailApiv2")
    Observable<BaseResponse<BossDetailBean>> getBossDetailV2(@FieldMap Map<String, String> params);

    // joinProject
    @FormUrlEncoded
    @POST("api/app/bossProjectListApi")
    Observable<BaseResponse<JoinProjectBean>> getBossProjects(@FieldMap Map<String, String> params);

    // getCompanyList
    @FormUrlEncoded
    @POST("api/appv2/getCompanyList")
    Observable<BaseResponse<RelatedCompanyBean>> getRelatedCompanies(@FieldMap Map<String, String> params);

    // bossPost List
    @FormUrlEncoded
    @POST("api/app/bossPostListApi")
    Observable<BaseResponse<PostTotalDataBean>> getBossPosts(@FieldMap Map<String, String> params);

    // 个人风控画像
    @FormUrlEncoded
    @POST("api/app/personalRiskApi")
    Observable<BaseResponse<RiskBean>> getPersonalRisk(@FieldMap Map<String, String> params);

    // 广告位
    @FormUrlEncoded
    @POST("apiv3/post/advertisement")
    Observable<BaseResponse<List<AdvertisementBean.DataBean>>> getAdvertisements(@FieldMap Map<String, String> params);

    // 助力查
    // 确认收货
    @FormUrlEncoded
    @POST("apiv3/query/receiptConfirm")
    Observable<BaseResponse<ReceiptConFirmBean>> confirmReceipt(@FieldMap Map<String, String> params);

    // 个人中心
    @FormUrlEncoded
    @POST("apiv3/query/personalAnswer")
    Observable<BaseResponse<HelpCheckMyInfo>> getPersonalAnswer(@FieldMap Map<String, String> params);

    // 回答填写
    @FormUrlEncoded
    @POST("apiv3/query/answerFillIn")
    Observable<BaseResponse<HelpCheckAnswerFillin>> fillInAnswer(@FieldMap Map<String, String> params);

    // 余额
    @FormUrlEncoded
    @POST("apiv3/query/userBalance")
    Observable<BaseResponse<UserBalanceBean>> getUserBalance(@FieldMap Map<String, String> params);

    /**
     * Posts to apiv3/query/likeType and parses into LikeTypeBean. It sits among the apiv3/query
     * methods, whose paths have no leading slash and so stay under the base URL's path. The
     * /apiv3/coin and /apiv3/ai methods further down start with a slash and resolve from the host
     * root instead.
     */
    @FormUrlEncoded
    @POST("apiv3/query/likeType")
    Observable<BaseResponse<LikeTypeBean>> getLikeType(@FieldMap Map<String, String> params);

    // 回答评论
    @FormUrlEncoded
    @POST("apiv3/query/answerComment")
    Observable<BaseResponse<AnswerCommentBean>> getAnswerComments(@FieldMap Map<String, String> params);

    // 回答列表---点赞采纳
    @FormUrlEncoded
    @POST("apiv3/query/answerAdopt")
    Observable<BaseResponse<AnswerAdoptBean>> adoptAnswer(@FieldMap Map<String, String> params);

    // 发布回答
    @FormUrlEncoded
    @POST("apiv3/query/publishAnswer")
    Observable<BaseResponse<AnswerCommentBean.ListBean>> publishAnswer(@FieldMap Map<String, String> params);

    // 回答详情
    @FormUrlEncoded
    @POST("apiv3/query/answerInfo")
    Observable<BaseResponse<AnswerInfoBean>> getAnswerInfo(@FieldMap Map<String, String> params);

    // 检查预算列表
    @FormUrlEncoded
    @POST("apiv3/query/budgetList")
    Observable<BaseResponse<BudgetListBean>> getBudgetList(@FieldMap Map<String, String> params);

    // 个人互动
    @FormUrlEncoded
    @POST("apiv3/query/personalInteraction")
    Observable<BaseResponse<InterActiveBean>> getPersonalInteraction(@FieldMap Map<String, String> params);

    // 查看我的收藏
    @FormUrlEncoded
    @POST("apiv3/post/collectionList")
    Observable<BaseResponse<PostTotalNewBean>> getCollectionList(@FieldMap Map<String, String> params);

    // 订单详情
    @FormUrlEncoded
    @POST("apiv3/query/orderDetails")
    Observable<BaseResponse<HelpCheckOrderBean>> getOrderDetails(@FieldMap Map<String, String> params);

    // 取消订单
    @FormUrlEncoded
    @POST("apiv3/query/cancelOrder")
    Observable<BaseResponse<HelpCheckAnswerFillin>> cancelOrder(@FieldMap Map<String, String> params);

    // 账户明细
    @FormUrlEncoded
    @POST("apiv3/query/billDetails")
    Observable<BaseResponse<BillDetailsBean>> getBillDetails(@FieldMap Map<String, String> params);

    // 生成支付链接
    @FormUrlEncoded
    @POST("apiv3/pay/getCodeStr")
    Observable<BaseResponse<GetCodeStrBean>> getCodeString(@FieldMap Map<String, String> params);

    // 设置支付用户
    @FormUrlEncoded
    @POST("apiv3/pay/setUser")
    Observable<BaseResponse<SetPayUserBean>> setPayUser(@FieldMap Map<String, String> params);

    //删除订单
    @FormUrlEncoded
    @POST("apiv3/query/deleteOrder")
    Observable<BaseResponse<HelpCheckAnswerFillin>> deleteOrder(@FieldMap Map<String, String> params);

    //支付回调
    @FormUrlEncoded
    @POST("apiv3/pay/orderHairSuccess")
    Observable<BaseResponse<HelpCheckPaySuccess>> getOrderPaySuccess(@FieldMap Map<String, String> params);

    //是否已授权
    @FormUrlEncoded
    @POST("apiv3/pay/isAuthorize")
    Observable<BaseResponse<IsAuthorizeBean>> checkAuthorize(@FieldMap Map<String, String> params);

    //授权支付
    @FormUrlEncoded
    @POST("apiv3/pay/authorize")
    Observable<BaseResponse<CurrencyMsgBean>> authorize(@FieldMap Map<String, String> params);

    //解除支付绑定
    @FormUrlEncoded
    @POST("apiv3/pay/userUnbindPay")
    Observable<BaseResponse<CurrencyMsgBean>> unbindPay(@FieldMap Map<String, String> params);

    //支付宝提现
    @FormUrlEncoded
    @POST("apiv3/pay/alipayWithdraw")
    Observable<BaseResponse<CurrencyMsgBean>> alipayWithdraw(@FieldMap Map<String, String> params);

    //经验值等级和通知信息
    @FormUrlEncoded
    @POST("apiv3/user/userExperience")
    Observable<BaseResponse<AccountLevelBean>> getUserExperience(@FieldMap Map<String, String> params);

    // 币详情风险设置
    @FormUrlEncoded
    @POST("apiv3/coin/addRisk")
    Observable<BaseResponse<AddRiskBean>> addRisk(@FieldMap Map<String, String> params);

    //币详情行情指数等
    @FormUrlEncoded
    @POST("apiv3/coin/quotation")
    Observable<BaseResponse<QuotationBean>> getQuotation(@FieldMap Map<String, String> params);

    //顶部信息
    @FormUrlEncoded
    @POST("apiv3/Post/forum_top")
    Observable<BaseResponse<TalkDetailsBean>> getForumTop(@FieldMap Map<String, String> params);

    //项目披露动态列表
    @FormUrlEncoded
    @POST("apiv3/Post/project_disclosure_postListApi")
    Observable<BaseResponse<PostTotalDataBean>> getProjectDisclosurePostsV3(@FieldMap Map<String, String> params);

    //查询用户
    @FormUrlEncoded
    @POST("/apiv3/Post/get_forum_person")
    Observable<BaseResponse<TalkUsersBean>> getForumPersons(@FieldMap Map<String, String> params);

    // 查询今日新增用户
    @FormUrlEncoded
    @POST("/apiv3/Details/detailsTypeApi")
    Observable<BaseResponse<NewUserBeanListV3>> getDetailsNewUsers(@FieldMap Map<String, String> params);

    // 获取已关注的币
    @FormUrlEncoded
    @POST("/apiv3/coin/communityFollowCoin")
    Observable<BaseResponse<AttentionProjectListBean>> getFollowedCoinList(@FieldMap Map<String, String> params);

    // 获取推荐币
    @FormUrlEncoded
    @POST("/apiv3/coin/communityCoinRec")
    Observable<BaseResponse<AttentionProjReconmendBean>> getRecommendedCoins(@FieldMap Map<String, String> params);

    // 关注币（快速关注1个）
    @FormUrlEncoded
    @POST("/apiv3/coin/coinFollow")
    Observable<BaseResponse<AttentionQuickBean>> followCoinQuickFirst(@FieldMap Map<String, String> params);

    // 关注币（快速关注）
    @FormUrlEncoded
    @POST("/apiv3/coin/coinFollow")
    Observable<BaseResponse<AttentionQuickBean>> followCoinQuick(@FieldMap Map<String, String> params);

    // 多币风险管理
    @FormUrlEncoded
    @POST("/apiv3/coin/manyAddRisk")
    Observable<BaseResponse<AttentionQuickBean>> addRiskToMany(@FieldMap Map<String, String> params);

    // 获取推荐大神
    @FormUrlEncoded
    @POST("apiv3/user/bigShotRec")
    Observable<BaseResponse<BigShotRecListBean>> getBigShotRecommendations(@FieldMap Map<String, String> params);

    // 获取动态推荐币
    @FormUrlEncoded
    @POST("apiv3/coin/discussRecList")
    Observable<BaseResponse<DIscuzTalkListBean>> getDiscussRecommendations(@FieldMap Map<String, String> params);

    // 提问所有用户列表
    @FormUrlEncoded
    @POST("apiv3/post/qaList")
    Observable<BaseResponse<AskerAllPeopleListBean>> getQaList(@FieldMap Map<String, String> params);

    // 收藏
    @FormUrlEncoded
    @POST("apiv3/post/upCollection")
    Observable<BaseResponse<AskerCollectionBean>> getUpCollections(@FieldMap Map<String, String> params);

    // 采纳
    @FormUrlEncoded
    @POST("apiv3/post/commentStamp")
    Observable<BaseResponse<AskerStampBean>> getCommentStamps(@FieldMap Map<String, String> params);

    // 搜索提示
    @FormUrlEncoded
    @POST("apiv3/search/searchKeyword")
    Observable<BaseResponse<SearchKeyBean>> searchKeyword(@FieldMap Map<String, String> params);

    // banner
    @FormUrlEncoded
    @POST("apiv3/post/indexPostBackground")
    Observable<BaseResponse<PostBackgroundBean>> getPostBackground(@FieldMap Map<String, String> params);

    // Monitor币种风险
    @FormUrlEncoded
    @POST("apiv3/coin/coinRisk")
    Observable<BaseResponse<RiskMonitorListBean>> getCoinRisk(@FieldMap Map<String, String> params);

    // 项目动态列表
    @FormUrlEncoded
    @POST("apiv3/Post/projectPostList")
    Observable<BaseResponse<PostTotalNewBean>> getProjectPosts(@FieldMap Map<String, String> params);

    // 个人动态列表
    @FormUrlEncoded
    @POST("apiv3/Post/personalPostList")
    Observable<BaseResponse<PostTotalNewBean>> getPersonalPosts(@FieldMap Map<String, String> params);

    // 发布查询
    @FormUrlEncoded
    @POST("apiv3/query/addQueryOrder")
    Observable<BaseResponse<HelpCheckBuildBean>> addQueryOrder(@FieldMap Map<String, String> params);

    // 个人
    @FormUrlEncoded
    @POST("apiv3/query/selectQuery")
    Observable<BaseResponse<HelpCheckNumbBean>> selectQuery(@FieldMap Map<String, String> params);

    // 公共
    @FormUrlEncoded
    @POST("apiv3/query/releaseQuery")
    Observable<BaseResponse<HelpCheckPostBean>> releaseQuery(@FieldMap Map<String, String> params);

    // 问题详情
    @FormUrlEncoded
    @POST("apiv3/query/problemInfo")
    Observable<BaseResponse<HelpCheckDetailTop>> getProblemInfo(@FieldMap Map<String, String> params);

    //问题列表详情
    @FormUrlEncoded
    @POST("apiv3/query/problemList")
    Observable<BaseResponse<HelpCheckDetailList>> getProblemList(@FieldMap Map<String, String> params);

    // 回答列表详情
    @FormUrlEncoded
    @POST("apiv3/query/answerList")
    Observable<BaseResponse<HelpCheckDetailOfferList>> getAnswerList(@FieldMap Map<String, String> params);

    // 结算声明
    @FormUrlEncoded
    @POST("apiv3/query/statementList")
    Observable<BaseResponse<HelpCheckGetForm>> getStatementList(@FieldMap Map<String, String> params);

    // 首页免费会员背景
    @FormUrlEncoded
    @POST("apiv3/post/indexPostBackground")
    Observable<BaseResponse<HomeShowFreeVipBean.DataBean>> getHomeFreeVipBackground(@FieldMap Map<String, String> params);

    // 添加提醒
    @FormUrlEncoded
    @POST("apiv3/coin/addRemind")
    Observable<BaseResponse<AddRemindBean>> addRemind(@FieldMap Map<String, String> params);

    // Vip
    @FormUrlEncoded
    @POST("apiv3/user/vipList")
    Observable<BaseResponse<MemberShipVipBean>> getVipList(@FieldMap Map<String, String> params);

    // SVip
    @FormUrlEncoded
    @POST("apiv3/user/vipList")
    Observable<BaseResponse<MemberShipSVipBean>> getSVipList(@FieldMap Map<String, String> params);

    // 优惠券列表
    @FormUrlEncoded
    @POST("apiv3/user/couponList")
    Observable<BaseResponse<VipAndCardBean>> getCouponList(@FieldMap Map<String, String> params);

    // 创建微信预支付订单
    @FormUrlEncoded
    @POST("apiv3/pay/userWxPay")
    Observable<BaseResponse<UserWxPayBean>> createWxPay(@FieldMap Map<String, String> params);

    // 微信支付回调
    @FormUrlEncoded
    @POST("apiv3/pay/wxPayCallback")
    Observable<BaseResponse<WxPayCallbackBean>> handleWxPayCallback(@FieldMap Map<String, String> params);

    // 我的会员订单列表
    @FormUrlEncoded
    @POST("apiv3/pay/payOrderList")
    Observable<BaseResponse<PayOrderListBean>> getPayOrderList(@FieldMap Map<String, String> params);

    // 兑换码
    @FormUrlEncoded
    @POST("apiv3/pay/exchangeCode")
    Observable<BaseResponse<ExchangeCodeGBean>> exchangeCode(@FieldMap Map<String, String> params);

    // 优惠券
    @FormUrlEncoded
    @POST("apiv3/user/useCoupon")
    Observable<BaseResponse<UseCouponBean>> useCoupon(@FieldMap Map<String, String> params);

    // 用户分享链接
    @FormUrlEncoded
    @POST("apiv3/user/userShare")
    Observable<BaseResponse<ShareLinkBean>> getUserShareLink(@FieldMap Map<String, String> params);

    //引导页
    @FormUrlEncoded
    @POST("apiv3/post/start_up")
    Observable<BaseResponse<List<StartUpBean>>> getStartUpPages(@FieldMap Map<String, String> params);

    // AI机器人列表
    @FormUrlEncoded
    @POST("/apiv3/ai/aiList")
    Observable<BaseResponse<AiroboBean>> getAiList(@FieldMap Map<String, String> params);

    // 添加AI提醒
    @FormUrlEncoded
    @POST("/apiv3/ai/add_remind")
    Observable<BaseResponse<RoboRemindBean>> addAiRemind(@FieldMap Map<String, String> params);

    // AI机器人详情
    @FormUrlEncoded
    @POST("/apiv3/ai/aiInfo")
    Observable<BaseResponse<AiroboDetailBean>> getAiInfo(@FieldMap Map<String, String> params);

    // AI机器人说明
    @FormUrlEncoded
    @POST("/apiv3/ai/ai_explain")
    Observable<BaseResponse<AiExplainBean>> getAiExplain(@FieldMap Map<String, String> params);

    // 手机登录
    @FormUrlEncoded
    @POST("api/app/loginApi")
    Observable<BaseResponse<RegisterBean>> login(@FieldMap Map<String, String> params);

    // 第三方登录
    @FormUrlEncoded
    @POST("api/app/thirdLoginApi")
    Observable<BaseResponse<ThirdLoginBean>> thirdPartyLogin(@FieldMap Map<String, String> params);

    // 验证登录
    @FormUrlEncoded
    @POST("api/appv2/codeLoginApi")
    Observable<BaseResponse<RegisterBean>> loginWithCode(@FieldMap Map<String, String> params);

    // 判断用户是否绑定第三方账号
    @FormUrlEncoded
    @POST("api/appv2/userBindingStatusApi")
    Observable<BaseResponse<List<BindBean>>> getBindingStatus(@FieldMap Map<String, String> params);

    // 绑定第三方账号
    @FormUrlEncoded
    @POST("api/appv2/userBindingApi")
    Observable<BaseResponse<String>> bindAccount(@FieldMap Map<String, String> params);

    // 取消第三方账号
    @FormUrlEncoded
    @POST("api/appv2/userUnbindingApi")
    Observable<BaseResponse<String>> unbindAccount(@FieldMap Map<String, String> params);

    // 注销用户
    @FormUrlEncoded
    @POST("api/appv2/userCancel")
    Observable<BaseResponse<String>> cancelUser(@FieldMap Map<String, String> params);

    // 验证微博或微信openid
    @FormUrlEncoded
    @POST("api/appv2/ckweiboOrWeixnApi")
    Observable<BaseResponse<CheckBean>> checkWeiboOrWeixin(@FieldMap Map<String, String> params);

    // 验证手机号和邮箱
    @FormUrlEncoded
    @POST("api/appv2/ckMobileOrEmailApi")
    Observable<BaseResponse<CheckBean>> checkMobileOrEmail(@FieldMap Map<String, String> params);

    // 更新用户密码
    @FormUrlEncoded
    @POST("api/app/updateUserPasswordApi")
    Observable<BaseResponse<String>> updatePassword(@FieldMap Map<String, String> params);

    // 获取验证码
    @FormUrlEncoded
    @POST("api/app/sendAuthCodeApi")
    Observable<BaseResponse<CodeBean>> sendAuthCode(@FieldMap Map<String, String> params);

    // 检查版本号
    @FormUrlEncoded
    @POST("api/app/appVersionCheckApi")
    Observable<BaseResponse<VserionBean>> checkAppVersion(@FieldMap Map<String, String> params);

    // 更新用户信息
    @FormUrlEncoded
    @POST("api/app/updateUserInfoApi")
    Observable<BaseResponse<String>> updateUserInfo(@FieldMap Map<String, String> params);

    // 获取用户相关信息
    @FormUrlEncoded
    @POST("api/user_info/userinfo")
    Observable<BaseResponse<String>> getUserInfo(@FieldMap Map<String, String> params);

    // 获取未读消息数量
    @FormUrlEncoded
    @POST("api/appv2/communityIndexNumApi")
    Observable<BaseResponse<CommonNumBean>> getCommunityIndexNum(@FieldMap Map<String, String> params);

    // 获取热门动态或关注动态
    @FormUrlEncoded
    @POST("api/app/communityIndexApi")
    Observable<BaseResponse<PostTotalDataBean>> getCommunityIndex(@FieldMap Map<String, String> params);

    // v3获取热门动态或关注动态
    @FormUrlEncoded
    @POST("apiv3/post/communityFollowPost")
    Observable<BaseResponse<PostTotalNewBean>> getFollowedPosts(@FieldMap Map<String, String> params);

    // v3获取推荐动态
    @FormUrlEncoded
    @POST("apiv3/post/postList")
    Observable<BaseResponse<PostTotalNewBean>> getPostList(@FieldMap Map<String, String> params);

    // v3获取当推荐动态
    @FormUrlEncoded
    @POST("apiv3/post/communityRecPost")
    Observable<BaseResponse<PostTotalNewBean>> getRecommendedPosts(@FieldMap Map<String, String> params);

    // 关注币---轻聊
    @FormUrlEncoded
    @POST("/apiv3/coin/coinFollow")
    Observable<BaseResponse<DiscuzTalkBean>> followCoinTalk(@FieldMap Map<String, String> params);

    // 关注用户
    @FormUrlEncoded
    @POST("api/app/addUserFollowApi")
    Observable<BaseResponse<AttentionBean>> addUserFollow(@FieldMap Map<String, String> params);

    // 删除动态
    @FormUrlEncoded
    @POST("api/app/deletePotsApi")
    Observable<BaseResponse> deletePost(@FieldMap Map<String, String> params);

    // 屏蔽动态
    @FormUrlEncoded
    @POST("apiv3/user/shieldPost")
    Observable<BaseResponse<ShieldPostBean>> shieldPost(@FieldMap Map<String, String> params);

    // 社区详情
    @FormUrlEncoded
    @POST("api/app/communityDetailApi")
    Observable<BaseResponse<PostDetailBean>> getCommunityDetail(@FieldMap Map<String, String> params);

    // 回复动态
    @FormUrlEncoded
    @POST("api/app/communityCommentApi")
    Observable<BaseResponse<ReplyCommentBean>> postCommunityComment(@FieldMap Map<String, String> params);
}
