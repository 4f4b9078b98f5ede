/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation at runtime from
 * these annotations. Every method except getVersion and uploadPhoto sends a RequestBody that the
 * caller builds, unchanged, as the POST body, so the caller chooses its media type and encoding.
 * uploadPhoto sends a single multipart part instead. Each call returns an RxJava 2 Observable
 * that, through Retrofit's call adapter, runs the request when subscribed and emits one parsed
 * Result. The type argument of Result names the bean class expected for that endpoint's response.
 */
package com.ralrolin.safebird.rest;

import com.ralrolin.frame.result.Result;
import com.ralrolin.safebird.b2b.bean.AddAddressBean;
import com.ralrolin.safebird.b2b.bean.AddEvaluateBean;
import com.ralrolin.safebird.b2b.bean.AddShopBean;
import com.ralrolin.safebird.b2b.bean.EvaluateListBean;
import com.ralrolin.safebird.b2b.bean.GoodsAddressListBean;
import com.ralrolin.safebird.b2b.bean.GoodsBusListBean;
import com.ralrolin.safebird.b2b.bean.GoodsInfoDataBean;
import com.ralrolin.safebird.b2b.bean.InvoiceListBean;
import com.ralrolin.safebird.b2b.bean.LogisticsBean;
import com.ralrolin.safebird.b2b.bean.MyOrderInfoListBean;
import com.ralrolin.safebird.b2b.bean.OnLinePayBean;
import com.ralrolin.safebird.b2b.bean.PayOrderIdBean;
import com.ralrolin.safebird.b2b.bean.SaveInvoiceBean;
import com.ralrolin.safebird.b2b.bean.SelectExpressCompanyBean;
import com.ralrolin.safebird.b2b.bean.UploadExpressNumberBean;
import com.ralrolin.safebird.b2b.bean.WXBean;
import com.ralrolin.safebird.b2b.bean.ZhiFuBaoSignBean;
import com.ralrolin.safebird.bean.AccountOrder;
import com.ralrolin.safebird.bean.Advert;
import com.ralrolin.safebird.bean.BankCard;
import com.ralrolin.safebird.bean.BelongItem;
import com.ralrolin.safebird.bean.BusinessList;
import com.ralrolin.safebird.bean.CodeInfo;
import com.ralrolin.safebird.bean.CurrDate;
import com.ralrolin.safebird.bean.DoorInfo;
import com.ralrolin.safebird.bean.GuideUse;
import com.ralrolin.safebird.bean.HouseLock;
import com.ralrolin.safebird.bean.HouseLockAuto;
import com.ralrolin.safebird.bean.HouseLockCode;
import com.ralrolin.safebird.bean.HouseLockInOutHistory;
import com.ralrolin.safebird.bean.HouseLockMember;
import com.ralrolin.safebird.bean.InOutHistory;
import com.ralrolin.safebird.bean.Login;
import com.ralrolin.safebird.bean.Member;
import com.ralrolin.safebird.bean.Message;
import com.ralrolin.safebird.bean.MyAccount;
import com.ralrolin.safebird.bean.OpenDoor;
import com.ralrolin.safebird.bean.PayProperty;
import com.ralrolin.safebird.bean.RecommendGood;
import com.ralrolin.safebird.bean.TransactionPassword;
import com.ralrolin.safebird.bean.UploadPhoto;
import com.ralrolin.safebird.bean.UserProtocol;
import com.ralrolin.safebird.bean.Version;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit interface behind ApiManagerService. Every path is relative to the base URL (which ends with "/")
 * and equals the method name.
 */
public interface ApiManager {

    /**
     * Nothing in this declaration adds fields to the body, so whatever the server needs to log in
     * must already be inside the RequestBody the caller passes.
     */
    @POST("login")
    Observable<Result<Login>> login(@Body RequestBody body);

    @POST("getOpenDoorPassword")
    Observable<Result<OpenDoor>> getOpenDoorPassword(@Body RequestBody body);

    @POST("getMessageList")
    Observable<Result<Message>> getMessageList(@Body RequestBody body);

    /**
     * This is a separate path from getMessageList but has the same Message response type. The two
     * differ only in the endpoint the body goes to, so the caller picks the path the server
     * expects for its request.
     */
    @POST("getMessageList1")
    Observable<Result<Message>> getMessageList1(@Body RequestBody body);

    @POST("getMyAccounts")
    Observable<Result<MyAccount>> getMyAccounts(@Body RequestBody body);

    @POST("getQRCodeInfo1")
    Observable<Result<CodeInfo>> getQRCodeInfo1(@Body RequestBody body);

    @POST("getDoorInfo")
    Observable<Result<DoorInfo>> getDoorInfo(@Body RequestBody body);

    @POST("getBelongItem")
    Observable<Result<BelongItem>> getBelongItem(@Body RequestBody body);

    @POST("getMemberList")
    Observable<Result<Member>> getMemberList(@Body RequestBody body);

    /**
     * A raw Result declares no payload type, so any data in the response is not read into one of
     * the app's bean classes. The same holds for every other method here that returns a raw
     * Result.
     */
    @POST("setMemberNickName")
    Observable<Result> setMemberNickName(@Body RequestBody body);

    @POST("setMemberAuto")
    Observable<Result> setMemberAuto(@Body RequestBody body);

    @POST("autoInfo")
    Observable<Result> autoInfo(@Body RequestBody body);

    @POST("selectInOutHistory")
    Observable<Result<InOutHistory>> selectInOutHistory(@Body RequestBody body);

    @POST("memberNick")
    Observable<Result> memberNick(@Body RequestBody body);

    @Multipart
    @POST("uploadPhoto")
    Observable<Result<UploadPhoto>> uploadPhoto(@Part MultipartBody.Part multipartBody);

    @POST("profilePhoto")
    Observable<Result> profilePhoto(@Body RequestBody body);

    @POST("userHttp")
    Observable<Result<UserProtocol>> userHttp(@Body RequestBody body);

    @POST("goodsList")
    Observable<Result<RecommendGood>> goodsList(@Body RequestBody body);

    @POST("getGoodsInfo")
    Observable<Result<GoodsInfoDataBean>> getGoodsInfo(@Body RequestBody body);

    @POST("getGoodsAddressList")
    Observable<Result<GoodsAddressListBean>> getGoodsAddressList(@Body RequestBody body);

    /**
     * This returns an AddAddressBean, unlike compileGoodsAddress below, whose raw Result gives no
     * typed data back. A caller that needs data about the new address has to use this call's
     * result.
     */
    @POST("newBuiltGoodsAddress")
    Observable<Result<AddAddressBean>> newBuiltGoodsAddress(@Body RequestBody body);

    @POST("compileGoodsAddress")
    Observable<Result> compileGoodsAddress(@Body RequestBody body);

    @POST("saveDataInvoice")
    Observable<Result<SaveInvoiceBean>> saveDataInvoice(@Body RequestBody body);

    @POST("getInvoiceList")
    Observable<Result<InvoiceListBean>> getInvoiceList(@Body RequestBody body);

    @POST("getEvaluateList")
    Observable<Result<EvaluateListBean>> getEvaluateList(@Body RequestBody body);

    @POST("getEvaluateList1")
    Observable<Result<EvaluateListBean>> getEvaluateList1(@Body RequestBody body);

    @POST("getBusinessList")
    Observable<Result<BusinessList>> getBusinessList(@Body RequestBody body);

    @POST("createVirtualAccountOrder")
    Observable<Result<AccountOrder>> createVirtualAccountOrder(@Body RequestBody body);

    @POST("getCode")
    Observable<Result> getCode(@Body RequestBody body);

    @POST("accounts")
    Observable<Result> accounts(@Body RequestBody body);

    @POST("updBankCardInfo")
    Observable<Result> updBankCardInfo(@Body RequestBody body);

    @POST("bankCardInfo")
    Observable<Result<BankCard>> bankCardInfo(@Body RequestBody body);

    @POST("createCashOrder")
    Observable<Result<BankCard>> createCashOrder(@Body RequestBody body);

    @POST("submitManagementInfo")
    Observable<Result<PayProperty>> submitManagementInfo(@Body RequestBody body);

    @POST("helpList")
    Observable<Result<GuideUse>> helpList(@Body RequestBody body);

    /**
     * This shares PayOrderIdBean with directPay, so both paths hand back the same bean shape even
     * though they are requested from different endpoints.
     */
    @POST("getAccountOrder")
    Observable<Result<PayOrderIdBean>> getAccountOrder(@Body RequestBody body);

    @POST("zhifubaoPay")
    Observable<Result<ZhiFuBaoSignBean>> zhifubaoPay(@Body RequestBody body);

    @POST("toWXPay")
    Observable<Result<WXBean>> toWXPay(@Body RequestBody body);

    @POST("addShopBus")
    Observable<Result<AddShopBean>> addShopBus(@Body RequestBody body);

    /**
     * This has the same AddShopBean response type as addShopBus and differs only in its path. The
     * caller must send the body that the chosen path expects.
     */
    @POST("addShopBus1")
    Observable<Result<AddShopBean>> addShopBus1(@Body RequestBody body);

    @POST("getGoodSBusList")
    Observable<Result<GoodsBusListBean>> getGoodSBusList(@Body RequestBody body);

    /**
     * Retrofit keeps the case of the path, and URL paths are case-sensitive, so this capitalized
     * path must match the server's exactly. GoodsBusDelete and GetInvoiceInfo follow the same
     * rule.
     */
    @POST("GoodsBusAdd")
    Observable<Result> GoodsBusAdd(@Body RequestBody body);

    @POST("GoodsBusDelete")
    Observable<Result> GoodsBusDelete(@Body RequestBody body);

    @POST("getMyOrderInfoList")
    Observable<Result<MyOrderInfoListBean>> getMyOrderInfoList(@Body RequestBody body);

    @POST("updDealPassWord")
    Observable<Result> updDealPassWord(@Body RequestBody body);

    @POST("dealPassWord")
    Observable<Result<TransactionPassword>> dealPassWord(@Body RequestBody body);

    @POST("setDafaultAddr")
    Observable<Result> setDafaultAddr(@Body RequestBody body);

    @POST("delMemberAddr")
    Observable<Result> delMemberAddr(@Body RequestBody body);

    @POST("getCurrDate")
    Observable<Result<CurrDate>> getCurrDate(@Body RequestBody body);

    @POST("virtualPay")
    Observable<Result> virtualPay(@Body RequestBody body);

    @POST("houseLockList")
    Observable<Result<HouseLock>> houseLockList(@Body RequestBody body);

    @POST("cancelOrder")
    Observable<Result> cancelOrder(@Body RequestBody body);

    @POST("goPayment")
    Observable<Result> goPayment(@Body RequestBody body);

    @POST("deleteOrder")
    Observable<Result> deleteOrder(@Body RequestBody body);

    @POST("initContent")
    Observable<Result<OnLinePayBean>> initContent(@Body RequestBody body);

    @POST("directPay")
    Observable<Result<PayOrderIdBean>> directPay(@Body RequestBody body);

    @POST("affirmTakeGoodsPayment")
    Observable<Result> affirmTakeGoodsPayment(@Body RequestBody body);

    @POST("accesstoken")
    Observable<Result> accesstoken(@Body RequestBody body);

    @POST("publicComment")
    Observable<Result> publicComment(@Body RequestBody body);

    @POST("commit")
    Observable<Result> commit(@Body RequestBody body);

    @POST("initEvaluate")
    Observable<Result<AddEvaluateBean>> initEvaluate(@Body RequestBody body);

    @POST("initLogistics")
    Observable<Result<LogisticsBean>> initLogistics(@Body RequestBody body);

    @POST("initExpressNumber")
    Observable<Result<UploadExpressNumberBean>> initExpressNumber(@Body RequestBody body);

    @POST("initLogisticsCompanyList")
    Observable<Result<SelectExpressCompanyBean>> initLogisticsCompanyList(@Body RequestBody body);

    @POST("commitNumber")
    Observable<Result> commitNumber(@Body RequestBody body);

    @POST("inOutHistory")
    Observable<Result> inOutHistory(@Body RequestBody body);

    @POST("regeistHouseLock")
    Observable<Result> regeistHouseLock(@Body RequestBody body);

    @POST("editLockName")
    Observable<Result> editLockName(@Body RequestBody body);

    @POST("unBundLock")
    Observable<Result> unBundLock(@Body RequestBody body);

    @POST("houseLockMember")
    Observable<Result<HouseLockMember>> houseLockMember(@Body RequestBody body);

    @POST("houseLockCode")
    Observable<Result<HouseLockCode>> houseLockCode(@Body RequestBody body);

    @POST("houseLockAuto")
    Observable<Result<HouseLockAuto>> houseLockAuto(@Body RequestBody body);

    @POST("editMemberName")
    Observable<Result> editMemberName(@Body RequestBody body);

    @POST("editHouseLockMember")
    Observable<Result> editHouseLockMember(@Body RequestBody body);

    @POST("houseLockInOutList")
    Observable<Result<HouseLockInOutHistory>> houseLockInOutList(@Body RequestBody body);

    @POST("addLockInOutHistory")
    Observable<Result> addLockInOutHistory(@Body RequestBody body);

    @POST("GetInvoiceInfo")
    Observable<Result> GetInvoiceInfo(@Body RequestBody body);

    @POST("addCodeInfo")
    Observable<Result> addCodeInfo(@Body RequestBody body);

    @GET("getVersion")
    Observable<Result<Version>> getVersion();

    @POST("getAdvert")
    Observable<Result<Advert>> getAdvert(@Body RequestBody body);

    @POST("getMemberCode")
    Observable<Result> getMemberCode(@Body RequestBody body);

    /**
     * As with every method here, no request is sent until the returned Observable is subscribed. A
     * caller that drops it without subscribing never reaches the logout endpoint.
     */
    @POST("loginOut")
    Observable<Result> loginOut(@Body RequestBody body);
}
