/*
 * Builds OkHttp requests for the consultation backend and pairs each one with a response parser
 * inside an ApiRequest; nothing is sent here. Each public method packs its arguments into a
 * fastjson JSONObject, serializes it, and passes the text to buildGet or buildPost. buildGet
 * URL-encodes the text into a json query parameter, while buildPost sends it as a json form field.
 * Both builders use the same base URL and call addCommonParams, which fills the singleton's cached
 * device and version fields on demand and adds them as headers. Callers reach the shared object
 * through getInstance and decide when the returned ApiRequest runs.
 */
package com.enterprise.wxl.consult.net;

import android.text.TextUtils;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.application.ConsultApplication;
import com.enterprise.wxl.consult.response.parser.BookListParser;
import com.enterprise.wxl.consult.response.parser.CommentListParser;
import com.enterprise.wxl.consult.response.parser.ConsultBriefParser;
import com.enterprise.wxl.consult.response.parser.ConsultDetailParser;
import com.enterprise.wxl.consult.response.parser.ConsultPageParser;
import com.enterprise.wxl.consult.response.parser.DateListParser;
import com.enterprise.wxl.consult.response.parser.DoctorPageParser;
import com.enterprise.wxl.consult.response.parser.DoctorProfileParser;
import com.enterprise.wxl.consult.response.parser.DoctorStatusParser;
import com.enterprise.wxl.consult.response.parser.FansInfoParser;
import com.enterprise.wxl.consult.response.parser.ImageListParser;
import com.enterprise.wxl.consult.response.parser.IncomeParser;
import com.enterprise.wxl.consult.response.parser.MessageListParser;
import com.enterprise.wxl.consult.response.parser.OrderStatusParser;
import com.enterprise.wxl.consult.response.parser.PatientProfileParser;
import com.enterprise.wxl.consult.response.parser.ProductListParser;
import com.enterprise.wxl.consult.response.parser.ResourceUrlParser;
import com.enterprise.wxl.consult.response.parser.ScaleHistoryParser;
import com.enterprise.wxl.consult.response.parser.ServiceLimitParser;
import com.enterprise.wxl.consult.response.parser.ShareInfoParser;
import com.enterprise.wxl.consult.response.parser.SimpleResultParser;
import com.enterprise.wxl.consult.response.parser.TypeListParser;
import com.enterprise.wxl.consult.response.parser.ZdsListParser;
import com.enterprise.wxl.consult.response.parser.OrderInfoParser;
import com.enterprise.wxl.consult.util.DateUtil;
import com.enterprise.wxl.consult.util.DeviceIdManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Stateless apart from the cached header values, so every request built by the one instance
 * carries the same version and device headers once they are filled.
 */
public class ConsultApi {
	/**
	 * Created lazily by getInstance on first use and kept for the life of the process.
	 */
	private static ConsultApi instance = null;

	/**
	 * These header values start null and are loaded from ConsultApplication and DeviceIdManager
	 * the first time a request is built, then reused for every later request.
	 */
	private String appVersion = null;
	private String sysVersion = null;
	private String deviceId = null;
	private String deviceModel = null;

	/**
	 * Private so the shared instance from getInstance is the only way to build requests.
	 */
	private ConsultApi() {
	}

	/**
	 * Returns the cached instance, creating it on the first call; later calls return the same
	 * object.
	 */
	public static ConsultApi getInstance() {
		if (instance == null) {
			instance = new ConsultApi();
		}
		return instance;
	}

	/**
	 * Adds the identifying headers to a request; buildGet and buildPost both call it, so every
	 * request from this class carries them.
	 */
	private void addCommonParams(Request.Builder requestBuilder) {
		// The reload branch runs when any cached value is empty, so a value that was missing
		// earlier is fetched again on a later request instead of staying empty.
		if (TextUtils.isEmpty(appVersion) || TextUtils.isEmpty(sysVersion)
				|| TextUtils.isEmpty(deviceId)
				|| TextUtils.isEmpty(deviceModel)) {
			// sysVersion, appVersion and deviceId are read from the application object and the
			// device id manager and stored in fields, so later calls reuse them.
			ConsultApplication application = ConsultApplication.getInstance();
			sysVersion = application.getOsVersion();
			appVersion = application.getAppVersion();
			deviceId = DeviceIdManager.getInstance(application).getUuid();
		}
		// Header names are fixed strings; platform is always "android" and userTag is always "c",
		// independent of any arguments passed to the API methods.
		requestBuilder.addHeader("platform", "android").addHeader("version", appVersion)
				.addHeader("sysVersion", sysVersion).addHeader("deviceId", deviceId)
				.addHeader("userTag", "c");
	}

	/**
	 * Builds a GET request whose only query parameter, json, carries the whole serialized argument
	 * object.
	 */
	private Request buildGet(String path, String json) {
		Request.Builder requestBuilder = new Request.Builder();
		// The full URL is the base address followed by the endpoint path from ApiEndpoint, so
		// every path must begin with its own leading slash.
		StringBuffer buffer = new StringBuffer("http://consult.example:9600");
		buffer.append(path);
		// The query is added only when DateUtil.isNotEmpty accepts the text; otherwise the URL is
		// the base plus the path with no query string.
		if (DateUtil.isNotEmpty(json)) {
			try {
				// Encoding is needed because the JSON holds quotes, braces and colons; for example
				// {"mobile":"1"} becomes ?json=%7B%22mobile%22%3A%221%22%7D.
				buffer.append("?json=").append(
						URLEncoder.encode(json, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Headers go onto the builder before the URL is set; Request.Builder accepts them in
		// either order.
		addCommonParams(requestBuilder);
		requestBuilder.url(buffer.toString());
		return requestBuilder.build();
	}

	/**
	 * Builds a POST whose form-encoded body holds one field, json, with the serialized arguments;
	 * the URL carries no query string.
	 */
	private Request buildPost(String path, String json) {
		Request.Builder requestBuilder = new Request.Builder();
		StringBuffer buffer = new StringBuffer("http://consult.example:9600")
				.append(path);
		// FormBody handles the form encoding of the JSON text, so unlike buildGet there is no
		// manual URLEncoder step.
		RequestBody body = new FormBody.Builder().add("json", json).build();
		addCommonParams(requestBuilder);
		requestBuilder.url(buffer.toString()).post(body);
		return requestBuilder.build();
	}

	/**************************** APIs *********************************************/

	/**
	 * 忘记密码时获取验证码
	 */
	public ApiRequest requestForgetCode(String mobile) {
		// Every method below follows one pattern: choose the parser that matches the endpoint's
		// reply, fill a JSONObject, build the request, and return both in an ApiRequest without
		// running it.
		SimpleResultParser parser = new SimpleResultParser();
		JSONObject object = new JSONObject();
		object.put("mobile", mobile);
		// type is sent as the fixed string "2" rather than a caller-supplied value.
		object.put("type", "2");
		Request request = buildGet(ApiEndpoint.CONSULT_FORGET_GETCODE.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 忘记密码提交
	 */
	public ApiRequest resetPassword(String mobile, String code, String password) {
		// Sent by POST, so the mobile, code and new password travel in the form body rather than
		// the URL.
		SimpleResultParser parser = new SimpleResultParser();
		JSONObject object = new JSONObject();
		object.put("mobile", mobile);
		object.put("code", code);
		object.put("password", password);
		Request request = buildPost(ApiEndpoint.CONSULT_FORGET_COMMIT.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 登录
	 */
	public ApiRequest login(String mobile, String password) {
		// Unlike the other account calls, login uses DoctorStatusParser rather than
		// SimpleResultParser, so its reply is parsed into a status object.
		DoctorStatusParser parser = new DoctorStatusParser();
		JSONObject object = new JSONObject();
		object.put("mobile", mobile);
		object.put("password", password);
		Request request = buildPost(ApiEndpoint.CONSULT_LOGIN.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 修改密码
	 */
	public ApiRequest changePassword(String mobile, String oldPwd, String newPwd) {
		SimpleResultParser parser = new SimpleResultParser();
		JSONObject object = new JSONObject();
		object.put("mobile", mobile);
		object.put("oldPwd", oldPwd);
		object.put("newPwd", newPwd);
		Request request = buildPost(ApiEndpoint.CONSULT_MODIFY.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 签出
	 */
	public ApiRequest logout(String mobile) {
		// logout and setOnlineStatus use GET, so their JSON ends up encoded in the URL query.
		SimpleResultParser parser = new SimpleResultParser();
		JSONObject object = new JSONObject();
		object.put("mobile", mobile);
		Request request = buildGet(ApiEndpoint.CONSULT_LOGOUT.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 上下线
	 */
	public ApiRequest setOnlineStatus(String mobile, int status) {
		SimpleResultParser parser = new SimpleResultParser();
		JSONObject object = new JSONObject();
		object.put("mobile", mobile);
		// status is stored as an int, so it serializes as a JSON number, not a quoted string.
		object.put("status", status);
		Request request = buildGet(ApiEndpoint.CONSULT_ONOFFLINEMODIFY.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 获取类型和范围配置
	 */
	public ApiRequest getConfig() {
		TypeListParser parser = new TypeListParser();
		// No arguments are needed, so an empty string is passed and the json query depends on
		// DateUtil.isNotEmpty.
		Request request = buildGet(ApiEndpoint.CONFIG_TYPEANDRAGE.getPath(), "");
		return new ApiRequest(request, parser);
	}

	/**
	 * 提交问题相关的 referId、类型与原因
	 */
	public ApiRequest submitReport(String questionId, int referId,
			int type, String reason) {
		// referId and type go out as JSON numbers, while questionId and reason stay strings.
		SimpleResultParser parser = new SimpleResultParser();
		JSONObject object = new JSONObject();
		object.put("questionId", questionId);
		object.put("referId", referId);
		object.put("type", type);
		object.put("reason", reason);
		Request request = buildPost(ApiEndpoint.ZJ_COMMIT.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 获取医生基础信息
	 */
	public ApiRequest getConsultInfo(int consultId) {
		ConsultBriefParser parser = new ConsultBriefParser();
		JSONObject object = new JSONObject();
		object.put("consultId", consultId);
		Request request = buildGet(ApiEndpoint.CONSULT_INFO.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 通过用户ID获取医生基本信息
	 */
	public ApiRequest getConsultInfoByUser(int consultId, String userId) {
		ConsultDetailParser parser = new ConsultDetailParser();
		JSONObject object = new JSONObject();
		object.put("consultId", consultId);
		object.put("userId", userId);
		Request request = buildGet(ApiEndpoint.INFO_CONSULT.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 获取医生详细资料
	 */
	public ApiRequest getDoctorInfo(int clinicId) {
		DoctorProfileParser parser = new DoctorProfileParser();
		JSONObject object = new JSONObject();
		object.put("clinicId", clinicId);
		Request request = buildGet(ApiEndpoint.INFO_DOCTOR.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 搜索咨询师，值为 -1 或 null 的条件不提交
	 */
	public ApiRequest searchConsult(int consultId,
			String userId, int pageNumber, int order, int consultType,
			String name, int type) {
		// -1 for the int filters and null for name mean "leave this key out"; consultId, userId
		// and pageNumber are always written.
		ConsultPageParser parser = new ConsultPageParser();
		JSONObject object = new JSONObject();
		object.put("consultId", consultId);
		object.put("userId", userId);
		object.put("pageNumber", pageNumber);
		// Worked example: order=-1, consultType=2, name=null, type=-1 sends only consultId,
		// userId, pageNumber and consultType=2.
		if (order != -1) {
			object.put("order", order);
		}
		if (consultType != -1) {
			object.put("consultType", consultType);
		}
		if (name != null) {
			object.put("name", name);
		}
		if (type != -1) {
			object.put("type", type);
		}
		Request request = buildGet(ApiEndpoint.SEARCH_CONSULT.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 修改擅长领域和简介
	 */
	public ApiRequest modifyConsultInfo(int consultId, String ids,
			String brief) {
		SimpleResultParser parser = new SimpleResultParser();
		JSONObject object = new JSONObject();
		object.put("consultId", consultId);
		object.put("ids", ids);
		object.put("brief", brief);
		Request request = buildGet(ApiEndpoint.CONSULT_MODIFYINFO.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 搜索医生
	 */
	public ApiRequest searchDoctor(int pageNumber, String content) {
		DoctorPageParser parser = new DoctorPageParser();
		JSONObject object = new JSONObject();
		object.put("pageNumber", pageNumber);
		// A null content leaves the key out, so pageNumber is the only field that is always sent.
		if (content != null) {
			object.put("content", content);
		}
		Request request = buildGet(ApiEndpoint.SEARCH_DOCTOR.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 获取用户的 ZDS 列表
	 */
	public ApiRequest getZdsList(String userId, int pageNumber) {
		ZdsListParser parser = new ZdsListParser();
		JSONObject object = new JSONObject();
		object.put("userId", userId);
		object.put("pageNumber", pageNumber);
		Request request = buildGet(ApiEndpoint.ZDS_LIST.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 获取证件上传图片列表
	 */
	public ApiRequest getZdsImages(int certifId) {
		ImageListParser parser = new ImageListParser();
		JSONObject object = new JSONObject();
		object.put("certifId", certifId);
		Request request = buildGet(ApiEndpoint.ZDS_IMGLIST.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 获取用户订单列表
	 */
	public ApiRequest getBookList(int consultId, String type,
			int pageNumber) {
		BookListParser parser = new BookListParser();
		JSONObject object = new JSONObject();
		object.put("consultId", consultId);
		// type is a String here and is written as a quoted JSON value, unlike the int type fields
		// in other methods.
		object.put("type", type);
		object.put("pageNumber", pageNumber);
		Request request = buildGet(ApiEndpoint.BOOK_LIST.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 获取咨询档案基本信息
	 */
	public ApiRequest getArchiveBaseInfo(String questionId) {
		PatientProfileParser parser = new PatientProfileParser();
		JSONObject object = new JSONObject();
		object.put("questionId", questionId);
		Request request = buildGet(ApiEndpoint.DANGAN_BASEINFO.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 获取咨询档案测试记录
	 */
	public ApiRequest getArchiveHistory(long scaleId,
			String userId, int page) {
		ScaleHistoryParser parser = new ScaleHistoryParser();
		JSONObject object = new JSONObject();
		// scaleId is a long, so large ids keep their full value in the JSON number.
		object.put("scaleId", scaleId);
		object.put("userId", userId);
		object.put("pageNumber", page);
		Request request = buildGet(ApiEndpoint.DANGAN_HISTORY.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 获取订单状态
	 */
	public ApiRequest getQuestionStatus(String questionId) {
		OrderStatusParser parser = new OrderStatusParser();
		JSONObject object = new JSONObject();
		object.put("questionId", questionId);
		Request request = buildGet(ApiEndpoint.QUESTION_GETSTATUS.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 获取订单信息
	 */
	public ApiRequest getBookInfo(int bookId) {
		OrderInfoParser parser = new OrderInfoParser();
		JSONObject object = new JSONObject();
		object.put("bookId", bookId);
		Request request = buildGet(ApiEndpoint.BOOK_INFO.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 更新订单状态
	 */
	public ApiRequest updateQuestionStatus(int consultId, String questionId, int status) {
		// This status update uses ServiceLimitParser rather than SimpleResultParser, so its reply
		// is parsed into a different result object from the other update calls.
		ServiceLimitParser parser = new ServiceLimitParser();
		JSONObject object = new JSONObject();
		object.put("consultId", consultId);
		object.put("questionId", questionId);
		object.put("status", status);
		Request request = buildGet(ApiEndpoint.QUESTION_MODIFYSTATUS.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 更新问题次数
	 */
	public ApiRequest updateQuestionTimes(String questionId, int times) {
		SimpleResultParser parser = new SimpleResultParser();
		JSONObject object = new JSONObject();
		object.put("questionId", questionId);
		object.put("times", times);
		// Sent by GET, so questionId and times are URL-encoded into the query.
		Request request = buildGet(ApiEndpoint.QUESTION_TIMES.getPath(), object
				.toJSONString());
		return new ApiRequest(request, parser);

	}

	/**
	 * 完成预约
	 */
	public ApiRequest completeBook(int consultId, int bookId) {
		SimpleResultParser parser = new SimpleResultParser();
		JSONObject object = new JSONObject();
		object.put("consultId", consultId);
		object.put("bookId", bookId);
		// type is always the fixed string "4"; callers cannot change it.
		object.put("type", "4");
		Request request = buildGet(ApiEndpoint.BOOK_COMPLETE.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 更新擅长领域
	 */
	public ApiRequest updateConsultFields(int consultId, String ids) {
		SimpleResultParser parser = new SimpleResultParser();
		JSONObject object = new JSONObject();
		object.put("consultId", consultId);
		object.put("ids", ids);
		Request request = buildGet(ApiEndpoint.CONSULT_FIELD_MODIFY.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 提交定位信息
	 */
	public ApiRequest commitLocation(int consultId, String province,
			String city) {
		SimpleResultParser parser = new SimpleResultParser();
		JSONObject object = new JSONObject();
		object.put("consultId", consultId);
		object.put("province", province);
		object.put("city", city);
		// Sent by POST with province and city in the form body.
		Request request = buildPost(ApiEndpoint.CONSULT_LOCATION_COMMIT.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 获取咨询的所有消息
	 */
	public ApiRequest getMessages(int consultId, int pageNumber) {
		MessageListParser parser = new MessageListParser();
		JSONObject object = new JSONObject();
		object.put("consultId", consultId);
		object.put("pageNumber", pageNumber);
		Request request = buildGet(ApiEndpoint.MESSAGE_GET.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 清空所有消息
	 */
	public ApiRequest clearAllMessages(int consultId) {
		SimpleResultParser parser = new SimpleResultParser();
		JSONObject object = new JSONObject();
		object.put("consultId", consultId);
		Request request = buildGet(ApiEndpoint.MESSAGE_CLEAN_ALL.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 清除单项消息
	 */
	public ApiRequest clearMessage(int consultId, int id) {
		SimpleResultParser parser = new SimpleResultParser();
		JSONObject object = new JSONObject();
		object.put("consultId", consultId);
		// The id argument is sent under the key msgId, not id.
		object.put("msgId", id);
		Request request = buildGet(ApiEndpoint.MESSAGE_CLEAN_ITEM.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 获取特定时间的工作时间
	 */
	public ApiRequest getWorkDate(int consultId, String date) {
		DateListParser parser = new DateListParser();
		JSONObject object = new JSONObject();
		object.put("consultId", consultId);
		object.put("workDate", date);
		Request request = buildGet(ApiEndpoint.DATE_GET.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 获取指定星期的工作时间
	 */
	public ApiRequest getWorkDates(int consultId, int week) {
		DateListParser parser = new DateListParser();
		JSONObject object = new JSONObject();
		object.put("consultId", consultId);
		// The int week goes out under the key weekday, matching the key used by commitWorkDates.
		object.put("weekday", week);
		Request request = buildGet(ApiEndpoint.DATE_WORKDATE_GET.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 提交特定时间的工作时间
	 */
	public ApiRequest commitWorkDate(int consultId, String workDate,
			String workTime, String workType) {
		SimpleResultParser parser = new SimpleResultParser();
		JSONObject object = new JSONObject();
		object.put("consultId", consultId);
		object.put("workDate", workDate);
		object.put("workTime", workTime);
		// An empty or null workType sends status "0" and no workType key; any other value sends
		// status "1" with the workType. Status here is a string, while commitWorkDates writes it
		// as a number.
		if (TextUtils.isEmpty(workType)) {
			object.put("status", String.valueOf(0));
		} else {
			object.put("status", String.valueOf(1));
			object.put("workType", workType);
		}
		Request request = buildGet(ApiEndpoint.DATE_COMMIT.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 提交指定星期的工作时间
	 */
	public ApiRequest commitWorkDates(int consultId, int weekday,
			Map<String, String> map) {
		SimpleResultParser parser = new SimpleResultParser();
		JSONObject object = new JSONObject();
		object.put("consultId", consultId);
		object.put("weekday", weekday);
		// Each map entry becomes one array item: the key is the workTime, and an empty value marks
		// that slot status 0, while a non-empty value gives status 1 plus that value as workType.
		JSONArray array = new JSONArray();
		// Items follow the map's own iteration order, so the array order depends on the Map
		// implementation the caller passes in.
		for (String key : map.keySet()) {
			JSONObject item = new JSONObject();
			item.put("workTime", key);
			// Worked example: {"09:00":"2","10:00":""} yields
			// [{"workTime":"09:00","status":1,"workType":"2"},{"workTime":"10:00","status":0}].
			if (TextUtils.isEmpty(map.get(key))) {
				item.put("status", 0);
			} else {
				item.put("status", 1);
				item.put("workType", map.get(key));
			}
			array.add(item);
		}
		// datas is stored as a JSON string, not a nested array, so the outer JSON carries the
		// array as escaped text inside a string value.
		object.put("datas", array.toJSONString());
		Request request = buildPost(ApiEndpoint.DATE_WORKDATE_COMMIT.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 获取产品开关或价格
	 */
	public ApiRequest getProductSwitchOrPrice(int consultId, boolean isSwitch) {
		ProductListParser parser = new ProductListParser();
		JSONObject object = new JSONObject();
		object.put("consultId", consultId);
		// The flag only picks the endpoint; both branches send the same consultId body and parse
		// the reply with ProductListParser.
		Request request = buildGet(
				isSwitch ? ApiEndpoint.PRODUCT_SWITCH_GET.getPath()
						: ApiEndpoint.PRODUCT_PRICE_GET.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 提交产品开关
	 */
	public ApiRequest updateProductSwitch(int consultId, int id,
			int status) {
		SimpleResultParser parser = new SimpleResultParser();
		JSONObject object = new JSONObject();
		object.put("consultId", consultId);
		// id is converted to a string while status stays numeric, so the two go out as different
		// JSON types.
		object.put("id", String.valueOf(id));
		object.put("status", status);
		Request request = buildGet(ApiEndpoint.PRODUCT_SWITCH_POST.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 获取服务名片分享内容
	 */
	public ApiRequest getConsultCard(int consultId) {
		ShareInfoParser parser = new ShareInfoParser();
		JSONObject object = new JSONObject();
		object.put("consultId", consultId);
		Request request = buildGet(ApiEndpoint.CONSULT_CARD.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 获取收入信息
	 */
	public ApiRequest getIncomeInfo(int consultId) {
		IncomeParser parser = new IncomeParser();
		JSONObject object = new JSONObject();
		object.put("consultId", consultId);
		Request request = buildGet(ApiEndpoint.INCOME_INFO.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 获取粉丝信息
	 */
	public ApiRequest fetchFans(int consultId) {
		FansInfoParser parser = new FansInfoParser();
		JSONObject object = new JSONObject();
		object.put("consultId", consultId);
		Request request = buildGet(ApiEndpoint.CONSULT_FANS.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 提交意见反馈
	 */
	public ApiRequest postSuggestion(int consultId, String content) {
		SimpleResultParser parser = new SimpleResultParser();
		JSONObject object = new JSONObject();
		object.put("consultId", consultId);
		object.put("content", content);
		Request request = buildPost(ApiEndpoint.CONSULT_SUGGEST.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 获取评论列表
	 */
	public ApiRequest fetchComments(int consultId, int pageNumber) {
		CommentListParser parser = new CommentListParser();
		JSONObject object = new JSONObject();
		object.put("consultId", consultId);
		object.put("pageNumber", pageNumber);
		Request request = buildGet(ApiEndpoint.CONSULT_COMMENT.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * 获取应用版本信息
	 */
	public ApiRequest checkAppUpdate(String version,
			String platform, int apkType) {
		// The version and platform here are request fields in the JSON, separate from the version
		// and platform headers that addCommonParams adds.
		ResourceUrlParser parser = new ResourceUrlParser();
		JSONObject object = new JSONObject();
		object.put("version", version);
		object.put("platform", platform);
		// The apkType argument is sent under the key verType.
		object.put("verType", apkType);
		Request request = buildGet(ApiEndpoint.APP_UPDATE.getPath(),
				object.toJSONString());
		return new ApiRequest(request, parser);
	}

}
