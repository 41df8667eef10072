/*
 * Sends the requests below as HTTP POSTs through one OkHttpClient held by a lazily created
 * singleton. Each request method picks a path constant from UrlUtils and a reply class. It then
 * either builds a form body from its arguments with form, builds a multipart body, or forwards a
 * body the caller built. All of them end in post, which builds the full URL, tags the request and
 * hands it, with the reply class and listener, to BaseRequest. The tag lets cancelRequest drop
 * every call started with it, and initDiskCache has to run before any request that should use the
 * HTTP cache.
 */
package com.alnelio.network;

import android.content.Context;

import com.alnelio.bean.AccountBalanceBean;
import com.alnelio.bean.AgencyPlaceOrderpGetInfo;
import com.alnelio.bean.AllCustomerBean;
import com.alnelio.bean.ApproverCustomerBean;
import com.alnelio.bean.BigCustomerMyBean;
import com.alnelio.bean.CancleOrderBean;
import com.alnelio.bean.CarryCashBean;
import com.alnelio.bean.CarryCashInfoBean;
import com.alnelio.bean.CompanyBean;
import com.alnelio.bean.CompanyInfoBean;
import com.alnelio.bean.DirecdPlaceOrderInfo;
import com.alnelio.bean.DirectPlaceOrderBean;
import com.alnelio.bean.DisplayItemBean;
import com.alnelio.bean.DisplayListBean;
import com.alnelio.bean.HeroBean;
import com.alnelio.bean.HomeMyFragmentBean;
import com.alnelio.bean.HomeOrderBean;
import com.alnelio.bean.LoginBean;
import com.alnelio.bean.LoginPwBean;
import com.alnelio.bean.MyBean;
import com.alnelio.bean.MyWalletBean;
import com.alnelio.bean.OrderClientBean;
import com.alnelio.bean.OrderDetailBean;
import com.alnelio.bean.OrderIsSucceedBean;
import com.alnelio.bean.PaymentOrderBean;
import com.alnelio.bean.PlotBean;
import com.alnelio.bean.PlotInfoBean;
import com.alnelio.bean.PlotListBean;
import com.alnelio.bean.ReturnBean;
import com.alnelio.bean.ReturnResultBean;
import com.alnelio.bean.SettingPwBean;
import com.alnelio.bean.WithdrawalScheduleBean;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.UrlUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.ArrayList;

import static com.alnelio.network.utils.UrlUtils.*;

public class NetWorkManager {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of disk for the HTTP cache; the product fits in an int
     * before it widens to long.
     */
    private static final long DISK_CACHE_SIZE = 10 * 1024 * 1024;
    /**
     * The content type given to every uploaded picture in addFarmland, whatever the file's real
     * format.
     */
    private static final MediaType JPEG = MediaType.parse("image/jpeg");
    private static NetWorkManager instance;

    /**
     * One client serves all calls, so its cache and its tag-based cancellation cover every request
     * made here.
     */
    private final OkHttpClient client = new OkHttpClient();

    private NetWorkManager() {
    }

    /**
     * Synchronized so that two threads calling this for the first time at once cannot create two
     * managers and two clients.
     */
    public static synchronized NetWorkManager getInstance() {
        if (instance == null) {
            instance = new NetWorkManager();
        }
        return instance;
    }

    /**
     * Stores responses in the http folder under the app's cache directory, up to DISK_CACHE_SIZE;
     * without this call the client has no cache.
     */
    public void initDiskCache(Context context) {
        client.setCache(new Cache(new File(context.getCacheDir(), "http"), DISK_CACHE_SIZE));
    }

    /**
     * Static so a screen can cancel without holding the manager. It cancels the calls whose tag
     * equals the given string, which is the same tag passed to the request methods.
     */
    public static void cancelRequest(String tag) {
        getInstance().client.cancel(tag);
    }

    /**
     * This is the shared last step of every request. UrlUtils.getUrl turns the path into a full
     * URL and the tag is attached for cancelRequest. The request, clazz and listener then go to
     * BaseRequest, whose enqueue gets the shared client; clazz is the reply type the listener is
     * typed to.
     */
    private <T> void post(String path, RequestBody body, Class<T> clazz, BaseRequest.Listener<T> listener, String tag) {
        Request request = new Request.Builder().url(UrlUtils.getUrl(path)).post(body).tag(tag).build();
        new BaseRequest<>(request, clazz, listener).enqueue(client);
    }

    /**
     * Takes alternating names and values: form("phone", "123", "checkCode", "4") gives
     * phone=123&checkCode=4. An odd count throws ArrayIndexOutOfBoundsException at the last name.
     */
    private static RequestBody form(String... namesAndValues) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            String value = namesAndValues[i + 1];
            // A null value is sent as an empty field instead of being dropped or failing, so
            // form("state", null) still sends state=.
            builder.add(namesAndValues[i], value == null ? "" : value);
        }
        return builder.build();
    }

    public void getVerificationCode(String phone, BaseRequest.Listener<ReturnResultBean> listener, String tag) {
        post(SMS_CODE, form("phone", phone), ReturnResultBean.class, listener, tag);
    }

    public void loginIn(String smsCode, String phone, BaseRequest.Listener<LoginBean> listener, String tag) {
        post(LOGIN_SMS, form("phone", phone, "checkCode", smsCode), LoginBean.class, listener, tag);
    }

    /**
     * password is the last argument here, after listener and tag, and the reply parses into
     * LoginPwBean, which has LoginBean's shape.
     */
    public void loginPw(String phone, BaseRequest.Listener<LoginPwBean> listener, String tag, String password) {
        post(LOGIN_PASSWORD, form("phone", phone, "password", password), LoginPwBean.class, listener, tag);
    }

    /**
     * Needs both accountId and token, unlike changePassword, which sends a checkCode in their
     * place.
     */
    public void setPasswprd(String accountId, String token, BaseRequest.Listener<SettingPwBean> listener, String tag, String password, String phone) {
        post(PASSWORD_SET, form("accountId", accountId, "token", token, "phone", phone, "password", password), SettingPwBean.class, listener, tag);
    }

    public void changePassword(String authCode, BaseRequest.Listener<SettingPwBean> listener, String tag, String password, String phone) {
        post(PASSWORD_CHANGE, form("phone", phone, "checkCode", authCode, "password", password), SettingPwBean.class, listener, tag);
    }

    /**
     * Sends the same single phone field as getVerificationCode, but to the withdrawal code path.
     */
    public void getCarryCashInfoCode(String phone, BaseRequest.Listener<ReturnResultBean> listener, String tag) {
        post(SMS_CODE_WITHDRAW, form("phone", phone), ReturnResultBean.class, listener, tag);
    }

    /**
     * Methods that take a RequestBody send it unchanged, so the caller decides every field; only
     * the path and the reply class come from here.
     */
    public void getAllOrder(BaseRequest.Listener<HomeOrderBean> listener, String tag, RequestBody body) {
        post(ORDERS_LIST, body, HomeOrderBean.class, listener, tag);
    }

    public void getSaleManOrders(BaseRequest.Listener<HomeOrderBean> listener, String tag, RequestBody body, int num, String state) {
        post(ORDERS_SALESMAN_LIST, body, HomeOrderBean.class, listener, tag);
    }

    /**
     * Sends three form fields; a null type or state still goes out as an empty value through form.
     */
    public void getOrderDetail(String orderNumber, String type, BaseRequest.Listener<OrderDetailBean> listener, String tag, String state) {
        post(ORDERS_DETAIL, form("orderNumber", orderNumber, "type", type, "state", state), OrderDetailBean.class, listener, tag);
    }

    /**
     * Builds the cancel form from orderNumber, state and note, whereas postCancelOrder posts to
     * the same path with a body the caller built.
     */
    public void cancleOrder(String orderNumber, String state, BaseRequest.Listener<CancleOrderBean> listener, String tag, String note) {
        post(ORDERS_CANCEL, form("orderNumber", orderNumber, "state", state, "note", note), CancleOrderBean.class, listener, tag);
    }

    public void postCancelOrder(BaseRequest.Listener<CancleOrderBean> listener, String tag, RequestBody body) {
        post(ORDERS_CANCEL, body, CancleOrderBean.class, listener, tag);
    }

    public void postDiredcPlaceOrder(BaseRequest.Listener<DirectPlaceOrderBean> listener, String tag, RequestBody body) {
        post(ORDERS_CREATE, body, DirectPlaceOrderBean.class, listener, tag);
    }

    /**
     * Posts to the same BIGCUSTOMER_INFO path as getBigHomeMyInfo, but parses the reply as
     * DirecdPlaceOrderInfo.
     */
    public void getDiredcPlaceOrderInfo(BaseRequest.Listener<DirecdPlaceOrderInfo> listener, String tag, RequestBody body) {
        post(BIGCUSTOMER_INFO, body, DirecdPlaceOrderInfo.class, listener, tag);
    }

    public void getAgencyPlaceOrderInfo(BaseRequest.Listener<AgencyPlaceOrderpGetInfo> listener, String tag, RequestBody body) {
        post(CROPS, body, AgencyPlaceOrderpGetInfo.class, listener, tag);
    }

    public void getBigHomeMyInfo(BaseRequest.Listener<BigCustomerMyBean> listener, String tag, RequestBody body) {
        post(BIGCUSTOMER_INFO, body, BigCustomerMyBean.class, listener, tag);
    }

    /**
     * Salesman order creation and updateOrder both parse into DirectPlaceOrderBean, the same reply
     * class that direct ordering uses.
     */
    public void postSaleManTakeOrder(BaseRequest.Listener<DirectPlaceOrderBean> listener, String tag, RequestBody body) {
        post(ORDERS_SALESMAN_CREATE, body, DirectPlaceOrderBean.class, listener, tag);
    }

    public void updateOrder(BaseRequest.Listener<DirectPlaceOrderBean> listener, String tag, RequestBody body) {
        post(ORDERS_COMPLETE, body, DirectPlaceOrderBean.class, listener, tag);
    }

    public void getPaymentOrderTnfo(BaseRequest.Listener<PaymentOrderBean> listener, String tag, RequestBody body, String orderNumber) {
        post(PAYMENT_INFO, body, PaymentOrderBean.class, listener, tag);
    }

    public void postOrderIsSucceed(BaseRequest.Listener<OrderIsSucceedBean> listener, String tag, RequestBody body) {
        post(PAYMENT_STATUS, body, OrderIsSucceedBean.class, listener, tag);
    }

    public void getAllCustomer(BaseRequest.Listener<AllCustomerBean> listener, String tag, RequestBody body) {
        post(PARTNER_CUSTOMERS, body, AllCustomerBean.class, listener, tag);
    }

    public void getApprovedcustomer(BaseRequest.Listener<ApproverCustomerBean> listener, String tag, RequestBody body) {
        post(PARTNER_CUSTOMERS_APPROVED, body, ApproverCustomerBean.class, listener, tag);
    }

    public void postAddCustomer(BaseRequest.Listener<ReturnResultBean> listener, String tag, RequestBody body) {
        post(PARTNER_CUSTOMERS_ADD, body, ReturnResultBean.class, listener, tag);
    }

    public void getHomeMyInfo(BaseRequest.Listener<HomeMyFragmentBean> listener, String tag, RequestBody body) {
        post(PARTNER_HOME, body, HomeMyFragmentBean.class, listener, tag);
    }

    public void postAcccountBalance(BaseRequest.Listener<AccountBalanceBean> listener, String tag, RequestBody body) {
        post(WALLET_BALANCE, body, AccountBalanceBean.class, listener, tag);
    }

    public void getMyWalletInfo(BaseRequest.Listener<MyWalletBean> listener, String tag, RequestBody body, String state) {
        post(WALLET_DETAILS, body, MyWalletBean.class, listener, tag);
    }

    public void postAcccountInfo(BaseRequest.Listener<CarryCashBean> listener, String tag, RequestBody body) {
        post(WALLET_ACCOUNT, body, CarryCashBean.class, listener, tag);
    }

    public void postCarryInfo(BaseRequest.Listener<CarryCashInfoBean> listener, String tag, RequestBody body) {
        post(WALLET_WITHDRAW, body, CarryCashInfoBean.class, listener, tag);
    }

    public void getWithdrawalSchedule(BaseRequest.Listener<WithdrawalScheduleBean> listener, String tag, RequestBody body) {
        post(WALLET_WITHDRAW_PROGRESS, body, WithdrawalScheduleBean.class, listener, tag);
    }

    public void getApprovedClient(BaseRequest.Listener<OrderClientBean> listener, String tag, RequestBody body) {
        post(SALESMAN_CLIENTS, body, OrderClientBean.class, listener, tag);
    }

    /**
     * pageIndex is sent as decimal text under the key number, so 2 becomes "2"; getNews and
     * getDisplayList page the same way.
     */
    public void queryCompany(String accountId, int pageIndex, BaseRequest.Listener<CompanyBean> listener, String tag, String state) {
        post(SALESMAN_COMPANIES, form("accountId", accountId, "number", String.valueOf(pageIndex), "state", state), CompanyBean.class, listener, tag);
    }

    public void queryCompanyInfo(String accountId, String type, BaseRequest.Listener<CompanyInfoBean> listener, String tag) {
        post(SALESMAN_COMPANIES_INFO, form("accountId", accountId, "type", type), CompanyInfoBean.class, listener, tag);
    }

    public void getNews(String accountId, int page, BaseRequest.Listener<ApproverCustomerBean> listener, String tag) {
        post(SALESMAN_NEWS, form("accountId", accountId, "number", String.valueOf(page)), ApproverCustomerBean.class, listener, tag);
    }

    /**
     * The id goes under the upper-case key ID, as it does in getDisplayInfo and addDisplayReport.
     */
    public void checkNews(String id, String area, String plotNum, String state, BaseRequest.Listener<ReturnBean> listener, String tag) {
        post(SALESMAN_NEWS_CHECK, form("ID", id, "area", area, "plotNum", plotNum, "state", state), ReturnBean.class, listener, tag);
    }

    /**
     * Check both of PlotListBean's lists, because only the keys a reply carries get filled.
     */
    public void getFarmLand(String accountId, BaseRequest.Listener<PlotListBean> listener, String tag) {
        post(FARMLAND_LIST, form("accountId", accountId), PlotListBean.class, listener, tag);
    }

    public void getFarmLandByOrderNumber(String orderNumber, BaseRequest.Listener<PlotListBean> listener, String tag) {
        post(FARMLAND_BY_ORDER, form("orderNumber", orderNumber), PlotListBean.class, listener, tag);
    }

    public void getPlotInfo(String farmlandNumber, BaseRequest.Listener<PlotInfoBean> listener, String tag) {
        post(FARMLAND_INFO, form("farmlandNumber", farmlandNumber), PlotInfoBean.class, listener, tag);
    }

    /**
     * Builds a multipart form: first one data part holding the whole PlotBean as Gson JSON, then
     * one files part per picture path. Each files part is named after the last segment of its
     * path, so /a/b/p1.jpg gives p1.jpg.
     */
    public void addFarmland(PlotBean plotBean, ArrayList<String> picturePaths, BaseRequest.Listener<ReturnBean> listener, String tag) {
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart("data", new Gson().toJson(plotBean));
        for (String path : picturePaths) {
            // The file is opened only when the body is written during the call, so a path that no
            // longer exists fails then rather than here; an empty list sends just the data part.
            File file = new File(path);
            builder.addFormDataPart("files", file.getName(), RequestBody.create(JPEG, file));
        }
        post(FARMLAND_ADD, builder.build(), ReturnBean.class, listener, tag);
    }

    public void getDisplayList(String accountId, int page, BaseRequest.Listener<DisplayListBean> listener, String tag, String state) {
        post(DEMO_LIST, form("accountId", accountId, "number", String.valueOf(page), "state", state), DisplayListBean.class, listener, tag);
    }

    public void getDisplayInfo(String id, String state, BaseRequest.Listener<DisplayItemBean> listener, String tag) {
        post(DEMO_INFO, form("ID", id, "state", state), DisplayItemBean.class, listener, tag);
    }

    /**
     * The JSON goes out as a plain form field named data, not as a multipart part as in
     * addFarmland.
     */
    public void displayApply(String json, BaseRequest.Listener<ReturnBean> listener, String tag) {
        post(DEMO_APPLY, form("data", json), ReturnBean.class, listener, tag);
    }

    /**
     * The argument names differ from the keys sent: stars goes as evaluate, problems as problem,
     * orderCount as orderNumber, and id as ID.
     */
    public void addDisplayReport(String stars, String watchingPeople, String problems, String orderCount, String onTime, String other, String id, BaseRequest.Listener<ReturnBean> listener, String tag) {
        post(DEMO_REPORT, form("ID", id, "evaluate", stars, "watchingPeople", watchingPeople, "problem", problems,
                "orderNumber", orderCount, "onTime", onTime, "other", other), ReturnBean.class, listener, tag);
    }

    /**
     * type is passed through unchanged as a form field next to accountId, and the reply parses
     * into HeroBean.
     */
    public void getHero(String accountId, String type, BaseRequest.Listener<HeroBean> listener, String tag) {
        post(SALESMAN_RANKING, form("accountId", accountId, "type", type), HeroBean.class, listener, tag);
    }

    /**
     * Only accountId is sent, and the reply parses into MyBean.
     */
    public void getMyInfo(String accountId, BaseRequest.Listener<MyBean> listener, String tag) {
        post(SALESMAN_INFO, form("accountId", accountId), MyBean.class, listener, tag);
    }
}
