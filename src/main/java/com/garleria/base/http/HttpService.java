/*
 * Declares the app's Retrofit endpoints as RxJava Observables. Each answer is wrapped in Root and,
 * for paged lists, also in ListRoot with its count. Methods with @Field parameters are
 * @FormUrlEncoded, and those without any parameter post an empty body. Several paths are declared
 * twice with different field sets, and the Java overload chosen decides which fields go out.
 */
package com.garleria.base.http;

import com.garleria.base.aar.base.http.Root;
import com.garleria.base.entity.AttentionsEntity;
import com.garleria.base.entity.BannerEntity;
import com.garleria.base.entity.BarrageEntity;
import com.garleria.base.entity.ChannelEntity;
import com.garleria.base.entity.CommentEntity;
import com.garleria.base.entity.EpisodesEntity;
import com.garleria.base.entity.FilmListEntity;
import com.garleria.base.entity.HelpEntity;
import com.garleria.base.entity.ListRoot;
import com.garleria.base.entity.MessageEntity;
import com.garleria.base.entity.MovieSourceEntity;
import com.garleria.base.entity.RecommendEntity;
import com.garleria.base.entity.SimpleEntity;
import com.garleria.base.entity.UserInfoEntity;
import com.garleria.base.entity.VersionEntity;
import com.garleria.base.entity.VideoEntity;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * App API: every call is a POST under "api/"; form fields, or a multipart part for uploads.
 * The session token travels in the "token" header and the common parameters.
 */
public interface HttpService {

    @POST("api/gonggao_list")
    Observable<Root<ListRoot<AttentionsEntity>>> gonggao_list();

    /**
     * Data is typed Object, so no structure is imposed on the reply's data.
     */
    @POST("api/getYouKeType")
    Observable<Root<Object>> getYouKeType();

    @POST("api/myMsg")
    Observable<Root<MessageEntity>> myMsg();

    @POST("api/getVersion")
    Observable<Root<List<VersionEntity>>> getVersion();

    @POST("api/getBannerList")
    Observable<Root<ListRoot<BannerEntity>>> getBannerList();

    @POST("api/getHomeIndex")
    Observable<Root<List<RecommendEntity>>> getHomeIndex();

    @POST("api/getHomeJingxuan")
    Observable<Root<List<VideoEntity>>> getHomeJingxuan();

    @POST("api/getCategoryList")
    Observable<Root<ListRoot<ChannelEntity>>> getCategoryList();

    @POST("api/hotsearch")
    Observable<Root<List<String>>> hotsearch();

    @FormUrlEncoded
    @POST("api/getMoviesList")
    Observable<Root<ListRoot<VideoEntity>>> getMoviesList(@Field("page") int page, @Field("limit") int limit,
                                                          @Field("keywords") String keywords, @Field("area") String area,
                                                          @Field("class") String vodClass, @Field("year") String year,
                                                          @Field("order") String order);

    /**
     * Same endpoint plus type_id, a ChannelEntity's id. As an int it is always sent, so 0 goes out
     * as a real value rather than being omitted.
     */
    @FormUrlEncoded
    @POST("api/getMoviesList")
    Observable<Root<ListRoot<VideoEntity>>> getMoviesList(@Field("page") int page, @Field("limit") int limit,
                                                          @Field("type_id") int typeId, @Field("keywords") String keywords,
                                                          @Field("area") String area, @Field("class") String vodClass,
                                                          @Field("year") String year, @Field("order") String order);

    @FormUrlEncoded
    @POST("api/getFilmList")
    Observable<Root<ListRoot<FilmListEntity>>> getFilmList(@Field("page") int page, @Field("limit") int limit);

    @FormUrlEncoded
    @POST("api/getMoviesPlan")
    Observable<Root<ListRoot<VideoEntity>>> getMoviesPlan(@Field("page") int page, @Field("limit") int limit,
                                                          @Field("week") int week);

    @FormUrlEncoded
    @POST("api/getMoviesDetails")
    Observable<Root<VideoEntity>> getMoviesDetails(@Field("vod_id") int vodId);

    /**
     * Pages a video's episodes; each EpisodesEntity returned carries the video_id, plyer and ju_id
     * that downloads and barrages key on.
     */
    @FormUrlEncoded
    @POST("api/getMoviesPlayersEpisodes")
    Observable<Root<ListRoot<EpisodesEntity>>> getMoviesPlayersEpisodes(@Field("page") int page, @Field("limit") int limit,
                                                                        @Field("vod_id") int vodId, @Field("code") String code);

    /**
     * video_id goes as an int here, while getBarrageList and sendBarrage take it as a String. The
     * list holds one MovieSourceEntity per clarity.
     */
    @FormUrlEncoded
    @POST("api/getIndex")
    Observable<Root<List<MovieSourceEntity>>> getIndex(@Field("video_id") int videoId, @Field("code") String code,
                                                       @Field("part") int part);

    /**
     * ju_time is a primitive long, so it is always sent, 0 included.
     */
    @FormUrlEncoded
    @POST("api/getBarrageList")
    Observable<Root<ListRoot<BarrageEntity>>> getBarrageList(@Field("video_id") String videoId, @Field("ju_id") int juId,
                                                             @Field("ju_time") long juTime);

    /**
     * ju_time is a boxed Long here, so passing null omits the field, unlike getBarrageList's long.
     */
    @FormUrlEncoded
    @POST("api/sendBarrage")
    Observable<Root<String>> sendBarrage(@Field("video_id") String videoId, @Field("ju_id") int juId,
                                         @Field("content") String content, @Field("ju_time") Long juTime);

    @FormUrlEncoded
    @POST("api/reportError")
    Observable<Root<String>> reportError(@Field("content") String content);

    /**
     * Raw List data type, as with follow and both editinfo overloads, so the reply's items carry
     * no declared element type.
     */
    @FormUrlEncoded
    @POST("api/followVideo")
    Observable<Root<List>> followVideo(@Field("vod_id") int vodId);

    /**
     * vod_id is sent as text here and in deleteCollect, though VideoEntity holds it as an int;
     * action is passed through as given.
     */
    @FormUrlEncoded
    @POST("api/collect")
    Observable<Root<SimpleEntity>> collect(@Field("vod_id") String vodId, @Field("action") String action);

    @FormUrlEncoded
    @POST("api/deleteCollect")
    Observable<Root<SimpleEntity>> deleteCollect(@Field("vod_id") String vodId);

    /**
     * comment_rid and comment_id match CommentEntity's fields of the same names, and the reply's
     * data is a single CommentEntity.
     */
    @FormUrlEncoded
    @POST("api/sendMoviesComment")
    Observable<Root<CommentEntity>> sendMoviesComment(@Field("comment_rid") int commentRid,
                                                      @Field("comment_id") int commentId,
                                                      @Field("content") String content);

    @FormUrlEncoded
    @POST("api/sendmsg")
    Observable<Root<String>> sendmsg(@Field("account") String account, @Field("scene") int scene,
                                     @Field("type") String type);

    @FormUrlEncoded
    @POST("api/register")
    Observable<Root<String>> register(@Field("account") String account, @Field("code") String code,
                                      @Field("type") String type, @Field("password") String password);

    /**
     * All three fields are Strings, so a null invite_code is simply left out of the form.
     */
    @FormUrlEncoded
    @POST("api/nregister")
    Observable<Root<String>> nregister(@Field("account") String account, @Field("password") String password,
                                       @Field("invite_code") String inviteCode);

    /**
     * Returns the profile, including user_token, as a UserInfoEntity.
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<Root<UserInfoEntity>> login(@Field("account") String account, @Field("password") String password);

    /**
     * Posts no uid; the overload below adds one on the same path.
     */
    @POST("api/getUserInfo")
    Observable<Root<UserInfoEntity>> getUserInfo();

    @FormUrlEncoded
    @POST("api/getUserInfo")
    Observable<Root<UserInfoEntity>> getUserInfo(@Field("uid") int uid);

    @FormUrlEncoded
    @POST("api/follow")
    Observable<Root<List>> follow(@Field("uid") int uid);

    /**
     * Shares its path with the second editinfo below. This overload sends three int flags and the
     * other sends nickname and digest, so neither request carries the other's fields.
     */
    @FormUrlEncoded
    @POST("api/editinfo")
    Observable<Root<List>> editinfo(@Field("open_watching") int openWatching, @Field("open_film") int openFilm,
                                    @Field("open_collect") int openCollect);

    @POST("api/invite_code")
    Observable<Root<String>> invite_code();

    @POST("api/isvip")
    Observable<Root<Boolean>> isvip();

    @POST("api/resetVip")
    Observable<Root<Long>> resetVip();

    @FormUrlEncoded
    @POST("api/kami")
    Observable<Root<String>> kami(@Field("code") String code);

    @Multipart
    @POST("api/uploadPic")
    Observable<Root<SimpleEntity>> uploadPic(@Part MultipartBody.Part file);

    /**
     * Each CommentEntity in the page may carry its replies in sub.
     */
    @FormUrlEncoded
    @POST("api/getMoviesComment")
    Observable<Root<ListRoot<CommentEntity>>> getMoviesComment(@Field("page") int page, @Field("limit") int limit,
                                                               @Field("vod_id") int vodId);

    @FormUrlEncoded
    @POST("api/commentZan")
    Observable<Root<Boolean>> commentZan(@Field("comment_id") int commentId);

    @FormUrlEncoded
    @POST("api/getCollectList")
    Observable<Root<ListRoot<VideoEntity>>> getCollectList(@Field("page") int page, @Field("limit") int limit);

    @POST("api/getHelpList")
    Observable<Root<ListRoot<HelpEntity>>> getHelpList();

    @FormUrlEncoded
    @POST("api/feedback")
    Observable<Root<String>> feedback(@Field("content") String content);

    @FormUrlEncoded
    @POST("api/askMovie")
    Observable<Root<String>> askMovie(@Field("name") String name);

    /**
     * Invited users come back as UserInfoEntity items, the same type that login returns.
     */
    @FormUrlEncoded
    @POST("api/getInviteList")
    Observable<Root<ListRoot<UserInfoEntity>>> getInviteList(@Field("page") int page, @Field("limit") int limit);

    @FormUrlEncoded
    @POST("api/getMyFilmList")
    Observable<Root<ListRoot<FilmListEntity>>> getMyFilmList(@Field("page") int page, @Field("limit") int limit);

    @FormUrlEncoded
    @POST("api/createFilmList")
    Observable<Root<String>> createFilmList(@Field("name") String name);

    /**
     * Sends user_nick_name and digest as Strings; a null one is omitted, so either can be sent
     * without the other.
     */
    @FormUrlEncoded
    @POST("api/editinfo")
    Observable<Root<List>> editinfo(@Field("user_nick_name") String nickName, @Field("digest") String digest);

    /**
     * This method and the next two page a user's lists by uid, sending uid first and then page and
     * limit.
     */
    @FormUrlEncoded
    @POST("api/getUserFollowVideos")
    Observable<Root<ListRoot<VideoEntity>>> getUserFollowVideos(@Field("uid") int uid, @Field("page") int page,
                                                                @Field("limit") int limit);

    @FormUrlEncoded
    @POST("api/getUserCollects")
    Observable<Root<ListRoot<VideoEntity>>> getUserCollects(@Field("uid") int uid, @Field("page") int page,
                                                            @Field("limit") int limit);

    @FormUrlEncoded
    @POST("api/getUserFilmList")
    Observable<Root<ListRoot<FilmListEntity>>> getUserFilmList(@Field("uid") int uid, @Field("page") int page,
                                                               @Field("limit") int limit);
}
