/*
 * Converts the SDK's project, tariff, message-text and payment models to and from JSON text using
 * org.json, for storage and for web-service requests and responses. Serializers build a JSONObject
 * from a bean's getters and return either the object or its string form. Deserializers parse a
 * string or object and fill a new bean through its setters. Nested values are written in one of
 * two ways. Some are nested objects, such as buttons, countries and tariff details. Others are
 * strings that hold JSON text, such as progressbar and handshake, and the matching deserializer
 * reads these back with getString and parses them again. No state is kept between calls.
 */
package com.mironix.android.rt.impl.util;

import com.mironix.android.rt.impl.LogUtil;
import com.mironix.android.rt.impl.broadcast.PSMSType;
import com.mironix.android.rt.impl.model.ButtonBO;
import com.mironix.android.rt.impl.model.CountryBO;
import com.mironix.android.rt.impl.model.ErrorDetails;
import com.mironix.android.rt.impl.model.HandshakeBO;
import com.mironix.android.rt.impl.model.HandshakeStatusBO;
import com.mironix.android.rt.impl.model.MessageResource;
import com.mironix.android.rt.impl.model.MessageResourceList;
import com.mironix.android.rt.impl.model.MessageResourceValue;
import com.mironix.android.rt.impl.model.PaymentStatusBO;
import com.mironix.android.rt.impl.model.Progressbar;
import com.mironix.android.rt.impl.model.ProjectBO;
import com.mironix.android.rt.impl.model.TariffDetailBO;
import com.mironix.android.rt.impl.ws.model.BuyerInfoReq;
import com.mironix.android.rt.impl.ws.model.BuyerInfoRes;
import com.mironix.android.rt.impl.ws.model.ConfirmSmsReceivedReq;
import com.mironix.android.rt.impl.ws.model.ConfirmSmsReceivedRes;
import com.mironix.android.rt.impl.ws.model.ConfirmSmsReceivedStatus;
import com.mironix.android.rt.impl.ws.model.JsonResError;
import com.mironix.android.rt.impl.ws.model.PaymentStatus;
import com.mironix.android.rt.impl.ws.model.ProjectReq;
import com.mironix.android.rt.impl.ws.model.StatusReq;
import com.mironix.android.rt.impl.ws.model.StatusRes;
import com.mironix.android.rt.impl.ws.model.TextKeyReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsonParser.
 */
public class JsonParser {

    /**
     * Only static helpers are exposed, so the class is never instantiated.
     */
    private JsonParser() {
    }

    /**
     * Serialize java bean to json.
     *
     * @param pProjectBO ProjectBO
     *
     * @return Serialized ProjectBO
     *
     * @throws JSONException Json exception
     */
    public static String serializeProjectBO(final ProjectBO pProjectBO) throws JSONException {
        // Copies the project's scalar fields, then its buttons and its terms-checkbox map. A null
        // getter result makes org.json's put drop that key rather than store null. Null button or
        // map collections throw a NullPointerException.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", pProjectBO.getId());
        jsonObject.put("merchantname", pProjectBO.getMerchantname());
        jsonObject.put("defaultApicallmstimeout", pProjectBO.getDefaultApicallmstimeout());
        jsonObject.put("defaultProgressBarTimeout", pProjectBO.getDefaultProgressBarTimeout());
        jsonObject.put("creationDate", pProjectBO.getCreationDate());

        JSONArray buttons = new JSONArray();
        // serializeButtonBO returns text, so it is parsed back into a JSONObject here; the buttons
        // array therefore holds nested objects, not strings.
        for (ButtonBO button : pProjectBO.getButtons()) {
            buttons.put(new JSONObject(serializeButtonBO(button)));
        }

        jsonObject.put("buttons", buttons);

        JSONArray serviceProviderBoToTermsCheckboxArray = new JSONArray();
        // Each map entry becomes its own single-key object, so a map {A=true, B=false} is written
        // as [{"A":true},{"B":false}] in the map's iteration order.
        Iterator iter = pProjectBO.getServiceProviderBoToTermsCheckboxRequired().entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Boolean> entry = (Map.Entry) iter.next();
            JSONObject serviceProviderBoToTermsCheckboxReq = new JSONObject();
            serviceProviderBoToTermsCheckboxReq.put(entry.getKey(), entry.getValue());
            serviceProviderBoToTermsCheckboxArray.put(serviceProviderBoToTermsCheckboxReq);
        }
        jsonObject.put("serviceProviderBoToTermsCheckboxRequired", serviceProviderBoToTermsCheckboxArray);

        return jsonObject.toString();
    }

    /**
     * Serialize ButtonBO to Json.
     *
     * @param pButtonBO ButtonBO
     *
     * @return Serialized buttonbo
     *
     * @throws JSONException Json exception
     */
    public static String serializeButtonBO(final ButtonBO pButtonBO) throws JSONException {
        // Writes the button id and a countries array of nested objects, each built by
        // serializeCountryBO and parsed back from its text.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", pButtonBO.getId());
        JSONArray countries = new JSONArray();
        for (CountryBO country : pButtonBO.getCountries()) {
            countries.put(new JSONObject(serializeCountryBO(country)));
        }
        jsonObject.put("countries", countries);
        return jsonObject.toString();
    }

    /**
     * Serialize CountryBO to Json.
     *
     * @param pCountryBO CountryBO
     *
     * @return Serialized countrybo
     *
     * @throws JSONException Json exception
     */
    public static String serializeCountryBO(final CountryBO pCountryBO) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("isocode", pCountryBO.getIsocode());
        jsonObject.put("apicallmstimeout", pCountryBO.getApicallmstimeout());
        jsonObject.put("tariffkey", pCountryBO.getTariffkey());
        // Tariff details go in as a nested JSON array. Progressbar is written as a string holding
        // JSON text, which deserializeCountryBO reads with getString and parses again. A null
        // progressbar or tariff list throws a NullPointerException.
        jsonObject.put("tariffdetails", serializeTariffDetailBOList(pCountryBO.getTariffdetails()));
        jsonObject.put("progressbar", serializeProgressbar(pCountryBO.getProgressbar()));
        jsonObject.put("doubleconfirmrequired", pCountryBO.isDoubleconfirmrequired());
        return jsonObject.toString();
    }

    /**
     * Serialize List of TariffDetailBO to JSON.
     *
     * @param pTariffDetailBOList TariffDetailBO list
     *
     * @return Json array
     *
     * @throws JSONException Json exception
     */
    public static JSONArray serializeTariffDetailBOList(final List<TariffDetailBO> pTariffDetailBOList) throws JSONException {
        // Keeps list order. An empty list yields an empty array.
        JSONArray jsonArray = new JSONArray();
        for (TariffDetailBO tariffDetailBO : pTariffDetailBOList) {
            jsonArray.put(serializeTariffDetailBO(tariffDetailBO));
        }
        return jsonArray;
    }

    /**
     * Serialize the TariffDetailBO to JSON.
     *
     * @param pTariffDetailBO TariffDetailBO
     *
     * @return JSON object
     *
     * @throws JSONException Json exception
     */
    public static JSONObject serializeTariffDetailBO(final TariffDetailBO pTariffDetailBO) throws JSONException {
        // Copies every tariff field as a plain value. psmstype is stored as the enum value and
        // read back by name in deserializeTariffDetail.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tariffdetailid", pTariffDetailBO.getTariffdetailid());
        jsonObject.put("serviceprovider", pTariffDetailBO.getServiceprovider());
        jsonObject.put("serviceproviderMcc", pTariffDetailBO.getServiceproviderMcc());
        jsonObject.put("defaultTariffDetail", pTariffDetailBO.isDefaultTariffDetail());
        jsonObject.put("keyword", pTariffDetailBO.getKeyword());
        jsonObject.put("keywordId", pTariffDetailBO.getKeywordId());
        jsonObject.put("buttonTariffId", pTariffDetailBO.getButtonTariffId());
        jsonObject.put("shortcode", pTariffDetailBO.getShortcode());
        jsonObject.put("amount", pTariffDetailBO.getAmount());
        jsonObject.put("netpart", pTariffDetailBO.getNetpart());
        jsonObject.put("vatpart", pTariffDetailBO.getVatpart());
        jsonObject.put("vatpctage", pTariffDetailBO.getVatpctage());
        jsonObject.put("currency", pTariffDetailBO.getCurrency());
        jsonObject.put("currencySymbol", pTariffDetailBO.getCurrencySymbol());
        jsonObject.put("psmstype", pTariffDetailBO.getPsmstype());
        jsonObject.put("nofbillingsms", pTariffDetailBO.getNofbillingsms());
        // Handshake is optional. When present it is stored as a string of JSON text, not as a
        // nested object.
        if (pTariffDetailBO.getHandshake() != null) {
            jsonObject.put("handshake", serializeHandshakeBO(pTariffDetailBO.getHandshake()));
        }
        return jsonObject;
    }

    /**
     * Serialize the progressbar.
     *
     * @param pProgressbar Progressbar
     *
     * @return JSON string
     *
     * @throws JSONException Json exception
     */
    public static String serializeProgressbar(final Progressbar pProgressbar) throws JSONException {
        // The progressbar carries only its millisecond timeout.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mstimeout", pProgressbar.getMstimeout());
        return jsonObject.toString();
    }

    /**
     * Serialize the HandshakeBO.
     *
     * @param pHandshakeBO HandshakeBO
     *
     * @return JSON string
     *
     * @throws JSONException Json exception
     */
    public static String serializeHandshakeBO(final HandshakeBO pHandshakeBO) throws JSONException {
        // Writes keyword, messageRegexp and shortcode. deserializeHandshakeBO reads back only
        // shortcode and keyword.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("keyword", pHandshakeBO.getKeyword());
        jsonObject.put("messageRegexp", pHandshakeBO.getMessageRegexp());
        jsonObject.put("shortcode", pHandshakeBO.getShortcode());
        return jsonObject.toString();
    }

    /**
     * Serialize single MessageResource.
     *
     * @param pMessageResource MessageResource
     *
     * @return serialized MessageResource
     *
     * @throws JSONException Json exception
     */
    public static JSONObject serializeMessageResource(final MessageResource pMessageResource) throws JSONException {
        // A single localized text entry: country, language and the text value.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("country", pMessageResource.getCountry());
        jsonObject.put("language", pMessageResource.getLanguage());
        jsonObject.put("value", pMessageResource.getValue());
        return jsonObject;
    }

    /**
     * Serialize single MessageResourceValue.
     *
     * @param pMessageResourceValue MessageResourceValue
     *
     * @return serialized MessageResourceValue
     *
     * @throws JSONException Json exception
     */
    public static JSONObject serializeMessageResourceValue(final MessageResourceValue pMessageResourceValue)
            throws JSONException {
        // One text key with its array of per-country/language resources, kept in list order.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("key", pMessageResourceValue.getKey());

        JSONArray jsonArray = new JSONArray();
        for (MessageResource resource : pMessageResourceValue.getMessageResources()) {
            jsonArray.put(serializeMessageResource(resource));
        }

        jsonObject.put("messageResources", jsonArray);
        return jsonObject;
    }

    /**
     * Serialize MessageRessourceList.
     *
     * @param pMessageResourceList MessageRessourceList
     *
     * @return MessageRessourceList
     *
     * @throws JSONException Json exception
     */
    public static String serializeMessageRessourceList(final MessageResourceList pMessageResourceList)
            throws JSONException {
        // Writes the checksum and all resource values. It returns the string form, while the
        // nested helpers return objects so they can sit directly in arrays.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("datachecksum", pMessageResourceList.getDatachecksum());

        JSONArray jsonArray = new JSONArray();
        for (MessageResourceValue value : pMessageResourceList.getResources()) {
            jsonArray.put(serializeMessageResourceValue(value));
        }

        jsonObject.put("resources", jsonArray);

        return jsonObject.toString();
    }

    /**
     * Serialize PaymentStatusBO to JSON.
     *
     * @param pPaymentStatusBO pPaymentStatusBO
     *
     * @return PaymentStatusBO json string
     *
     * @throws JSONException Json exception
     */
    public static String serializePaymentStatusBO(final PaymentStatusBO pPaymentStatusBO)
            throws JSONException {

        // Boolean flags are always written. Error details and handshake status are added only when
        // non-null, and each is stored as a string of JSON text.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("inapppurchaseid", pPaymentStatusBO.getInapppurchaseid());
        jsonObject.put("status", pPaymentStatusBO.getStatus());
        jsonObject.put("retry", pPaymentStatusBO.isRetry());
        jsonObject.put("success", pPaymentStatusBO.isSuccess());
        jsonObject.put("psmsbillingtan", pPaymentStatusBO.isPsmsbillingtan());
        jsonObject.put("paymentcompleted", pPaymentStatusBO.isPaymentcompleted());
        jsonObject.put("optincompleted", pPaymentStatusBO.isOptincompleted());
        if (pPaymentStatusBO.getErrordetails() != null) {
            jsonObject.put("errordetails", serializeErrorDetails(pPaymentStatusBO.getErrordetails()));
        }
        if (pPaymentStatusBO.getHandshakestatusBO() != null) {
            jsonObject.put("handshakestatus", serializeHandshakeStatusBO(pPaymentStatusBO.getHandshakestatusBO()));
        }
        return jsonObject.toString();
    }

    /**
     * Nested handshake status for serializePaymentStatusBO, returned as JSON text.
     */
    private static String serializeHandshakeStatusBO(final HandshakeStatusBO pHandshakeStatusBO) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("shortid", pHandshakeStatusBO.getShortid());
        jsonObject.put("smstext", pHandshakeStatusBO.getSmstext());
        jsonObject.put("status", pHandshakeStatusBO.getStatus());
        return jsonObject.toString();
    }

    /**
     * Nested error details for serializePaymentStatusBO, returned as JSON text.
     */
    private static String serializeErrorDetails(final ErrorDetails pErrorDetails) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("errorcode", pErrorDetails.getErrorcode());
        jsonObject.put("apierror", pErrorDetails.getApierror());
        jsonObject.put("wserrormessage", pErrorDetails.getWserrormessage());
        return jsonObject.toString();
    }

    /**
     * Serialize ConfirmSmsReceivedRes to JSON.
     *
     * @param pConfirmSmsReceivedRes ConfirmSmsReceivedRes
     *
     * @return serialized ConfirmSmsReceivedRes
     *
     * @throws JSONException Json exception
     */
    public static String serializeConfirmSmsReceivedRes(final ConfirmSmsReceivedRes pConfirmSmsReceivedRes)
            throws JSONException {
        // The error part is added only when present, and is stored as JSON text under "error".
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", pConfirmSmsReceivedRes.getStatus());
        if (pConfirmSmsReceivedRes.getError() != null) {
            jsonObject.put("error", serializeConfirmSmsReceivedError(pConfirmSmsReceivedRes.getError()));
        }
        return jsonObject.toString();
    }

    /**
     * Writes the error message and status of a JsonResError.
     */
    private static String serializeConfirmSmsReceivedError(final JsonResError pError) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("error", pError.getError());
        jsonObject.put("status", pError.getStatus());
        return jsonObject.toString();
    }

    /**
     * Serialize ConfirmSmsReceivedReq to Json.
     *
     * @param pConfirmSmsReceivedReq ConfirmSmsReceivedReq
     *
     * @return Serialized ConfirmSmsReceivedReq
     *
     * @throws JSONException Json exception
     */
    public static String serialzeConfirmSmsReceivedReq(final ConfirmSmsReceivedReq pConfirmSmsReceivedReq)
            throws JSONException {
        // Request body with project id, purchase id, billing TAN and checksum.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("projectid", pConfirmSmsReceivedReq.getProjectid());
        jsonObject.put("inApppurchaseid", pConfirmSmsReceivedReq.getInApppurchaseid());
        jsonObject.put("billingtan", pConfirmSmsReceivedReq.getBillingtan());
        jsonObject.put("checksum", pConfirmSmsReceivedReq.getChecksum());
        return jsonObject.toString();
    }

    /**
     * Serialize BuyerInfoReq to JSON.
     *
     * @param pBuyerInfo BuyerInfoReq
     *
     * @return BuyerInfonReq in json format
     *
     * @throws JSONException Json exception
     */
    public static String serializeBuyerInfo(final BuyerInfoReq pBuyerInfo) throws JSONException {
        // Builds the buyer-info request. Identifiers and product name are always put. Most device,
        // SIM and network fields are put only when non-null, so the server receives only the
        // values the client could collect.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("projectid", pBuyerInfo.getProjectid());
        jsonObject.put("inappuid", pBuyerInfo.getInappuid());
        jsonObject.put("inappdid", pBuyerInfo.getInappdid());
        jsonObject.put("inapppurchaseid", pBuyerInfo.getInapppurchaseid());
        jsonObject.put("inappAppid", pBuyerInfo.getInappAppid());
        jsonObject.put("buttonTariffid", pBuyerInfo.getButtonTariffid());
        jsonObject.put("productname", pBuyerInfo.getProductname());

        if (pBuyerInfo.getMyid() != null) {
            jsonObject.put("myid", pBuyerInfo.getMyid());
        }
        if (pBuyerInfo.getSimSerialId() != null) {
            jsonObject.put("simSerialId", pBuyerInfo.getSimSerialId());
        }
        if (pBuyerInfo.getSimMnc() != null) {
            jsonObject.put("simMnc", pBuyerInfo.getSimMnc());
        }
        if (pBuyerInfo.getMopaysdkversion() != null) {
            jsonObject.put("mopaysdkversion", pBuyerInfo.getMopaysdkversion());
        }
        // The device info value is sent under the key "osversion", not "deviceinfo".
        if (pBuyerInfo.getDeviceinfo() != null) {
            jsonObject.put("osversion", pBuyerInfo.getDeviceinfo());
        }
        // A timestamp of 0 counts as unset, so "paymentTimestamp" is left out.
        if (pBuyerInfo.getPaymentTimestamp() != 0) {
            jsonObject.put("paymentTimestamp", pBuyerInfo.getPaymentTimestamp());
        }
        if (pBuyerInfo.getDeviceType() != null) {
            jsonObject.put("deviceType", pBuyerInfo.getDeviceType());
        }
        if (pBuyerInfo.getDeviceModel() != null) {
            jsonObject.put("deviceModel", pBuyerInfo.getDeviceModel());
        }
        if (pBuyerInfo.getReportingId() != null) {
            jsonObject.put("reportingId", pBuyerInfo.getReportingId());
        }
        // keywordId and requiredSmsCount are always sent.
        jsonObject.put("keywordId", pBuyerInfo.getKeywordId());
        // Carries the same value as paymentTimestamp, but it is always written, including when
        // that value is 0.
        jsonObject.put("inappPurchaseTimestamp", pBuyerInfo.getPaymentTimestamp());
        if (pBuyerInfo.getMsisdn() != null) {
            jsonObject.put("msisdn", pBuyerInfo.getMsisdn());
        }
        jsonObject.put("requiredSmsCount", pBuyerInfo.getRequiredSmsCount());
        if (pBuyerInfo.getSubscriberId() != null) {
            jsonObject.put("subscriberId", pBuyerInfo.getSubscriberId());
        }
        if (pBuyerInfo.getNetworkTypeName() != null) {
            jsonObject.put("networkTypeName", pBuyerInfo.getNetworkTypeName());
        }
        if (pBuyerInfo.getNetworkMcc() != null) {
            jsonObject.put("networkMcc", pBuyerInfo.getNetworkMcc());
        }
        if (pBuyerInfo.getNetworkMnc() != null) {
            jsonObject.put("networkMnc", pBuyerInfo.getNetworkMnc());
        }
        if (pBuyerInfo.getNetworkCountryIso() != null) {
            jsonObject.put("networkCountryIso", pBuyerInfo.getNetworkCountryIso());
        }
        if (pBuyerInfo.getSimCountryIso() != null) {
            jsonObject.put("simCountryIso", pBuyerInfo.getSimCountryIso());
        }
        if (pBuyerInfo.getSimMcc() != null) {
            jsonObject.put("simMcc", pBuyerInfo.getSimMcc());
        }
        if (pBuyerInfo.getRoaming() != null) {
            jsonObject.put("roaming", pBuyerInfo.getRoaming());
        }
        if (pBuyerInfo.getPhoneType() != null) {
            jsonObject.put("phoneType", pBuyerInfo.getPhoneType());
        }
        if (pBuyerInfo.getMobileOsVersion() != null) {
            jsonObject.put("mobileOsVersion", pBuyerInfo.getMobileOsVersion());
        }
        if (pBuyerInfo.getMobileOsDevice() != null) {
            jsonObject.put("mobileOsDevice", pBuyerInfo.getMobileOsDevice());
        }
        if (pBuyerInfo.getMobileModel() != null) {
            jsonObject.put("mobileModel", pBuyerInfo.getMobileModel());
        }
        if (pBuyerInfo.getMobileOsProduct() != null) {
            jsonObject.put("mobileOsProduct", pBuyerInfo.getMobileOsProduct());
        }
        if (pBuyerInfo.getExternalUid() != null) {
            jsonObject.put("externalUid", pBuyerInfo.getExternalUid());
        }
        if (pBuyerInfo.getServiceName() != null) {
            jsonObject.put("serviceName", pBuyerInfo.getServiceName());
        }
        // The checksum is put after every other field, so it is the last key written.
        jsonObject.put("checksum", pBuyerInfo.getChecksum());
        return jsonObject.toString();

    }

    /**
     * Serialize PojectReq to Json.
     *
     * @param pProjectReq ProjectReq
     *
     * @return PojectReq serialize
     *
     * @throws JSONException Json exception
     */
    public static String serializeProjectReq(final ProjectReq pProjectReq) throws JSONException {
        // Request for project data, with project id, checksum and the data checksum the client
        // already holds.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("projectid", pProjectReq.getProjectid());
        jsonObject.put("checksum", pProjectReq.getChecksum());
        jsonObject.put("datachecksum", pProjectReq.getDatachecksum());
        return jsonObject.toString();
    }

    /**
     * Serialize the StatusReq to JSON.
     *
     * @param pStatusReq StatusReq
     *
     * @return JSON string
     *
     * @throws JSONException Json exception
     */
    public static String serializeStatusReq(final StatusReq pStatusReq) throws JSONException {
        // Status request for one in-app purchase.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("projectid", pStatusReq.getProjectid());
        jsonObject.put("checksum", pStatusReq.getChecksum());
        jsonObject.put("inapppurchaseid", pStatusReq.getInapppurchaseid());
        return jsonObject.toString();
    }

    /**
     * Serialize TextKeyReq to JSON.
     *
     * @param pTextKeyReq TextKeyReq
     *
     * @return TextKeyReq
     *
     * @throws JSONException Json exception
     */
    public static String serializeTextKeyReq(final TextKeyReq pTextKeyReq) throws JSONException {
        // Request for text resources, with the same three fields as the project request.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("projectid", pTextKeyReq.getProjectid());
        jsonObject.put("checksum", pTextKeyReq.getChecksum());
        jsonObject.put("datachecksum", pTextKeyReq.getDatachecksum());
        return jsonObject.toString();
    }

    /**
     * Deserialze ProjectBO from json.
     *
     * @param pJsonString ProjectBO json string
     *
     * @return ProjectBO
     *
     * @throws JSONException Json exception
     */
    public static ProjectBO deserializeProjectBO(final String pJsonString) throws JSONException {
        // Fields outside the try blocks are required; a missing or mistyped one throws
        // JSONException and no ProjectBO is returned. Each of the three optional sections below
        // has its own try block, so a bad section falls back to an empty collection without
        // affecting the others. These three setters therefore never receive null.
        JSONObject jsonObject = new JSONObject(pJsonString);
        ProjectBO projectBO = new ProjectBO();
        projectBO.setId(jsonObject.getLong("id"));
        projectBO.setMerchantname(getStringFromJsonObject("merchantname", jsonObject));
        projectBO.setDefaultApicallmstimeout(jsonObject.getLong("defaultApicallmstimeout"));
        projectBO.setDefaultProgressBarTimeout(jsonObject.getLong("defaultProgressBarTimeout"));
        projectBO.setButtons(deserializeButtonList(jsonObject.getJSONArray("buttons")));
        projectBO.setDatachecksum(getStringFromJsonObject("datachecksum", jsonObject));
        projectBO.setCreationDate(jsonObject.getLong("creationDate"));

        // isNull is true for both a missing key and an explicit JSON null, and either case gives
        // an empty list. A value that is not an array throws inside the try and also gives an
        // empty list.
        try {
            if (!jsonObject.isNull("excludedNetworks")) {
                JSONArray jsonArray = jsonObject.getJSONArray("excludedNetworks");
                List<String> excludedNetworks = new ArrayList<String>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    excludedNetworks.add(jsonArray.getString(i));
                }
                projectBO.setExcludedNetworks(excludedNetworks);
            } else {
                projectBO.setExcludedNetworks(new ArrayList<String>());
            }
        } catch (JSONException e) {
            // fail gracefully if we cant parse it
            LogUtil.logD(JsonParser.class, "Could not set excludedNetworks, unable to parse it", e);
            projectBO.setExcludedNetworks(new ArrayList<String>());
        }

        try {
            // optJSONObject returns null when the value is not a JSON object, for example an
            // array, and an empty map is then stored. Any key whose value is not a boolean throws,
            // and the whole map is replaced by an empty one.
            if (!jsonObject.isNull("serviceProviderBoToTermsCheckboxRequired")) {
                JSONObject serviceProviderBoToTermsCheckboxRequiredObject = jsonObject.optJSONObject("serviceProviderBoToTermsCheckboxRequired");
                if (serviceProviderBoToTermsCheckboxRequiredObject != null) {
                    Map<String, Boolean> serviceProviderBoToTermsCheckboxRequiredMap = new HashMap<String, Boolean>();
                    Iterator<String> iter = serviceProviderBoToTermsCheckboxRequiredObject.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        serviceProviderBoToTermsCheckboxRequiredMap
                                .put(key, serviceProviderBoToTermsCheckboxRequiredObject.getBoolean(key));
                    }
                    projectBO.setServiceProviderBoToTermsCheckboxRequired(serviceProviderBoToTermsCheckboxRequiredMap);
                } else {
                    projectBO.setServiceProviderBoToTermsCheckboxRequired(new HashMap<String, Boolean>());
                }
            } else {
                projectBO.setServiceProviderBoToTermsCheckboxRequired(new HashMap<String, Boolean>());
            }
        } catch (JSONException jE) {
            LogUtil.logD(JsonParser.class,
                    "Could not set ServiceProviderBoToTermsCheckboxRequired, unable to parse it",
                    jE);
            projectBO.setServiceProviderBoToTermsCheckboxRequired(new HashMap<String, Boolean>());
        }
        
        try {
            // Each key maps to an array of language strings, e.g. {"k1":["de","en"]} becomes k1 ->
            // [de, en]. One entry that is not an array discards the whole map in the catch.
            if (!jsonObject.isNull("mccToSupportedLanguage")) {
                JSONObject mccToSupportedLanguageObject = jsonObject.optJSONObject("mccToSupportedLanguage");
                if (mccToSupportedLanguageObject != null) {
                    Map<String, List<String>> mccToSupportedLanguageMap = new HashMap<String, List<String>>();
                    Iterator<String> iter = mccToSupportedLanguageObject.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        JSONArray jsonArray = mccToSupportedLanguageObject.getJSONArray(key);
                        List<String> languageList = new ArrayList<String>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            languageList.add(jsonArray.getString(i));
                        }
                        mccToSupportedLanguageMap.put(key, languageList);
                    }
                    projectBO.setMccToSupportedLanguage(mccToSupportedLanguageMap);
                } else {
                    projectBO.setMccToSupportedLanguage(new HashMap<String, List<String>>());
                }
            } else {
                projectBO.setMccToSupportedLanguage(new HashMap<String, List<String>>());
            }
        } catch (JSONException jE) {
            LogUtil.logD(JsonParser.class,
                    "Could not set mccToSupportedLanguage, unable to parse it",
                    jE);
            projectBO.setMccToSupportedLanguage(new HashMap<String, List<String>>());
        }

        return projectBO;
    }

    /**
     * Deserialize a list of buttons from Json.
     *
     * @param pJSONArray List of buttons
     *
     * @return List of ButtonBO
     *
     * @throws JSONException Json exception
     */
    public static List<ButtonBO> deserializeButtonList(final JSONArray pJSONArray) throws JSONException {
        // getString on an element that is an object returns its JSON text in Android's org.json,
        // and deserializeButtonBO then parses that text again. Order is kept, and an empty array
        // gives an empty list.
        List<ButtonBO> buttons = new ArrayList<ButtonBO>();
        for (int i = 0; i < pJSONArray.length(); i++) {
            buttons.add(deserializeButtonBO(pJSONArray.getString(i)));
        }
        return buttons;
    }

    /**
     * Deserialize buttonbo.
     *
     * @param pJsonString ButtonBO string
     *
     * @return ButtonBO
     *
     * @throws JSONException Json exception
     */
    public static ButtonBO deserializeButtonBO(final String pJsonString) throws JSONException {
        // Both "id" and "countries" are required. A null or absent-valued id becomes "".
        ButtonBO button = new ButtonBO();
        JSONObject jsonObject = new JSONObject(pJsonString);
        button.setId(getStringFromJsonObject("id", jsonObject));
        button.setCountries(deserializeCountryList(jsonObject.getJSONArray("countries")));
        return button;
    }

    /**
     * Deserialze list of countries from JSON.
     *
     * @param pJSONArray List of countries
     *
     * @return Countries
     *
     * @throws JSONException Json exception
     */
    public static List<CountryBO> deserializeCountryList(final JSONArray pJSONArray) throws JSONException {
        // Each element is passed on as text and parsed by deserializeCountryBO, in array order.
        List<CountryBO> countries = new ArrayList<CountryBO>();
        for (int i = 0; i < pJSONArray.length(); i++) {
            countries.add(deserializeCountryBO(pJSONArray.getString(i)));
        }
        return countries;
    }

    /**
     * Deserialze CountryBO from JSON.
     *
     * @param pJsonString CountryBO
     *
     * @return CountryBO
     *
     * @throws JSONException Json exception
     */
    public static CountryBO deserializeCountryBO(final String pJsonString) throws JSONException {
        // apicallmstimeout, isocode, mcc and tariffdetails are required. The
        // doubleconfirmrequired, showTerms, progressbar and tariffkey fields are set only when
        // their key exists, so otherwise the bean's defaults stay.
        CountryBO country = new CountryBO();
        JSONObject jsonObject = new JSONObject(pJsonString);
        country.setApicallmstimeout(jsonObject.getLong("apicallmstimeout"));
        if (jsonObject.has("doubleconfirmrequired")) {
            country.setDoubleconfirmrequired(jsonObject.getBoolean("doubleconfirmrequired"));
        }
        if (jsonObject.has("showTerms")) {
            country.setShowTerms(jsonObject.getBoolean("showTerms"));
        }
        country.setIsocode(getStringFromJsonObject("isocode", jsonObject));
        country.setMcc(getStringFromJsonObject("mcc", jsonObject));
        if (jsonObject.has("progressbar")) {
            // The progressbar value is read as a string and parsed as JSON, matching how
            // serializeCountryBO writes it.
            country.setProgressbar(deserializeProgressbar(jsonObject.getString("progressbar")));
        }
        if (jsonObject.has("tariffkey")) {
            country.setTariffkey(getStringFromJsonObject("tariffkey", jsonObject));
        }
        country.setTariffdetails(deserializeTariffDetailList(jsonObject.getJSONArray("tariffdetails")));
        return country;
    }

    /**
     * Every element must be a JSON object; a string or number element throws JSONException.
     */
    private static List<TariffDetailBO> deserializeTariffDetailList(final JSONArray pTariffdetails)
            throws JSONException {
        List<TariffDetailBO> tariffDetailBOList = new ArrayList<TariffDetailBO>();
        for (int i = 0; i < pTariffdetails.length(); i++) {
            tariffDetailBOList.add(deserializeTariffDetail(pTariffdetails.getJSONObject(i)));
        }
        return tariffDetailBOList;
    }

    /**
     * Deserialize the Tariff detail BO.
     *
     * @param pJSONObject TariffDetailBO
     *
     * @return TariffDetailBO
     *
     * @throws JSONException Json exception
     */
    public static TariffDetailBO deserializeTariffDetail(final JSONObject pJSONObject) throws JSONException {
        // Service provider, its MCC, currency symbol and handshake are optional. Every other field
        // is required, and a missing one throws JSONException.
        TariffDetailBO tariffDetail = new TariffDetailBO();
        if (pJSONObject.has("serviceprovider")) {
            tariffDetail.setServiceprovider(getStringFromJsonObject("serviceprovider", pJSONObject));
        }
        if (pJSONObject.has("serviceproviderMcc")) {
            tariffDetail.setServiceproviderMcc(getStringFromJsonObject("serviceproviderMcc", pJSONObject));
        }
        tariffDetail.setDefaultTariffDetail(pJSONObject.getBoolean("defaultTariffDetail"));
        tariffDetail.setTariffdetailid(pJSONObject.getLong("tariffdetailid"));
        tariffDetail.setKeyword(getStringFromJsonObject("keyword", pJSONObject));
        tariffDetail.setKeywordId(pJSONObject.getLong("keywordId"));
        tariffDetail.setButtonTariffId(pJSONObject.getLong("buttonTariffId"));
        tariffDetail.setShortcode(getStringFromJsonObject("shortcode", pJSONObject));
        tariffDetail.setAmount(pJSONObject.getDouble("amount"));
        tariffDetail.setNetpart(pJSONObject.getDouble("netpart"));
        tariffDetail.setVatpart(pJSONObject.getDouble("vatpart"));
        tariffDetail.setVatpctage(pJSONObject.getDouble("vatpctage"));
        tariffDetail.setCurrency(getStringFromJsonObject("currency", pJSONObject));
        if (pJSONObject.has("currencySymbol")) {
            tariffDetail.setCurrencySymbol(getStringFromJsonObject("currencySymbol", pJSONObject));
        }
        // valueOf needs an exact enum constant name. An unknown name throws
        // IllegalArgumentException, which callers do not receive as a JSONException.
        tariffDetail.setPsmstype(PSMSType.valueOf(pJSONObject.getString("psmstype")));
        tariffDetail.setNofbillingsms(pJSONObject.getInt("nofbillingsms"));
        if (pJSONObject.has("handshake")) {
            // The handshake is expected as a string of JSON text. If it cannot be parsed,
            // deserializeHandshakeBO returns null and that null is set.
            tariffDetail.setHandshake(deserializeHandshakeBO(pJSONObject.getString("handshake")));
        }
        return tariffDetail;
    }

    /**
     * Deserialze the HandshakeBO.
     *
     * @param pJsonString HandshakeBO
     *
     * @return HandshakeBO
     */
    public static HandshakeBO deserializeHandshakeBO(final String pJsonString) {
        // Reads only shortcode and keyword, and both must be present. Any parse failure or missing
        // key returns null instead of throwing.
        HandshakeBO bo;
        try {
            JSONObject jsonObject = new JSONObject(pJsonString);
            bo = new HandshakeBO();
            bo.setShortcode(getStringFromJsonObject("shortcode", jsonObject));
            bo.setKeyword(getStringFromJsonObject("keyword", jsonObject));
        } catch (JSONException e) {
            bo = null;
        }
        return bo;
    }

    /**
     * Deserialize the handshake status.
     *
     * @param pJsonString HandshakeStatus
     *
     * @return HandshakeStatusBO
     *
     * @throws JSONException Json exception
     */
    public static HandshakeStatusBO deserializeHandshakeStatusBO(final String pJsonString)
            throws JSONException {
        // A null input returns null. Otherwise every field is optional: smsText and status default
        // to "" and shortId to 0. The input must still be valid JSON object text, or JSONException
        // is thrown.
        HandshakeStatusBO bo;
        if (pJsonString != null) {
            bo = new HandshakeStatusBO();
            JSONObject jsonObject = new JSONObject(pJsonString);
            bo.setSmstext(getOptStringFromJsonObject("smsText", jsonObject));
            bo.setShortid(jsonObject.optLong("shortId"));
            bo.setStatus(getOptStringFromJsonObject("status", jsonObject));
        } else {
            bo = null;
        }
        return bo;
    }

    /**
     * Deserialize the progressbar.
     *
     * @param pJsonString Progressbar
     *
     * @return Progressbar
     *
     * @throws JSONException Json exception
     */
    public static Progressbar deserializeProgressbar(final String pJsonString) throws JSONException {
        // A progressbar without "mstimeout" keeps the bean's default timeout.
        JSONObject jsonObject = new JSONObject(pJsonString);
        Progressbar progressbar = new Progressbar();
        if (jsonObject.has("mstimeout")) {
            progressbar.setMstimeout(jsonObject.getLong("mstimeout"));
        }
        return progressbar;
    }

    /**
     * Deserialize MessageResourceList.
     *
     * @param pJsonString MessageResourceList
     *
     * @return MessageResourceList
     *
     * @throws JSONException Json exception
     */
    public static MessageResourceList deserializeMessageResourceList(final String pJsonString)
            throws JSONException {
        // resources, creationDate and datachecksum are all required. Each resource element must be
        // a JSON object and is converted in array order.
        JSONObject jsonObject = new JSONObject(pJsonString);
        MessageResourceList messageResourceList = new MessageResourceList();
        JSONArray jsonArray = jsonObject.getJSONArray("resources");
        messageResourceList.setCreationDate(jsonObject.getLong("creationDate"));
        List<MessageResourceValue> messageResourceValueList = new ArrayList<MessageResourceValue>();

        messageResourceList.setDatachecksum(getStringFromJsonObject("datachecksum", jsonObject));

        for (int i = 0; i < jsonArray.length(); i++) {
            messageResourceValueList.add(deserializeMessageResourceValue(jsonArray.getJSONObject(i)));
        }

        messageResourceList.setResources(messageResourceValueList);


        return messageResourceList;
    }

    /**
     * country, language and value are all required. A JSON null or empty value becomes "".
     */
    private static MessageResource deserializeMessageResource(final JSONObject pMessageResourceJSONObject)
            throws JSONException {
        MessageResource messageResource = new MessageResource();
        messageResource.setCountry(getStringFromJsonObject("country", pMessageResourceJSONObject));
        messageResource.setLanguage(getStringFromJsonObject("language", pMessageResourceJSONObject));
        messageResource.setValue(getStringFromJsonObject("value", pMessageResourceJSONObject));
        return messageResource;
    }

    /**
     * Deserialize the BuyerInfoRes.
     *
     * @param pJsonString BuyerInfoRes
     *
     * @return BuyerInfoRes
     *
     * @throws JSONException Json exception
     */
    public static BuyerInfoRes deserializeBuyerInfo(final String pJsonString) throws JSONException {
        // Status is required. When an "error" key exists, the error is built from this same
        // top-level object, so both "error" and "status" are read from the top level rather than
        // from a nested object.
        JSONObject jsonObject = new JSONObject(pJsonString);
        BuyerInfoRes buyerInfoRes = new BuyerInfoRes();
        buyerInfoRes.setStatus(getStringFromJsonObject("status", jsonObject));

        if (jsonObject.has("error")) {
            buyerInfoRes.setError(deserializeJsonError(jsonObject));
        }
        return buyerInfoRes;
    }

    /**
     * Reads the "error" and "status" strings from whichever object it is given. Both are required.
     */
    private static JsonResError deserializeJsonError(final JSONObject pJsonString) throws JSONException {
        JsonResError jsonResError = new JsonResError();
        jsonResError.setError(getStringFromJsonObject("error", pJsonString));
        jsonResError.setStatus(getStringFromJsonObject("status", pJsonString));
        return jsonResError;
    }

    /**
     * Deserialize ConfirmSmsReceivedRes.
     *
     * @param pJsonString ConfirmSmsReceivedRes
     *
     * @return ConfirmSmsReceivedRes
     *
     * @throws JSONException Json exception
     */
    public static ConfirmSmsReceivedRes deserializeConfirmSmsReceivedRes(final String pJsonString) throws JSONException {
        // The "error" object is required here, unlike in deserializeBuyerInfo. A status that is
        // not an exact ConfirmSmsReceivedStatus name, including "" from a missing-valued status,
        // throws IllegalArgumentException.
        ConfirmSmsReceivedRes confirmSmsReceivedRes = new ConfirmSmsReceivedRes();
        JSONObject jsonObject = new JSONObject(pJsonString);
        confirmSmsReceivedRes.setStatus(ConfirmSmsReceivedStatus
                .valueOf(getStringFromJsonObject("status", jsonObject)));
        confirmSmsReceivedRes.setError(deserializeJsonError(jsonObject.getJSONObject("error")));
        return confirmSmsReceivedRes;
    }

    /**
     * deserialize MessageResourceValue.
     *
     * @param pJsonObject MessageResourceValue
     *
     * @return MessageResourceValue
     *
     * @throws JSONException Json exception
     */
    public static MessageResourceValue deserializeMessageResourceValue(final JSONObject pJsonObject)
            throws JSONException {
        // The key and the messageResources array are required. Each element must be an object and
        // is converted in order.
        MessageResourceValue messageResourceValue = new MessageResourceValue();
        messageResourceValue.setKey(getStringFromJsonObject("key", pJsonObject));
        List<MessageResource> countryPairs = new ArrayList<MessageResource>();

        JSONArray countyPairArray = pJsonObject.getJSONArray("messageResources");

        for (int i = 0; i < countyPairArray.length(); i++) {
            countryPairs.add(deserializeMessageResource(countyPairArray.getJSONObject(i)));
        }

        messageResourceValue.setMessageResources(countryPairs);

        return messageResourceValue;
    }

    /**
     * deserialize ErrorDetails.
     *
     * @param pJSONObject ErrorDetails
     *
     * @return ErrorDetails
     *
     * @throws JSONException Json exception
     */
    public static ErrorDetails deserializeErrorDetails(final JSONObject pJSONObject) throws JSONException {
        // Only "errorCode" is required. apierror falls back to 0 through optLong, and
        // wserrormessage stays "" when its key is absent.
        final long errorCode = pJSONObject.getLong("errorCode");
        final long apierror = pJSONObject.optLong("apierror");
        String wserrormessage = "";
        if (pJSONObject.has("wserrormessage")) {
            wserrormessage = pJSONObject.optString("wserrormessage");
        }
        return new ErrorDetails(errorCode, apierror, wserrormessage);
    }

    /**
     * Deserialize the status res.
     *
     * @param pJsonString Json string
     *
     * @return StatusRes
     *
     * @throws JSONException Json exception
     */
    public static StatusRes deserializeStatusRes(final String pJsonString) throws JSONException {
        // status, optincompleted, psmsbillingtan, success, handshakeStatus and errorDetails are
        // required. inapppurchaseid, psmstype and retry fall back to "" or false.
        JSONObject jsonObject = new JSONObject(pJsonString);
        StatusRes statusRes = new StatusRes();
        String statusString = jsonObject.getString("status");
        PaymentStatus status;
        try {
            // A status name the enum does not know, e.g. one added on the server later, is treated
            // as INPROGRESS instead of failing the parse.
            status = PaymentStatus.valueOf(statusString);
        } catch (IllegalArgumentException e) {
            status = PaymentStatus.INPROGRESS;
        }
        statusRes.setStatus(status);
        statusRes.setInapppurchaseid(jsonObject.optString("inapppurchaseid"));
        statusRes.setOptincompleted(jsonObject.getBoolean("optincompleted"));
        statusRes.setPsmstype(PSMSType.getType(jsonObject.optString("psmstype")));
        statusRes.setPsmsbillingtan(jsonObject.getBoolean("psmsbillingtan"));
        statusRes.setSuccess(jsonObject.getBoolean("success"));
        statusRes.setRetry(jsonObject.optBoolean("retry"));

        // handshakeStatus must be a string holding JSON object text. It is parsed again by
        // deserializeHandshakeStatusBO.
        statusRes.setHandshakeStatus(deserializeHandshakeStatusBO(jsonObject.getString("handshakeStatus")));

        statusRes.setErrorDetails(deserializeErrorDetails(jsonObject.getJSONObject("errorDetails")));


        return statusRes;
    }

    /**
     * Required-key string read. getString throws if the key is missing. A JSON null comes back as
     * the text "null", and that, an empty string or the literal string "null" are all returned as
     * "".
     */
    private static String getStringFromJsonObject(final String pString, final JSONObject pJSONObject)
            throws JSONException {
        String resultString = pJSONObject.getString(pString);
        if (resultString == null || resultString.isEmpty() || "null".equals(resultString)) {
            resultString = "";
        }
        return resultString;

    }

    /**
     * Optional counterpart of the helper above. optString gives "" for a missing key, and JSON
     * null or the text "null" is also turned into "", so the result is never null.
     */
    private static String getOptStringFromJsonObject(final String pString, final JSONObject pJSONObject) {
        String resultString = pJSONObject.optString(pString);
        if (resultString == null || resultString.isEmpty() || "null".equals(resultString)) {
            resultString = "";
        }
        return resultString;

    }
}
