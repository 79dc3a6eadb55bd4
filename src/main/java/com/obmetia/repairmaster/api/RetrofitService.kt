/*
 * Declares the HTTP API that the servant side of the app calls, as a Retrofit interface;
 * RetrofitProvide gets the implementation by casting the object from RetrofitFactory to this type.
 * Each method's annotations give a path relative to the Retrofit base URL and how the request is
 * encoded. @FormUrlEncoded methods send their @Field arguments as a form body, @Multipart methods
 * send parts, and bare @GET or @POST methods send no parameters. Results come back as RxJava
 * Observables: BaseNetEntity wraps a single object and BaseNetArrayEntity wraps a list. Callers
 * subscribe to an Observable to run the request and then read the wrapped payload.
 */
package com.obmetia.repairmaster.api

import com.obmetia.repairmaster.common.BaseConfigEntity
import com.obmetia.repairmaster.common.CenterInfoEntity
import com.obmetia.repairmaster.common.CityEntity
import com.obmetia.repairmaster.common.ClassifyEntity
import com.obmetia.repairmaster.common.ContentEntity
import com.obmetia.repairmaster.common.GoldServantListEntity
import com.obmetia.repairmaster.common.LoginEntity
import com.obmetia.repairmaster.common.MoneyLogListEntity
import com.obmetia.repairmaster.common.OrderHouseListEntity
import com.obmetia.repairmaster.common.OrderIdEntity
import com.obmetia.repairmaster.common.OrderInfoEntity
import com.obmetia.repairmaster.common.OrderListEntity
import com.obmetia.repairmaster.common.PhotoEntity
import com.obmetia.repairmaster.common.PlaceOrderEntity
import com.obmetia.repairmaster.common.SinglePageEntity
import com.obmetia.repairmaster.common.UserPhoneEntity
import com.obmetia.repairmaster.common.WithdrawListEntity
import com.example.mylibrary.network.BaseNetArrayEntity
import com.example.mylibrary.network.BaseNetEntity

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

/**
 * Ids, money amounts, coordinates and mobile numbers are passed as strings. The paged lists
 * (orders, gold servants, withdrawals, money log, order house) take page and size as Int fields.
 * setServantOnWorkStatus expects "1" to start work and "0" to stop, as its doc comment says.
 * setRepairInfo combines three fixed parts with a map of extra named RequestBody parts, so callers
 * must build the MultipartBody.Part values for order_id, repair_fee and memo themselves. Actions
 * with no useful payload are typed BaseNetEntity<Any>, which leaves only the wrapper's own fields
 * to inspect.
 */
interface RetrofitService {
    /**
     * 登陆
     * @param account
     * @param password
     * @param jpush_register_id
     */
    @FormUrlEncoded
    @POST("login/servantLogin")
    fun servantLogin(@Field("account") account: String,
                     @Field("password") password: String,
                     @Field("jpush_register_id") jpush_register_id: String): Observable<BaseNetEntity<LoginEntity>>

    /**
     * 获取工程师基础信息
     * @return
     */
    @POST("servant/getServantInfo")
    fun getServantInfo(): Observable<BaseNetEntity<CenterInfoEntity>>

    /**
     * 上传图片
     */
    @Multipart
    @POST("servant/uploadAvatar")
    fun uploadAvatar(@Part file: MultipartBody.Part): Observable<BaseNetEntity<PhotoEntity>>

    /**
     * 工程师上工或下工
     * 1:上工
     * 0:下工
     * @return
     */
    @FormUrlEncoded
    @POST("servant/setServantOnWorkStatus")
    fun setServantOnWorkStatus(@Field("on_work_status") on_work_status: String): Observable<BaseNetEntity<Any>>

    /**
     * 注销
     * @return
     */
    @GET("login/servantLogout")
    fun Logout(): Observable<BaseNetEntity<Any>>

    /**
     * 修改密码
     * @param old_password
     * @param password
     * @param repassword
     * @return
     */
    @FormUrlEncoded
    @POST("servant/editPassword")
    fun editPassword(@Field("old_password") old_password: String,
                     @Field("password") password: String,
                     @Field("repassword") repassword: String): Observable<BaseNetEntity<Any>>


    /**
     * 获取客户端基础配置
     * @return
     */
    @GET("baseConfig/getBaseConfig")
    fun getBaseConfig(): Observable<BaseNetEntity<BaseConfigEntity>>

    /**
     * 获取城市以及区域列表
     * @return
     */
    @GET("baseConfig/getAreaList")
    fun getAreaList(): Observable<BaseNetArrayEntity<CityEntity>>

    /**
     * 获取分类列表
     * @return
     */
    @GET("baseConfig/getTopCategoryList")
    fun getTopCategoryList(): Observable<BaseNetArrayEntity<ClassifyEntity>>

    /**
     * 接单
     * @param order_id
     * @return
     */
    @FormUrlEncoded
    @POST("servant/takeOrder")
    fun takeOrder(@Field("order_id") order_id: String): Observable<BaseNetEntity<Any>>

    /**
     * 单子列表
     * @param page
     * @param size
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("servant/getOrderList")
    fun getOrderList(@Field("page") page: Int,
                     @Field("size") size: Int,
                     @Field("type") type: String): Observable<BaseNetArrayEntity<OrderListEntity>>

    /**
     * 设置维修信息
     * @param order_id
     * @param repair_fee
     * @param memo
     * @param param
     * @return
     */
    @Multipart
    @POST("servant/setRepairInfo")
    fun setRepairInfo(@Part order_id: MultipartBody.Part,
                      @Part repair_fee: MultipartBody.Part,
                      @Part memo: MultipartBody.Part,
                      @PartMap param: MutableMap<String, @JvmSuppressWildcards RequestBody>): Observable<BaseNetEntity<Any>>

    /**
     * 订单详情
     * @param order_id
     * @return
     */
    @FormUrlEncoded
    @POST("servant/getOrderInfo")
    fun getOrderInfo(@Field("order_id") order_id: String): Observable<BaseNetEntity<OrderInfoEntity>>

    /**
     * 工程师申请
     * @param name
     * @param mobile
     * @param top_category_id
     * @param city
     * @param district
     * @return
     */
    @FormUrlEncoded
    @POST("base/addServantApply")
    fun addServantApply(@Field("name") name: String,
                        @Field("mobile") mobile: String,
                        @Field("top_category_id") top_category_id: String,
                        @Field("city") city: String,
                        @Field("district") district: String): Observable<BaseNetEntity<BaseConfigEntity>>

    /**
     * 设置出发
     * @param order_id
     * @return
     */
    @FormUrlEncoded
    @POST("servant/setOutOrder")
    fun setOutOrder(@Field("order_id") order_id: String): Observable<BaseNetEntity<Any>>

    /**
     * 我的金牌
     * @param page
     * @param size
     * @return
     */
    @FormUrlEncoded
    @POST("servant/getGoldServantList")
    fun getGoldServantList(@Field("page") page: Int,
                           @Field("size") size: Int): Observable<BaseNetArrayEntity<GoldServantListEntity>>

    /**
     * 提现明细
     * @param page
     * @param size
     * @return
     */
    @FormUrlEncoded
    @POST("servant/getWithdrawList")
    fun getWithdrawList(@Field("page") page: Int,
                        @Field("size") size: Int): Observable<BaseNetArrayEntity<WithdrawListEntity>>

    /**
     * 申请提现
     * @param money
     * @return
     */
    @FormUrlEncoded
    @POST("servant/withdraw")
    fun withdraw(@Field("money") money: String): Observable<BaseNetEntity<ContentEntity>>


    /**
     * 收益明细
     * @param page
     * @param size
     * @return
     */
    @FormUrlEncoded
    @POST("servant/getMoneyLogList")
    fun getMoneyLogList(@Field("page") page: Int,
                        @Field("size") size: Int): Observable<BaseNetArrayEntity<MoneyLogListEntity>>

    /**
     * 派单列表
     * @param page
     * @param size
     * @param longitude
     * @param latitude
     * @return
     */
    @FormUrlEncoded
    @POST("servant/getOrderHouseList")
    fun getOrderHouseList(@Field("page") page: Int,
                          @Field("size") size: Int,
                          @Field("longitude") longitude: String,
                          @Field("latitude") latitude: String): Observable<BaseNetArrayEntity<OrderHouseListEntity>>

    /**
     * 查询单页
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("servant/getSinglePage")
    fun getSinglePage(@Field("type") type: String): Observable<BaseNetEntity<SinglePageEntity>>

    /**
     * 取消超时订单
     * @param order_id
     * @param reason
     * @return
     */
    @FormUrlEncoded
    @POST("servant/cancelOrder")
    fun cancelOrder(@Field("order_id") order_id: String, @Field("reason") reason: String): Observable<BaseNetEntity<Any>>

    /**
     * 获取创建订单页面信息
     * @return
     */
    @GET("servant/getPlaceOrderPage")
    fun getPlaceOrderPage(): Observable<BaseNetEntity<PlaceOrderEntity>>

    /**
     * 发起提下单前获取用户信息
     * @param mobile
     * @return
     */
    @FormUrlEncoded
    @POST("servant/getUserByMobile")
    fun getUserByMobile(@Field("mobile") mobile: String): Observable<BaseNetEntity<UserPhoneEntity>>

    /**
     * 发起下单
     * @param service_id
     * @param repair_fee
     * @param mobile
     * @return
     */
    @FormUrlEncoded
    @POST("servant/addPlaceOrder")
    fun addPlaceOrder(@Field("service_id") service_id: String,
                      @Field("repair_fee") repair_fee: String,
                      @Field("mobile") mobile: String): Observable<BaseNetEntity<OrderIdEntity>>
}
