/*
 * Static helpers that each build an explicit Intent for one screen class, copy any arguments into
 * it as extras under fixed string keys, and launch it with the caller's own startActivity. No
 * state is kept between calls, and each helper stands alone. The caller's Context or Activity is
 * both the package context for the Intent and the object that starts it. Some screens are reached
 * through more than one helper: DynamicDetailActivity, LongTextArticleActivity and
 * LongArticleActivity each have two, differing in which extras they send.
 */
package com.valtetor.loveart.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valtetor.loveart.bean.HomePageBean1;
import com.valtetor.loveart.bean.LongTextsBean;
import com.valtetor.loveart.ui.activity.AboutActivity;
import com.valtetor.loveart.ui.activity.AccountActivity;
import com.valtetor.loveart.ui.activity.AccountNumberActivity;
import com.valtetor.loveart.ui.activity.AllCommentActivity;
import com.valtetor.loveart.ui.activity.ApprovalAactivity;
import com.valtetor.loveart.ui.activity.AudioFrequencyActivity;
import com.valtetor.loveart.ui.activity.BindPhoneActivity;
import com.valtetor.loveart.ui.activity.BindWxActivity;
import com.valtetor.loveart.ui.activity.ColumnActivity;
import com.valtetor.loveart.ui.activity.ColumnDetailActivity;
import com.valtetor.loveart.ui.activity.ColumnDetailSearch;
import com.valtetor.loveart.ui.activity.CommentActivity;
import com.valtetor.loveart.ui.activity.ConsultationActivity;
import com.valtetor.loveart.ui.activity.ConsultingServiceActivity;
import com.valtetor.loveart.ui.activity.ConversationListActivity;
import com.valtetor.loveart.ui.activity.CourseDetailActivity;
import com.valtetor.loveart.ui.activity.CreateLiveActivity;
import com.valtetor.loveart.ui.activity.CreateLiveTwoActivity;
import com.valtetor.loveart.ui.activity.DownActivity;
import com.valtetor.loveart.ui.activity.DynamicDetailActivity;
import com.valtetor.loveart.ui.activity.DynamicDetailActivity1;
import com.valtetor.loveart.ui.activity.DynamicDetailongActivity;
import com.valtetor.loveart.ui.activity.FansFollowActivity;
import com.valtetor.loveart.ui.activity.FeedBackActivity;
import com.valtetor.loveart.ui.activity.ForgetPasswordActivity;
import com.valtetor.loveart.ui.activity.HairDynamicsActivity;
import com.valtetor.loveart.ui.activity.HeHotActivity;
import com.valtetor.loveart.ui.activity.LocationListActivity;
import com.valtetor.loveart.ui.activity.LoginActivity;
import com.valtetor.loveart.ui.activity.LongArticleActivity;
import com.valtetor.loveart.ui.activity.LongTextArticle1Activity;
import com.valtetor.loveart.ui.activity.LongTextArticleActivity;
import com.valtetor.loveart.ui.activity.MyAchievementActivity;
import com.valtetor.loveart.ui.activity.MyCollectionActivity;
import com.valtetor.loveart.ui.activity.MyMessageActivity;
import com.valtetor.loveart.ui.activity.PaymentActivity;
import com.valtetor.loveart.ui.activity.PraiseActivity;
import com.valtetor.loveart.ui.activity.PresentationActivity;
import com.valtetor.loveart.ui.activity.RegiestActivity;
import com.valtetor.loveart.ui.activity.ReplyCommentActivity;
import com.valtetor.loveart.ui.activity.SearchActivity;
import com.valtetor.loveart.ui.activity.SendDynamicActivity;
import com.valtetor.loveart.ui.activity.SeriesCourseActivity;
import com.valtetor.loveart.ui.activity.ServiceActivity;
import com.valtetor.loveart.ui.activity.SetAccountNumberActivity;
import com.valtetor.loveart.ui.activity.SettingActivity;
import com.valtetor.loveart.ui.activity.StudyActivity;
import com.valtetor.loveart.ui.activity.UpdatePasswordActivity;
import com.valtetor.loveart.ui.activity.UpdatePhoneActivity;
import com.valtetor.loveart.ui.activity.UserInfoActivity;
import com.valtetor.loveart.ui.activity.UserLongTextActivity;
import com.valtetor.loveart.ui.activity.ZhiBoAnchorwomanActivity;
import com.valtetor.loveart.ui.activity.ZhiBoAudienceActivity;
import com.valtetor.loveart.ui.activity.ZhiBoListActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 集中启动各个页面的工具类
 */
public class ActivityUtils {
    /**
     * Opens CreateLiveTwoActivity with no extras, so nothing about the live session travels
     * through this Intent.
     */
    public static void startTwoLive(Context activity){
        Intent intent = new Intent(activity,CreateLiveTwoActivity.class);
        activity.startActivity(intent);
    }
    /**
     * Opens CreateLiveActivity with no extras, the first-step counterpart of startTwoLive.
     */
    public static void startLive(Context activity){
        Intent intent = new Intent(activity,CreateLiveActivity.class);
        activity.startActivity(intent);
    }
    public static void startLogin(Context activity){
        Intent intent = new Intent(activity,LoginActivity.class);
        activity.startActivity(intent);
    }
    public static void startRegiest(Context activity){
        Intent intent = new Intent(activity, RegiestActivity.class);
        activity.startActivity(intent);
    }
    public static void startForgetPassword(Context activity){
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        activity.startActivity(intent);
    }
    public static void startBindPhone(Context activity){
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        activity.startActivity(intent);
    }
    public static void startHairDynamic(Context activity){
        Intent intent = new Intent(activity, HairDynamicsActivity.class);
        activity.startActivity(intent);
    }
    /**
     * The parameter order is content, title, picture, while the puts run title, picture, content.
     * Extras are keyed, so the put order has no effect, but callers must pass arguments in
     * signature order. A null argument is stored as a null extra, which getStringExtra on the
     * other side returns as null.
     */
    public static void startLongText(Context activity, String content, String title, String picture){
        Intent intent = new Intent(activity, LongArticleActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("picture",picture);
        intent.putExtra("content",content);
        activity.startActivity(intent);
    }
    /**
     * Overload that sends the whole bean under "resultListBean" instead of three strings. A target
     * that reads only one of the two forms gets nothing from the other helper.
     */
    public static void startLongText(Context activity, LongTextsBean.DataBean.ResultListBean resultList){
        Intent intent = new Intent(activity, LongArticleActivity.class);
        intent.putExtra("resultListBean",resultList);
        activity.startActivity(intent);
    }
    /**
     * Sends the dynamic's sid together with its list of URLs.
     */
    public static void startDynamicDetail(Activity activity, String sid, List<String> url){
        Intent intent = new Intent(activity, DynamicDetailActivity.class);
        intent.putExtra("sid",sid);
        // The cast selects the putExtra(String, Serializable) overload, because List itself is not
        // Serializable. It works for ArrayList, but a list implementation that is not Serializable
        // throws ClassCastException here. A null list passes the cast and is stored as null.
        intent.putExtra("url",(Serializable) url);
        activity.startActivity(intent);
    }
    /**
     * Opens the long-form detail screen with only the sid and no URL list.
     */
    public static void startDynamicDetaillong(Activity activity, String sid){
        Intent intent = new Intent(activity, DynamicDetailongActivity.class);
        intent.putExtra("sid",sid);
        activity.startActivity(intent);
    }
    /**
     * Sends both sid and uid, so the target can read the content id and the user id.
     */
    public static void startLongTextArticle(Context activity,String sid,String uid){
        Intent intent = new Intent(activity, LongTextArticleActivity.class);
        intent.putExtra("sid",sid);
        intent.putExtra("uid",uid);
        activity.startActivity(intent);
    }
    /**
     * Opens DynamicDetailActivity1, not DynamicDetailActivity, keyed only by sid.
     */
    public static void startMessageDetail(Context activity, String sid){
        Intent intent = new Intent(activity, DynamicDetailActivity1.class);
        intent.putExtra("sid",sid);
        activity.startActivity(intent);
    }
    /**
     * Same target as startDynamicDetail but without the "url" extra, so reading it there yields
     * null.
     */
    public static void startMessageDetail1(Context activity, String sid){
        Intent intent = new Intent(activity, DynamicDetailActivity.class);
        intent.putExtra("sid",sid);
        activity.startActivity(intent);
    }
    /**
     * Same target as startLongTextArticle minus "uid". A getStringExtra("uid") on that screen
     * returns null when it is opened from here.
     */
    public static void startMessageLongTextArticle(Context activity,String sid){
        Intent intent = new Intent(activity, LongTextArticleActivity.class);
        intent.putExtra("sid",sid);
        activity.startActivity(intent);
    }
    /**
     * All three values go under their parameter names as keys; "roottype" and "msgobjid" are all
     * lower case and must be read with that exact spelling.
     */
    public static void startReplyComment(Context activity, String msgobjid, String sid, String roottype){
        Intent intent = new Intent(activity, ReplyCommentActivity.class);
        intent.putExtra("msgobjid",msgobjid);
        intent.putExtra("sid",sid);
        intent.putExtra("roottype",roottype);
        activity.startActivity(intent);
    }
    public static void startSeriesCourse(Context activity){
        Intent intent = new Intent(activity, SeriesCourseActivity.class);
        activity.startActivity(intent);
    }
    public static void startColumn(Context activity){
        Intent intent = new Intent(activity, ColumnActivity.class);
        activity.startActivity(intent);
    }
    /**
     * The key is "column_id" in snake case, while startPresentation below uses "columnId" for a
     * similar value. Keys are matched exactly, so each receiver must use the spelling its helper
     * writes.
     */
    public static void startColumnDetail(Context activity,String column_id){
        Intent intent = new Intent(activity, ColumnDetailActivity.class);
        intent.putExtra("column_id",column_id);
        activity.startActivity(intent);
    }
    /**
     * Mixes a camel-case key ("columnId") with a snake-case one ("article_id") in the same Intent.
     */
    public static void startPresentation(Context activity,String columnId, String article_id){
        Intent intent = new Intent(activity, PresentationActivity.class);
        intent.putExtra("columnId",columnId);
        intent.putExtra("article_id",article_id);
        activity.startActivity(intent);
    }
    public static void startCourseDetail(Context activity,String sid,int isPurchased,String lesson_id){
        Intent intent = new Intent(activity, CourseDetailActivity.class);
        intent.putExtra("sid",sid);
        // The int is turned into a String by concatenation; for example 1 becomes "1". The target
        // must read it with getStringExtra, because getIntExtra("isPurchased", d) would find a
        // String and return d.
        intent.putExtra("isPurchased",""+isPurchased);
        intent.putExtra("lesson_id",lesson_id);
        activity.startActivity(intent);
    }
    /**
     * From here most helpers take an Activity rather than a Context, so they can only be called
     * with an Activity instance. The Context-typed ones further down are exceptions.
     */
    public static void startConsulting(Activity activity){
        Intent intent = new Intent(activity, ConsultingServiceActivity.class);
        activity.startActivity(intent);
    }
    public static void startPayment(Activity activity){
        Intent intent = new Intent(activity, PaymentActivity.class);
        activity.startActivity(intent);
    }
    public static void startSetting(Activity activity){
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }
    public static void startAbout(Activity activity){
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }
    public static void startUserInfo(Activity activity){
        Intent intent = new Intent(activity, UserInfoActivity.class);
        activity.startActivity(intent);
    }
    public static void startAccount(Activity activity){
        Intent intent = new Intent(activity, AccountActivity.class);
        activity.startActivity(intent);
    }
    /**
     * The index is sent as a String, not an int, so a value like "0" or "1" must be parsed by the
     * receiver if it needs a number.
     */
    public static void startFansFollow(Activity activity,String index){
        Intent intent = new Intent(activity, FansFollowActivity.class);
        intent.putExtra("index",index);
        activity.startActivity(intent);
    }
    public static void startUserLongText(Activity activity,String sid){
        Intent intent = new Intent(activity, UserLongTextActivity.class);
        intent.putExtra("sid",sid);
        activity.startActivity(intent);
    }
    /**
     * Only the comment id is passed; the screen gets no content id.
     */
    public static void startAllComment(Activity activity,String comment_id){
        Intent intent = new Intent(activity, AllCommentActivity.class);
        intent.putExtra("comment_id",comment_id);
        activity.startActivity(intent);
    }
    public static void startMyAchievement(Activity activity){
        Intent intent = new Intent(activity, MyAchievementActivity.class);
        activity.startActivity(intent);
    }
    public static void startAccountNumber(Activity activity){
        Intent intent = new Intent(activity, AccountNumberActivity.class);
        activity.startActivity(intent);
    }
    public static void startUpdatePhone(Activity activity){
        Intent intent = new Intent(activity, UpdatePhoneActivity.class);
        activity.startActivity(intent);
    }
    public static void startUpdatePassword(Activity activity){
        Intent intent = new Intent(activity, UpdatePasswordActivity.class);
        activity.startActivity(intent);
    }
    public static void startCollection(Activity activity){
        Intent intent = new Intent(activity, MyCollectionActivity.class);
        activity.startActivity(intent);
    }
    /**
     * Despite its name, this opens AudioFrequencyActivity with no extras.
     */
    public static void startAutoFrequency(Activity activity){
        Intent intent = new Intent(activity, AudioFrequencyActivity.class);
        activity.startActivity(intent);
    }
    /**
     * One screen serves several uses, told apart by the "type" string the caller supplies.
     */
    public static void startBindWx(Activity activity,String type){
        Intent intent = new Intent(activity, BindWxActivity.class);
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }
    public static void startFeedBack(Activity activity){
        Intent intent = new Intent(activity, FeedBackActivity.class);
        activity.startActivity(intent);
    }
    public static void startSearch(Activity activity){
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }
    public static void startDown(Activity activity){
        Intent intent = new Intent(activity, DownActivity.class);
        activity.startActivity(intent);
    }
    /**
     * Passes the author's id under "author_id" so the target can scope its list to one author.
     */
    public static void startHeHot(Activity activity,String author_id){
        Intent intent = new Intent(activity, HeHotActivity.class);
        intent.putExtra("author_id",author_id);
        activity.startActivity(intent);
    }
    /**
     * Opens ColumnDetailSearch, whose class name has no Activity suffix, with no search term
     * attached.
     */
    public static void startColumnSearch(Activity activity){
        Intent intent = new Intent(activity, ColumnDetailSearch.class);
        activity.startActivity(intent);
    }
    /**
     * The share bean is put whole under "webShareBean"; a null bean is stored as null.
     */
    public static void startApproval(Activity activity, HomePageBean1.DataBean.SlideImgBean.WebShareBean webShareBean){
        Intent intent = new Intent(activity, ApprovalAactivity.class);
        intent.putExtra("webShareBean",webShareBean);
        activity.startActivity(intent);
    }
    public static void startSetAccount(Activity activity){
        Intent intent = new Intent(activity, SetAccountNumberActivity.class);
        activity.startActivity(intent);
    }
    /**
     * The signature takes title, content, cover_img, tag, hintMsg, but the puts start with tag.
     * Only the keys matter to the receiver, yet swapping two String arguments at a call site would
     * compile and silently send values under the wrong keys.
     */
    public static void startDynamic(Activity activity, String title, String content, String cover_img, String tag, String hintMsg){
        Intent intent = new Intent(activity, SendDynamicActivity.class);
        intent.putExtra("tag",tag);
        intent.putExtra("title",title);
        intent.putExtra("cover_img",cover_img);
        intent.putExtra("content",content);
        intent.putExtra("hintMsg",hintMsg);
        activity.startActivity(intent);
    }
    public static void startService(Activity activity){
        Intent intent = new Intent(activity, ServiceActivity.class);
        activity.startActivity(intent);
    }
    /**
     * Sends a display title and the sid as two separate String extras.
     */
    public static void startStudy(Activity activity, String title, String sid){
        Intent intent = new Intent(activity, StudyActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("sid",sid);
        activity.startActivity(intent);
    }
    public static void startConsultation(Activity activity){
        Intent intent = new Intent(activity, ConsultationActivity.class);
        activity.startActivity(intent);
    }
    /**
     * The next four helpers open message screens: the message hub, then comments, praises and the
     * conversation list, all without extras.
     */
    public static void startMessage(Activity activity){
        Intent intent = new Intent(activity, MyMessageActivity.class);
        activity.startActivity(intent);
    }
    public static void startMegeComment(Activity activity){
        Intent intent = new Intent(activity, CommentActivity.class);
        activity.startActivity(intent);
    }
    public static void startMegePraise(Activity activity){
        Intent intent = new Intent(activity, PraiseActivity.class);
        activity.startActivity(intent);
    }
    public static void startMegeLetter(Activity activity){
        Intent intent = new Intent(activity, ConversationListActivity.class);
        activity.startActivity(intent);
    }
    public static void startZhiboList(Activity activity){
        Intent intent = new Intent(activity, ZhiBoListActivity.class);
        activity.startActivity(intent);
    }
    /**
     * Joining as a viewer needs both the chat room id and the sid, so both are sent.
     */
    public static void startAudience(Activity activity,String chatRoomId,String sid){
        Intent intent = new Intent(activity, ZhiBoAudienceActivity.class);
        intent.putExtra("chatRoomId",chatRoomId);
        intent.putExtra("sid",sid);
        activity.startActivity(intent);
    }
    /**
     * The host-side screen gets no extras, unlike startAudience, which needs a room id.
     */
    public static void startAnchorwoman(Activity activity){
        Intent intent = new Intent(activity, ZhiBoAnchorwomanActivity.class);
        activity.startActivity(intent);
    }
    /**
     * Passes the caller's current address text for the location list to start from.
     */
    public static void startlocationlist(Activity activity,String address) {
        Intent intent = new Intent(activity, LocationListActivity.class);
        intent.putExtra("address",address);
        activity.startActivity(intent);
    }
    /**
     * Takes a Context like the earlier article helpers and opens LongTextArticle1Activity, a
     * screen separate from LongTextArticleActivity, with only the sid.
     */
    public static void startLongTextArticle1(Context activity,String sid){
        Intent intent = new Intent(activity, LongTextArticle1Activity.class);
        intent.putExtra("sid",sid);
        activity.startActivity(intent);
    }



}
