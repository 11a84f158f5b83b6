/*
 * Runs one API call off the main thread and reports its outcome to a listener. The constructor
 * stores the context, API type, listener and payload, and takes an HTTP client from the factory.
 * doInBackground checks the network, builds the body and request through ApiRequestFactory, and
 * runs the request. A 200 response is parsed by ApiResponseFactory, and each failure path returns
 * an Integer code. onPostExecute sends Integer results to onError and anything else to onSuccess.
 */
package com.galnovio.sdk.pay.net;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.galnovio.sdk.common.net.AndroidHttpClient;
import com.galnovio.sdk.common.net.ApiRequestListener;
import com.galnovio.sdk.common.net.HttpClientFactory;
import com.galnovio.sdk.common.utils.BaseUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 异步发送请求
 */
public class ApiAsyncTask extends AsyncTask<Void, Void, Object> {

    /** 网络连接异常 */
    public static final int TIMEOUT_ERROR = 600;

    /** 业务逻辑异常 */
    public static final int BUSSINESS_ERROR = 610;

    public static final int SC_XML_ERROR = 422;

    public static final int SC_DATA_NOT_EXIST = 225;

    public static final int SC_ILLEGAL_COMMENT = 232;

    public static final int SC_XML_PARAMS_ERROR = 423;

    public static final int SC_ENCODE_ERROR = 427;

    public static final int SC_SERVER_DB_ERROR = 520;

    public static final int SC_ILLEGAL_USER_AGENT = 421;

    private Context context;

    private ApiRequestListener requestListener;

    private Object requestData;

    /**
     * Index into Api.API_URLS, also passed to both factories and echoed back in every listener
     * callback.
     */
    private int apiType;

    private AndroidHttpClient httpClient;

    /**
     * 构造函数
     *
     * @param context           上下文
     * @param type              接口类型
     * @param requestListener   请求结果回调
     * @param requestData       请求数据对象
     */
    ApiAsyncTask(Context context, int type, ApiRequestListener requestListener, Object requestData) {
        this.context = context;
        this.apiType = type;
        this.requestListener = requestListener;
        this.requestData = requestData;
        httpClient = HttpClientFactory.get().getSDKHttpClient(null);
    }

    @Override
    protected Object doInBackground(Void... arg0) {
        HttpResponse response = null;

        // Without a connection no request is built, and the task reports 600, the same code used
        // for IO failures.
        if (!BaseUtils.isNetworkAvailable(context)) {
            BaseUtils.I("ApiAsyncTask", "TIMEOUT_ERROR");
            return TIMEOUT_ERROR;
        }

        // apiType must be a valid index here, because this lookup is outside the try blocks and an
        // out-of-range value is not turned into an error code.
        String requestUrl = Api.API_URLS[apiType];
        HttpEntity requestEntity = null;
        HttpUriRequest request = null;

        // 获取api请求对象
        try {
            // If the body cannot be encoded, the task returns 610 before anything is sent.
            requestEntity = ApiRequestFactory.getRequestEntity(context, apiType, requestData);
        } catch (UnsupportedEncodingException e) {
            BaseUtils.D("ApiAsyncTask", "OPPS...This device not support UTF8 encoding.[should not happend]");
            return BUSSINESS_ERROR;
        }

        Object result = null;
        try {
            request = ApiRequestFactory.getRequest(requestUrl, apiType, requestEntity, context);
            response = httpClient.execute(request);

            int statusCode = response.getStatusLine().getStatusCode();
            BaseUtils.D("ApiAsyncTask", "requestUrl " + requestUrl + " statusCode: " + statusCode);
            if (HttpStatus.SC_OK == statusCode) { // status为200
                BaseUtils.D("ApiAsyncTask", "response :" + response);
                result = ApiResponseFactory.getResponse(context, apiType, response, null);
                if (null != result) {
                    BaseUtils.D("ApiAsyncTask", "result = " + result.toString());
                }
                // 对于为空的结果,认为不是合乎标准的数据
                if (null == result) {
                    result = BUSSINESS_ERROR;
                }
            } else {
                // Any status other than 200 is passed on unchanged, so a 404 reaches onError as
                // 404; the finally block still runs before this return.
                result = statusCode;
                return result;
            }
        } catch (IOException e) {
            // IO errors and all other exceptions both become 600, so the listener cannot tell them
            // apart.
            BaseUtils.D("ApiAsyncTask", "Market API encounter the IO exception[mostly is timeout exception]", e);
            result = TIMEOUT_ERROR;
        } catch (Exception e) {
            BaseUtils.D("ApiAsyncTask", "Market API encounter the other exception", e);
            result = TIMEOUT_ERROR;
        } finally {
            // Aborting the request and consuming the entity releases the connection on every path,
            // including the early non-200 return.
            if (request != null) {
                request.abort();
            }
            if (response != null) {
                try {
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        entity.consumeContent();
                    }
                } catch (IOException e) {
                    BaseUtils.D("ApiAsyncTask", "release low-level resource error");
                }
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (requestListener == null) {
            return;
        }

        // Results for an Activity that is finishing are dropped, so no callback runs against a
        // closing screen.
        if (this.context instanceof Activity && ((Activity) this.context).isFinishing()) {
            return;
        }

        if (result == null) {
            // A null result is reported as 500.
            requestListener.onError(apiType, HttpStatus.SC_INTERNAL_SERVER_ERROR);

        } else if (result instanceof Integer) {
            // Codes 600, 610 and raw HTTP statuses all arrive here. A parsed response that is
            // itself an Integer would also be treated as an error code.
            requestListener.onError(apiType, (Integer) result);

        } else {
            requestListener.onSuccess(apiType, result);
        }
    }

}
