/*
 * Gives the rest of the app one object through which each server call shown here is made, by
 * turning a configured Retrofit into an ApiManager proxy once and forwarding each request to it.
 * Control runs from the caller, to one forwarding method here, to the proxy, which builds the HTTP
 * call from the annotations on ApiManager. The only shared state is that proxy, created in the
 * constructor and read by every method. Callers prepare the RequestBody or multipart part, call a
 * method and subscribe to the Observable they get back. Nothing in this class requires its methods
 * to be called in a particular order.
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

import retrofit2.Retrofit;

/**
 * Thin pass-through over the Retrofit interface ApiManager. Every method hands back the Observable
 * that ApiManager returns, with no mapping, threading or error handling. Each public method is
 * declared with a raw Observable, so callers lose the Result<T> type and must cast the emitted
 * item themselves. The typed local variable in each method names the payload type that ApiManager
 * declares. Because these are Retrofit Observables, nothing is sent until subscription, and
 * each subscription sends a new request.
 */
public class ApiManagerService {
    /**
     * Built once in the constructor and never reassigned here, so every method forwards to the
     * same proxy. Each call inherits the base URL, HTTP client, converters and call adapter of the
     * Retrofit passed in.
     */
    private ApiManager apiManager;

    /**
     * The Retrofit must already be configured, because this constructor adds nothing to it. Since
     * the ApiManager methods return Observable, that Retrofit needs a call adapter for RxJava 2
     * Observables and a converter able to produce Result from the response bodies.
     */
    public ApiManagerService(Retrofit retrofit) {
        // create only builds a dynamic proxy and throws if ApiManager is not an interface. Checks
        // of each method's annotations and return type normally wait until that method is first
        // invoked, so an endpoint declaration that Retrofit cannot handle fails at its first call
        // rather than here.
        apiManager = retrofit.create(ApiManager.class);
    }

    //登录接口
    public Observable login(RequestBody body) {
        // Assigning to the typed local and returning it widens Observable<Result<Login>> to the
        // raw type without any conversion. A subscriber receives an Object and casts it to
        // Result<Login>, and a wrong cast shows up only as a ClassCastException at runtime inside
        // that subscriber.
        Observable<Result<Login>> response = apiManager.login(body);
        return response;
    }

    /**
     * 获取头门密码
     */
    public Observable getOpenDoorPassword(RequestBody body) {
        Observable<Result<OpenDoor>> response = apiManager.getOpenDoorPassword(body);
        return response;
    }

    /**
     * 消息
     */
    public Observable getMessageList(RequestBody body) {
        Observable<Result<Message>> response = apiManager.getMessageList(body);
        return response;
    }

    /**
     * 消息
     */
    public Observable getMessageList1(RequestBody body) {
        // Uses the same payload type as getMessageList. The two differ only in which ApiManager
        // method they forward to, so whatever separates them lives in that method's declaration.
        Observable<Result<Message>> response = apiManager.getMessageList1(body);
        return response;
    }

    /**
     * 获取我的账户
     */
    public Observable getMyAccounts(RequestBody body) {
        Observable<Result<MyAccount>> response = apiManager.getMyAccounts(body);
        return response;
    }

    /**
     * 扫码
     */
    public Observable getQRCodeInfo1(RequestBody body) {
        Observable<Result<CodeInfo>> response = apiManager.getQRCodeInfo1(body);
        return response;
    }

    /**
     * 门禁租户
     */
    public Observable getDoorInfo(RequestBody body) {
        Observable<Result<DoorInfo>> response = apiManager.getDoorInfo(body);
        return response;
    }

    /**
     * 缴费项目
     */
    public Observable getBelongItem(RequestBody body) {
        Observable<Result<BelongItem>> response = apiManager.getBelongItem(body);
        return response;
    }

    /**
     * 家庭成员信息列表
     */
    public Observable getMemberList(RequestBody body) {
        Observable<Result<Member>> response = apiManager.getMemberList(body);
        return response;
    }

    /**
     * 修改家庭成员昵称
     */
    public Observable setMemberNickName(RequestBody body) {
        // A raw Result means ApiManager declares no payload type for this call, so callers should
        // treat the response as an outcome only and not expect a typed data object. The same holds
        // for every later method whose local is Observable<Result>.
        Observable<Result> response = apiManager.setMemberNickName(body);
        return response;
    }

    /**
     * 修改家庭成员自动开门
     */
    public Observable setMemberAuto(RequestBody body) {
        Observable<Result> response = apiManager.setMemberAuto(body);
        return response;
    }

    /**
     * 自动开门权限接口
     */
    public Observable autoInfo(RequestBody body) {
        Observable<Result> response = apiManager.autoInfo(body);
        return response;
    }

    /**
     * 选择家庭成员出入记录
     */
    public Observable selectInOutHistory(RequestBody body) {
        Observable<Result<InOutHistory>> response = apiManager.selectInOutHistory(body);
        return response;
    }

    /**
     * 修改家庭成员昵称
     */
    public Observable memberNick(RequestBody body) {
        // Like setMemberNickName above, this forwards a RequestBody and yields a payload-less
        // Result, but it calls a different ApiManager method. Choosing between the two means
        // choosing the endpoint that ApiManager binds to each name.
        Observable<Result> response = apiManager.memberNick(body);
        return response;
    }

    /**
     * 上传头像视频文件到服务器
     */
    public Observable uploadPhoto(MultipartBody.Part multipartBody) {
        // The only method here that takes a MultipartBody.Part rather than a RequestBody. The
        // caller builds the part, including its form field name, file name and media type, and the
        // part reaches ApiManager unchanged.
        Observable<Result<UploadPhoto>> response = apiManager.uploadPhoto(multipartBody);
        return response;
    }

    /**
     * 保存头像视频到数据库
     */
    public Observable profilePhoto(RequestBody body) {
        // Nothing here chains this call to uploadPhoto. If the data this call saves comes from the
        // upload result, the caller must subscribe to uploadPhoto first and build this body from
        // the Result<UploadPhoto> it emits.
        Observable<Result> response = apiManager.profilePhoto(body);
        return response;
    }

    /**
     * 用户协议
     */
    public Observable userHttp(RequestBody body) {
        Observable<Result<UserProtocol>> response = apiManager.userHttp(body);
        return response;
    }

    /**
     * 商品列表
     */
    public Observable goodsList(RequestBody body) {
        Observable<Result<RecommendGood>> response = apiManager.goodsList(body);
        return response;
    }

    /**
     * 商品详情
     */
    public Observable getGoodsInfo(RequestBody body) {
        Observable<Result<GoodsInfoDataBean>> response = apiManager.getGoodsInfo(body);
        return response;
    }

    /**
     * 获取地址列表
     */
    public Observable getGoodsAddressList(RequestBody body) {
        Observable<Result<GoodsAddressListBean>> response = apiManager.getGoodsAddressList(body);
        return response;
    }

    /**
     * 新建地址
     */
    public Observable newBuiltGoodsAddress(RequestBody body) {
        // Creating an address returns a typed AddAddressBean, so its subscriber casts to
        // Result<AddAddressBean>. The edit call in compileGoodsAddress just below yields only a
        // raw Result.
        Observable<Result<AddAddressBean>> response = apiManager.newBuiltGoodsAddress(body);
        return response;
    }

    /**
     * 编辑地址
     */
    public Observable compileGoodsAddress(RequestBody body) {
        Observable<Result> response = apiManager.compileGoodsAddress(body);
        return response;
    }

    /**
     * 保存发票信息
     */
    public Observable saveDataInvoice(RequestBody body) {
        Observable<Result<SaveInvoiceBean>> response = apiManager.saveDataInvoice(body);
        return response;
    }

    /**
     * 获取发票列表
     */
    public Observable getInvoiceList(RequestBody body) {
        Observable<Result<InvoiceListBean>> response = apiManager.getInvoiceList(body);
        return response;
    }

    /**
     * 获取订单评价
     */
    public Observable getEvaluateList(RequestBody body) {
        Observable<Result<EvaluateListBean>> response = apiManager.getEvaluateList(body);
        return response;
    }

    /**
     * 获取商品评价
     */
    public Observable getEvaluateList1(RequestBody body) {
        // Shares EvaluateListBean with getEvaluateList, so one subscriber cast fits both, even
        // though they reach different ApiManager methods.
        Observable<Result<EvaluateListBean>> response = apiManager.getEvaluateList1(body);
        return response;
    }

    /**
     * 获取商家
     */
    public Observable getBusinessList(RequestBody body) {
        Observable<Result<BusinessList>> response = apiManager.getBusinessList(body);
        return response;
    }

    /**
     * 生成虚拟订单
     */
    public Observable createVirtualAccountOrder(RequestBody body) {
        Observable<Result<AccountOrder>> response = apiManager.createVirtualAccountOrder(body);
        return response;
    }

    /**
     * 获取验证码
     */
    public Observable getCode(RequestBody body) {
        Observable<Result> response = apiManager.getCode(body);
        return response;
    }

    /**
     * 获取用户信息
     */
    public Observable accounts(RequestBody body) {
        Observable<Result> response = apiManager.accounts(body);
        return response;
    }

    /**
     * 添加银行卡
     */
    public Observable updBankCardInfo(RequestBody body) {
        Observable<Result> response = apiManager.updBankCardInfo(body);
        return response;
    }

    /**
     * 查询银行卡信息
     */
    public Observable bankCardInfo(RequestBody body) {
        Observable<Result<BankCard>> response = apiManager.bankCardInfo(body);
        return response;
    }

    /**
     * 提现接口
     */
    public Observable createCashOrder(RequestBody body) {
        // Declared with the same BankCard payload as bankCardInfo, so a subscriber casts the
        // emitted item to Result<BankCard> here too.
        Observable<Result<BankCard>> response = apiManager.createCashOrder(body);
        return response;
    }

    /**
     * 管理员选择应该缴费信息提交
     */
    public Observable submitManagementInfo(RequestBody body) {
        Observable<Result<PayProperty>> response = apiManager.submitManagementInfo(body);
        return response;
    }

    /**
     * 常见问题
     */
    public Observable helpList(RequestBody body) {
        Observable<Result<GuideUse>> response = apiManager.helpList(body);
        return response;
    }

    /**
     * 生成订单
     */
    public Observable getAccountOrder(RequestBody body) {
        // getAccountOrder and directPay both emit Result<PayOrderIdBean>, so the same cast and
        // handling of the result serve either call.
        Observable<Result<PayOrderIdBean>> response = apiManager.getAccountOrder(body);
        return response;
    }

    /**
     * 支付宝签名
     */
    public Observable zhifubaoPay(RequestBody body) {
        // The two payment calls emit different payload types, ZhiFuBaoSignBean here and WXBean in
        // toWXPay. The caller must pick the cast that matches the method it subscribed to.
        Observable<Result<ZhiFuBaoSignBean>> response = apiManager.zhifubaoPay(body);
        return response;
    }

    /**
     * 微信预支付
     */
    public Observable toWXPay(RequestBody body) {
        Observable<Result<WXBean>> response = apiManager.toWXPay(body);
        return response;
    }

    /**
     * 申请入住商家(租赁下单)
     */
    public Observable addShopBus(RequestBody body) {
        Observable<Result<AddShopBean>> response = apiManager.addShopBus(body);
        return response;
    }

    /**
     * 申请入住商家(购买下单)
     */
    public Observable addShopBus1(RequestBody body) {
        // Uses the same AddShopBean payload as addShopBus; only the ApiManager method, and so the
        // endpoint, differs.
        Observable<Result<AddShopBean>> response = apiManager.addShopBus1(body);
        return response;
    }

    /**
     * 收藏店铺列表
     */
    public Observable getGoodSBusList(RequestBody body) {
        Observable<Result<GoodsBusListBean>> response = apiManager.getGoodSBusList(body);
        return response;
    }

    /**
     * 收藏店铺
     */
    public Observable GoodsBusAdd(RequestBody body) {
        Observable<Result> response = apiManager.GoodsBusAdd(body);
        return response;
    }

    /**
     * 取消收藏店铺
     */
    public Observable GoodsBusDelete(RequestBody body) {
        Observable<Result> response = apiManager.GoodsBusDelete(body);
        return response;
    }

    /**
     * 获取我的订单信息
     */
    public Observable getMyOrderInfoList(RequestBody body) {
        Observable<Result<MyOrderInfoListBean>> response = apiManager.getMyOrderInfoList(body);
        return response;
    }

    /**
     * 修改交易密码
     */
    public Observable updDealPassWord(RequestBody body) {
        Observable<Result> response = apiManager.updDealPassWord(body);
        return response;
    }

    /**
     * 查询交易密码是否为空
     */
    public Observable dealPassWord(RequestBody body) {
        // Typed with TransactionPassword, while updDealPassWord above returns a raw Result, so of
        // the two only this call carries payload fields for the caller to read.
        Observable<Result<TransactionPassword>> response = apiManager.dealPassWord(body);
        return response;
    }

    /**
     * 设置默认地址
     */
    public Observable setDafaultAddr(RequestBody body) {
        Observable<Result> response = apiManager.setDafaultAddr(body);
        return response;
    }

    /**
     * 删除地址
     */
    public Observable delMemberAddr(RequestBody body) {
        Observable<Result> response = apiManager.delMemberAddr(body);
        return response;
    }

    /**
     * 获取当前时间
     */
    public Observable getCurrDate(RequestBody body) {
        Observable<Result<CurrDate>> response = apiManager.getCurrDate(body);
        return response;
    }

    /**
     * 虚拟帐号支付
     */
    public Observable virtualPay(RequestBody body) {
        Observable<Result> response = apiManager.virtualPay(body);
        return response;
    }

    /**
     * 门锁列表
     */
    public Observable houseLockList(RequestBody body) {
        Observable<Result<HouseLock>> response = apiManager.houseLockList(body);
        return response;
    }

    /**
     * 取消下单
     */
    public Observable cancelOrder(RequestBody body) {
        Observable<Result> response = apiManager.cancelOrder(body);
        return response;
    }

    /**
     * 去付款
     */
    public Observable goPayment(RequestBody body) {
        Observable<Result> response = apiManager.goPayment(body);
        return response;
    }

    /**
     * 订单删除
     */
    public Observable deleteOrder(RequestBody body) {
        Observable<Result> response = apiManager.deleteOrder(body);
        return response;
    }

    /**
     * 初始化线上支付明细
     */
    public Observable initContent(RequestBody body) {
        Observable<Result<OnLinePayBean>> response = apiManager.initContent(body);
        return response;
    }

    /**
     * 直接付款
     */
    public Observable directPay(RequestBody body) {
        // Same payload type as getAccountOrder, whereas goPayment and virtualPay return a raw
        // Result. A caller that switches between these payment paths must switch its cast too.
        Observable<Result<PayOrderIdBean>> response = apiManager.directPay(body);
        return response;
    }

    /**
     * 确认收货
     */
    public Observable affirmTakeGoodsPayment(RequestBody body) {
        Observable<Result> response = apiManager.affirmTakeGoodsPayment(body);
        return response;
    }

    /**
     * 校验登录
     */
    public Observable accesstoken(RequestBody body) {
        // Raw Result again, so the caller can read only Result's own fields here because no
        // payload type is declared.
        Observable<Result> response = apiManager.accesstoken(body);
        return response;
    }

    /**
     * 点赞
     */
    public Observable publicComment(RequestBody body) {
        Observable<Result> response = apiManager.publicComment(body);
        return response;
    }

    /**
     * 保存评价内容
     */
    public Observable commit(RequestBody body) {
        Observable<Result> response = apiManager.commit(body);
        return response;
    }

    /**
     * 评价
     */
    public Observable initEvaluate(RequestBody body) {
        Observable<Result<AddEvaluateBean>> response = apiManager.initEvaluate(body);
        return response;
    }

    /**
     * 查询物流信息
     */
    public Observable initLogistics(RequestBody body) {
        Observable<Result<LogisticsBean>> response = apiManager.initLogistics(body);
        return response;
    }

    /**
     * 商家上传快递信息
     */
    public Observable initExpressNumber(RequestBody body) {
        Observable<Result<UploadExpressNumberBean>> response = apiManager.initExpressNumber(body);
        return response;
    }

    /**
     * 快递公司列表
     */
    public Observable initLogisticsCompanyList(RequestBody body) {
        Observable<Result<SelectExpressCompanyBean>> response = apiManager.initLogisticsCompanyList(body);
        return response;
    }

    /**
     * 提交订单物品数量
     */
    public Observable commitNumber(RequestBody body) {
        Observable<Result> response = apiManager.commitNumber(body);
        return response;
    }

    /**
     * 新增出入记录
     */
    public Observable inOutHistory(RequestBody body) {
        Observable<Result> response = apiManager.inOutHistory(body);
        return response;
    }

    /**
     * 注册添加房屋
     */
    public Observable regeistHouseLock(RequestBody body) {
        Observable<Result> response = apiManager.regeistHouseLock(body);
        return response;
    }

    /**
     * 修改门锁名称
     */
    public Observable editLockName(RequestBody body) {
        Observable<Result> response = apiManager.editLockName(body);
        return response;
    }

    /**
     * 解绑定门锁
     */
    public Observable unBundLock(RequestBody body) {
        Observable<Result> response = apiManager.unBundLock(body);
        return response;
    }

    /**
     * 添加成员用户列表
     */
    public Observable houseLockMember(RequestBody body) {
        Observable<Result<HouseLockMember>> response = apiManager.houseLockMember(body);
        return response;
    }

    /**
     * 用户临时验证码
     */
    public Observable houseLockCode(RequestBody body) {
        Observable<Result<HouseLockCode>> response = apiManager.houseLockCode(body);
        return response;
    }

    /**
     * 自动开门接口
     */
    public Observable houseLockAuto(RequestBody body) {
        Observable<Result<HouseLockAuto>> response = apiManager.houseLockAuto(body);
        return response;
    }

    /**
     * 修改添加成员用户名称
     */
    public Observable editMemberName(RequestBody body) {
        Observable<Result> response = apiManager.editMemberName(body);
        return response;
    }

    /**
     * 修改用户权限免密开门
     */
    public Observable editHouseLockMember(RequestBody body) {
        Observable<Result> response = apiManager.editHouseLockMember(body);
        return response;
    }

    /**
     * 门锁出入记录
     */
    public Observable houseLockInOutList(RequestBody body) {
        Observable<Result<HouseLockInOutHistory>> response = apiManager.houseLockInOutList(body);
        return response;
    }

    /**
     * 门锁新增一条开锁记录
     */
    public Observable addLockInOutHistory(RequestBody body) {
        Observable<Result> response = apiManager.addLockInOutHistory(body);
        return response;
    }

    /**
     * 获取发票信息
     */
    public Observable GetInvoiceInfo(RequestBody body) {
        Observable<Result> response = apiManager.GetInvoiceInfo(body);
        return response;
    }

    /**
     * 订单扫码
     */
    public Observable addCodeInfo(RequestBody body) {
        Observable<Result> response = apiManager.addCodeInfo(body);
        return response;
    }

    /**
     * 版本
     */
    public Observable getVersion() {
        // The only method with no parameter, so the call carries nothing from the caller. Anything
        // else it sends comes from the ApiManager declaration or from the client inside the
        // Retrofit.
        Observable<Result<Version>> response = apiManager.getVersion();
        return response;
    }

    /**
     * 广告
     */
    public Observable getAdvert(RequestBody body) {
        Observable<Result<Advert>> response = apiManager.getAdvert(body);
        return response;
    }

    /**
     * 会员邀请码
     */
    public Observable getMemberCode(RequestBody body) {
        Observable<Result> response = apiManager.getMemberCode(body);
        return response;
    }

    /**
     * 注销
     */
    public Observable loginOut(RequestBody body) {
        // Only forwards the request. Nothing here clears any local state, and apiManager stays
        // usable afterwards, so any client-side work after signing out belongs to the subscriber.
        Observable<Result> response = apiManager.loginOut(body);
        return response;
    }
}
