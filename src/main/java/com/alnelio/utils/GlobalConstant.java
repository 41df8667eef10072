/*
 * Shared app-wide constants and two mutable static fields. Most entries are string keys or action
 * names that callers pass between screens, storage and broadcasts, so sender and receiver must use
 * the same constant. The int groups encode order display states, push message codes, account types
 * and ranking slots. The storage paths are built once, when the class is first loaded, from the
 * external storage root plus a fixed "farmkeeper" folder. The current-fragment field is plain
 * static state with no synchronization, so it holds whatever was assigned last.
 */
package com.alnelio.utils;

import android.os.Environment;
import android.support.v4.app.Fragment;

import java.io.File;

public class GlobalConstant {

    /**
     * 当前网络连接类型
     */
    public static int CONNECTION_TYPE;

    /**
     * Sentinel for the connection-type field meaning no network is available.
     */
    public static final int UNNETWORK = -1;

    /**
     * sdcard 根目录
     */
    public static final String SDCARD_PATH = Environment
            .getExternalStorageDirectory().toString();

    /**
     * 默认的图片目录
     */
    public static final String IMAGES_FOLDER = SDCARD_PATH + File.separator
            + "farmkeeper" + File.separator + "images" + File.separator;

    /**
     * 默认的升级下载路径
     */
    public static final String UPDATE_FOLDER = SDCARD_PATH + File.separator
            + "farmkeeper" + File.separator + "download" + File.separator;
	/**
	 * Key under which a detail screen receives its start type.
	 */
	public static final String START_DETAILE_TYPE = "startDetailType";
    /**
     * 当前显示的Fragment
     */
    public static Fragment mCurrentFragment;
    /**
     * Key under which the order list is passed.
     */
    public static final String ORDER_LIST_KEY = "orderListKey";
    /**
     * Order display states numbered 1 to 4: applying, passed, complete and sent back.
     */
    public static final int DISPLAYAPPLYING = 1;
    public static final int DISPLAYAPPLYPASS = 2;
    public static final int DISPLAYAPPLYCOMPLETE = 3;
    public static final int DISPLAYAPPLYBACK = 4;
    public static final String ORDER_DETAIL_BEAN = "ordeBean";
    public static final String ORDER_ID = "order_id";
    public static final String FARM_GROUP = "farmkeeperBusiness";

    /***
     * 推送消息的编码
     */
    public static final int THE_ZERO = 0;
    /**
     * Each push code has an int form and a matching string form, so a code can be compared
     * whichever way it arrives.
     */
    public static final String THE_ZERO_STR = "0";
    public static final int THE_FIRST = 1;
    public static final String THE_FIRST_STR = "1";
    public static final int THE_SECOND = 2;
    public static final String THE_SECOND_STR = "2";
    public static final int THE_THIRD = 3;
    public static final String THE_THIRD_STR = "3";
    public static final int THE_FOURTH = 4;
    public static final String THE_FOURTH_STR = "4";
    /**
     * Push code 10 and its string form, for a null order.
     */
    public static final int THE_ORDER_NULL = 10;
    public static final String THE_ORDER_NULL_STR = "10";
    /**
     * Push code 200 and its string form, for an order update.
     */
    public static final int Order_Update = 200;
    public static final String Order_Update_STR = "200";

    public static final String LATITUDE = "latitude";
    /**
     * The stored key is the literal "langitude", so any reader must use this constant rather than
     * retyping the word.
     */
    public static final String LONGITUDE = "langitude";

    public static final String USER_NAME = "userName";
    public static final String USERID = "userId";

    /**
     * UID and USERID share the value "userId", so both address the same stored entry.
     */
    public static final String UID = "userId";
    public static final String TOKEN = "token";


    public static final String USERPHONE = "userPhone";
    /**
     * Key for the user's token; its value differs from TOKEN, so the two name separate entries.
     */
    public static final String USERTOKEN = "userToken";
    /**
     * 账号的类型
     */
    public static final int ACCOUNTTYPE_PARTNER = 1;
    /**
     * Account types 1 to 3: partner, salesman and client.
     */
    public static final int ACCOUNTTYPE_SALEMEN = 2;
    public static final int ACCOUNTTYPE_CLIENT = 3;


    /**
     *推送广播的action
     */
    public static final String REMOVE_ORDER_ITEM = "OrderDetail";
    /**
     * Broadcast actions for adding to or removing from the in-progress and completed order lists.
     */
    public static final String ADD_Has_Order_ITEM = "AddOrderDetail";
    public static final String REMOVE_COMPLETE_ITEM = "OrderComplete";
    public static final String ADD_COMPLETE_ITEM = "AddOrderComplete";
    public static final String CompleteOrderSucceed = "CompleteOrderSucceed";
    /**
     * 是否是第一次进入
     */
    public static final String isFirstLoad = "isFirstLoad";
    public static final String STARTORDER = "startOrder";

	public static final String WEATHER_DATA = "weatherData";
	public static final String ORDER_SUCCEED = "orderSucceed";

	/**
	 * The key string "itme_position" differs from the constant name; matching is done on the
	 * value.
	 */
	public static final String STAYORDER = "itme_position";
    public static final String CityBean = "cityBean";

    /**
     * 排名
     */
    public static final int RANKMY = 0;
    /**
     * Ranking slots: 0 is the user's own rank, 1 to 3 the top three, 4 the rest.
     */
    public static final int RANKFIRST = 1;
    public static final int RANKSECOND = 2;
    public static final int RANKTHIRD = 3;
    public static final int RANKLEFT = 4;

    /**
     *是否显示历史记录
     */
    public static final String ISLOG = "isLog";

}
