/*
 * Holds the endpoint strings for the app's network calls: full URLs with host and port for the API
 * base, avatar images, mini-program packages and icons, weather and version lookup, and host-less
 * paths for news, mini-program lists, messages, token refresh, login, password and phone changes,
 * user info, banners, avatar upload and attendance. Every URL except warrantUrl is a non-final
 * static, so code can reassign it at run time; the three timeout fields are private instance
 * fields that nothing here reads.
 */
package com.selvilia.zwt.common.net;

/**
 * The URLs are static and read through the class; only the timeout fields belong to an instance.
 */
public class NetInterface {
	/**BASR_URL*/
	public static String BASE_URL = "https://api.company.example:31090/";

	/**头像BASR_URL*/
	public static String GET_HEADER_URL = "https://oss.company.example:32038/user-avatar/";

	/**获取小程序资源下载*/
	public static String APPLET_DOWN_LOAD_BASE_URL = "https://storage.company.example/wgt-test/";

	/**获取小程序动态Icon*/
	public static String APPLET_ICON_BASE_URL = "https://storage.company.example/icon-test/";

	/**参考网址*/
	public static String WEADER_URL = "https://blog.example/p/reference.html";

	/**天气BASE_URL*/
	public static String WEATHER_URL = "https://restapi.amap.com/v3/weather/weatherInfo";

	/**公司新闻*/
	public static String NEWS_URL = "base/news/list";

	/** 我的小程序列表,默认为本人全部权限所包含的小程序列表*/
	public static String MINI_PROGRAM_LIST = "base/mini-program/get-mini-program-list";
	/**
	 * Second list path beside MINI_PROGRAM_LIST, differing only in the new- prefix of its last
	 * segment. Paths such as MESSAGE_READ and USER_INFO end in a slash, so a value appended to
	 * them becomes the next segment.
	 */
	public static String MINI_PROGRAM_LIST_NEW = "base/mini-program/get-new-mini-program-list";

	/** 小程序列表排序入库*/
	public static String MINI_PROGRAM_LIST_SAVE = "base/emp-mini-program/add";

	/**消息列表*/
	public static String MESSAGE_LIST = "msg/msg/message-list";

	/**消息读取更新*/
	public static String MESSAGE_READ = "msg/msg/read-message/";

	/**全部读取更新*/
	public static String MESSAGE_ALL_READ = "msg/msg/all-read-message";

	/**token超时刷新*/
	public static String REFRESH_TOKEN = "base/emp/refreshToken";

	/**发送透传消息*/
	public static String SEND_MESSAGE = "msg/msg/send";

	/**精品小程序按照消息排序*/
	public static String APP_SORT_MSG_LIST = "base/mini-program/program-list-by-message";

	/**发现页面消息提醒*/
	public static String APP_FIND_MSG = "msg/msg/get-message-by-program";

	/** 下载文件*/
	public static String DOWNLOAD_FILE = "base/download/files";
	/** 登录*/
	public static String LOGIN = "base/emp/login";
	/** 修改密码*/
	public static String UPDATA_PASSWORD = "base/emp/update-password";
	/** 修改手机号*/
	public static String UPDATA_PHONE = "base/emp/update-phone";
	/** 用户信息*/
	public static String USER_INFO = "base/emp/get-current-emp-info/";

	/** 轮播图片*/
	public static String HOME_BANNER_IMG_URL = "base/rotation-chart/list";

	/**上传头像*/
	public static String UPLOAD_HEAD = "base/v1/upload/avatar";

	/** 考勤区域*/
	public static String AttendanceAreaNew_data = "attendance/area/list";
	/** 考勤记录*/
	public static String AttendanceAreaNew_record = "attendance/punch/list";
	/** 考勤打卡*/
	public static String Attendance_addNew = "attendance/punch/add";


	/**获取版本*/
	public static String GET_NEW_APK_DOWNLOAD_URL = "https://release.company.example:31090/v1/version/plist?versionKey=";

	/**获取版本号*/
	public static String GET_VERSION_KEY = "https://release.company.example:31090/v1/publish/postVersion";

	/**验证接口*/
	public static final String warrantUrl = "https://open.e.189.cn/auth/verifyinfo.do";

	//连接超时时间
	private int connTimeout = 3000;
	//读取超时时间
	private int readTimeout = 3000;
	//总超时时间
	private int totalTimeout = 10000;

}
