/*
 * Gathers the app's shared constants: string keys for stored preferences, tab tags, and int codes
 * for consult type, service status, booking type, booking status and request codes. All are static
 * final compile-time constants, so their values are inlined into the code that uses them.
 */
package com.enterprise.wxl.consult.entity;

/**
 * 功能：一些常量
 */
public class Constant {
    public final static String BASE_URL = "http://api.example:9600";
	/**
	 * The key strings are what gets stored. Renaming a constant does no harm, but changing its
	 * string value means data saved under the old key is no longer found through it.
	 */
	public final static String SHAREDPREF_NAME = "com.enterprise.wxl.consult";
	public final static String SHAREDPREF_UUID = "uuid";
	public final static String SHAREDPREF_GUIDE_VERSION = "guideversion";
	
	public final static String SHAREDPREF_CONSULTTYPE = "consulttype";
	public final static String SHAREDPREF_CONSULTID = "consultid";
	public final static String SHAREDPREF_CONSULTNAME = "consultname";
	public final static String SHAREDPREF_CONSULTLOGO = "consultlogo";
	public final static String SHAREDPREF_CONSULTLATITUDE = "consultlatitude";
	public final static String SHAREDPREF_CONSULTLONGITUDE = "consultlongitude";
	public final static String SHAREDPREF_CONSULTLOCATION = "consultlocation";
	public final static String SHAREDPREF_CONSULTPHONE = "consultphone";
	/**
	 * The stored key is consultstarlevel, which is spelled differently from the constant's name;
	 * lookups go by the value.
	 */
	public final static String SHAREDPREF_CONSULTSTARTLEVEL = "consultstarlevel";
	public final static String SHAREDPREF_CONSULTDATE = "consultdate";//开始服务时间
    public final static String SHAREDPREF_CONSULTFANS = "consultfans";//粉丝数量
    public final static String SHAREDPREF_CONSULTLOCATIONTYPE = "consultlocationtype";
    public final static String SHAREDPREF_WORKSTATUS = "workstatus";//工作状态

	public final static String SHAREDPREF_HXID = "HX_userid";
	public final static String SHAREDPREF_HX_NICKNAME = "HX_nickname";
	public final static String SHAREDPREF_HX_PASSWORD = "HX_password";
    public final static String SHAREDPREF_HASNEWMSG = "newmessage";//是否有最新的问诊消息

    public final static String SHAREDPREF_GESTURE_ON="gesture_on";//手势密码
    public final static String SHAREDPREF_GESTURE_PWD="gesture_pwd";//手势密码
    public final static String SHAREDPREF_START_FROMBG="startfrom_bg";//从后台回来

    public final static int CONSULT_TYPE_ZXS = 0;//咨询师
    public final static int CONSULT_TYPE_YS = 1;//医生

    public final static String MAINTAB_TAG_QUESTION = "freeask";//问诊
    public final static String MAINTAB_TAG_MYBOOK = "mybook";//我的预约
    public final static String MAINTAB_TAG_MYASK = "myask";//历史
    public final static String MAINTAB_TAG_CENTER = "center";//个人中心

    /**
     * The status codes skip 4, so they cannot be treated as a dense range or used as array
     * indexes.
     */
    public final static int SERVER_STATUS_NOTFINISH = 1;//未完成
    public final static int SERVER_STATUS_CANCEL = 2;//已取消
    public final static int SERVER_STATUS_FINISH = 3;//已完成
    public final static int SERVER_STATUS_OUTTIME = 5;//已超时

    /*
    预约类型
     */
    public final static int BOOKTYPE_TXTIMG = 2;//图文咨询 2
    public final static int BOOKTYPE_MOBILE = 7;//电话咨询 7
    public final static int BOOKTYPE_OFFLINE = 8;//门诊咨询 8
    /*
    预约状态
     */
    public final static int BOOKSTATUS_CANCEL = 2;//已取消
    public final static int BOOKSTATUS_FINISH = 3;//已完成

	/**
	 * The three request codes are the distinct values 1001 to 1003. A new code that reused one of
	 * them could not be told apart from it.
	 */
	public final static int REQUESTCODE_MIDIFY = 1001;
	public final static int REQUESTCODE_ORDERINFO = 1002;
    public final static int REQUESTCODE_MODIFYSERVER = 1003;
}
