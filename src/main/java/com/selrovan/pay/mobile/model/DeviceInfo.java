/*
 * Collects terminal and SIM details as strings, plus a numeric RAM size, and turns them into a
 * JSON array of parameter entries for a request. Callers fill the fields directly or through the
 * setters, then call toParams. toParams walks the fields in a fixed order and appends one
 * {ParamName, ParamValue} object for each value that is present. paramCount is the state shared
 * with getParamCount: each appended entry adds one to it. The account ID, encrypted IMSI, SIM type
 * and update flag are stored here, but toParams does not emit them.
 */
package com.selrovan.pay.mobile.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 终端设备信息
 */
public final class DeviceInfo implements Serializable {

	/**
     * 参数计数器
     */
    private int paramCount;

    /**
     * 系统类型OSType
     */
    public String osType = "2";

    /**
     * 系统版本OSVersion
     */
    public String osVersion = "";

    /**
     * IMSI
     */
    public String imsi = "";

    /**
     * SMSC号码
     */
    public String smsc = "";

    /**
     * CPID
     */
    public String cpId = "";

    /**
     * project ID
     */
    public String projectId = "";

    /**
     * StoreProjectID
     */
    public String storeProjectId = "";

    /**
     * AppType
     */
    public String appType = "";

    /**
     * ChipType
     */
    public String chipType = "";

    /**
     * 终端分辨率信息(Pixel)
     */
    public String pixel = "";

    /**
     * 是否触屏(IsTouchScreen)
     */
    public String isTouchScreen = "";

    /**
     * RunTimeEnv 运行环境
     */
    public String runTimeEnv = "";

    /**
     * MiddleWare
     */
    public String middleWare = "";

    /**
     * WapVersion
     */
    public String wapVersion = "";

    /**
     * SimCardNum sim卡序号
     */
    public String simCardNum = "";

    /**
     * ramSize
     */
    public double ramSize;

    /**
     * 客户端版本ClientVersion
     */
    public String clientVersion = "";

    /**
     * 终端类型TerminalType
     */
    public String terminalType = "";

    /**
     * 分辨率Resolution
     */
    public String resolution = "";

    /**
     * 机型Model
     */
    public String model = "";

    /**
     * IMEI
     */
    public String imei = "";

    /**
     * AndroidID
     */
    public String androidId = "";

    /**
     * UI_ChannelID
     */
    public String uiChannelId = "";

    /**
     * WiFi的mac地址(Macid)
     */
    public String macId = "";

    /**
     * 账户ID、加密的IMSI、SIM卡类型、更新标志（开始会话时与参数列表一起上送）
     */
    public String accountId = "";
    /**
     * toParams writes none of encryptedImsi, simType, updateFlag or accountId, so setting them
     * does not change its output.
     */
    public String encryptedImsi = "";
    public String simType = "";
    public String updateFlag = "";

    /**
     * Returns the running total kept by toParams. It starts at 0 and toParams only adds to it, so
     * after two calls on one instance it is the sum of both arrays' lengths.
     */
    public final int getParamCount() {
        return paramCount;
    }

    public final void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public final void setEncryptedImsi(String encryptedImsi) {
        this.encryptedImsi = encryptedImsi;
    }

    public final void setSimType(String simType) {
        this.simType = simType;
    }

    public final void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }

    public final void setImei(String imei) {
        this.imei = imei;
    }

    public final void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public final void setUiChannelId(String uiChannelId) {
        this.uiChannelId = uiChannelId;
    }

    public final void setMacId(String macId) {
        this.macId = macId;
    }

    /**
     * osType starts as "2", while the other strings start empty. Passing null or "" here drops the
     * OSType entry from toParams output.
     */
    public final void setOsType(String osType) {
        this.osType = osType;
    }

    public final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * A null or empty IMSI is not an error; toParams simply leaves out the IMSI entry.
     */
    public final void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public final void setSmsc(String smsc) {
        this.smsc = smsc;
    }

    public final void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public final void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public final void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    /**
     * Builds a fresh array on each call, with entries in the order of the checks below, from
     * OSType through UI_ChannelID. A field is skipped when it is null or empty, or, for ramSize,
     * when it is zero. Example: a new instance with only setImei("x") called yields two entries,
     * OSType "2" then IMEI "x", and paramCount rises by 2. If JSONObject.put throws JSONException,
     * it propagates, and paramCount keeps the increments already made.
     */
    public final JSONArray toParams() throws JSONException {
        JSONArray array = new JSONArray();

        // Each block has the same shape: test the field, build one object with the two keys,
        // append it, then add one to paramCount so the count tracks what was appended.
        if (osType != null && !"".equals(osType)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "OSType");
            param.put("ParamValue", osType);
            array.put(param);
            paramCount++;
        }
        if (osVersion != null && !"".equals(osVersion)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "OSVersion");
            param.put("ParamValue", osVersion);
            array.put(param);
            paramCount++;
        }

        if (imsi != null && !"".equals(imsi)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "IMSI");
            param.put("ParamValue", imsi);
            array.put(param);
            paramCount++;
        }

        if (smsc != null && !"".equals(smsc)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "SMSC");
            param.put("ParamValue", smsc);
            array.put(param);
            paramCount++;
        }
        // CPID, ProjectID, StoreProjectID, AppType, ChipType, Pixel, IsTouchScreen, RunTimeEnv,
        // MiddleWare, WapVersion, SimCardNum and RamSize have no setters in this class. They reach
        // the array only when callers assign the public fields directly.
        if (cpId != null && !"".equals(cpId)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "CPID");
            param.put("ParamValue", cpId);
            array.put(param);
            paramCount++;
        }
        if (projectId != null && !"".equals(projectId)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "ProjectID");
            param.put("ParamValue", projectId);
            array.put(param);
            paramCount++;
        }
        if (storeProjectId != null && !"".equals(storeProjectId)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "StoreProjectID");
            param.put("ParamValue", storeProjectId);
            array.put(param);
            paramCount++;
        }
        if (appType != null && !"".equals(appType)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "AppType");
            param.put("ParamValue", appType);
            array.put(param);
            paramCount++;
        }
        if (chipType != null && !"".equals(chipType)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "ChipType");
            param.put("ParamValue", chipType);
            array.put(param);
            paramCount++;
        }
        if (pixel != null && !"".equals(pixel)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "Pixel");
            param.put("ParamValue", pixel);
            array.put(param);
            paramCount++;
        }
        if (isTouchScreen != null && !"".equals(isTouchScreen)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "IsTouchScreen");
            param.put("ParamValue", isTouchScreen);
            array.put(param);
            paramCount++;
        }
        if (runTimeEnv != null && !"".equals(runTimeEnv)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "RunTimeEnv");
            param.put("ParamValue", runTimeEnv);
            array.put(param);
            paramCount++;
        }
        if (middleWare != null && !"".equals(middleWare)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "MiddleWare");
            param.put("ParamValue", middleWare);
            array.put(param);
            paramCount++;
        }
        if (wapVersion != null && !"".equals(wapVersion)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "WapVersion");
            param.put("ParamValue", wapVersion);
            array.put(param);
            paramCount++;
        }
        if (simCardNum != null && !"".equals(simCardNum)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "SimCardNum");
            param.put("ParamValue", simCardNum);
            array.put(param);
            paramCount++;
        }
        // ramSize is a double compared with 0. Both 0.0 and -0.0 are omitted, while any other
        // value, however small, is sent as a JSON number rather than a string. NaN passes this
        // test because NaN != 0 is true, and JSONObject.put then throws JSONException for it, as
        // it does for infinities.
        if (ramSize != 0) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "RamSize");
            param.put("ParamValue", ramSize);
            array.put(param);
            paramCount++;
        }
        // TextUtils.isEmpty is true for null and for a zero-length string, so from here on the
        // test matches the explicit checks above. A string of spaces still counts as present.
        if (!TextUtils.isEmpty(clientVersion)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "ClientVersion");
            param.put("ParamValue", clientVersion);
            array.put(param);
            paramCount++;
        }
        if (!TextUtils.isEmpty(terminalType)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "TerminalType");
            param.put("ParamValue", terminalType);
            array.put(param);
            paramCount++;
        }
        if (!TextUtils.isEmpty(resolution)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "Resolution");
            param.put("ParamValue", resolution);
            array.put(param);
            paramCount++;
        }
        if (!TextUtils.isEmpty(model)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "Model");
            param.put("ParamValue", model);
            array.put(param);
            paramCount++;
        }
        if (!TextUtils.isEmpty(imei)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "IMEI");
            param.put("ParamValue", imei);
            array.put(param);
            paramCount++;
        }
        if (!TextUtils.isEmpty(androidId)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "AndroidID");
            param.put("ParamValue", androidId);
            array.put(param);
            paramCount++;
        }
        // MacID is appended before UI_ChannelID even though the fields are declared in the other
        // order; the array order follows these checks, not the declarations.
        if (!TextUtils.isEmpty(macId)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "MacID");
            param.put("ParamValue", macId);
            array.put(param);
            paramCount++;
        }
        if (!TextUtils.isEmpty(uiChannelId)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "UI_ChannelID");
            param.put("ParamValue", uiChannelId);
            array.put(param);
            paramCount++;
        }

        // The returned array is empty only when every string is null or empty and ramSize is 0.
        // That requires osType to have been cleared, since it starts as "2".
        return array;
    }

}
