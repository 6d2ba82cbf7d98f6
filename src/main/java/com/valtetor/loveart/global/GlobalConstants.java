/*
 * Each final value is fixed once, when the class is first used, from a System property or from
 * HOST, and callers read the static fields directly. SIGNCODE and WEBSOCKET take their own
 * properties and ignore HOST. The storage endpoint, file host, WeChat token address and every
 * /api/ path are derived from HOST. The class has no methods; it only joins strings.
 */
package com.valtetor.loveart.global;

/**
 * Server addresses and the request-signing code. The base address and every other remote address
 * are settings (system properties) that point at this machine unless set.
 */
public class GlobalConstants {
    /**
     * HOST is not final, but every field built from it is fixed when the class initializes, so
     * assigning HOST later moves none of them; set loveart.server before first use instead. HOST
     * must stay declared above the fields that use it, because static fields initialize top to
     * bottom and a simple-name forward reference does not compile.
     */
    public static String HOST = System.getProperty("loveart.server", "http://127.0.0.1:8080");
    /**
     * Appended to the sorted "key=value" string before its MD5 becomes the "sign" header.
     */
    public static final String SIGNCODE = System.getProperty("loveart.signcode", "standin-sign-code");
    /**
     * Live-room message socket; the callers append the query.
     */
    public static final String WEBSOCKET = System.getProperty("loveart.websocket", "ws://127.0.0.1:8081/websocket");
    /**
     * Object storage for uploaded pictures: endpoint, bucket and the public address of the stored files.
     * The storage SDK needs a host name, not an IP address, in its endpoint.
     */
    public static final String OSS_ENDPOINT = System.getProperty("loveart.oss", HOST.replace("127.0.0.1", "localhost") + "/");
    public static final String OSS_BUCKET = System.getProperty("loveart.bucket", "loveart-public-read");
    public static final String FILE_HOST = System.getProperty("loveart.files", HOST + "/files/");
    /**
     * WeChat's code-to-token exchange; the callers append the query.
     */
    public static final String WEIXIN_TOKEN = System.getProperty("loveart.weixin", HOST + "/sns/oauth2/access_token");

    public static final String ABOUTUS = HOST + "/api/aboutus";
    public static final String APPROVAL = HOST + "/api/approval";
    public static final String ARTICLEAPPROVAL = HOST + "/api/articleapproval";
    public static final String ARTICLECOMMENTLIST = HOST + "/api/articlecommentlist";
    public static final String ARTICLEDELETE = HOST + "/api/articledelete";
    public static final String ARTICLEDETAIL = HOST + "/api/articledetail";
    public static final String ARTICLELIST = HOST + "/api/articlelist";
    public static final String BINDPHONE = HOST + "/api/bindphone";
    public static final String BINDQQ = HOST + "/api/bindqq";
    public static final String BINDWB = HOST + "/api/bindwb";
    public static final String BINDWX = HOST + "/api/bindwx";
    public static final String CHANGEPHONE = HOST + "/api/changephone";
    public static final String CODE = HOST + "/api/code";
    public static final String COLLECTIONLIST = HOST + "/api/collectionlist";
    public static final String COLUMNARTICLE = HOST + "/api/columnarticle";
    public static final String COLUMNARTICLECOLLECTION = HOST + "/api/columnarticlecollection";
    public static final String COLUMNARTICLEDETAIL = HOST + "/api/columnarticledetail";
    public static final String COLUMNARTICLEDETAILLIST = HOST + "/api/columnarticledetaillist";
    public static final String COLUMNDETAIL = HOST + "/api/columndetail";
    public static final String COMEMENTSLIST = HOST + "/api/comementslist";
    public static final String COMMENTDELETE = HOST + "/api/commentdelete";
    public static final String COMMENTLIKE = HOST + "/api/commentlike";
    public static final String COMMENTLIST = HOST + "/api/commentlist";
    public static final String COMMENTLISTS = HOST + "/api/commentlists";
    public static final String COMMENTREPLY = HOST + "/api/commentreply";
    public static final String COMMENTSUBLIST = HOST + "/api/commentsublist";
    public static final String CONSULTATION = HOST + "/api/consultation";
    public static final String COURSEDETAIL = HOST + "/api/coursedetail";
    public static final String DELETELONGTEXT = HOST + "/api/deletelongtext";
    public static final String DYNAMICDETAIL = HOST + "/api/dynamicdetail";
    public static final String FANSFOLLOW = HOST + "/api/fansfollow";
    public static final String FAVORITE = HOST + "/api/favorite";
    public static final String FEEDBACK = HOST + "/api/feedback";
    public static final String FINDRONGYUNUSER = HOST + "/api/findrongyunuser";
    public static final String FOLLOW = HOST + "/api/follow";
    public static final String FOLLOWLIST = HOST + "/api/followlist";
    public static final String HEHOT = HOST + "/api/hehot";
    public static final String HOMEPAGELIKE = HOST + "/api/homepagelike";
    public static final String HOMEPAGELIST = HOST + "/api/homepagelist";
    public static final String HOTDATA = HOST + "/api/hotdata";
    public static final String KOLFOLLOW = HOST + "/api/kolfollow";
    public static final String KOLHOME = HOST + "/api/kolhome";
    public static final String LESSONCOLLECT = HOST + "/api/lessoncollect";
    public static final String LESSONCOMMENT = HOST + "/api/lessoncomment";
    public static final String LESSONDETAIL = HOST + "/api/lessondetail";
    public static final String LESSONLIST = HOST + "/api/lessonlist";
    public static final String LOCATIONNEARBYLIST = HOST + "/api/locationnearbylist";
    public static final String LOGIN = HOST + "/api/login";
    public static final String LOGINOUT = HOST + "/api/loginout";
    public static final String MEMBERUSERMESSAGE = HOST + "/api/memberusermessage";
    public static final String OSSTOKEN = HOST + "/api/osstoken";
    public static final String PLAYINFO = HOST + "/api/playinfo";
    public static final String POSECOMMENT = HOST + "/api/posecomment";
    public static final String PUBLISH = HOST + "/api/publish";
    public static final String PULLBLACK = HOST + "/api/pullblack";
    public static final String QQLOGIN = HOST + "/api/qqlogin";
    public static final String REGIEST = HOST + "/api/regiest";
    public static final String REMEVQQ = HOST + "/api/remevqq";
    public static final String REMEVWB = HOST + "/api/remevwb";
    public static final String REMEVWX = HOST + "/api/remevwx";
    public static final String REPLYCOMMENT = HOST + "/api/replycomment";
    public static final String SAVELONGARTICLE = HOST + "/api/savelongarticle";
    public static final String SAVEUSERINFO = HOST + "/api/saveuserinfo";
    public static final String SEARCH = HOST + "/api/search";
    public static final String SELECTEDVIDEO = HOST + "/api/selectedvideo";
    public static final String SERIESCOURSE = HOST + "/api/seriescourse";
    public static final String SERVICEPOLICY = HOST + "/api/servicepolicy";
    public static final String SETLOGIN = HOST + "/api/setlogin";
    public static final String SINALOGIN = HOST + "/api/sinalogin";
    public static final String SITEREPORT = HOST + "/api/sitereport";
    public static final String STUDY = HOST + "/api/study";
    public static final String TOKEN = HOST + "/api/token";
    public static final String UPDATEPASSWORD = HOST + "/api/updatepassword";
    public static final String UPDATEPASSWORDS = HOST + "/api/updatepasswords";
    public static final String USERACCOUNT = HOST + "/api/useraccount";
    public static final String USERBADGES = HOST + "/api/userbadges";
    public static final String USERINFO = HOST + "/api/userinfo";
    public static final String USERNEWMESSAGECOUNT = HOST + "/api/usernewmessagecount";
    /**
     * The Java name VtwoPUBLISH keeps mixed case, but the path is all lower case,
     * /api/vtwopublish, and distinct from PUBLISH's /api/publish.
     */
    public static final String VtwoPUBLISH = HOST + "/api/vtwopublish";
    public static final String WEIXINLOGIN = HOST + "/api/weixinlogin";
    public static final String ZHIBODETAIL = HOST + "/api/zhibodetail";
    /**
     * These static final Strings are built from the non-final HOST, so they are not compile-time
     * constants; callers read their values at run time instead of inlining them.
     */
    public static final String ZHIBOFINDPUBLISHED = HOST + "/api/zhibofindpublished";
}
