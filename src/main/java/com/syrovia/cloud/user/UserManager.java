/*
 * Keeps the user list of the logged-in factory cached in memory and in private-storage files, and
 * wraps the cloud user API for creating, deleting and revising users, sending verification codes,
 * registering, and resetting passwords, phone numbers and emails. Two shared instances hold
 * separate lists: sUserManager follows the login, and sOnlineUserManager holds the list fetched
 * for onlineLoginID. A login change enters through onLoginChanged, which swaps in the stored list
 * for the new factory and calls updateUserInfos when the list's version and versionL differ. Every
 * list change goes through saveUserInfos, which folds bursts of calls into one delayed write that
 * fini can flush. Verification, registration and reset calls report on piUserChanged; the other
 * requests report through an OnTreatedCallback.
 */
package com.syrovia.cloud.user;

import android.content.Context;
import android.text.TextUtils;

import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;
import com.syrovia.cloud.GlobalManager;
import com.syrovia.cloud.login.Login;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.common.DzApplication;
import com.syrovia.common.StringUtils;
import com.syrovia.common.ToastUtils;
import com.syrovia.common.FileUtils;
import com.syrovia.common.EventDispatcher;
import com.syrovia.common.DzFileUtils;
import com.syrovia.view.HandlerUtils;
import com.syrovia.view.ResourceUtils;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.color2.StringResources;

public class UserManager
{
	/**
	 * Instance that follows the current login; its saves go to the file named by its factoryID
	 * plus fnUsers.
	 */
	public static final UserManager sUserManager = new UserManager();
	/**
	 * Filled by init from a request made with onlineLoginID; its saves go to onlineLoginID plus
	 * fnOnlineUsers.
	 */
	public static final UserManager sOnlineUserManager = new UserManager();

	/**
	 * Plain-text file under GlobalManager.sPrivatePath, read by getLastUserID and written by
	 * saveUserID.
	 */
	public static final String fnLastUserID = "OnlineLastUserID.bin";
	/**
	 * Resolved once, when the class loads; serves both as the login ID in init's request and as
	 * the prefix of the online list's file name.
	 */
	public static final String onlineLoginID = ResourceUtils.getString(StringResources.online_login_id);
	public static final String fnOnlineUsers = "_OnlineUsers.bin";
	public static final String fnUsers = "_Users.bin";

	/**
	 * Orders entries by groupName through StringUtils.compareStrings; getShownOnlineUsers is its
	 * only user.
	 */
	private static Comparator<User.UserInfo> sUserComparator = new Comparator<User.UserInfo>() {
		@Override
		public int compare(User.UserInfo userInfo, User.UserInfo userInfo1) {
			return StringUtils.compareStrings(userInfo.groupName, userInfo1.groupName);
		}
	};

	/**
	 * Carries the What codes below; failure posts add the message that was toasted as a second
	 * argument, which is empty when no result came back.
	 */
	public static final EventDispatcher piUserChanged = new EventDispatcher();

	/**
	 * The codes come in success/failure pairs, odd for success and even for failure, one pair per
	 * request kind.
	 */
	public static final int WhatSendVarifySuccess = 1;
	public static final int WhatSendVarifyFailed = 2;
	public static final int WhatRegisterSuccess = 3;
	public static final int WhatRegisterFailed = 4;
	public static final int WhatResetPasswordSuccess = 5;
	public static final int WhatResetPasswordFailed = 6;
	public static final int WhatResetPhoneNumberSuccess = 7;
	public static final int WhatResetPhoneNumberFailed = 8;
	public static final int WhatResetEmailNumberSuccess = 9;
	public static final int WhatResetEmailNumberFailed = 10;

	/**
	 * Each request method calls onStart when the request starts, then onSuccess or onFailed;
	 * onFailed receives the ApiResult, which may be null.
	 */
	public interface OnTreatedCallback
	{
		public void onStart();

		public void onFailed(Object data);

		public void onSuccess();
	}

	/**
	 * Runs the pending save on the calling thread rather than waiting for the main handler; the
	 * runnable locks DzApplication.lock again, which works because Java monitors are reentrant.
	 * Only sUserManager is flushed here.
	 */
	public static void fini()
	{
		synchronized ( DzApplication.lock ) {
			// Run a pending delayed save right away
			if ( sUserManager.mAutoSaveRunnable != null ) {
				sUserManager.mAutoSaveRunnable.run();
				sUserManager.mAutoSaveRunnable = null;
			}
		}
	}

	/**
	 * First applies the current login to sUserManager, which may load a factory file and start a
	 * fetch. It then requests the online list and stores and saves it in sOnlineUserManager only
	 * when the reply is a User.UserInfos.
	 */
	public static void init(Context context)
	{
		sUserManager.onLoginChanged(LoginManager.getLoginResult());

		User.UserInfos.getUserInfos(onlineLoginID, new User.OnComplateRequest() {
			@Override
			public void onComplate(Object obj) {
				if ( obj instanceof User.UserInfos ) {
					sOnlineUserManager.mUserInfos = (User.UserInfos)obj;
					sOnlineUserManager.saveUserInfos();
				}
			}
		});
	}

	public static String getLastUserID()
	{
		return DzFileUtils.readPathText(GlobalManager.sPrivatePath + fnLastUserID);
	}

	/**
	 * Writes only when the private directory exists; otherwise it returns false without writing
	 * anything.
	 */
	public static boolean saveUserID(String userID)
	{
		String privatePath = GlobalManager.sPrivatePath;
		if ( FileUtils.isDirectory(privatePath) ) {
			return DzFileUtils.writeFileText(privatePath + fnLastUserID, userID);
		}

		return false;
	}

	private static User.UserInfos loadOnlineUserInfos()
	{
		String jsonText = DzFileUtils.readPathText(GlobalManager.sPrivatePath + onlineLoginID + fnOnlineUsers);
		return Base.parse(jsonText, User.UserInfos.class);
	}

	/**
	 * An empty factoryID returns null without reading a file; onLoginChanged treats null as "no
	 * stored list" and builds an empty one.
	 */
	private static User.UserInfos loadUserInfos(String factoryID)
	{
		if ( TextUtils.isEmpty(factoryID) ) {
			return null;
		}

		String jsonText = DzFileUtils.readPathText(GlobalManager.sPrivatePath + factoryID + fnUsers);
		return Base.parse(jsonText, User.UserInfos.class);
	}

	/**
	 * Shared state guarded by DzApplication.lock; onLoginChanged and updateUserInfos replace the
	 * whole object rather than editing it in place.
	 */
	private User.UserInfos mUserInfos = new User.UserInfos();
	/**
	 * Non-null only while a save is scheduled; this lets repeated saveUserInfos calls share one
	 * write.
	 */
	private Runnable mAutoSaveRunnable = null;

	private void saveUserInfos()
	{
		// The file is chosen per instance: sUserManager saves to its factoryID plus fnUsers, and
		// any other instance saves to onlineLoginID plus fnOnlineUsers. The name and the text are
		// both taken when the save runs, so a save still pending across a factory switch writes
		// the new list under the new factory's name.
		synchronized ( DzApplication.lock ) {
			// Schedules only when no save is pending. Calls at 0, 30 and 80 ms produce a single
			// write about 100 ms after the first call, holding the list as it is at that moment.
			if ( mAutoSaveRunnable == null ) {
				mAutoSaveRunnable = new Runnable() {
					@Override
					public void run()
					{
						String saveText;
						String fileName;
						synchronized ( DzApplication.lock ) {
							// The text and the file name are taken under the lock, but the write
							// happens outside it, so disk I/O never holds DzApplication.lock.
							saveText = mUserInfos.toString(false);
							fileName = (UserManager.this == sUserManager ? (mUserInfos.factoryID + fnUsers) : (onlineLoginID + fnOnlineUsers));
							// Cleared inside the same lock that captured the text, so a change
							// made after this point schedules a new runnable instead of being
							// lost.
							mAutoSaveRunnable = null;
						}

						DzFileUtils.writeFileText(GlobalManager.sPrivatePath + fileName, saveText);
					}
				};
				// The delayed run happens on the main thread through the main handler.
				HandlerUtils.getMainHandler().postDelayed(mAutoSaveRunnable, 100);
			}
		}
	}

	/**
	 * Returns the held object itself; a later swap by onLoginChanged or updateUserInfos does not
	 * change a reference a caller already holds.
	 */
	public User.UserInfos getUserInfos()
	{
		synchronized ( DzApplication.lock ) {
			return mUserInfos;
		}
	}

	/**
	 * Ignores a null result, a loginType of 0 and an empty factoryID. The return value is false on
	 * every path, so callers cannot tell whether anything changed.
	 */
	public boolean onLoginChanged(Login.LoginResult lr)
	{
		if ( lr == null || lr.loginType == 0 ) return false;

		if ( TextUtils.isEmpty(lr.factoryID) ) {
			return false;
		}

		boolean needSave = false;
		boolean needUserInfos = false;
		synchronized ( DzApplication.lock ) {
			// The stored list is reloaded only on a factory switch. A null load, null items or an
			// empty factoryID are each repaired and mark the list for saving, so a first login to
			// a factory with no file produces an empty list tagged with that factory.
			if ( !StringUtils.equalsLoose(lr.factoryID, mUserInfos.factoryID) ) {
				mUserInfos = loadUserInfos(lr.factoryID);
				if ( mUserInfos == null ) {
					needSave = true;
					mUserInfos = new User.UserInfos();
				}

				if ( mUserInfos.items == null ) {
					needSave = true;
					mUserInfos.items = new ArrayList<User.UserInfo>();
				}

				if ( TextUtils.isEmpty(mUserInfos.factoryID) ) {
					needSave = true;
					mUserInfos.factoryID = lr.factoryID;
				}

				// Listeners on piLoginChanged are notified after the swap, while the lock is still
				// held.
				LoginManager.piLoginChanged.post(52);
			}

			// version mirrors the login result's userVersion, while versionL is the version of the
			// list last fetched. Example: userVersion "5" against a cached version and versionL of
			// "4" sets version to "5", saves, and then fetches because "5" differs from "4".
			if ( !StringUtils.equalsLoose(mUserInfos.version, lr.userVersion) ) {
				needSave = true;
				mUserInfos.version = lr.userVersion;
			}

			needUserInfos = !StringUtils.equalsLoose(mUserInfos.version, mUserInfos.versionL);
		}

		// Saving and fetching run after the lock is released; saveUserInfos takes the lock itself,
		// and the fetch is asynchronous.
		if ( needSave ) {
			saveUserInfos();
		}

		if ( needUserInfos ) {
			updateUserInfos();
		}

		return false;
	}

	/**
	 * Does nothing without a login ID. The factory ID is captured now so the reply can be checked
	 * against the factory that is current when it arrives.
	 */
	public void updateUserInfos()
	{
		final String loginID = LoginManager.getLoginID();
		if ( TextUtils.isEmpty(loginID) ) {
			return;
		}

		final String factoryID = LoginManager.getLoginFactoryID();
		User.UserInfos.getUserInfos(loginID, new User.OnComplateRequest() {
			@Override
			public void onComplate(Object obj) {
				if ( obj instanceof User.UserInfos ) {
					User.UserInfos ui = (User.UserInfos)obj;
					synchronized ( DzApplication.lock ) {
						// Ignore the result if the login factory changed meanwhile
						if ( !StringUtils.equalsLoose(factoryID, LoginManager.getLoginFactoryID()) ) {
							return;
						}

						// The reply is tagged with the captured factory, and its versionL is set
						// to its own version, so onLoginChanged stops requesting a fetch until
						// userVersion changes again.
						ui.factoryID = factoryID;
						ui.versionL = ui.version;
						// Compares the serialized text; an identical list causes no save and no
						// notification.
						if ( StringUtils.equalsNullSafe(ui.toString(), mUserInfos.toString()) ) {
							return;
						}

						mUserInfos = ui;
					}

					// Saving and notifying happen outside the lock, and only when the list was
					// actually replaced.
					saveUserInfos();
					LoginManager.piLoginChanged.post(52);
				}
			}
		});
	}

	/**
	 * POSTs the new user's fields to the user endpoint. On success the callback runs first, and
	 * then the list is refetched, so the new user appears only after that fetch completes.
	 */
	public void createNewUser(final String token, final String userName, final String userPhone, final String groupName, final String password , String managePassword, int userFlag, final OnTreatedCallback callback)
	{
		Map<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("loginID", token);
		urlParams.put("username", userName);
		urlParams.put("userPhone", userPhone);
		urlParams.put("groupName", groupName);
		urlParams.put("userPassword", password);
		urlParams.put("managePassword", managePassword);
		urlParams.put("userFlag",String.valueOf(userFlag));
		String url = LoginManager.sCloudURL + "/api/user/";
		ApiResult.request(url, urlParams, RequestMethod.POST, User.FactoryUserInfo.class, new ApiResult.Listener<User.FactoryUserInfo>() {
			@Override
			public void onStart() {
				if ( callback != null ) callback.onStart();
			}

			@Override
			public void onSucceed(User.FactoryUserInfo fui) {
				if ( callback != null ) callback.onSuccess();
				UserManager.this.updateUserInfos();
			}

			@Override
			public void onFailed(ApiResult result) {
				super.onFailed(result);
				if ( callback != null ) callback.onFailed(result);
			}
		});
	}

	/**
	 * Passes loginID and userID in the query string of a DELETE. On success the user is removed
	 * locally through onUserDeleted instead of refetching the list.
	 */
	public void deleteUser(final String token, final String uuID, final OnTreatedCallback callback)
	{
		String url = LoginManager.sCloudURL + "/api/user?loginID=" + token + "&userID=" + uuID;
		ApiResult.request(url, (Map<String, String>)null, RequestMethod.DELETE, User.FactoryUserInfo.class, new ApiResult.Listener<User.FactoryUserInfo>() {
			@Override
			public void onStart() {
				if ( callback != null ) callback.onStart();
			}

			@Override
			public void onSucceed(User.FactoryUserInfo fui) {
				if ( callback != null ) callback.onSuccess();
				onUserDeleted(uuID);
			}

			@Override
			public void onFailed(ApiResult result) {
				super.onFailed(result);
				if ( callback != null ) callback.onFailed(result);
			}
		});
	}

	/**
	 * Builds a new list that leaves out the matching userID and any null entries, then replaces
	 * items with it. Example: [a(u1), null, b(u2)] with u1 becomes [b]. A null or empty list
	 * causes no save and no notification.
	 */
	private void onUserDeleted(String userID)
	{
		if( StringUtils.isEmpty(userID) ) {
			return;
		}

		List<User.UserInfo> items = mUserInfos.items;
		if ( items != null && items.size() > 0 ) {
			List<User.UserInfo> infos = new ArrayList<User.UserInfo>();
			for ( User.UserInfo ui : items ) {
				if ( ui == null ) continue;
				if ( StringUtils.equalsNullSafe(ui.userID, userID) ) continue;

				infos.add(ui);
			}

			mUserInfos.items = infos;
			saveUserInfos();

			LoginManager.piLoginChanged.post(52);
		}
	}

	/**
	 * PUTs the password change, with passwordType sent as its decimal text. On success a clone of
	 * the login status is given the reply's loginID and the new password, set back through
	 * LoginManager, and then the list is refetched.
	 */
	public void revisePassword(final String token, final String uuID, final int passwordType, String oldPassword, final String newPassword, final OnTreatedCallback callback)
	{
		Map<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("loginID", token);
		urlParams.put("userID", uuID);
		urlParams.put("passwordType", String.valueOf(passwordType));
		urlParams.put("oldPassword",oldPassword);
		urlParams.put("newPassword", newPassword);
		String url = LoginManager.sCloudURL + "/api/user/";
		ApiResult.request(url, urlParams, RequestMethod.PUT, User.FactoryUserInfo.class, new ApiResult.Listener<User.FactoryUserInfo>() {
			@Override
			public void onStart() {
				if ( callback != null ) callback.onStart();
			}

			@Override
			public void onSucceed(User.FactoryUserInfo fui) {
				if ( callback != null ) callback.onSuccess();

				Login.LoginStatus ls = (Login.LoginStatus)LoginManager.getLoginStatus().clone();
				ls.loginResult.loginID = fui.loginID;
				ls.inputPassword = newPassword;
				LoginManager.setLoginStatus(ls);

				UserManager.this.updateUserInfos();
			}

			@Override
			public void onFailed(ApiResult result) {
				// Status 10 shows the wrong-old-password toast in place of the base listener's
				// handling; the callback still receives the failure.
				if ( result != null && result.statusCode == 10 ) {
					ToastUtils.showToast(ResourceUtils.getString(StringResources.DzDataController_api_error_wrong_old_password));
				} else {
					super.onFailed(result);
				}

				if ( callback != null ) callback.onFailed(result);
			}
		});
	}

	/**
	 * On success only the login result's defaultUser is updated, through a clone; the user list is
	 * not refetched. A null reply still reports success but changes nothing.
	 */
	public void reviseFactoryDefaultUser(final String token, final String uuID, final String defaultUser, final OnTreatedCallback callback) {

		Map<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("loginID", token);
		urlParams.put("userID", uuID);
		urlParams.put("defaultUser", defaultUser);
		String url = LoginManager.sCloudURL + "/api/user/";
		ApiResult.request(url, urlParams, RequestMethod.PUT, User.FactoryUserInfo.class, new ApiResult.Listener<User.FactoryUserInfo>() {
			@Override
			public void onStart() {
				if ( callback != null ) callback.onStart();
			}

			@Override
			public void onSucceed(User.FactoryUserInfo fui) {
				if ( callback != null ) callback.onSuccess();
				if ( fui != null ) {
					Login.LoginResult lr = (Login.LoginResult)LoginManager.getLoginResult().clone();
					lr.defaultUser = fui.defaultUser;
					LoginManager.setLoginResult(lr);
				}
			}

			@Override
			public void onFailed(ApiResult result) {
				super.onFailed(result);
				if ( callback != null ) callback.onFailed(result);
			}
		});
	}

	/**
	 * The signature takes delFactoryFlag before addFactoryFlag; both are sent as decimal text.
	 * Unlike its siblings, this listener also calls the base onSucceed before updating factoryFlag
	 * in a cloned login result.
	 */
	public void reviseFactoryFlag(final String token, final String uuID, final int delFactoryFlag, final int addFactoryFlag, final OnTreatedCallback callback) {

		Map<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("loginID", token);
		urlParams.put("userID", uuID);
		urlParams.put("addFactoryFlag", String.valueOf(addFactoryFlag));
		urlParams.put("delFactoryFlag", String.valueOf(delFactoryFlag));
		String url = LoginManager.sCloudURL + "/api/user/";
		ApiResult.request(url, urlParams, RequestMethod.PUT, User.FactoryUserInfo.class, new ApiResult.Listener<User.FactoryUserInfo>() {
			@Override
			public void onStart() {
				if ( callback != null ) callback.onStart();
			}

			@Override
			public void onSucceed(User.FactoryUserInfo fui) {
				super.onSucceed(fui);
				if ( callback != null ) callback.onSuccess();
				if ( fui != null ) {
					Login.LoginResult lr = (Login.LoginResult)LoginManager.getLoginResult().clone();
					lr.factoryFlag = fui.factoryFlag;
					LoginManager.setLoginResult(lr);
				}
			}

			@Override
			public void onFailed(ApiResult result) {
				super.onFailed(result);
				if ( callback != null ) callback.onFailed(result);
			}
		});
	}

	/**
	 * The flags are sent as given strings, and on success the list is refetched.
	 */
	public void reviseUserFlag(final String token, final String uuID, final String addUserFlag, final String delUserFlag, final OnTreatedCallback callback) {

		Map<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("loginID", token);
		urlParams.put("userID", uuID);
		urlParams.put("addUserFlag", addUserFlag);
		urlParams.put("delUserFlag", delUserFlag);
		String url = LoginManager.sCloudURL + "/api/user/";
		ApiResult.request(url, urlParams, RequestMethod.PUT, User.FactoryUserInfo.class, new ApiResult.Listener<User.FactoryUserInfo>() {
			@Override
			public void onStart() {
				if ( callback != null ) callback.onStart();
			}

			@Override
			public void onSucceed(User.FactoryUserInfo fui) {
				if ( callback != null ) callback.onSuccess();
				UserManager.this.updateUserInfos();
			}

			@Override
			public void onFailed(ApiResult result) {
				super.onFailed(result);
				if ( callback != null ) callback.onFailed(result);
			}
		});
	}

	/**
	 * Here loginID and userID travel in the query string and the edited fields in the body. On
	 * success the login status gets the reply's loginID and the new user name, the list is
	 * refetched, and only then is the callback told of the success.
	 */
	public void reviseUserName(final String token, final String uuID, final String userName,final String phoneNumber,final String email , final String groupName,final OnTreatedCallback callback)
	{
		Map<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("username", userName);
		urlParams.put("userPhone", phoneNumber);
		urlParams.put("userEmail", email);
		urlParams.put("groupName", groupName);
		String url = LoginManager.sCloudURL + "/api/user?loginID=" + token + "&userID=" + uuID;
		ApiResult.request(url, urlParams, RequestMethod.PUT, User.FactoryUserInfo.class, new ApiResult.Listener<User.FactoryUserInfo>() {
			@Override
			public void onStart() {
				if ( callback != null ) callback.onStart();
			}

			@Override
			public void onSucceed(User.FactoryUserInfo fui) {
				Login.LoginStatus ls = (Login.LoginStatus)LoginManager.getLoginStatus().clone();
				ls.loginResult.loginID = fui.loginID;
				ls.inputUserName = userName;
				LoginManager.setLoginStatus(ls);
				// Reload the user list
				UserManager.this.updateUserInfos();
				if ( callback != null ) callback.onSuccess();
			}

			@Override
			public void onFailed(ApiResult result) {
				super.onFailed(result);
				if ( callback != null ) callback.onFailed(result);
			}
		});
	}

	/**
	 * An empty phone returns without posting any event. kind is sent as templateCode, and this
	 * uses the request overload that takes no RequestMethod.
	 */
	public void sendPhoneVerify(String userPhone,String kind)
	{
		if (StringUtils.isEmpty(userPhone))
			return;

		Map<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("templateCode",kind);
		String url = LoginManager.sCloudURL + "/api/WDRegisterCode?mobile=" + userPhone;
		ApiResult.request(url, urlParams, User.RegisterCodeResult.class, new ApiResult.Listener<User.RegisterCodeResult>() {
			@Override
			public void onSucceed(User.RegisterCodeResult registerCodeResult) {
				super.onSucceed(registerCodeResult);
				piUserChanged.post(WhatSendVarifySuccess);
			}

			@Override
			public void onFailed(ApiResult result) {

				// With a null result the message stays empty, so no toast is shown but the failure
				// code is still posted, with "".
				String message = "";
				if ( result != null ) {
					switch ( result.statusCode ) {

						case 19: // Login user state error
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_user_status_changed_need_relogin);
							break;
						case 20:
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_invalid_obj);
							break;
						case 99: // Verify Send more Often
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_sending_verification_frequently);
							break;
						case 24: // Duplicate Name
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_duplicate_name);
							break;
						case 33: // Phone already registered
						case 62: // Phone already registered
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_phone_number_already_registered);
							break;
						case 61: // Invalid Phone
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_invalid_phone_number);
							break;
						default:
							// Unlisted codes use the general network error formatted with the
							// status code; a code of 45 would show that text with 45 in it.
							message = ResourceUtils.getFormattedString(StringResources.general_net_error, result.statusCode);
							break;
					}
				}

				if ( !StringUtils.isEmpty(message) )
					ToastUtils.showToast(message);
				piUserChanged.post(WhatSendVarifyFailed,message);
			}
		});
	}

	/**
	 * Also sends a fixed appName, the app's display name and the current language code, so the
	 * mail can be built for that language.
	 */
	public void sendEmailVerify(String useEmail,String kind)
	{
		if (StringUtils.isEmpty(useEmail))
			return;

		Map<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("appName", "WDBQP");
		urlParams.put("displayName", ResourceUtils.getString(StringResources.app_name));
		urlParams.put("templateCode",kind);
		urlParams.put("language",DzApplication.getLanguage().code);
		String url = LoginManager.sCloudURL + "/api/WDRegisterCode?email=" + useEmail;
		ApiResult.request(url, urlParams, User.RegisterCodeResult.class,new ApiResult.Listener<User.RegisterCodeResult>() {
			@Override
			public void onSucceed(User.RegisterCodeResult registerCodeResult) {
				super.onSucceed(registerCodeResult);
				piUserChanged.post(WhatSendVarifySuccess);
			}

			@Override
			public void onFailed(ApiResult result) {
				String message = "";
				if ( result != null ) {
					switch ( result.statusCode ) {
						case 19: // Login user state error
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_user_status_changed_need_relogin);
							break;
						case 20:
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_invalid_obj);
							break;
						case 99: // Verify Send more Often
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_sending_verification_frequently);
							break;
						case 24: // Duplicate Name
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_duplicate_name);
							break;
						case 96: // Email Not Found
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_sending_verification_mailbox_not_found);
							break;
						case 34: // Email already registered
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_email_number_already_registered);
							break;
						case 62: // Phone already registered
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_phone_number_already_registered);
							break;
						case 63: // Invalid Email
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_invalid_email_number);
							break;
						default:
							message = ResourceUtils.getFormattedString(StringResources.general_net_error, result.statusCode);
							break;
					}
				}

				if ( !StringUtils.isEmpty(message) )
					ToastUtils.showToast(message);
				piUserChanged.post(WhatSendVarifyFailed,message);
			}
		});
	}

	/**
	 * The device ID is sent both as loginID in the query and as uniDevID in the body, and master
	 * goes as managePassword. Results are posted as WhatRegisterSuccess or WhatRegisterFailed.
	 */
	public void registerByPhoneVerifyCode(String userPhone,String verifyCode,String master)
	{
		final String deviceID = DzApplication.getUniqueDeviceId();
		Map<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("userPhone", userPhone);
		urlParams.put("managePassword", master);
		urlParams.put("verifyCode",verifyCode);
		urlParams.put("uniDevID",deviceID);
		String url = LoginManager.sCloudURL + "/api/user?loginID="+DzApplication.getUniqueDeviceId();
		ApiResult.request(url,urlParams, RequestMethod.POST, User.RegisterUserInfo.class,new ApiResult.Listener<User.RegisterUserInfo>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSucceed(User.RegisterUserInfo registerUserInfo) {
				piUserChanged.post(WhatRegisterSuccess);
			}

			@Override
			public void onFailed(ApiResult result) {
				String message = "";
				if ( result != null ) {
					switch ( result.statusCode ) {
						case 19: // Login user state error
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_user_status_changed_need_relogin);
							break;
						case 20:
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_invalid_obj);
							break;
						// Registration maps 30 to the duplicate-name text, whereas the send
						// methods map 24 to it.
						case 30: // Duplicate Name
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_duplicate_name);
							break;

						case 68: //error timeout
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_sending_verification_timeout);
							break;
						case 69: // error code
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_sending_verification_incorrectly);
							break;
						case 31: // invalid password
						case 32: // invalid password
							message = ResourceUtils.getString(StringResources.DzDataController_invalid_password);
							break;
						case 61: // Invalid Phone
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_invalid_phone_number);
							break;
						default:
							message = ResourceUtils.getFormattedString(StringResources.general_net_error, result.statusCode);
							break;
					}
				}

				if ( !StringUtils.isEmpty(message) )
					ToastUtils.showToast(message);
				piUserChanged.post(WhatRegisterFailed,message);
			}
		});
	}

	/**
	 * Same request shape as the phone registration, with userEmail in place of userPhone.
	 */
	public void registerByEmailVerifyCode(String userEmail,String verifyCode,String master)
	{
		final String deviceID = DzApplication.getUniqueDeviceId();
		Map<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("userEmail", userEmail);
		urlParams.put("managePassword", master);
		urlParams.put("verifyCode",verifyCode);
		urlParams.put("uniDevID",deviceID);
		String url = LoginManager.sCloudURL + "/api/user?loginID="+DzApplication.getUniqueDeviceId();
		ApiResult.request(url,urlParams, RequestMethod.POST, User.RegisterUserInfo.class,new ApiResult.Listener<User.RegisterUserInfo>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSucceed(User.RegisterUserInfo registerUserInfo) {
				piUserChanged.post(WhatRegisterSuccess);
			}

			@Override
			public void onFailed(ApiResult result) {
				String message = "";
				if ( result != null ) {
					switch ( result.statusCode ) {
						case 19: // Login user state error
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_user_status_changed_need_relogin);
							break;
						case 20:
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_invalid_obj);
							break;
						case 30: // Duplicate Name
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_duplicate_name);
							break;

						case 68: //error timeout
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_sending_verification_timeout);
							break;
						case 69: // error code
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_sending_verification_incorrectly);
							break;
						case 31: // invalid password
						case 32: // invalid password
							message = ResourceUtils.getString(StringResources.DzDataController_invalid_password);
							break;
						case 34: // Email already registered
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_email_number_already_registered);
							break;
						case 63: // Invalid Email
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_invalid_email_number);
							break;
						// Unlike the send methods, where 99 means sending too often, registration
						// maps 99 to the other-error text.
						case 99:
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_other_error);
							break;
						case 96: // Email Not Found
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_sending_verification_mailbox_not_found);
							break;
						default:
							message = ResourceUtils.getFormattedString(StringResources.general_net_error, result.statusCode);
							break;
					}
				}

				if ( !StringUtils.isEmpty(message) )
					ToastUtils.showToast(message);
				piUserChanged.post(WhatRegisterFailed,message);
			}
		});
	}

	/**
	 * Needs no login, only the device ID in the query. passwordType is passed as a string here,
	 * unlike revisePassword, which takes an int.
	 */
	public void resetPasswordByVerifyCode(String userPhone, String verifyCode, String passwordType, final String newPassword)
	{
		Map<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("userPhone", userPhone);
		urlParams.put("verifyCode",verifyCode);
		urlParams.put("passwordType", passwordType);
		urlParams.put("newPassword", newPassword);
		final String deviceID = DzApplication.getUniqueDeviceId();
		String url = LoginManager.sCloudURL + "/api/user?uniDevID="+deviceID;
		ApiResult.request(url,urlParams, RequestMethod.PUT, User.ResetPasswordResult.class,new ApiResult.Listener<User.ResetPasswordResult>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSucceed(User.ResetPasswordResult resetPasswordResult) {
				piUserChanged.post(WhatResetPasswordSuccess);
			}

			@Override
			public void onFailed(ApiResult result) {
				String message = "";
				if ( result != null ) {
					switch ( result.statusCode ) {
						case 19: // Login user state error
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_user_status_changed_need_relogin);
							break;
						case 20:
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_invalid_obj);
							break;
						case 61: // Invalid Phone
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_invalid_phone_number);
							break;
						case 31: // invalid password
						case 32: // invalid password
							message = ResourceUtils.getString(StringResources.DzDataController_invalid_password);
							break;
						case 68: //error timeout
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_sending_verification_timeout);
							break;
						case 69: // error code
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_sending_verification_incorrectly);
							break;
						default:
							message = ResourceUtils.getFormattedString(StringResources.general_net_error, result.statusCode);
							break;
					}
				}

				if ( !StringUtils.isEmpty(message) )
					ToastUtils.showToast(message);
				piUserChanged.post(WhatResetPasswordFailed,message);
			}
		});
	}

	/**
	 * On success a clone of the login result takes the new phone number, as entered, and is set
	 * back before WhatResetPhoneNumberSuccess is posted.
	 */
	public void resetPhoneNumberByVerifyCode(String loginID, String uuID, String phoneNumber, final String varifyCode)
	{
		Map<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("userPhone", phoneNumber);
		urlParams.put("verifyCode",varifyCode);
		String url = LoginManager.sCloudURL + "/api/user?loginID="+loginID+ "&userID=" + uuID ;
		ApiResult.request(url,urlParams, RequestMethod.PUT, User.FactoryUserInfo.class,new ApiResult.Listener<User.FactoryUserInfo>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSucceed(User.FactoryUserInfo factoryUserInfo) {

				Login.LoginResult lr = LoginManager.getLoginResult();
				lr = (Login.LoginResult)lr.clone();
				lr.userPhone = phoneNumber;
				LoginManager.setLoginResult(lr);

				piUserChanged.post(WhatResetPhoneNumberSuccess);
			}

			@Override
			public void onFailed(ApiResult result) {

				String message = "";
				if ( result != null ) {
					switch ( result.statusCode ) {
						case 19: // Login user state error
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_user_status_changed_need_relogin);
							break;
						case 20:
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_invalid_obj);
							break;
						case 61: // Invalid Phone
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_invalid_phone_number);
							break;

						case 68: //error timeout
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_sending_verification_timeout);
							break;
						case 69: // error code
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_sending_verification_incorrectly);
							break;
						default:
							message = ResourceUtils.getFormattedString(StringResources.general_net_error, result.statusCode);
							break;
					}
				}

				if ( !StringUtils.isEmpty(message) )
					ToastUtils.showToast(message);
				piUserChanged.post(WhatResetPhoneNumberFailed,message);
			}
		});
	}

	/**
	 * On success a clone of the login result takes the new email and is set back before
	 * WhatResetEmailNumberSuccess is posted.
	 */
	public void resetEmailNumberByVerifyCode(String loginID,String userID,final String userEmail,final String varifyCode)
	{
		Map<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("userEmail", userEmail);
		urlParams.put("verifyCode",varifyCode);
		String url = LoginManager.sCloudURL + "/api/user?loginID="+loginID+ "&userID=" + userID;
		ApiResult.request(url,urlParams, RequestMethod.PUT, User.FactoryUserInfo.class,new ApiResult.Listener<User.FactoryUserInfo>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSucceed(User.FactoryUserInfo factoryUserInfo) {

				Login.LoginResult lr = LoginManager.getLoginResult();
				lr = (Login.LoginResult)lr.clone();
				lr.userEmail = userEmail;
				LoginManager.setLoginResult(lr);


				piUserChanged.post(WhatResetEmailNumberSuccess);
			}

			@Override
			public void onFailed(ApiResult result) {

				String message = "";
				if ( result != null ) {
					switch ( result.statusCode ) {
						case 19: // Login user state error
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_user_status_changed_need_relogin);
							break;
						case 20:
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_invalid_obj);
							break;
						case 99: // Other error
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_other_error);
							break;
						case 96: // Email Not Found
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_sending_verification_mailbox_not_found);
							break;
						case 34: // Email already registered
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_email_number_already_registered);
							break;
						case 63: // Invalid Email
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_invalid_email_number);
							break;
						case 68: //error timeout
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_sending_verification_timeout);
							break;
						case 69: // error code
							message = ResourceUtils.getString(StringResources.DzDataController_api_error_sending_verification_incorrectly);
							break;
						default:
							message = ResourceUtils.getFormattedString(StringResources.general_net_error, result.statusCode);
							break;
					}
				}

				if ( !StringUtils.isEmpty(message) )
					ToastUtils.showToast(message);
				piUserChanged.post(WhatResetEmailNumberFailed,message);
			}
		});
	}

	/**
	 * Uses the current language code as the filter postfix.
	 */
	public static List<User.UserInfo> getShownOnlineUsers()
	{
		return getShownOnlineUsers(DzApplication.getLanguage().code);
	}

	/**
	 * Reads the online list from its file on every call rather than from sOnlineUserManager's
	 * memory. It returns null for an empty postfix or when loading yields null.
	 */
	public static List<User.UserInfo> getShownOnlineUsers(String postfix)
	{
		if ( StringUtils.isEmpty(postfix) ) return null;

		User.UserInfos onlineUserInfos = loadOnlineUserInfos();
		if ( onlineUserInfos == null ) {
			return null;
		}

		List<User.UserInfo> userInfoList = new ArrayList<User.UserInfo>();
		for ( User.UserInfo ui : onlineUserInfos.items ) {
			if ( ui == null ) continue;
			if ( StringUtils.isEmpty(ui.groupNameF) ) continue;
			// This is a containment test, not a prefix test. With postfix "en", any groupNameF
			// containing "en=" anywhere is kept.
			if ( !StringUtils.containsNullSafe(ui.groupNameF, postfix + "=") ) continue;

			userInfoList.add(ui);
		}

		// Sorting uses groupName, not the groupNameF that was filtered on.
		Collections.sort(userInfoList, sUserComparator);
		return userInfoList;
	}
}
