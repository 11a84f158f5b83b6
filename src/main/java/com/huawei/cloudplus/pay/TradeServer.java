/*
 * Blocking client for the trade server's JSON-over-HTTPS endpoints. Each public method picks a
 * test or production URL from a static environment string and builds a JSONObject body. Some
 * methods first sign a key/value map of the same fields through Util.getSignData plus SHA_256 or
 * Rsa. getPost then sends the request and returns the response body text. It applies the SERVER
 * override, builds a fresh HttpClient whose https scheme uses EasySSLSocketFactory, and returns
 * {"returnCode":"1"} on any non-200 status.
 */
package com.huawei.cloudplus.pay;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeServer {

	/**
	 * These are the default ports of the http and https schemes registered in getPost, used only
	 * for a URL that has no explicit port, such as a SERVER override without one; every URL built
	 * here names its own port.
	 */
	private final int HTTPPORT = 58080;
	private final int HTTPSPORT =  38080;
	/** Setting huawei.server (read once, e.g. http://127.0.0.1:41236): when set, it replaces scheme://host:port of every trade server URL. */
	private static final String SERVER = System.getProperty("huawei.server");
	/**
	 * Used both as the process-wide HttpsURLConnection default set in the constructor and by
	 * EasySSLSocketFactory.verifyHost.
	 */
	X509HostnameVerifier hostnameVerifier =SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
	/**
	 * Stays null if the trust manager or TLS context cannot be built; the constructor then leaves
	 * the default socket factory untouched.
	 */
	SSLContext sslContext =null;
	/**
	 * Changes JVM-wide HttpsURLConnection defaults on every construction; requests made by getPost
	 * do not go through HttpsURLConnection.
	 */
	public TradeServer() {
		try {
			MyX509TrustManager mtm = new MyX509TrustManager();
			TrustManager[] tms = {mtm};
			//创建TLS类型的上下文
			sslContext = SSLContext.getInstance("TLS");
			// Null key managers means no client certificate is offered; server checks go to the
			// platform default manager wrapped by MyX509TrustManager.
			sslContext.init(null, tms, new SecureRandom());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 获取上下文对象中一个SSL socket工厂
		if(sslContext != null){
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
		}
		// 设置这个Https url连接响应ssl session主机名认证接口
		HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
	}


	//	client/report.action	上报
	public String report(String autherID, String channel, String payType, String orderNo, String tradeNo,
			String amount, String account, String deviceID, String pkgName,
			String product, String productDesc, String remark,
			String serialNo, String yeeOrAliPaySignContent, String yeeOrAliPaySign,
			String developSignContent, String requestID, String userId)
			throws IOException, JSONException, TimeoutException {

		// params feeds the signature and param becomes the body, so both must get the same keys.
		// Optional fields enter both only when Util.isNotNullorEmpety passes, and requestID goes
		// in as requestId in each.
		Map<String, String> params = new HashMap<String, String>();
		params.put("autherID", autherID);
		params.put("channel", channel);
		JSONObject param=new JSONObject();
		param.put("autherID",autherID );
		param.put("channel", channel);
		if(Util.isNotNullorEmpety(payType))
		{
			params.put("payType", payType);
			param.put("payType",payType );
		}
		params.put("orderNo", orderNo);
		param.put("orderNo",orderNo );
		if(Util.isNotNullorEmpety(tradeNo))
		{
			params.put("tradeNo", tradeNo);
			param.put("tradeNo",tradeNo );
		}
		params.put("amount", amount);
		param.put("amount", amount);
		if(Util.isNotNullorEmpety(account))
		{
			params.put("account",account );
			param.put("account", account );
		}
		params.put("deviceID", deviceID);
		param.put("deviceID", deviceID);
		params.put("pkgName", pkgName);
		param.put("pkgName",pkgName);
		params.put("product", product);
		param.put("product",product);
		if(Util.isNotNullorEmpety(productDesc))
		{
			params.put("productDesc", productDesc);
			param.put("productDesc",productDesc);
		}
		if(Util.isNotNullorEmpety(remark))
		{
			params.put("remark", remark);
			param.put("remark",remark);
		}
		params.put("serialNo", serialNo);
		param.put("serialNo",serialNo);
		params.put("yeeOrAliPaySignContent", yeeOrAliPaySignContent);
		param.put("yeeOrAliPaySignContent",yeeOrAliPaySignContent);
		params.put("yeeOrAliPaySign", yeeOrAliPaySign);
		param.put("yeeOrAliPaySign",yeeOrAliPaySign);
		params.put("developSignContent", developSignContent);
		param.put("developSignContent",developSignContent);
		params.put("requestId", requestID);
		param.put("requestId",requestID);
		if(Util.isNotNullorEmpety(userId))
		{
			params.put("userId", userId);
			param.put("userId",userId);
		}
		// The sign is added only to the JSON body, never to the map it was computed from.
		String noSign = Util.getSignData(params);
		Log.e("############report nosign data is = ",noSign);
		// SHA_256.Encrypt is called with a null second argument over the text that getSignData
		// built from the map.
		String sign = SHA_256.Encrypt(noSign, null);
		param.put("sign",sign);

		HttpPost request = null;
		// BaseHelper.environmentG must be non-null; any value other than "ENV_TEST" selects the
		// production URL on port 443.
		if(BaseHelper.environmentG.equals("ENV_TEST"))//测试环境
			request = new HttpPost("https://trade-test.example:"+HTTPSPORT+"/TradeServer/"+"/client/report.action");
		else//商用环境
			request = new HttpPost("https://trade.example:"+443+"/TradeServer/"+"/client/report.action");
		// The JSON text is encoded as UTF-8 for the body.
		StringEntity se = new StringEntity(param.toString(),"UTF-8"); 
		request.setEntity(se);

		return getPost(request);
	}

	//	client/auth/serviceTokenAuth.action	serviceToken鉴权
	public String serviceTokenAuth(String serviceToken, String deviceType,
			String deviceID, String packageName, String serialNo,boolean isYeePay) throws MalformedURLException,
			IOException, JSONException, TimeoutException {

		//参数map
		Map<String, String> params = new HashMap<String, String>();
		// The five fields are signed and then sent with the sign; unlike report, none is filtered
		// for empty values.
		params.put("serviceToken", serviceToken);
		params.put("deviceType", deviceType);
		params.put("deviceID", deviceID);	
		params.put("packageName", packageName);
		params.put("serialNo", serialNo);

		//sign数据
		String signData = Util.getSignData(params);

		String sign = SHA_256.Encrypt(signData, null);
		HttpPost request = null;
		// isYeePay only chooses which static flag is read, YeePayCloudClientUser.env or
		// BaseHelper.environmentG; both branches build the same URLs.
		if(isYeePay)//易宝
		{
			if(YeePayCloudClientUser.env.equals("ENV_TEST"))//测试环境
				request = new HttpPost("https://trade-test.example:"+HTTPSPORT+"/TradeServer/"+"/client/auth/serviceTokenAuth.action");
			else//商用环境
				request = new HttpPost("https://trade.example:"+443+"/TradeServer/"+"/client/auth/serviceTokenAuth.action");
		}else
		{
			Log.e("serviceTokenAuth", "env===== "+BaseHelper.environmentG);
			if(BaseHelper.environmentG.equals("ENV_TEST"))//测试环境
				request = new HttpPost("https://trade-test.example:"+HTTPSPORT+"/TradeServer/"+"/client/auth/serviceTokenAuth.action");
			else//商用环境
				request = new HttpPost("https://trade.example:"+443+"/TradeServer/"+"/client/auth/serviceTokenAuth.action");
		}
		JSONObject param=new JSONObject();
		param.put("serviceToken",serviceToken);
		param.put("deviceType",deviceType);
		param.put("deviceID", deviceID);
		param.put("packageName", packageName);
		param.put("serialNo", serialNo);
		param.put("sign",sign);
		StringEntity se = new StringEntity(param.toString(),"UTF-8"); 
		request.setEntity(se);

		return getPost(request);
	}
	//	client/auth/developUser.action	开发者认证
	public String developUser(String userName,String amount,String productName,String productDesc,
			String requestID,String developUserSign,String packageName) throws JSONException, ClientProtocolException, IOException, TimeoutException{
		// No signature is computed here; developUserSign comes in from the caller and is sent as
		// is.
		HttpPost request = null ;
		if(BaseHelper.environmentG.equals("ENV_TEST"))//测试环境
			request = new HttpPost("https://trade-test.example:"+HTTPSPORT+"/TradeServer/"+"/client/auth/developUser.action");
		else//商用环境
			request =  new HttpPost("https://trade.example:"+443+"/TradeServer/"+"/client/auth/developUser.action");
		JSONObject param=new JSONObject();
		param.put("userName",userName);
		param.put("amount",amount);
		param.put("productName",productName);
		// productDesc is left out only when null; an empty string is still sent.
		if(productDesc != null){
			param.put("productDesc", productDesc);
		}
		param.put("requestId", requestID);//requestID
		param.put("developUserSign",developUserSign);
		param.put("packageName",packageName);
		StringEntity se = new StringEntity(param.toString(),"UTF-8"); 
		request.setEntity(se);
		Log.i("developUser", param.toString());
		return  getPost(request);

	}

	//client/auth/paySign.action	支付发起签名
	public String paySign(String userName,String deviceID,String channel,String serialNo,String amount,String productName,
			String time,String productDesc,String packageName,String key,int sdkChannel
			,String url) throws JSONException, ClientProtocolException, IOException, TimeoutException{

		HttpPost request = null;
		if(BaseHelper.environmentG.equals("ENV_TEST"))//测试环境
			request = new HttpPost("https://trade-test.example:"+HTTPSPORT+"/TradeServer/"+"/client/auth/paySign.action");
		else//商用环境
			request = new HttpPost("https://trade.example:"+443+"/TradeServer/"+"/client/auth/paySign.action");
		// Signed with Rsa.sign under the caller's key rather than SHA_256, over ten fields, or
		// eleven when url passes the check below.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userName", userName);
		params.put("deviceID", deviceID);
		params.put("channel", channel);
		params.put("serialNo", serialNo);
		params.put("amount", amount);
		params.put("productName", productName);
		params.put("time", time);//请求时间
		params.put("productDesc", productDesc);
		params.put("packageName", packageName);
		// sdkChannel becomes its decimal text, so 3 becomes "3" in both the map and the body and
		// the signed text matches what is sent.
		params.put("sdkChannel", sdkChannel+"");
		// url joins the signed map only when it is non-null, not blank and not the literal text
		// "null"; for example, "  " or "null" stays out of the signature.
		if(url!=null&&!url.trim().equals("")&&!url.equals("null"))
		{
			params.put("url", url);
		}

		Log.e("######url=", "iiiiiiiiiiiiiiiiiii"+url);
		Log.e("参加paysign签名的数据map对象值为= ", ""+params);
		String data = Util.getSignData(params);
		Log.e("noSign对象值为= ", ""+data);
		String sign = Rsa.sign(data, key);
		Log.e("sign对象值为= ", ""+sign);
		JSONObject param=new JSONObject();

		param.put("userName", userName);
		param.put("deviceID", deviceID);
		param.put("channel", channel);
		param.put("serialNo", serialNo);
		param.put("amount",amount);
		param.put("productName", productName);
		param.put("time",time);
		param.put("productDesc",productDesc );
		param.put("packageName",packageName );
		param.put("sign", sign);
		param.put("sdkChannel",sdkChannel+"");
		// Unlike the map, the body takes url without the check above.
		param.put("url",url );
		StringEntity se = new StringEntity(param.toString(),"UTF-8"); 
		request.setEntity(se);

		return  getPost(request);

	}

	/**
	 * Forwards a signature made elsewhere, yeepaySign, under the key "sign" with the device,
	 * serial and channel; nothing is signed locally. Both branches post to yeePaySign.action, and
	 * isYeePay only chooses which environment flag is read.
	 */
	public String getDevelopSign(String deviceID,String serialNo,String channel,String yeepaySign,boolean isYeePay) throws JSONException, ClientProtocolException, IOException, TimeoutException{
		HttpPost request = null;
		if(isYeePay)//易宝
		{
			if(YeePayCloudClientUser.env.equals("ENV_TEST"))//测试环境
				request = new HttpPost("https://trade-test.example:"+HTTPSPORT+"/TradeServer/"+"/client/auth/yeePaySign.action");
			else//商用环境
				request = new HttpPost("https://trade.example:"+443+"/TradeServer/"+"/client/auth/yeePaySign.action");	
		}else
		{
			if(BaseHelper.environmentG.equals("ENV_TEST"))//测试环境
				request = new HttpPost("https://trade-test.example:"+HTTPSPORT+"/TradeServer/"+"/client/auth/yeePaySign.action");
			else//商用环境
				request = new HttpPost("https://trade.example:"+443+"/TradeServer/"+"/client/auth/yeePaySign.action");
		}

		JSONObject param=new JSONObject();

		param.put("deviceID", deviceID);
		param.put("serialNo", serialNo);
		param.put("channel", channel);
		param.put("sign", yeepaySign);
		Log.e("getDevelopSign", "data= "+param.toString());
		StringEntity se = new StringEntity(param.toString(),"UTF-8"); 
		request.setEntity(se);

		return getPost(request);
	}

	/**
	 * Each call builds its own scheme registry, connection manager and client, so nothing is
	 * carried over from one request to the next.
	 */
	private String getPost(HttpPost request) throws IOException,
	ClientProtocolException {
		if (SERVER != null && SERVER.length() > 0) {
			request.setURI(java.net.URI.create(SERVER + request.getURI().getRawPath()));
		}
		/* 设置HTTPS */
		SchemeRegistry supportedSchemes = new SchemeRegistry();
		SocketFactory sf = PlainSocketFactory.getSocketFactory();
		// With this registry, an http override goes through the plain factory and https URLs go
		// through EasySSLSocketFactory, not the HttpsURLConnection default set in the constructor.
		supportedSchemes.register(new Scheme("http", sf, HTTPPORT));
		SocketFactory sslsf = new EasySSLSocketFactory();
		supportedSchemes.register(new Scheme("https", sslsf,
				HTTPSPORT));
		HttpParams httppar = new BasicHttpParams();
		HttpProtocolParams.setVersion(httppar, HttpVersion.HTTP_1_1);
		// Connect and read timeouts are both 120000 ms, two minutes each, and the calling thread
		// blocks for as long as they allow.
		HttpConnectionParams.setConnectionTimeout(httppar, 120000);
		HttpConnectionParams.setSoTimeout(httppar, 120000);
		HttpProtocolParams.setContentCharset(httppar, "UTF-8");

		// Turns off Expect: 100-continue, so the body goes out with the headers instead of waiting
		// for an interim reply.
		httppar.setBooleanParameter("http.protocol.expect-continue", false);

		ClientConnectionManager ccm = new ThreadSafeClientConnManager(httppar,
				supportedSchemes);

		DefaultHttpClient httpclient = new DefaultHttpClient(ccm, httppar);

		HttpResponse re = httpclient.execute(request);
		String str ="";
		Log.e("getPost", "ResponseCode= "+ re.getStatusLine().getStatusCode());
		// Any other status, for example 500, gives {"returnCode":"1"} with no returnDesc and
		// discards the real body.
		if (re.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("returnCode","1");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			str = jsonObj.toString();
		} else {
			// Decodes with the charset the response declares, or ISO-8859-1 when it declares none.
			str = EntityUtils.toString(re.getEntity());
		}

		return str;
	}

	/**
	 * Wraps the first X509TrustManager from the default TrustManagerFactory. Initialised with a
	 * null KeyStore, that factory uses the platform's default trust store. All three checks are
	 * forwarded to it unchanged.
	 */
	private class MyX509TrustManager implements X509TrustManager {
        X509TrustManager myJSSEX509TrustManager;
        public MyX509TrustManager() throws Exception {
            //创建密钥工厂
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            TrustManager tms[] = tmf.getTrustManagers();
            for (int i = 0; i < tms.length; i++) {
                if (tms[i] instanceof X509TrustManager) {
                	myJSSEX509TrustManager = (X509TrustManager) tms[i];
                    break;
                }
            }
            // Throwing here leaves sslContext null in the TradeServer constructor and becomes an
            // IOException in EasySSLSocketFactory.
            if (myJSSEX509TrustManager == null) {
                throw new IllegalStateException("No X509TrustManager available");
            }
        }
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            myJSSEX509TrustManager.checkClientTrusted(chain, authType);
        }
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        	myJSSEX509TrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return myJSSEX509TrustManager.getAcceptedIssuers();
        }
    }
	
	/**
	 * HttpClient socket factory for the https scheme. Its sockets come from a TLS context built
	 * lazily with MyX509TrustManager, and each one passes verifyHost before it is returned.
	 */
	private class EasySSLSocketFactory implements SocketFactory,
	LayeredSocketFactory {

		private SSLContext sslcontext = null;

		private SSLContext createEasySSLContext() throws IOException {
			try {
				SSLContext context = SSLContext.getInstance("TLS");
				// A null SecureRandom lets the provider pick its default source.
				context.init(null, new TrustManager[] { new MyX509TrustManager() }, null);
				return context;
			} catch (Exception e) {
				throw new IOException(e.getMessage());
			}
		}

		/**
		 * Builds the context on first use and reuses it for later sockets from this instance;
		 * getPost creates a new instance for every request.
		 */
		private SSLContext getSSLContext() throws IOException {
			if (this.sslcontext == null) {
				this.sslcontext = createEasySSLContext();
			}
			return this.sslcontext;
		}


		@Override
		public Socket connectSocket(Socket sock, String host, int port,
				InetAddress localAddress, int localPort, HttpParams params)
		throws IOException, UnknownHostException, ConnectTimeoutException {
			int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
			int soTimeout = HttpConnectionParams.getSoTimeout(params);
			InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
			// Uses the socket passed in when there is one, otherwise a fresh unconnected one from
			// the TLS context; the cast requires the passed socket to be an SSLSocket.
			SSLSocket sslsock = (SSLSocket) ((sock != null) ? sock
					: createSocket());

			// Binds only when a local address or a positive port is asked for; a negative port
			// becomes 0 so the system picks one.
			if ((localAddress != null) || (localPort > 0)) {
				// we need to bind explicitly
				if (localPort < 0) {
					localPort = 0; // indicates "any"
				}
				InetSocketAddress isa = new InetSocketAddress(localAddress,
						localPort);
				sslsock.bind(isa);
			}

			// The connect timeout bounds only the connect; the read timeout is set afterwards and
			// covers every later read, including during verifyHost.
			sslsock.connect(remoteAddress, connTimeout);
			sslsock.setSoTimeout(soTimeout);
			verifyHost(host, sslsock);
			return sslsock;

		}

		@Override
		public Socket createSocket() throws IOException {

			return getSSLContext().getSocketFactory().createSocket();
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port,
				boolean autoClose) throws IOException, UnknownHostException {

			// Layers TLS over an already connected socket and checks the host the same way as
			// connectSocket.
			SSLSocket sslsock = (SSLSocket) getSSLContext().getSocketFactory().createSocket(socket, host,
					port, autoClose);
			verifyHost(host, sslsock);
			return sslsock;
		}

		/**
		 * Closes the socket before rethrowing, so a rejected connection is not handed back open;
		 * errors from close are ignored so the caller sees the verifier's IOException.
		 */
		private void verifyHost(String host, SSLSocket sslsock) throws IOException {
			try {
				hostnameVerifier.verify(host, sslsock);
			} catch (IOException e) {
				try {
					sslsock.close();
				} catch (Exception ignore) {
				}
				throw e;
			}
		}

		/**
		 * Sockets created by this factory are TLS connections and are
		 * always reported as secure.
		 * 
		 * @param sock
		 *            the connected socket
		 * 
		 * @return <code>true</code>
		 */
		@Override
		public boolean isSecure(Socket sock) throws IllegalArgumentException {

			return true;

		}

		/**
		 * All instances compare equal and share one hash, so any instance stands in for another.
		 */
		@Override
		public boolean equals(Object obj) {
			return ((obj != null) && obj.getClass().equals(
					EasySSLSocketFactory.class));
		}

		@Override
		public int hashCode() {
			return EasySSLSocketFactory.class.hashCode();
		}

	}
}
