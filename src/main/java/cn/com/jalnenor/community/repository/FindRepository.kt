/*
 * Wraps calls to the community API from getCommunityApi() and returns each one as an RxJava
 * Observable without subscribing to it, so callers decide when a request runs and on which
 * scheduler. The paged feeds (posts, recent, follows) turn a page of zero or less into page 1 and
 * always ask for 10 items per page. Some methods also pass the subscription's Disposable to
 * addDisposable inside doOnSubscribe, which runs only when a caller subscribes. The other methods
 * return the API Observable as it is. The like, collect, feedback and device calls pass the
 * caller's token or authorization string on unchanged.
 */
package cn.com.jalnenor.community.repository

import unnamed.ApiManager
import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.bean.AdPicturesEntity
import cn.com.jalnenor.community.bean.AdvertisementPicEntity
import cn.com.jalnenor.community.bean.BoundEntity
import cn.com.jalnenor.community.bean.BoundMngEntity
import cn.com.jalnenor.community.bean.ChangeDeviceName
import cn.com.jalnenor.community.bean.DeviceEntity
import cn.com.jalnenor.community.bean.DeviceSelectorEntity
import cn.com.jalnenor.community.bean.DevicesSearchEntity
import cn.com.jalnenor.community.bean.FollowsEntity
import cn.com.jalnenor.community.bean.GradBean
import cn.com.jalnenor.community.bean.LiveEntity
import cn.com.jalnenor.community.bean.MorePostEntity
import cn.com.jalnenor.community.bean.PositionEntity
import cn.com.jalnenor.community.bean.ProductBean
import cn.com.jalnenor.community.bean.RecentEntity
import cn.com.jalnenor.community.bean.RecommendsEntity
import cn.com.jalnenor.community.bean.ResultEntity
import cn.com.jalnenor.community.bean.ScanDevEntity
import cn.com.jalnenor.community.domain.request.UserMoreInfoResponse
import cn.com.jalnenor.community.domain.request.oss.OSSstsResponse
import io.reactivex.Observable

/**
 * Gets getCommunityApi and addDisposable from ApiManager and keeps no state of its own, so each
 * call builds a new request.
 */
class FindRepository : ApiManager() {
    /**
     * Fetches one page of posts for a tab and a user, always 10 items per page. A page of 0 or -2
     * becomes page 1, while page 3 stays 3. The two branches differ only in the page argument.
     */
    fun getMorePosts(tabType: Int, page: Int, userId: Int): Observable<MorePostEntity> {
        return if (page <= 0) {
            getCommunityApi().getMorePostData(1, 10, tabType, userId).doOnSubscribe { disposable ->
                addDisposable(disposable)
            }
        } else {
            getCommunityApi().getMorePostData(page, 10, tabType , userId).doOnSubscribe { disposable ->
                addDisposable(disposable)
            }
        }
    }

    /**
     * Uses the same paging rule as getMorePosts but takes no tab or user, so getRecent(-1)
     * requests page 1 with 10 items.
     */
    fun getRecent(page: Int): Observable<RecentEntity> {
        return if (page <= 0) {
            getCommunityApi().getRecentData(1, 10).doOnSubscribe { disposable ->
                addDisposable(disposable)
            }
        } else {
            getCommunityApi().getRecentData(page, 10).doOnSubscribe { disposable ->
                addDisposable(disposable)
            }
        }
    }

    /**
     * Takes no arguments and passes fixed values to getRecommendData. Like the paged feeds, it
     * registers the Disposable on subscribe.
     */
    fun getRecommends(): Observable<RecommendsEntity> {
        return getCommunityApi().getRecommendData("", 4).doOnSubscribe { disposable ->
            addDisposable(
                disposable
            )
        }
    }


    /**
     * Passes every argument straight through in the same order. Nothing is checked or trimmed
     * here, and no Disposable is registered.
     */
    fun sendFeedback2(token: String, feedbackType: Int, content: String,
                      img1: String, img2: String, img3: String , contact: String , phoneModel: String , systemVersion: String ,
                      machineModel: String , softModel: String
    ): Observable<ApiResponse> {
        return getCommunityApi().sendFeedback(token,feedbackType,content,img1,img2,img3,contact,phoneModel,systemVersion,machineModel,softModel)
    }

    fun getGrad(): Observable<GradBean> {
        return getCommunityApi().getGradData("")
    }

    fun getLive(): Observable<LiveEntity> {
        return getCommunityApi().getLiveData("")
    }

    /**
     * The removal calls take only the moment and user ids. The matching set calls also send
     * headImgUrl, nickname, topicContent, coverUrl and categoryId together with a fixed status.
     */
    fun delFavorite2(token:String,momentId:Int,userId:Int):Observable<ApiResponse> = getCommunityApi().delFavorite(token,momentId,userId)

    // status 2 marks a collect
    fun setCollect2(token:String, uuid:Int,momentId:Int,headImgUrl:String,nickname:String,
                    messageType:Int,topicContent:String,coverUrl:String,categoryId:Int):Observable<ApiResponse>
            = getCommunityApi().setCollect(token,uuid,momentId,headImgUrl,nickname,2,messageType,topicContent,coverUrl,categoryId)

    fun delLiked2(token:String,momentId:Int,userId:Int):Observable<ApiResponse> = getCommunityApi().delLiked(token,momentId,userId)

    // status 3 marks a like
    fun setLiked2(token:String, uuid:Int, momentId:Int, headImgUrl:String, nickname:String,
                  messageType:Int, topicContent:String, coverUrl:String, categoryId: Int):Observable<ApiResponse>
            = getCommunityApi().setLiked(token,uuid,momentId,headImgUrl,nickname,3,messageType,topicContent,coverUrl,categoryId)

    /**
     * This and the device lookups below forward the token or authorization string unchanged and
     * return the Observable without registering its Disposable.
     */
    fun getPosition2(authorization:String,iccId:String):Observable<PositionEntity> = getCommunityApi().getPosition(authorization,iccId)

    fun getBoundDev2(token:String):Observable<BoundMngEntity> = getCommunityApi().getBoundDev(token)

    fun getOnlineDev2(token: String):Observable<ScanDevEntity> = getCommunityApi().getOnlineDev(token)

    /**
     * Unlike the feeds, paging here is left to the caller: current and pageSize are passed as
     * given, with no clamping.
     */
    fun getMoreInfo2(token: String,current:Int,pageSize:Int):Observable<HttpResponse<UserMoreInfoResponse>> = getCommunityApi().getMoreInfo(token, current, pageSize)

    fun postShareUrl2(topicId:Int):Observable<ApiResponse> = getCommunityApi().postShareUrl(topicId)

    fun getProductCategory2(): Observable<DeviceSelectorEntity> = getCommunityApi().getProductCategory()

    /**
     * productNameInitial and current are passed as given, and current is not raised to 1.
     */
    fun getProductData2(productNameInitial:String,current:Int): Observable<DeviceEntity> = getCommunityApi().getProductData(productNameInitial,current)

    /**
     * The bind request sends iMei, iccId, nickname and model in one call, and the subscriber
     * receives a BoundEntity.
     */
    fun setBoundDevice(token:String,iMei:String,iccId:String,nickname:String,model:String):Observable<BoundEntity> =
        getCommunityApi().setBoundDev(token, iMei, iccId, nickname, model)

    fun changeDevName2(authorization:String, deviceId: Int, nickname: String): Observable<ChangeDeviceName> = getCommunityApi().changeDevName(authorization,deviceId, nickname)

    /**
     * The response type is Any, so callers must cast or inspect the emitted value themselves.
     */
    fun getScanDev2(token: String):Observable<Any> = getCommunityApi().getScanDev(token)

    fun getAdvertisementPic2(type:Int,position:Int): Observable<AdvertisementPicEntity> = getCommunityApi().getAdvertisementPic(type, position)

    /**
     * The result is an HttpResponse that wraps a List<Int>, and the token is passed on unchanged.
     */
    fun getUserLikePosts2(token: String): Observable<HttpResponse<List<Int>>> = getCommunityApi().getUserLikePosts(token)

    fun getAdPictures():Observable<AdPicturesEntity> = getCommunityApi().getAdPicturesData()

    /**
     * Follows feed with the same rule: any page at or below 0 maps to 1, and the page size is 10.
     */
    fun getFollows(page: Int): Observable<FollowsEntity> {
        return if(page<=0){
            getCommunityApi().getFollowsData(1, 10).doOnSubscribe { disposable ->
                addDisposable(
                    disposable
                )
            }
        }else{
            getCommunityApi().getFollowsData(page, 10).doOnSubscribe { disposable ->
                addDisposable(
                    disposable
                )
            }
        }
    }

    /**
     * The caller supplies only the product id, and the other argument is fixed.
     */
    fun getMallDetails2(id:Int): Observable<ProductBean> = getCommunityApi().getMallDetails("",id)

    /**
     * Requests OSS STS data for the token and, like the paged feeds, registers the Disposable on
     * subscribe.
     */
    fun getOssSts(token: String): Observable<HttpResponse<OSSstsResponse>> {
        return getCommunityApi().getOSSSts(token).doOnSubscribe { disposable ->
            addDisposable(
                disposable
            )
        }
    }

    fun searchProducts(productName:String):Observable<DevicesSearchEntity> = getCommunityApi().getProductSearch(productName)

    /**
     * Passes the call straight through, with no arguments and no Disposable registration.
     */
    fun getOfficialShopUrl(): Observable<ResultEntity> {
        return getCommunityApi().getOfficialShopUrlData()
    }
}
