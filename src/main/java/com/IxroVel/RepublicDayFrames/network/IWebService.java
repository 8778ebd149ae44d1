/*
 * Collects the string constants the network layer shares: a base address, a separate full address
 * for the app check, relative endpoint paths, request parameter names and response JSON keys.
 * Interface fields are implicitly public static final, so any class can read them as IWebService
 * constants.
 */
package com.IxroVel.RepublicDayFrames.network;

public interface IWebService {

    String MAIN_URL = "https://api.example/";
    String APP_USER_URL_CHECK = "https://api.example/AppUrl.php";
    /**
     * Unlike APP_USER_URL_CHECK, these hold only a path with no leading slash; MAIN_URL ends in a
     * slash, so plain concatenation yields a full address.
     */
    String USER_LOGIN = "UserLogin.php";
    String GET_APPLICATION_LIST = "ApplictionList.php";
    String GET_TAG_SEARCH_API = "Search.php";
    String GET_GET_CATEGORY_LIST = "AppCategoryList.php";
    String GET_GET_VIDEO_LIST = "AppVideoList.php";
    String GET_MAIN_SEARCH_DEF = "SearchViewListDefault.php";
    String GET_GET_VIDEO_VIEW = "VideoUpdateViewCount.php";
    String GET_GET_RELATED_VIDEOS = "RelatedVideos.php";

    /**
     * Parameter names sent with requests; the string values, not the constant names, must match
     * what the server expects.
     */
    String KEY_REQ_SEARCH_KEY = "search_key";
    String KEY_REQ_IS_POPULAR = "is_popular";
    String KEY_REQ_CATEGORY_ID = "category_id";
    String KEY_REQ_LANGUAGE_ID = "language_id";
    String KEY_REQ_VIDEO_ID = "video_id";
    String KEY_REQ_USER_NAME = "username";
    String KEY_REQ_PROFILE_IMG = "profile_img";
    String KEY_REQ_EMAIL_ID = "email_id";
    String KEY_REQ_USER_BIO = "disc";
    String KEY_REQ_DEVICE_ID = "device_id";
    String KEY_REQ_PACKAGE_NAME = "package_name";
    String KEY_REQ_VERSION_CODE = "version_code";
    String KEY_REQ_FIREBASE_ID = "firebase_id";
    String KEY_REQ_PAGE_NUMBER = "page_number";


    /**
     * Keys read from JSON responses; matching is case-sensitive, so Category_list and
     * Language_list keep their capitals.
     */
    String KEY_RES_SUCCESS = "success";
    String KEY_RES_APPLICATION_LIST = "app_list";
    String KEY_RES_CATEGORY_LIST = "Category_list";
    String KEY_RES_LANGUAGE_LIST = "Language_list";
    String KEY_RES_STATUS_VIDEO_LIST = "status_video_list";
    String KEY_RES_RELATED_VIDEO = "related_video_list";

    String KEY_RES_DATA = "data";
    String KEY_RES_METHOD = "method";
    String KEY_RES_MESSAGE = "message";


}
