/*
 * Sends protocol requests as background tasks and delivers each result to a ResponseListener,
 * showing error dialogs for some failures. Every public send method stamps the request with a
 * sequence id from nextRequestId and usually copies the shared PayActivity.lastSession into it. It
 * then pairs the request with an empty response object of the expected type and a category of
 * passport, account or charge, and starts a new RequestTask. The task checks the network in
 * onPreExecute and builds, signs, posts, parses and verifies in executeRequest on a worker thread.
 * In onPostExecute it either calls the listener or shows a dialog whose button does. Error paths
 * replace RequestParams.response with a small response subclass carrying -1, -2 or 996, so the
 * listener receives whatever the response field holds when it is called.
 */
package com.selrovan.pay.mobile.appchinasecservice.request;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.selrovan.pay.mobile.protocol.request.AuthRequest;
import com.selrovan.pay.mobile.protocol.request.BeginSessionRequest;
import com.selrovan.pay.mobile.protocol.request.CardChargeRequest;
import com.selrovan.pay.mobile.protocol.request.ChannelPayOrder;
import com.selrovan.pay.mobile.protocol.request.CoinPayRequest;
import com.selrovan.pay.mobile.protocol.request.DallaNexRequest;
import com.selrovan.pay.mobile.protocol.request.EndSessionRequest;
import com.selrovan.pay.mobile.protocol.request.GetConfigRequest;
import com.selrovan.pay.mobile.protocol.request.PassportRequest;
import com.selrovan.pay.mobile.protocol.request.PayRequest;
import com.selrovan.pay.mobile.protocol.request.ShenZhouFuChargeRequest;
import com.selrovan.pay.mobile.protocol.request.TokenRequest;
import com.selrovan.pay.mobile.protocol.request.TransIdRequest;
import com.selrovan.pay.mobile.protocol.request.YeepayPhoneRequest;
import com.selrovan.pay.mobile.model.request.HistoryRequest;
import com.selrovan.pay.mobile.protocol.response.AckResponse;
import com.selrovan.pay.mobile.protocol.response.AuthResponse;
import com.selrovan.pay.mobile.protocol.response.BeginSessionResponse;
import com.selrovan.pay.mobile.protocol.response.ConfigResponse;
import com.selrovan.pay.mobile.protocol.response.HistoryResponse;
import com.selrovan.pay.mobile.protocol.response.PassportResponse;
import com.selrovan.pay.mobile.protocol.response.PayResponse;
import com.selrovan.pay.mobile.protocol.response.PayResultResponse;
import com.selrovan.pay.mobile.protocol.response.PayXmlResponse;
import com.selrovan.pay.mobile.protocol.response.TokenResponse;
import com.selrovan.pay.mobile.protocol.response.TransIdResponse;
import com.selrovan.pay.mobile.protocol.request.AccountBindRequest;
import com.selrovan.pay.mobile.protocol.request.AccountRequest;
import com.selrovan.pay.mobile.protocol.request.BankQueryRequest;
import com.selrovan.pay.mobile.protocol.request.CardRequest;
import com.selrovan.pay.mobile.protocol.request.ChargeInitRequest;
import com.selrovan.pay.mobile.protocol.request.InitRequest;
import com.selrovan.pay.mobile.protocol.request.ChargeQueryRequest;
import com.selrovan.pay.mobile.protocol.request.ChargeRequest;
import com.selrovan.pay.mobile.protocol.request.LoginRequest;
import com.selrovan.pay.mobile.protocol.request.NoticeRequest;
import com.selrovan.pay.mobile.protocol.request.OrderQueryRequest;
import com.selrovan.pay.mobile.protocol.request.PasswordRequest;
import com.selrovan.pay.mobile.protocol.request.PayConfirmRequest;
import com.selrovan.pay.mobile.protocol.request.PayOrder;
import com.selrovan.pay.mobile.protocol.request.PayRequest2;
import com.selrovan.pay.mobile.protocol.request.PayResultRequest;
import com.selrovan.pay.mobile.protocol.request.PayStatusRequest;
import com.selrovan.pay.mobile.protocol.request.PaymentRequest;
import com.selrovan.pay.mobile.protocol.request.PricingRequest;
import com.selrovan.pay.mobile.protocol.request.RegisterRequest;
import com.selrovan.pay.mobile.protocol.request.SessionRequest;
import com.selrovan.pay.mobile.protocol.request.SmsRequest;
import com.selrovan.pay.mobile.protocol.request.UserInfoRequest;
import com.selrovan.pay.mobile.protocol.response.AccountBindResponse;
import com.selrovan.pay.mobile.protocol.response.AccountResponse;
import com.selrovan.pay.mobile.protocol.response.BankQueryResponse;
import com.selrovan.pay.mobile.protocol.response.BaseResponse;
import com.selrovan.pay.mobile.protocol.response.CardResponse;
import com.selrovan.pay.mobile.protocol.response.ChargeInfoResponse;
import com.selrovan.pay.mobile.protocol.response.ChargeInitResponse;
import com.selrovan.pay.mobile.protocol.response.InitResponse;
import com.selrovan.pay.mobile.protocol.response.ChargeResponse;
import com.selrovan.pay.mobile.protocol.response.LoginResponse;
import com.selrovan.pay.mobile.protocol.response.NoticeResponse;
import com.selrovan.pay.mobile.protocol.response.OrderInfo2;
import com.selrovan.pay.mobile.protocol.response.PasswordResponse;
import com.selrovan.pay.mobile.protocol.response.PayConfirmResponse;
import com.selrovan.pay.mobile.protocol.response.PayOrderResponse;
import com.selrovan.pay.mobile.protocol.response.PayResponse2;
import com.selrovan.pay.mobile.protocol.response.PayStatusResponse;
import com.selrovan.pay.mobile.protocol.response.PaymentResponse;
import com.selrovan.pay.mobile.protocol.response.QueryResponse;
import com.selrovan.pay.mobile.protocol.response.RegisterResponse;
import com.selrovan.pay.mobile.protocol.response.SessionResponse;
import com.selrovan.pay.mobile.protocol.response.SmsResponse;
import com.selrovan.pay.mobile.protocol.response.UserInfoResponse;
import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.callback.ResponseListener;
import com.selrovan.pay.mobile.appchinasecservice.net.HttpClient2;
import com.selrovan.pay.mobile.appchinasecservice.net.HttpResponse2;
import com.selrovan.pay.mobile.appchinasecservice.utils.ActivityHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.CacheManager;
import com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.ToolUtils2;

import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicInteger;

public final class RequestManager {

	/**
	 * Shared source of sequence ids. nextRequestId keeps it within 1 to 10000.
	 */
	private static AtomicInteger requestIdCounter;
	/**
	 * Created eagerly in the static block, so getInstance never returns null and needs no lazy
	 * setup.
	 */
	private static RequestManager INSTANCE;
	private ActivityHelper signKeyStore = null;
	private ActivityHelper tmpKeyStore  = null;

	static {
		RequestManager.requestIdCounter = new AtomicInteger(1);
		INSTANCE = new RequestManager();
	}

	private RequestManager() {
	}

	public static synchronized RequestManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Hands out ids from 1 to 10000 and wraps around. After 10000 is returned the counter holds
	 * 10001, so the next call resets it to 1 and returns 1. A counter of zero or less also
	 * restarts at 1. Being synchronized makes the check, reset and increment one step across
	 * threads.
	 */
	private static synchronized int nextRequestId() {
		if (requestIdCounter.get() > 10000 || requestIdCounter.get() <= 0) {
			requestIdCounter.set(1);
		}
		return requestIdCounter.getAndIncrement();
	}

	/**
	 * Login sets only the sequence id, never the session, and goes out on the passport category
	 * with a LoginResponse to fill.
	 */
	public final void sendPassportRequest(final Context context, final LoginRequest loginRequest, final ResponseListener responseListener) {
		loginRequest.setSequenceId(nextRequestId());
		new RequestTask(new RequestParams(context, "passport", loginRequest, new LoginResponse(), responseListener)).execute(new Void[0]);
	}

	public final void sendAccountRequest(final Context context, final PayRequest2 payRequest, final ResponseListener responseListener) {
		tmpKeyStore = new ActivityHelper(context, "selrovan_pay_tmpkeyfile");
		// The session is read from PayActivity.lastSession at call time, so the request carries
		// whichever session that static field holds now.
		payRequest.setSession(PayActivity.lastSession);
		payRequest.setSequenceId(nextRequestId());
		new RequestTask(new RequestParams(context, "account", payRequest, new PayResponse2(), responseListener)).execute(new Void[0]);
	}

	/**
	 * Registration carries the current session and is parsed into a RegisterResponse.
	 */
	public final void sendPassportRequest(final Context context, final RegisterRequest registerRequest, final ResponseListener responseListener) {
		tmpKeyStore = new ActivityHelper(context, "selrovan_pay_tmpkeyfile");
		registerRequest.setSession(PayActivity.lastSession);
		registerRequest.setSequenceId(nextRequestId());
		new RequestTask(new RequestParams(context, "passport", registerRequest, new RegisterResponse(), responseListener)).execute(new Void[0]);
	}

	public final void sendPassportRequest(final Context context, final SmsRequest smsRequest, final ResponseListener responseListener) {
		tmpKeyStore = new ActivityHelper(context, "selrovan_pay_tmpkeyfile");
		smsRequest.sequenceId = nextRequestId();
		smsRequest.session = PayActivity.lastSession;
		// Unlike the other senders, this one returns without starting a task when there is no
		// session, null or empty. The listener then receives neither onStart nor onResponse, and
		// the sequence id taken above is still used up.
		if (smsRequest.session == null || "".equals(smsRequest.session)) {
			return;
		}
		new RequestTask(new RequestParams(context, "passport", smsRequest, new SmsResponse(), responseListener)).execute(new Void[0]);
	}

	public final void sendAccountRequest(final Context context, final AccountRequest feeOfTransferRequest, final ResponseListener responseListener) {
		tmpKeyStore = new ActivityHelper(context, "selrovan_pay_tmpkeyfile");
		feeOfTransferRequest.setSession(PayActivity.lastSession);
		feeOfTransferRequest.setSequenceId(nextRequestId());
		// Account-category request whose reply is parsed into an AccountResponse.
		new RequestTask(new RequestParams(context, "account", feeOfTransferRequest, new AccountResponse(), responseListener)).execute(new Void[0]);
	}

	public final void sendChargeRequest(final Context context, final ChargeInitRequest chargeInitRequest, final ResponseListener responseListener) {
		tmpKeyStore = new ActivityHelper(context, "selrovan_pay_tmpkeyfile");
		chargeInitRequest.setSession(PayActivity.lastSession);
		chargeInitRequest.setSequenceId(nextRequestId());
		// Charge-category request whose reply is parsed into a ChargeInitResponse.
		new RequestTask(new RequestParams(context, "charge", chargeInitRequest, new ChargeInitResponse(), responseListener)).execute(new Void[0]);
	}

	public final void sendAccountRequest(final Context context, final AccountBindRequest bindAcctRequest, final ResponseListener responseListener) {
		tmpKeyStore = new ActivityHelper(context, "selrovan_pay_tmpkeyfile");
		bindAcctRequest.setSession(PayActivity.lastSession);
		bindAcctRequest.setSequenceId(nextRequestId());
		new RequestTask(new RequestParams(context, "account", bindAcctRequest, new AccountBindResponse(), responseListener)).execute(new Void[0]);
	}

	/**
	 * Only the sequence id is stamped here, with no session. Its signing key comes from the
	 * request itself in executeRequest.
	 */
	public final void sendPassportRequest(final Context context, final PasswordRequest passwordflowRequest, final ResponseListener responseListener) {
		tmpKeyStore = new ActivityHelper(context, "selrovan_pay_tmpkeyfile");
		passwordflowRequest.setSequenceId(nextRequestId());
		new RequestTask(new RequestParams(context, "passport", passwordflowRequest, new PasswordResponse(), responseListener)).execute(new Void[0]);
	}

	/**
	 * Like the login and password senders, this leaves the request's session untouched.
	 */
	public final void sendPassportRequest(final Context context, final InitRequest initRequest, final ResponseListener responseListener) {
		tmpKeyStore = new ActivityHelper(context, "selrovan_pay_tmpkeyfile");
		initRequest.setSequenceId(nextRequestId());
		new RequestTask(new RequestParams(context, "passport", initRequest, new InitResponse(), responseListener)).execute(new Void[0]);
	}

	/**
	 * Carries the session and a UserInfoResponse, on the account category.
	 */
	public final void sendAccountRequest(final Context context, final UserInfoRequest userInfoRequest, final ResponseListener responseListener) {
		userInfoRequest.setSession(PayActivity.lastSession);
		userInfoRequest.setSequenceId(nextRequestId());
		new RequestTask(new RequestParams(context, "account", userInfoRequest, new UserInfoResponse(), responseListener)).execute(new Void[0]);
	}

	/**
	 * Carries the session and a BankQueryResponse, on the account category.
	 */
	public final void sendAccountRequest(final Context context, final BankQueryRequest bankQueryRequest, final ResponseListener responseListener) {
		bankQueryRequest.setSession(PayActivity.lastSession);
		bankQueryRequest.setSequenceId(nextRequestId());
		new RequestTask(new RequestParams(context, "account", bankQueryRequest, new BankQueryResponse(), responseListener)).execute(new Void[0]);
	}

	public final void sendChargeRequest(final Context context, final PayConfirmRequest paySMSRequest, final ResponseListener responseListener) {
		tmpKeyStore = new ActivityHelper(context, "selrovan_pay_tmpkeyfile");
		paySMSRequest.setSession(PayActivity.lastSession);
		paySMSRequest.setSequenceId(nextRequestId());
		// Charge-category request whose reply is parsed into a PayConfirmResponse.
		new RequestTask(new RequestParams(context, "charge", paySMSRequest, new PayConfirmResponse(), responseListener)).execute(new Void[0]);
	}

	public final void sendAccountRequest(final Context context, final ChargeRequest chargeRequest, final ResponseListener responseListener) {
		tmpKeyStore = new ActivityHelper(context, "selrovan_pay_tmpkeyfile");
		chargeRequest.setSession(PayActivity.lastSession);
		chargeRequest.setSequenceId(nextRequestId());
		// The flag is forced to "0" on every call, overwriting any value the caller set. The reply
		// is read as a ChargeInfoResponse.
		chargeRequest.setFlag("0");
		new RequestTask(new RequestParams(context, "account", chargeRequest, new ChargeInfoResponse(), responseListener)).execute(new Void[0]);
	}

	public final void sendChargeRequest(final Context context, final CardRequest creditCardRequest, final ResponseListener responseListener) {
		tmpKeyStore = new ActivityHelper(context, "selrovan_pay_tmpkeyfile");
		creditCardRequest.setSession(PayActivity.lastSession);
		creditCardRequest.setSequenceId(nextRequestId());
		// Charge-category request answered by a CardResponse.
		new RequestTask(new RequestParams(context, "charge", creditCardRequest, new CardResponse(), responseListener)).execute(new Void[0]);
	}

	public final void sendAccountRequest(final Context context, final PricingRequest feeRequest, final ResponseListener responseListener) {
		tmpKeyStore = new ActivityHelper(context, "selrovan_pay_tmpkeyfile");
		feeRequest.setSession(PayActivity.lastSession);
		feeRequest.setSequenceId(nextRequestId());
		// The pricing reply is parsed into OrderInfo2 rather than a response class named after the
		// request.
		new RequestTask(new RequestParams(context, "account", feeRequest, new OrderInfo2(), responseListener)).execute(new Void[0]);
	}

	public final void sendChargeRequest(final Context context, final ChargeQueryRequest payRequest, final ResponseListener responseListener) {
		tmpKeyStore = new ActivityHelper(context, "selrovan_pay_tmpkeyfile");
		payRequest.setSession(PayActivity.lastSession);
		payRequest.setSequenceId(nextRequestId());
		// Charge-category query answered by a ChargeResponse.
		new RequestTask(new RequestParams(context, "charge", payRequest, new ChargeResponse(), responseListener)).execute(new Void[0]);
	}

	public final void sendAccountRequest(final Context context, final PaymentRequest paymentRequest, final ResponseListener responseListener) {
		tmpKeyStore = new ActivityHelper(context, "selrovan_pay_tmpkeyfile");
		paymentRequest.setSession(PayActivity.lastSession);
		paymentRequest.setSequenceId(nextRequestId());
		new RequestTask(new RequestParams(context, "account", paymentRequest, new PaymentResponse(), responseListener)).execute(new Void[0]);
	}

	/**
	 * The pay-result reply is read as a QueryResponse.
	 */
	public final void sendAccountRequest(final Context context, final PayResultRequest payResultRequest, final ResponseListener responseListener) {
		tmpKeyStore = new ActivityHelper(context, "selrovan_pay_tmpkeyfile");
		payResultRequest.setSession(PayActivity.lastSession);
		payResultRequest.setSequenceId(nextRequestId());
		new RequestTask(new RequestParams(context, "account", payResultRequest, new QueryResponse(), responseListener)).execute(new Void[0]);
	}

	/**
	 * The same PayOrder type can also go through sendAccountRequest. This overload sends it to the
	 * passport category instead, and both parse a PayOrderResponse.
	 */
	public final void sendPassportRequest(final Context context, final PayOrder payOrderRequest, final ResponseListener responseListener) {
		tmpKeyStore = new ActivityHelper(context, "selrovan_pay_tmpkeyfile");
		payOrderRequest.setSession(PayActivity.lastSession);
		payOrderRequest.setSequenceId(nextRequestId());
		new RequestTask(new RequestParams(context, "passport", payOrderRequest, new PayOrderResponse(), responseListener)).execute(new Void[0]);
	}

	public final void sendPassportRequest(final Context context, final PayStatusRequest payStatusRequest, final ResponseListener responseListener) {
		tmpKeyStore = new ActivityHelper(context, "selrovan_pay_tmpkeyfile");
		payStatusRequest.setSession(PayActivity.lastSession);
		payStatusRequest.setSequenceId(nextRequestId());
		// Passport-category status request answered by a PayStatusResponse.
		new RequestTask(new RequestParams(context, "passport", payStatusRequest, new PayStatusResponse(), responseListener)).execute(new Void[0]);
	}

	public final void sendPassportRequest(final Context context, final NoticeRequest noticeRequest, final ResponseListener responseListener) {
		tmpKeyStore = new ActivityHelper(context, "selrovan_pay_tmpkeyfile");
		noticeRequest.setSession(PayActivity.lastSession);
		noticeRequest.setSequenceId(nextRequestId());
		// Passport-category notice request answered by a NoticeResponse.
		new RequestTask(new RequestParams(context, "passport", noticeRequest, new NoticeResponse(), responseListener)).execute(new Void[0]);
	}

	public final void sendAccountRequest(final Context context, final SessionRequest sessionRequest, final ResponseListener responseListener) {
		tmpKeyStore = new ActivityHelper(context, "selrovan_pay_tmpkeyfile");
		sessionRequest.setSession(PayActivity.lastSession);
		sessionRequest.setSequenceId(nextRequestId());
		// Account-category session request answered by a SessionResponse.
		new RequestTask(new RequestParams(context, "account", sessionRequest, new SessionResponse(), responseListener)).execute(new Void[0]);
	}

	// Requests of the session, user, charge and payment steps; all but BeginSession carry the current session.
	private void send(final Context context, final String category, final OrderQueryRequest request, final BaseResponse response, final ResponseListener responseListener) {
		tmpKeyStore = new ActivityHelper(context, "selrovan_pay_tmpkeyfile");
		request.setSession(PayActivity.lastSession);
		request.setSequenceId(nextRequestId());
		// Each RequestTask is used once. Because AsyncTask runs onPreExecute on the thread that
		// calls execute, and that step may show dialogs, senders are expected to be called on the
		// main thread.
		new RequestTask(new RequestParams(context, category, request, response, responseListener)).execute(new Void[0]);
	}

	/**
	 * Sets only the sequence id and does not go through send, which would copy lastSession into
	 * the request.
	 */
	public final void sendPassportRequest(final Context context, final BeginSessionRequest beginSessionRequest, final ResponseListener responseListener) {
		beginSessionRequest.setSequenceId(nextRequestId());
		new RequestTask(new RequestParams(context, "passport", beginSessionRequest, new BeginSessionResponse(), responseListener)).execute(new Void[0]);
	}

	public final void sendPassportRequest(final Context context, final AuthRequest authRequest, final ResponseListener responseListener) {
		send(context, "passport", authRequest, new AuthResponse(), responseListener);
	}

	public final void sendPassportRequest(final Context context, final GetConfigRequest configRequest, final ResponseListener responseListener) {
		send(context, "passport", configRequest, new ConfigResponse(), responseListener);
	}

	public final void sendPassportRequest(final Context context, final EndSessionRequest endSessionRequest, final ResponseListener responseListener) {
		send(context, "passport", endSessionRequest, new AckResponse(), responseListener);
	}

	public final void sendPassportRequest(final Context context, final PassportRequest passportRequest, final ResponseListener responseListener) {
		send(context, "passport", passportRequest, new PassportResponse(), responseListener);
	}

	public final void sendAccountRequest(final Context context, final TransIdRequest transIdRequest, final ResponseListener responseListener) {
		send(context, "account", transIdRequest, new TransIdResponse(), responseListener);
	}

	/**
	 * ChannelPayOrder shares TransIdResponse with TransIdRequest, so both replies are read the
	 * same way.
	 */
	public final void sendAccountRequest(final Context context, final ChannelPayOrder channelPayOrder, final ResponseListener responseListener) {
		send(context, "account", channelPayOrder, new TransIdResponse(), responseListener);
	}

	/**
	 * These three charge requests on the account category are all answered with a bare
	 * AckResponse.
	 */
	public final void sendAccountRequest(final Context context, final ShenZhouFuChargeRequest chargeRequest, final ResponseListener responseListener) {
		send(context, "account", chargeRequest, new AckResponse(), responseListener);
	}

	public final void sendAccountRequest(final Context context, final CardChargeRequest chargeRequest, final ResponseListener responseListener) {
		send(context, "account", chargeRequest, new AckResponse(), responseListener);
	}

	public final void sendAccountRequest(final Context context, final YeepayPhoneRequest yeepayRequest, final ResponseListener responseListener) {
		send(context, "account", yeepayRequest, new AckResponse(), responseListener);
	}

	public final void sendAccountRequest(final Context context, final DallaNexRequest dallaNexRequest, final ResponseListener responseListener) {
		// The reply to this request is parsed as a PayXmlResponse.
		send(context, "account", dallaNexRequest, new PayXmlResponse(), responseListener);
	}

	public final void sendAccountRequest(final Context context, final PayRequest payRequest, final ResponseListener responseListener) {
		send(context, "account", payRequest, new PayResponse(), responseListener);
	}

	public final void sendAccountRequest(final Context context, final TokenRequest tokenRequest, final ResponseListener responseListener) {
		send(context, "account", tokenRequest, new TokenResponse(), responseListener);
	}

	public final void sendAccountRequest(final Context context, final PayOrder payOrder, final ResponseListener responseListener) {
		send(context, "account", payOrder, new PayOrderResponse(), responseListener);
	}

	/**
	 * Coin payment goes to the charge category and is read as a PayResultResponse.
	 */
	public final void sendCoinPay(final Context context, final CoinPayRequest coinPayRequest, final ResponseListener responseListener) {
		send(context, "charge", coinPayRequest, new PayResultResponse(), responseListener);
	}

	/**
	 * HistoryRequest comes from the model package but is still routed through send, so it must
	 * extend OrderQueryRequest too.
	 */
	public final void sendChargeRequest(final Context context, final HistoryRequest historyRequest, final ResponseListener responseListener) {
		send(context, "charge", historyRequest, new HistoryResponse(), responseListener);
	}

	/**
	 * One network round trip for one RequestParams. AsyncTask runs onPreExecute, then
	 * doInBackground on a worker thread, then onPostExecute on the main thread. The
	 * networkAvailable field set in the first step gates the other two, so without network only
	 * the onPreExecute path answers the listener.
	 */
	final class RequestTask extends AsyncTask {

		/**
		 * Shared with the dialog handlers, which read params.response at click time. Error paths
		 * swap that response in place.
		 */
		RequestParams params;
		/**
		 * False until onPreExecute sets it. Read by executeRequest and onPostExecute to decide
		 * whether to do anything.
		 */
		private boolean networkAvailable;

		public RequestTask(RequestParams requestParams) {
			networkAvailable = false;
			// The constructor only stores params; nothing is checked until onPreExecute.
			this.params = requestParams;
			tmpKeyStore = new ActivityHelper(requestParams.context, "selrovan_pay_tmpkeyfile");
		}

		/**
		 * Does nothing when networkAvailable is false. Otherwise it builds the body, signs it into
		 * a Body-Sign header, posts it under params.category with the request's commandId, and
		 * parses the reply into params.response. An exception while signing or posting leaves
		 * httpResponse null, which gives a NoResponseResponse with -1. Any other exception, for
		 * example from parse, gives an ExceptionResponse with -1.
		 */
		private Void executeRequest() {
			boolean networkAvailable = this.networkAvailable;
			try {
				if (networkAvailable) {
					final HttpClient2 httpClient2 = new HttpClient2(params.context);
					String req = null;
					try {
						// If buildBody throws, the error is only logged and the request continues
						// with req still null.
						req = params.request.buildBody();
					} catch (Exception e) {
						com.selrovan.pay.mobile.appchinasecservice.utils.Logger.log("YeepayManager", "doInBackground()", e.toString());
					}
					com.selrovan.pay.mobile.appchinasecservice.utils.Logger.log("YeepayManager", "doInBackground()", "request CommandID = " + params.request.commandId + "  and this is response CommandID = " + params.response.getCommandId());
					final String requestLog = "req = " + req;
					HttpResponse2 httpResponse = null;
					try {
						// Hashtable rejects null values, so a null sign makes put throw. The catch
						// below then leaves httpResponse null and the caller gets -1.
						final Hashtable<String, String> hashtable = new Hashtable<String, String>();
						String sign = null;
						// Login is signed with the cached key pair, password requests with their own key, everything else with the device key.
						if (1 == params.request.commandId) {
							// For command 1, the md5 of the body is signed with the server public
							// key and modulus read from CacheManager at send time.
							final String intoSign = DesProxy.md5Hex(req);
							if (signKeyStore == null) {
								signKeyStore = new ActivityHelper(params.context);
							}
							sign = DesProxy.signBeginMsg(intoSign, CacheManager.getInstance().getServPublicKey(), CacheManager.getInstance().getServModulusKey());
						} else if (769 == params.request.commandId) {
							// Any request whose commandId is 769 is cast to PasswordRequest to
							// read its signKey. Another type with that id makes the cast throw,
							// which is logged and ends as a NoResponseResponse with -1.
							sign = DesProxy.desEncrypt(DesProxy.md5Hex(req), ((PasswordRequest) params.request).signKey);
						} else {
							if (tmpKeyStore == null) {
								tmpKeyStore = new ActivityHelper(params.context, "selrovan_pay_tmpkeyfile");
							}
							// Default signature: the md5 of the body wrapped on both sides by
							// PayActivity.deviceKey. For example, key K and body B hash the string
							// KBK. The same deviceKey later verifies the reply.
							sign = DesProxy.md5Hex(PayActivity.deviceKey + req + PayActivity.deviceKey);
						}
						hashtable.put("Body-Sign", sign);
						// The category chooses the endpoint group and the commandId is passed
						// along with the signed body.
						httpResponse = httpClient2.post(params.category, req, hashtable, params.request.commandId);
					} catch (Exception e2) {
						com.selrovan.pay.mobile.appchinasecservice.utils.Logger.log("YeepayManager", "doInBackground()", e2.toString());
					}
					if (httpResponse != null) {
						final String body = httpResponse.getBody();
						final String responseLog = "resp = " + body;
						com.selrovan.pay.mobile.appchinasecservice.utils.Logger.log("YeepayManager", "doInBackground()", "respones CommandID = " + params.response.getCommandId() + "  and this is request CommandID = " + params.request.commandId);
						// parse fills the response object made by the send method, so its
						// commandId and retCode come from the reply body. That commandId is copied
						// onto httpResponse before the signature check.
						params.response.parse(body);
						httpResponse.setCommandId(params.response.getCommandId());
						// The signature is checked only when retCode is 0 and the commandId is
						// none of 33793, 33794, 32785, 32792 or 32787. Failed replies and those
						// five commands are taken as parsed. A failed check swaps in a
						// SignatureErrorResponse with 996, which onPostExecute shows in a dialog.
						if (33793 != params.response.getCommandId() && 33794 != params.response.getCommandId() && 32785 != params.response.getCommandId() && 32792 != params.response.getCommandId() && 32787 != params.response.getCommandId() && params.response.getRetCode() == 0) {
							params.response.getCommandId();
							final String deviceKey = PayActivity.deviceKey;
							if (!httpResponse.verifySign(deviceKey)) {
								(params.response = new SignatureErrorResponse(this)).setRetCode(996);
							}
						}
					} else {
						// A null httpResponse, whether from a failed post or a thrown exception,
						// is reported to the listener as return code -1.
						com.selrovan.pay.mobile.appchinasecservice.utils.Logger.log("YeepayManager", "doInBackground()", "no response!!");
						(params.response = new NoResponseResponse(this)).setRetCode(-1);
					}
				}
			} catch (Exception e3) {
				(params.response = new ExceptionResponse(this)).setRetCode(-1);
			}
			return null;
		}

		/**
		 * Runs on the worker thread. The Void result carries nothing; onPostExecute reads params
		 * instead.
		 */
		protected final Object doInBackground(final Object[] array) {
			return this.executeRequest();
		}

		/**
		 * Runs on the main thread and does nothing when the network check failed, because
		 * onPreExecute has already answered. RetCode 0 goes straight to the listener.
		 */
		protected final void onPostExecute(final Object o) {
			super.onPostExecute((Void) o);
			int retCode;
			if (networkAvailable && this.params != null && this.params.listener != null) {
				if ((retCode = this.params.response.getRetCode()) == 0) {
					this.params.listener.onResponse(this.params.response);
				} else {
					com.selrovan.pay.mobile.appchinasecservice.utils.Logger.log("YeepayManager", "onPostExecute()", "retCode = " + retCode);
					// Codes 309, 102, 1, 108, 115, 116, 15 and 4 are passed to the listener to
					// handle. Any other non-zero code, such as -1 or 996, is shown in a dialog and
					// reaches the listener only when its button is pressed. If the context is not
					// an Activity, or the Activity is finishing, no dialog appears and the
					// listener is not called.
					if (retCode != 309 && retCode != 102 && retCode != 1 && retCode != 108 && retCode != 115 && retCode != 116 && retCode != 15 && retCode != 4) {
						if (this.params.context instanceof Activity) {
							final AlertDialog.Builder alertDialog$Builder = new AlertDialog.Builder(this.params.context);
							alertDialog$Builder.setTitle(ResourceHelper.getString("selrovan_pay_client_title")).setIcon(ResourceHelper.getDrawable2("selrovan_pay_title_icon")).setCancelable(false).setNeutralButton(ResourceHelper.getString("selrovan_pay_btn_sure"), new DialogConfirmListener(this));
							// -1 and 996 use fixed messages. Other codes show the server's retMsg,
							// falling back to a fixed text when it is null or empty.
							if (-1 == this.params.response.getRetCode()) {
								alertDialog$Builder.setMessage("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5...");
							} else if (996 == this.params.response.getRetCode()) {
								alertDialog$Builder.setMessage("\u5e94\u7b54\u5305\u7b7e\u540d\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5...");
							} else {
								com.selrovan.pay.mobile.appchinasecservice.utils.Logger.log("YeepayManager", "onPostExecute()", "return code = " + this.params.response.getRetCode());
								if (this.params.response.getRetMsg() != null && !"".equals(this.params.response.getRetMsg())) {
									alertDialog$Builder.setMessage(this.params.response.getRetMsg());
								} else {
									alertDialog$Builder.setMessage("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5...");
								}
							}
							if (!((Activity) this.params.context).isFinishing()) {
								alertDialog$Builder.create().show();
							}
						}
					} else {
						this.params.listener.onResponse(this.params.response);
					}
				}
			}
		}

		/**
		 * Runs on the calling thread before the background step and decides networkAvailable. With
		 * no network, command 2 gets a NetworkInvalidResponse with -2 at once. Any other command
		 * shows a dialog that cannot be cancelled, whose button delivers -2 through
		 * NetworkErrorCancelListener. onStart is called only when the network is up.
		 */
		protected final void onPreExecute() {
			super.onPreExecute();
			networkAvailable = ToolUtils2.isNetworkAvailable(params.context);
			if (!networkAvailable) {
				if (params.request.commandId == 2) {
					(params.response = new NetworkInvalidResponse(this)).setRetCode(-2);
					com.selrovan.pay.mobile.appchinasecservice.utils.Logger.log("YeepayManager", "onPreExecute()", "Network invalid");
					params.listener.onResponse(params.response);
				} else {
					AlertDialog.Builder alertDialog$Builder = new AlertDialog.Builder(params.context);
					alertDialog$Builder.setTitle(ResourceHelper.getString("selrovan_pay_client_title"));
					alertDialog$Builder.setIcon(ResourceHelper.getDrawable2("selrovan_pay_title_icon"));
					alertDialog$Builder.setMessage(ResourceHelper.getString("selrovan_pay_network_unconnent"));
					alertDialog$Builder.setCancelable(false);
					alertDialog$Builder.setNegativeButton(ResourceHelper.getString("selrovan_pay_btn_sure"), new NetworkErrorCancelListener(this));
					alertDialog$Builder.create().show();
				}
			} else if (params != null && params.listener != null) {
				params.listener.onStart();
			}
		}
	}

	/**
	 * Mutable bundle of one request's inputs and its result. The sender sets request and response,
	 * and an error response may later replace response before the listener sees it. Every request
	 * is typed as OrderQueryRequest, so all request classes passed in must extend it.
	 */
	static final class RequestParams {

		public ResponseListener listener;
		public BaseResponse response;
		public OrderQueryRequest request;
		public Context context;
		/**
		 * Passport, account or charge; passed as the first argument of HttpClient2.post.
		 */
		public String category;

		public RequestParams(Context context, String cat, OrderQueryRequest req, BaseResponse resp, ResponseListener rlistener) {
			this.context = context;
			category = cat;
			request = req;
			response = resp;
			listener = rlistener;
		}
	}
}
