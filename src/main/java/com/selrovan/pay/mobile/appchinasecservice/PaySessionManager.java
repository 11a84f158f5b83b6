/*
 * Runs the client's session handshake with the passport server: key initialization, begin session,
 * then registration or login, plus config fetch, end session and the update and password dialogs.
 * init either sends an InitRequest or, when the key sequence is in range, goes straight to
 * beginSession. beginSession sets a fresh static PayActivity.deviceKey and records in sessionState
 * what the cached UserDC allowed. onSessionBegun stores the returned user and token, then picks
 * register or userAuth. userAuth encrypts with that same deviceKey.
 */
package com.selrovan.pay.mobile.appchinasecservice;


import com.selrovan.pay.mobile.appchinasecservice.PaySessionManager.ProgressDialogCallback;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selrovan.pay.mobile.model.DeviceInfo;
import com.selrovan.pay.mobile.protocol.request.AuthRequest;
import com.selrovan.pay.mobile.protocol.request.BeginSessionRequest;
import com.selrovan.pay.mobile.protocol.request.EndSessionRequest;
import com.selrovan.pay.mobile.protocol.request.GetConfigRequest;
import com.selrovan.pay.mobile.protocol.request.InitRequest;
import com.selrovan.pay.mobile.protocol.request.RegisterRequest;
import com.selrovan.pay.mobile.protocol.response.BaseResponse;
import com.selrovan.pay.mobile.protocol.response.BeginSessionResponse;
import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.request.RequestManager;
import com.selrovan.pay.mobile.appchinasecservice.utils.ActivityHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.CacheManager;
import com.selrovan.pay.mobile.appchinasecservice.utils.ConfigManager;
import com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy;
import com.selrovan.pay.mobile.appchinasecservice.utils.KeyRangeChecker;
import com.selrovan.pay.mobile.appchinasecservice.utils.RandomCodeGenerator;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.ToolUtils2;

public final class PaySessionManager {

    /**
     * Session callback that keeps a non-cancelable progress dialog up while a request runs and
     * removes it on result or finish. The dialog is created only for a non-null activity, and
     * shown only if that activity is not finishing.
     */
    public static class ProgressDialogCallback implements SessionCallback {
        private Activity activity;
        private ProgressDialog progressDialog;

        public ProgressDialogCallback(Activity activity, String msg) {
            if (activity != null) {
                this.activity = activity;
                this.progressDialog = new ProgressDialog(this.activity);
                this.progressDialog.setCancelable(false);
                this.progressDialog.setMessage(msg);
                if (!this.activity.isFinishing()) {
                    this.progressDialog.show();
                }
            }
        }

        @Override
        public void onResult(BaseResponse response) {
            if (!this.activity.isFinishing()) {
                dismissProgress();
            }
        }

        @Override
        public final void onFinish() {
            if (!this.activity.isFinishing()) {
                dismissProgress();
            }
        }

        /**
         * Checks isShowing first, so reaching both onResult and onFinish dismisses only once.
         */
        public final void dismissProgress() {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        }
    }

    /**
     * Passed unchanged through init, beginSession, onSessionBegun and userAuth to the request
     * callback objects.
     */
    public interface SessionCallback {
        void onFinish();

        void onResult(BaseResponse baseResponse);
    }

    PayActivity activity;
    /**
     * Local config version, read in onSessionBegun and sent by getConfig; it is null until a
     * session has begun.
     */
    String configVersion;
    private String helpVersion;
    private ActivityHelper helpPrefs;
    private ConfigManager keyManager;
    private int lastErrorCode = -1;
    /**
     * True when the running package is the service app itself. beginSession sets it either way;
     * init only ever sets it to false.
     */
    boolean isServiceApp = true;
    String merchantId;
    public String payType;
    ActivityHelper prefs;
    /**
     * Also copied to the static PayActivity.lastSession when the session begins.
     */
    String sessionToken;
    /**
     * 1 means no UserDC, so full device info was sent or registration is under way. 2 means the
     * cached UserDC matched this device. 3 means the UserDC was cleared as invalid, or a returned
     * user id was saved for id login.
     */
    public int sessionState;
    String userId;
    /**
     * Store named selrovan_pay_tmpkeyfile; holds user_id for the id login that userAuth sends as
     * auth type 8.
     */
    ActivityHelper userPrefs;
    String orderId;

    /**
     * The help version is 1.0 when the read throws and becomes 0.0 only if the store returns null.
     */
    public PaySessionManager(PayActivity activity) {
        this.activity = activity;
        this.prefs = new ActivityHelper(activity);
        this.helpPrefs = new ActivityHelper(activity, "HelpInfo");
        this.keyManager = ConfigManager.getInstance();
        this.userPrefs = new ActivityHelper(this.activity, "selrovan_pay_tmpkeyfile");
        String version = "1.0";
        try {
            version = this.helpPrefs.getString("help_version", "1.0");
        } catch (Exception e) {
        }
        if (version == null) {
            version = "0.0";
        }
        this.helpVersion = version;
    }

    /**
     * Builds and sends the BeginSessionRequest. Every call replaces deviceKey, and the IMSI here
     * and the auth credential later are DES-encrypted with it. Type 11 carries full device
     * details. Type 3 is sent only when the cached UserDC matches this device, and then carries
     * just the account, OS type, update flag and client version. exitTask and callback go to
     * BeginSessionCallback unchanged.
     */
    final void beginSession(SessionCallback callback, boolean exitTask) {
        Logger.log("StartTask", "begSession()", "begSession start");
        PayActivity.deviceKey = RandomCodeGenerator.generateCode();
        BeginSessionRequest beginSession = new BeginSessionRequest();
        beginSession.setDeviceSignature(ToolUtils2.getDeviceSignature(this.activity));
        String cryptKey = CacheManager.getInstance().getClientPrivateKey();
        String iv = CacheManager.getInstance().getClientModulusKey();
        // The new device key is signed with the two client keys cached in CacheManager.
        beginSession.setEncryptedKey(DesProxy.signBeginMsg(PayActivity.deviceKey, cryptKey, iv));
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setAccountId(this.activity.accountId);
        String userDc = "";
        try {
            userDc = CacheManager.getInstance().getDeviceDc();
        } catch (Exception e) {
        }
        // A read that throws leaves userDc empty, which takes the same path as having no UserDC.
        if (TextUtils.isEmpty(userDc)) {
            Logger.log("StartTask", "begSession()", "UserDC is not Exist");
            // With no IMSI the literal NOIMSI is encrypted instead, so the encrypted IMSI field is
            // always filled.
            if (TextUtils.isEmpty(ToolUtils2.getImsi2((Context) this.activity))) {
                deviceInfo.setEncryptedImsi(DesProxy.desEncrypt("NOIMSI", PayActivity.deviceKey));
            } else {
                deviceInfo.setEncryptedImsi(
                        DesProxy.desEncrypt(ToolUtils2.getImsi2((Context) this.activity), PayActivity.deviceKey));
            }
            deviceInfo.setSimType("1");
            deviceInfo.setImsi(ToolUtils2.getImsi2(this.activity));
            deviceInfo.setOsVersion(ToolUtils2.getOsVersion2());
            deviceInfo.setModel(ToolUtils2.getDeviceModel());
            deviceInfo.setImei(ToolUtils2.getImei2(this.activity));
            deviceInfo.setAndroidId(ToolUtils2.getAndroidId2(this.activity));
            deviceInfo.setMacId(ToolUtils2.getMacAddress2(this.activity));
            beginSession.setType(11);
            this.sessionState = 1;
        } else {
            Logger.log("StartTask", "begSession()", "UserDC is Exist");
            String[] userInfoList = userDc.split("\\|");
            // A stored UserDC is signature|credential without a SIM, or signature|imsi|credential with one
            boolean isValidUserDc;
            // For a stored sigA|imsiB|cred, the DC is valid only while the device has IMSI imsiB
            // and signature sigA. A two-part sigA|cred is valid only with no IMSI, so inserting a
            // SIM invalidates it. Any other part count is invalid.
            switch (userInfoList.length) {
            case 2:
                isValidUserDc = TextUtils.isEmpty(ToolUtils2.getImsi2((Context) this.activity))
                        && ToolUtils2.getDeviceSignature(this.activity).equals(userInfoList[0]);
                break;
            case 3:
                isValidUserDc = !TextUtils.isEmpty(ToolUtils2.getImsi2((Context) this.activity))
                        && userInfoList[0].equals(ToolUtils2.getDeviceSignature(this.activity))
                        && userInfoList[1].equals(ToolUtils2.getImsi2((Context) this.activity));
                break;
            default:
                isValidUserDc = false;
                break;
            }
            // An invalid DC is wiped from the cache, its flag file deleted and all prefs cleared.
            // The request then falls back to the full type 11 form. State 3 tells onSessionBegun
            // to save the user id the server returns.
            if (!isValidUserDc) {
                Logger.log("StartTask", "begSession()", "UserDC is Exist, but it is invalid and clear UserDC");
                CacheManager.getInstance().setDeviceDc("");
                CacheManager.getInstance().deleteFlagFile(this.activity);
                this.prefs.clear();
                if (TextUtils.isEmpty(ToolUtils2.getImsi2((Context) this.activity))) {
                    deviceInfo.setEncryptedImsi(DesProxy.desEncrypt("NOIMSI", PayActivity.deviceKey));
                } else {
                    deviceInfo.setEncryptedImsi(
                            DesProxy.desEncrypt(ToolUtils2.getImsi2((Context) this.activity), PayActivity.deviceKey));
                }
                deviceInfo.setSimType("1");
                deviceInfo.setImsi(ToolUtils2.getImsi2(this.activity));
                deviceInfo.setOsVersion(ToolUtils2.getOsVersion2());
                deviceInfo.setAccountId(this.activity.accountId);
                deviceInfo.setModel(ToolUtils2.getDeviceModel());
                deviceInfo.setImei(ToolUtils2.getImei2(this.activity));
                deviceInfo.setAndroidId(ToolUtils2.getAndroidId2(this.activity));
                deviceInfo.setMacId(ToolUtils2.getMacAddress2(this.activity));
                beginSession.setType(11);
                this.sessionState = 3;
            } else {
                beginSession.setType(3);
                this.sessionState = 2;
            }
        }
        deviceInfo.setOsType("2");
        deviceInfo.setUpdateFlag("0");
        // The client version depends on whether this is the service package. If the package lookup
        // fails, no client version is set, but the request is still sent.
        try {
            String AppVersion;
            PackageInfo pi = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
            if ("com.selrovan.pay.mobile.appchinasecservice".equals(pi.packageName)) {
                this.isServiceApp = true;
                AppVersion = "AndroidService_3.1.45";
            } else {
                this.isServiceApp = false;
                AppVersion = "AndroidPlug_3.1.45";
            }
            deviceInfo.setClientVersion(AppVersion);
        } catch (PackageManager.NameNotFoundException e1) {
            Logger.log("StartTask", "begSession()", "NameNotFoundException = " + e1.toString());
        }
        beginSession.setDeviceInfo(deviceInfo);
        RequestManager.getInstance().sendPassportRequest(this.activity, beginSession,
                new BeginSessionCallback(this, exitTask, callback));
    }

    /**
     * Stores the session the server returned and picks the next step. State 2 always goes to
     * userAuth. Any other state with an empty userId registers and sets state 1. State 1 or 3 with
     * a userId saves it as user_id, sets state 3 and calls userAuth, which with no UserDC then
     * logs in by that id. Any other state with a userId goes straight to userAuth.
     */
    static void onSessionBegun(PaySessionManager manager, BeginSessionResponse response, SessionCallback callback) {
        manager.userId = response.getUserId();
        manager.sessionToken = response.getTokenId();
        PayActivity.lastSession = manager.sessionToken;
        manager.orderId = response.getUiVersion();
        manager.merchantId = response.getUiChnlVersion();
        // When the local_cache_flag marker is present, every other entry in prefs is dropped and
        // only the marker is written back.
        if ("local_cache_flag".equals(manager.prefs.getString("local_cache_flag", ""))) {
            manager.prefs.clear();
            manager.prefs.putString("local_cache_flag", "local_cache_flag");
        }
        String newConfigVersion = response.getCfgVersion();
        // A CfgVersion read that throws counts as 1.0. A ResultFetchThread starts only when the
        // server sends a non-empty version that differs from the local one, and the handshake goes
        // on without waiting for it.
        String localConfigVersion = "1.0";
        try {
            localConfigVersion = manager.prefs.getString("CfgVersion", "1.0");
        } catch (Exception e) {
        }
        manager.configVersion = localConfigVersion;
        if (!manager.configVersion.equals(newConfigVersion) && !TextUtils.isEmpty(newConfigVersion)) {
            new ResultFetchThread(manager, response).start();
        }
        if (2 != manager.sessionState && TextUtils.isEmpty(manager.userId)) {
            manager.sessionState = 1;
            Logger.log("StartTask", "userRegisterByIApppay()", "userRegister start");
            RegisterRequest registerRequest = new RegisterRequest();
            registerRequest.initUserName();
            registerRequest.initPassword();
            RequestManager.getInstance().sendPassportRequest(manager.activity, registerRequest,
                    new RegisterCallback(manager, callback));
        } else if (1 != manager.sessionState && 3 != manager.sessionState) {
            manager.userAuth(callback);
        } else {
            manager.userPrefs.putString("user_id", manager.userId);
            manager.sessionState = 3;
            manager.userAuth(callback);
        }
    }

    /**
     * Shows an update prompt that cannot be cancelled. Confirm always leads to
     * DownloadDialogListener with the update URL. A cancel button, leading to
     * ConfirmDialogListener with the response and exitTask, exists only when forceUpdate is false,
     * so a forced update offers no way past the dialog.
     */
    static void showUpdateDialog(PaySessionManager manager, String updateUrl, String message, boolean forceUpdate,
            SessionCallback callback, BeginSessionResponse response, boolean exitTask) {
        AlertDialog.Builder builder = new AlertDialog.Builder(manager.activity);
        builder.setTitle(ResourceHelper.getString("selrovan_pay_client_update"));
        builder.setIcon(ResourceHelper.getDrawable2("selrovan_pay_title_icon"));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(ResourceHelper.getString("selrovan_pay_btn_sure"),
                new DownloadDialogListener(manager, updateUrl, callback));
        if (!forceUpdate) {
            builder.setNegativeButton(ResourceHelper.getString("selrovan_pay_btn_cancel"),
                    new ConfirmDialogListener(manager, callback, response, exitTask));
        } else {
            builder.setCancelable(false);
        }
        builder.create().show();
    }

    /**
     * Builds the login request from the cached UserDC or the saved user id. With no DC and state
     * 3, auth type 8 sends the plain user_id from userPrefs, or an empty string if the read
     * throws. With no DC in any other state, neither field is set here.
     */
    final void userAuth(SessionCallback callback) {
        Logger.log("StartTask", "userAuth()", "userAuth start");
        AuthRequest authRequest = new AuthRequest();
        String userDc = "";
        try {
            userDc = CacheManager.getInstance().getDeviceDc();
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(userDc)) {
            if (3 == this.sessionState) {
                Logger.log("StartTask", "userAuth()", "AuthType = " + 8 + "   userID Login");
                authRequest.setAuthType(8);
                String userId2 = "";
                try {
                    userId2 = this.userPrefs.getString("user_id", "");
                } catch (Exception e2) {
                }
                authRequest.setUserInfo(userId2);
            }
        } else {
            String[] userInfoList = userDc.split("\\|");
            String tmp = null;
            // With a DC, auth type 5 sends its last field encrypted with the current deviceKey:
            // index 1 of two parts or index 2 of three, so sigA|imsiB|cred sends cred.
            if (2 == userInfoList.length) {
                tmp = userInfoList[1];
            } else if (3 == userInfoList.length) {
                tmp = userInfoList[2];
            }
            Logger.log("StartTask", "userAuth()", "AuthType = " + 5 + "   UserDC Login");
            authRequest.setAuthType(5);
            authRequest.setUserInfo(DesProxy.desEncrypt(tmp, PayActivity.deviceKey));
        }
        RequestManager.getInstance().sendPassportRequest(this.activity, authRequest,
                new AuthCallback(this, callback));
    }

    /**
     * Sends configVersion so the server can compare it; ConfigCallback handles the reply.
     */
    static void getConfig(PaySessionManager manager) {
        Logger.log("StartTask", "getConfig()", "getConfig start");
        GetConfigRequest configRequest = new GetConfigRequest();
        configRequest.setConfigVersion(manager.configVersion);
        RequestManager.getInstance().sendPassportRequest(manager.activity, configRequest,
                new ConfigCallback(manager));
    }

    /**
     * Sends an EndSessionRequest whose reply goes to ResetPayCallback.
     */
    public final void endSession() {
        Logger.log("StartTask", "endSession()", "endSession...");
        RequestManager.getInstance().sendPassportRequest(this.activity, new EndSessionRequest(),
                new ResetPayCallback(this));
    }

    /**
     * Prompts for the login password in a dialog built from the selrovan_pay_confirm_loginpwd
     * layout, which cannot be cancelled. The et_pwd field goes to PasswordConfirmListener for the
     * confirm button. The back button's DismissDialogListener receives the builder and the
     * callback.
     */
    public final void showPasswordDialog(SessionCallback callback) {
        activity.getLayoutInflater();
        View view = ResourceHelper.inflateLayout(this.activity, "selrovan_pay_confirm_loginpwd");
        final EditText inputText = (EditText) view.findViewById(
                ResourceHelper.getResourceId(this.activity, "id", "et_pwd"));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(ResourceHelper.getString("selrovan_pay_client_title"));
        builder.setIcon(ResourceHelper.getDrawable2("selrovan_pay_title_icon"));
        builder.setView(view);
        builder.setCancelable(false);
        builder.setPositiveButton(ResourceHelper.getString("selrovan_pay_btn_sure"),
                new PasswordConfirmListener(this, inputText, callback));
        builder.setNegativeButton(ResourceHelper.getString("selrovan_pay_btn_back"),
                new DismissDialogListener(this, builder, callback));
        builder.create().show();
    }

    /**
     * Skips key initialization when KeyRangeChecker reports the key sequence in range, and calls
     * beginSession with exitTask true. Otherwise it sends an InitRequest with the device
     * signature, the encryption index, the key range bounds, a newly created client key pair's
     * public key and modulus, and the client version. InitCallback receives the same keys object.
     */
    public final void init(SessionCallback callback) {
        String AppVersion;
        Logger.log("StartTask", "init()", "init start");
        PayActivity payActivity = this.activity;
        boolean isLegal = KeyRangeChecker.isKeySeqInRange();
        Logger.log("StartTask", "init()", "key seq is lelagal = " + isLegal);
        if (isLegal) {
            Logger.log("StartTask", "init()", "init end");
            beginSession(callback, true);
            return;
        }
        int c4 = DesProxy.getEncIndex();
        String signature = ToolUtils2.getDeviceSignature(this.activity);
        DesProxy.KeyRange params = DesProxy.parseKeyRange();
        int c1 = params.getMin();
        int c2 = params.getMax();
        DesProxy.ClientRsaKeys keys = DesProxy.createClientRsaKeys();
        String publicKey = keys.getPublicKey();
        String privateKey = keys.getModulus();
        try {
            PackageInfo pi = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
            if ("com.selrovan.pay.mobile.appchinasecservice".equals(pi.packageName)) {
                AppVersion = "AndroidService_3.1.45";
            } else {
                // Only the non-service package changes isServiceApp here; for the service package
                // the field keeps its earlier value.
                this.isServiceApp = false;
                AppVersion = "AndroidPlug_3.1.45";
            }
            RequestManager.getInstance().sendPassportRequest(this.activity,
                    new InitRequest(signature, c4, c1, c2, publicKey, privateKey, AppVersion),
                    new InitCallback(this, callback, keys));
            Logger.log("StartTask", "init()", "init end");
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log("StartTask", "init()", "NameNotFoundException" + toString());
        }
    }
}
