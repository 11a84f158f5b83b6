/*
 * Converts an XML reply into a flat map. Each top-level element whose sole child is non-empty text
 * becomes a name-to-text entry. A bankLists element becomes a list of BankList objects, each
 * holding BankInfo objects for its bank children. buildResponse then copies retCode, retMsg and
 * rpid from such a map into a BaseResponse, so it expects parseXml's output with all three keys
 * present.
 */
package com.dallanex.creditcard.android.http;

import android.util.Log;

import com.dallanex.creditcard.android.XmlUtil;
import com.dallanex.creditcard.android.model.BankInfo;
import com.dallanex.creditcard.android.model.BankList;
import com.dallanex.creditcard.android.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ResponseParser
{
  // Whitespace is stripped before parsing so that single-text-child nodes can be read directly
  public static Map parseXml(String paramString)
  {
    // Spaces inside text values are removed too, so a value such as "Bank A" arrives as "BankA".
    // Parsing sits outside the try, so its failures reach the caller rather than yielding null.
    Element localElement = XmlUtil.parse(paramString.replace("\n", "").replace("\t", "").replace(" ", "").replace("\r", "")).getDocumentElement();
    NodeList localNodeList1 = localElement.getChildNodes();
    Map localMap = new HashMap();
    try {
      for (int i = 0; i < localNodeList1.getLength(); i++) {
        Node localNode1 = localNodeList1.item(i);
        if (localNode1.hasChildNodes()) {
          // An element child has a null node value, so containers like bankLists add no entry
          // here, and a repeated top-level name overwrites the earlier value.
          if (localNode1.getChildNodes().getLength() == 1) {
            Object localObject1 = localNode1.getFirstChild().getNodeValue();
            if ((localObject1 != null) && (!"".equals(localObject1.toString()))) {
              localMap.put(localNode1.getNodeName(), localObject1);
            }
          }
          if (localNode1.getNodeName().equals("bankLists"))
          {
            NodeList localNodeList2 = localNode1.getChildNodes();
            ArrayList localArrayList1 = new ArrayList();
            for (int j = 0; j < localNodeList2.getLength(); j++) {
              Node localNode2 = localNodeList2.item(j);
              // Only bankList children count, and any other sibling inside bankLists is ignored.
              if (localNode2.getNodeName().equals("bankList")) {
                Node localNode3 = localNodeList2.item(j);
                Object localObject2 = new BankList();
                NodeList localNodeList3 = localNode3.getChildNodes();
                ArrayList localArrayList2 = new ArrayList();
                for (int k = 0; k < localNodeList3.getLength(); k++) {
                  Node localNode4 = localNodeList3.item(k);
                  // A leaf element left empty after stripping has no first child, so
                  // getFirstChild() returns null, and the resulting exception discards the whole
                  // map.
                  if (localNode4.getNodeName().equals("payDesc")) {
                    ((BankList)localObject2).setPayDesc(localNode4.getFirstChild().getNodeValue());
                  }
                  if (localNode4.getNodeName().equals("payType")) {
                    ((BankList)localObject2).setPayType(localNode4.getFirstChild().getNodeValue());
                  }
                  if (localNode4.getNodeName().equals("cardType")) {
                    ((BankList)localObject2).setCardType(localNode4.getFirstChild().getNodeValue());
                  }
                  // Each bank child yields one BankInfo, appended in document order, and a tag
                  // missing from a bank leaves that field null.
                  if (localNode4.getNodeName().equals("bank")) {
                    NodeList localNodeList4 = localNode4.getChildNodes();
                    BankInfo localBankInfo = new BankInfo();
                    for (int m = 0; m < localNodeList4.getLength(); m++) {
                      Node localNode5 = localNodeList4.item(m);
                      if (localNode5.getNodeName().equals("payElements")) {
                        localBankInfo.setPayElements(localNode5.getFirstChild().getNodeValue());
                        localNode5.getFirstChild().getNodeValue();
                      }
                      if (localNode5.getNodeName().equals("binBankId")) {
                        localBankInfo.setBinBankId(localNode5.getFirstChild().getNodeValue());
                        localNode5.getFirstChild().getNodeValue();
                      }
                      if (localNode5.getNodeName().equals("bankName")) {
                        localBankInfo.setBankName(localNode5.getFirstChild().getNodeValue());
                        localNode5.getFirstChild().getNodeValue();
                      }
                    }
                    localArrayList2.add(localBankInfo);
                  }
                }
                ((BankList)localObject2).setBanks(localArrayList2);
                localArrayList1.add(localObject2);
              }
            }
            localMap.put("bankLists", localArrayList1);
          }
        }
      }
    }
    catch (Exception localException) {
      localException.printStackTrace();
      Log.e("HttpDataRecUtil", "解析返回数据出现异常");
      // Any failure during the walk returns null rather than a partly filled map.
      localMap = null;
    }

    return localMap;
  }

  public static BaseResponse buildResponse(Map paramMap)
  {
    BaseResponse localBaseResponse = new BaseResponse();
    // A missing key gives null from get and throws here. Because parseXml omits empty values, an
    // empty retMsg element is enough to trigger it, and a null map from a failed parse throws as
    // well.
    localBaseResponse.setRetCode(paramMap.get("retCode").toString());
    localBaseResponse.setRetMsg(paramMap.get("retMsg").toString());
    localBaseResponse.setRpid(paramMap.get("rpid").toString());

    return localBaseResponse;
  }
}
