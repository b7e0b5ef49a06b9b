/*
 * Sends HTTP requests and downloads through the NoHttp queues, turns each JSON reply shaped as
 * statusCode plus resultInfo into an ApiResult, and reports the outcome to a Listener. The request
 * path parses the reply string with parse, which binds resultInfo to the caller's class only when
 * the status is 0. The download path saves the reply to a file, streams it through downloadParse
 * on a worker thread, then deletes the file. Both paths turn transport failures into the local
 * codes 90 to 93 and send every failure through Listener.onFailed. VersionItems compares versioned
 * item lists using Base.CBase.union.
 */
package com.syrovia.cloud;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONReader;
import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzArrays;
import com.syrovia.common.Md5Util;
import com.syrovia.common.StringUtils;
import com.syrovia.common.ToastUtils;
import com.syrovia.common.DzFileUtils;
import com.syrovia.view.ResourceUtils;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import network.NetworkUtils;
import network.RequestHelper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.color2.StringResources;

public class ApiResult
{
	/**
	 * Codes from 0 up to 96 come from the server's statusCode field; only 0 means resultInfo holds
	 * the requested data.
	 */
	public static final int StatusCode_Success = 0;
	public static final int StatusCode_Exception = 1;
	public static final int StatusCode_ErrorParam = 2;
	public static final int StatusCode_ServiceMaintenance = 7;
	public static final int StatusCode_NeedUpgrade = 9;
	public static final int StatusCode_WrongPassword = 10;
	public static final int StatusCode_NeedFactory = 11;
	public static final int StatusCode_NoPublicVisit = 12;
	public static final int StatusCode_InvalidPhoneNumber = 15;
	public static final int StatusCode_NeedRelogin = 19;
	public static final int StatusCode_InvalidObj = 20;
	public static final int StatusCode_InvalidFile = 21;
	public static final int StatusCode_InvalidCertification = 29;
	public static final int StatusCode_DuplicateName = 30;
	public static final int StatusCode_SamePassword1 = 31;
	public static final int StatusCode_SamePassword2 = 32;
	public static final int StatusCode_Registerd = 33;
	public static final int StatusCode_Email_Registerd = 34;
	public static final int StatusCode_VerificationCodeMismatched = 6;
	public static final int StatusCode_VerifyCodeTimeout = 68;
	public static final int StatusCode_PhoneNumberNotChanged = 24;
	public static final int StatusCode_InvalidPhoneNuber2 = 61;
	public static final int StatusCode_NotSupportVerifyPhoneNumber = 62;
	public static final int StatusCode_InvalidEmail = 63;
	public static final int StatusCode_InvalidVerifyCode = 69;
	public static final int StatusCode_MailboxNotFound = 96;

	/**
	 * These codes are assigned on the client by the callbacks below rather than read from a reply:
	 * 90 when there is no connection, 91 when connected but the request failed, 92 on a timeout,
	 * 93 on a non-200 HTTP status.
	 */
	public static final int StatusCode_NetNotAvailable = 90;
	public static final int StatusCode_NetRequestFailed = 91;
	public static final int StatusCode_RequestTimeout = 92;
	public static final int StatusCode_NetWrongCode = 93;
	public static final int StatusCode_OtherError = 99;

	public int statusCode;
	/**
	 * On success this is an instance of the caller's data class. On failure it may be a message
	 * string, a raw JSON map, the NoHttp Response, an exception message, or null.
	 */
	public Object resultInfo;

	public ApiResult() {}

	public ApiResult(int statusCode, Object resultInfo) {
		this.statusCode = statusCode;
		this.resultInfo = resultInfo;
	}

	/**
	 * Callback contract for one request: onStart when the queue starts it, then exactly one of
	 * onSucceed or onFailed for a response. Subclasses override only the hooks they need.
	 */
	public static class Listener<T>
	{
		/**
		 * Assigned by request before the request is queued, so getRequest already works inside
		 * onStart.
		 */
		protected Request<String> mRequest;

		public Request<String> getRequest() {
			return mRequest;
		}

		public boolean needShowErrorToast(ApiResult result) {
			return true;
		}

		public void onStart() {
		}

		public void onSucceed(T resultInfo) {
		}

		public String obtainFailedMessage(ApiResult result) {
			return null;
		}

		/**
		 * A null result is ignored, which covers replies that parse could not read. The logout for
		 * code 19 happens only when the toast is allowed and obtainFailedMessage returned an empty
		 * message. A subclass that suppresses the toast or supplies its own text therefore also
		 * skips the logout.
		 */
		public void onFailed(ApiResult result)
		{
			if ((result != null) && needShowErrorToast(result)) {
				String message = obtainFailedMessage(result);
				if (StringUtils.isEmpty(message)) {
					// The cases listed before default are spelled out but share the generic text.
					// For example, code 7 shows general_net_error formatted with 7.
					switch (result.statusCode)
					{
					case StatusCode_ServiceMaintenance:
					case StatusCode_InvalidPhoneNumber:
					case StatusCode_ErrorParam:
					case StatusCode_OtherError:
					default:
						message = ResourceUtils.getFormattedString(StringResources.general_net_error, result.statusCode);
						break;

					// Clears the login state as well as choosing the message.
					case StatusCode_NeedRelogin:
						LoginManager.logout();
						message = ResourceUtils.getString(StringResources.DzDataController_api_error_need_relogin);
						break;

					case StatusCode_InvalidObj:
						message = ResourceUtils.getString(StringResources.DzDataController_api_error_invalid_obj);
						break;

					case StatusCode_InvalidFile:
						message = ResourceUtils.getString(StringResources.DzDataController_api_error_invalid_file);
						break;

					case StatusCode_InvalidCertification:
						message = ResourceUtils.getString(StringResources.api_error_invalid_certification);
						break;

					case StatusCode_NetNotAvailable:
						message = ResourceUtils.getString(StringResources.dzview_msg_not_open_network);
						break;

					case StatusCode_RequestTimeout:
						message = ResourceUtils.getString(StringResources.net_request_timeout);
						break;

					case StatusCode_DuplicateName:
						message = ResourceUtils.getString(StringResources.DzDataController_api_error_duplicate_name);
						break;

					case StatusCode_NeedUpgrade:
						message = ResourceUtils.getString(StringResources.DzDataController_app_needs_upgrade);
						break;

					case StatusCode_NoPublicVisit:
						message = ResourceUtils.getString(StringResources.DzDataController_api_error_no_public_visit);
						break;

					case StatusCode_NeedFactory:
						message = ResourceUtils.getString(StringResources.DzDataController_api_error_need_factory);
						break;

					case StatusCode_WrongPassword:
						message = ResourceUtils.getString(StringResources.DzDataController_api_error_wrong_password);
						break;

					case StatusCode_InvalidPhoneNuber2:
						message = ResourceUtils.getString(StringResources.DzDataController_api_error_invalid_phone_number);
						break;

					case StatusCode_SamePassword1:
					case StatusCode_SamePassword2:
						message = ResourceUtils.getString(StringResources.DzDataController_invalid_password);
						break;
					}
				}
				ToastUtils.showToast(message);
			}
		}
	}

	/**
	 * Returns the queued request, or null if building or queuing it threw. All responses go
	 * through the anonymous OnResponseListener, which turns them into onSucceed or onFailed calls
	 * on the listener.
	 */
	public static <T> Request<String> request(String url, Map<String, String> args, RequestMethod method, final Class<T> dataClass, final Listener<T> listener)
	{
		try {
			Request<String> request = NoHttp.createStringRequest(url, method);
			RequestHelper.setCacheEnabled(request, true);
			if (args != null && args.size() > 0) {
				// Null or empty args add no parameters, so a GET with no arguments goes out
				// without a query string.
				request.add(args);
			}
			// Always goes to the network, even though caching was enabled on the line above.
			request.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);

			if (listener != null) {
				listener.mRequest = request;
			}
			NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<String>() {
				@Override
				public void onStart(int what) {
					if (listener != null) {
						listener.onStart();
					}
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					if (listener != null) {
						// Only HTTP 200 bodies are parsed. Any other status becomes code 93,
						// carrying the Response object as resultInfo.
						if (response != null && response.responseCode() == 200) {
							ApiResult result = parse(response.get(), dataClass);
							// A status of 0 with a null resultInfo, for example when the payload
							// is missing or could not be bound to dataClass, is reported as a
							// failure with code 0.
							if (result != null && result.statusCode == StatusCode_Success) {
								try {
									if (result.resultInfo == null) {
										listener.onFailed(result);
										result = null;
									}
								}
								catch (Throwable ex) {
									result = new ApiResult(StatusCode_Exception, ex.getMessage());
									listener.onFailed(result);
									result = null;
								}
								if (result != null) {
									listener.onSucceed((T)result.resultInfo);
								}
							}
							else {
								// Reached for a non-zero status or when parse returned null. The
								// default onFailed shows nothing for null.
								listener.onFailed(result);
							}
						}
						else {
							ApiResult result = new ApiResult(StatusCode_NetWrongCode, response);
							listener.onFailed(result);
						}
					}
				}

				@Override
				public void onFailed(int what, Response<String> response) {
					if (listener != null) {
						java.lang.Exception e = (response != null ? response.getException() : null);
						// Timeouts are checked first, so a timeout while offline still reports 92.
						// Otherwise the current connectivity decides between 91 and 90.
						if (e instanceof SocketTimeoutException
								|| e instanceof TimeoutError) {
							listener.onFailed(new ApiResult(StatusCode_RequestTimeout, response));
						}
						else if (NetworkUtils.isNetworkConnected(DzApplication.getContext())) {
							listener.onFailed(new ApiResult(StatusCode_NetRequestFailed, response));
						}
						else {
							listener.onFailed(new ApiResult(StatusCode_NetNotAvailable, response));
						}
					}
				}

				@Override
				public void onFinish(int what) {
				}
			});
			return request;
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Map arguments default to POST.
	 */
	public static <T> Request<String> request(String url, Map<String, String> args, final Class<T> dataClass, final Listener<T> listener)
	{
		return request(url, args, RequestMethod.POST, dataClass, listener);
	}

	public static <T> Request<String> request(String url, Base args, RequestMethod method, final Class<T> dataClass, final Listener<T> listener)
	{
		Map<String, String> map = null;
		if (args != null) {
			map = new HashMap<String, String>();
			args.fieldsToMap(map);
		}
		return request(url, map, method, dataClass, listener);
	}

	public static <T> Request<String> request(String url, Base args, final Class<T> dataClass, final Listener<T> listener)
	{
		return request(url, args, RequestMethod.POST, dataClass, listener);
	}

	public static <T> Request<String> request(String url, final Class<T> dataClass, final Listener<T> listener)
	{
		// With no arguments the method is GET. The cast chooses the Map overload over the Base
		// one.
		return request(url, (Map<String, String>)null, RequestMethod.GET, dataClass, listener);
	}

	/**
	 * Returns null when the text is not a JSON object or has no statusCode key. Parse errors
	 * inside the non-success branch are swallowed, so resultInfo then keeps whatever was set
	 * before the failure.
	 */
	public static <T> ApiResult parse(String text, Class<T> dataClass)
	{
		try {
			JSONObject jo = Base.parse(text);
			if ((jo != null) && jo.containsKey("statusCode")) {
				ApiResult result = new ApiResult();
				result.statusCode = jo.getIntValue("statusCode");
				if (result.statusCode == StatusCode_Success) {
					// Binding to dataClass happens only for status 0. For example,
					// {"statusCode":0,"resultInfo":{...}} yields an instance of dataClass.
					result.resultInfo = jo.getObject("resultInfo", dataClass);
				}
				else {
					try {
						Object obj = jo.get("resultInfo");
						result.resultInfo = obj;
						// Failure payloads are reduced to a readable message where possible: a
						// string is kept, a map gives the first value that is a string under a key
						// loosely equal to "message", and otherwise top-level Message and
						// MessageDetail keys are formatted together. If none of these apply, the
						// raw object stays.
						if (obj instanceof String)
							result.resultInfo = jo.getString("resultInfo");
						else if (obj instanceof Map) {
							// The do-while(false) only gives the outer break somewhere to go once
							// a map has been scanned.
							do {
								Map<String, Object> map = DzArrays.castMap(obj, String.class, Object.class);
								if (map != null) {
									for (String key : map.keySet()) {
										if (StringUtils.equalsLoose(key, "message")) {
											obj = map.get(key);
											if (obj instanceof String) {
												result.resultInfo = obj;
												break;
											}
										}
									}
									break;
								}
							}
							while(false);
						}
						else if (jo.containsKey("Message") || jo.containsKey("MessageDetail")) {
							result.resultInfo = String.format("Message: %s\nMessageDetail：%s",
									jo.get("Message"), jo.get("MessageDetail"));
						}
					}
					catch (Throwable e) {
					}
				}
				return result;
			}
		}
		catch (Throwable e) {
		}
		return null;
	}

	/**
	 * Payload type carrying a single version string.
	 */
	public static class Version extends Base
	{
		@JSONField public String version;
	}

	/**
	 * Payload type used by downloadParse when the status is 1. It shadows java.lang.Exception
	 * inside this class, which is why the callbacks spell out java.lang.Exception.
	 */
	public static class Exception extends Base
	{
		@JSONField public String message;		//String	描述信息
		@JSONField public String stackTrace;	//String	异常堆栈信息
	}

	public static <T> DownloadRequest downloadRequest(String url, String dir, String fileName, final Class<T> dataClass, final Listener<T> listener)
	{
		// Uses mandatory false and byRange true for NoHttp's download request.
		return downloadRequest(url, dir, fileName, false, true, dataClass, listener);
	}

	public static <T> DownloadRequest downloadRequest(String url, String dir, String fileName, boolean mandatory, boolean byRange, final Class<T> dataClass, final Listener<T> listener)
	{
		try {
			DownloadRequest request = NoHttp.createDownloadRequest(url, dir, fileName, mandatory, byRange);
			// Downloads get a 60000 ms timeout.
			RequestHelper.setTimeout(request, 60000);
			NoHttp.getDownloadQueueInstance().add(1, request, new DownloadListener() {
				@Override
				public void onDownloadError(int what, java.lang.Exception exception) {
					if (listener != null) {
						// Uses the same timeout-first classification as the string request, but
						// carries the exception message instead of a Response.
						if (exception instanceof SocketTimeoutException
								|| exception instanceof TimeoutError) {
							listener.onFailed(new ApiResult(StatusCode_RequestTimeout, exception.getMessage()));
						}
						else if (NetworkUtils.isNetworkConnected(DzApplication.getContext())) {
							listener.onFailed(new ApiResult(StatusCode_NetRequestFailed, exception.getMessage()));
						}
						else {
							listener.onFailed(new ApiResult(StatusCode_NetNotAvailable, exception.getMessage()));
						}
					}
				}

				@Override
				public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
					if (listener != null) {
						listener.onStart();
					}
				}

				@Override
				public void onProgress(int what, int progress, long downCount, long allCount) {
				}

				@Override
				public void onFinish(int what, final String filePath) {
					if (listener != null) {
						// Parsing runs on a new thread, so onSucceed and onFailed are called from
						// that thread rather than from the thread that delivered onFinish. The
						// file is deleted as soon as it has been parsed, whatever the outcome.
						new Thread(new Runnable() {
							@Override
							public void run() {
								ApiResult result = downloadParse(filePath, dataClass);
								DzFileUtils.deletePath(filePath);
								if ((result != null) ) {
									if (result.statusCode == StatusCode_Success) {
										try {
											// A success with a null payload clears result, so
											// neither onSucceed nor onFailed is called.
											if (result.resultInfo == null) {
												result = null;
											}
										}
										catch (Throwable ex) {
											result = new ApiResult(StatusCode_Exception, ex.getMessage());
											listener.onFailed(result);
											result = null;
										}
										if (result != null) {
											listener.onSucceed((T)result.resultInfo);
										}
									}
									else {
										listener.onFailed(result);
									}
								}
								else {
									// An unreadable file is reported as code 1 with an empty
									// message.
									result = new ApiResult(StatusCode_Exception, "");
									listener.onFailed(result);
								}
							}
						}).start();
					}
				}

				@Override
				public void onCancel(int what) {
				}
			});
			return request;
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Streams the file with a JSONReader instead of loading it whole. The statusCode key must come
	 * before resultInfo: resultInfo is read according to the status seen so far, and the status
	 * starts at 0, so a resultInfo that comes first is bound to dataClass. Returns null on any
	 * read error, after closing whatever was opened.
	 */
	public static <T> ApiResult downloadParse(String fn, Class<T> dataClass)
	{
		JSONReader jr = null;
		Reader r1 = null;
		BufferedReader r2 = null;
		try {
			r1 = new FileReader(fn);
			r2 = new BufferedReader(r1);
			jr = new JSONReader(r2);

				ApiResult result = new ApiResult();
				jr.startObject();
				while(jr.hasNext()) {
				String key = jr.readString();
				if ("statusCode".equals(key)) {
					result.statusCode = jr.readInteger();
				}
				else if ("resultInfo".equals(key)) {
					if (result.statusCode == StatusCode_Success) {
						if (dataClass != null) {
							// A null dataClass reads the payload as a generic JSON value.
							result.resultInfo = jr.readObject(dataClass);
						}
						else {
							result.resultInfo = jr.readObject();
						}
					}
					else if (result.statusCode == StatusCode_Exception) {
						result.resultInfo = jr.readObject(Exception.class);
					}
					else {
						try {
							// Non-string payloads for other codes make readString throw. The error
							// is swallowed and resultInfo stays null.
							result.resultInfo = jr.readString();
						}
						catch (Throwable e) {
						}
					}
				}
				else {
					// Values under unknown keys are read and discarded so the reader stays
					// positioned on the next key.
					jr.readObject();
				}
			}

				jr.endObject();
			r1.close(); r1 = null;
			r2.close(); r2 = null;
			jr.close(); jr = null;
				return result;

		} catch (Throwable e) {
		}

		try {
			if (r1 != null)
				r1.close();
			if (r2 != null)
				r2.close();
			if (jr != null)
				jr.close();
		} catch (IOException e) {
		}

		return null;
	}

	public static String hashPassword(String password) {
		// Appends "@" before hashing and treats null as an empty password, so null and "" give the
		// same hash.
		return Md5Util.md5((password != null ? password : "") + "@");
	}

	/**
	 * Compares a versioned set of items: the version string decides VersionChanged, and the item
	 * lists contribute their own per-item results.
	 */
	public static abstract class VersionItems<T extends Base.CBase> extends Base
	{
		@JSONField public List<T> items = new ArrayList<>();
		@JSONField public String type;
		@JSONField public String language;
		@JSONField public String version;    //版本号    String
		@JSONField public String versionL;
		@JSONField public String defaultFontName;
		@JSONField public String defaultFontNameF;

		public CResult compareTo(VersionItems<T> vi) {
			if (vi != null) {
				// For example, different version strings with equal items give
				// union(VersionChanged, Equal), which is VersionChanged. If any item reports
				// ContentChanged, the union becomes BothChanged.
				return CBase.union(TextUtils.equals(version, vi.version) ? CResult.Equal : CResult.VersionChanged,
						compareTo(items, vi.items));
			}
			else {
				return CResult.BothChanged;
			}
		}

		/**
		 * Null and empty lists count as the same. Any difference in emptiness, size or null
		 * positions returns BothChanged at once. Otherwise per-item results are combined in order,
		 * and the loop stops as soon as the total reaches BothChanged.
		 */
		public static <T extends CBase> CResult compareTo(List<T> l1, List<T> l2) {
			if ((l1 == null) || l1.isEmpty()) {
				return (l2 == null || l2.isEmpty() ? CResult.Equal : CResult.BothChanged);
			}
			else if ((l2 == null) || l2.isEmpty()) {
				return CResult.BothChanged;
			}
			else if (l1.size() != l2.size()) {
				return CResult.BothChanged;
			}
			else {
				CResult result = CResult.Equal;
				for (int i = 0; i < l1.size(); i++) {
					T v1 = l1.get(i);
					T v2 = l2.get(i);
					if (v1 == null) {
						if (v2 != null) {
							return CResult.BothChanged;
						}
					}
					else if (v2 == null) {
						return CResult.BothChanged;
					}
					else {
						result = CBase.union(result, v1.compareTo(v2));
						if (result == CResult.BothChanged) {
							return result;
						}
					}
				}
				return result;
			}
		}
	}
}
