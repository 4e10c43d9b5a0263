/*
 * Builds the request for service 19083, which sends the role ids with fixed product and end type
 * codes, plus a token when one is given, and parses the reply as GetEleInfoListResponse. The two
 * constructors differ only in whether token is set. A static helper also RSA-encrypts text with a
 * Base64 public key, apart from the request body.
 */
package com.fentevik.lggcb.login.comp;

import android.text.TextUtils;

import com.fentevik.lggcb.login.comp.bean.GetEleInfoListResponse;
import com.fentevik.lggcb.nohttp.AbsRequest;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询电签信息列表
 */
public class GetEleInfoListRequest extends CompRequestBase<GetEleInfoListResponse> {

    public String sysCode;
    public String roleDimValueCode;
    public String roleIds;
    /**
     * Stays null unless the five-argument constructor is used. setSendParams leaves it out of the
     * body when it is null or empty.
     */
    public String token;

    public GetEleInfoListRequest(String sysCode, String roleDimValueCode, String roleIds, AbsRequest.ApiListener apiListener) {
        super(apiListener);
        this.sysCode = sysCode;
        this.roleDimValueCode = roleDimValueCode;
        this.roleIds = roleIds;

    }

    public GetEleInfoListRequest(String sysCode, String roleDimValueCode, String roleIds, String token, AbsRequest.ApiListener apiListener) {
        super(apiListener);
        this.sysCode = sysCode;
        this.roleDimValueCode = roleDimValueCode;
        this.roleIds = roleIds;
        this.token = token;

    }

    /**
     * 用Base64编码的RSA公钥加密文本，返回Base64编码的密文
     */
    public static String encryptByPublicKey(String data, String publicKey) throws Exception {
        // The key must be Base64 of an X.509 SubjectPublicKeyInfo encoding; any other key encoding
        // makes generatePublic throw InvalidKeySpecException.
        byte[] keyBytes = Base64.decodeBase64(publicKey.getBytes());
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        // PKCS#1 v1.5 padding caps the input at the key size in bytes minus 11. For a 2048-bit key
        // that is 256 - 11 = 245 bytes of UTF-8, and longer text makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return new String(Base64.encodeBase64(cipher.doFinal(data.getBytes("UTF-8"))));
    }

    @Override
    protected Class<GetEleInfoListResponse> getDataTClass() {
        return GetEleInfoListResponse.class;
    }

    @Override
    protected void setSendParams(JSONObject jo) throws JSONException {
        try {
            //公有头
            jo.put("aid", "YOUR_APP_ID");
            jo.put("sid", "19083");

            //业务请求体
            JSONObject data = new JSONObject();
            data.put("productEndCode", "PE-XDL");
            // roleIds goes out as one string exactly as given, not split into a JSON array.
            data.put("roleIdList", roleIds);
            data.put("endTypeCode", "ET-M-APP");

            data.put("appFlag", "1");
            if (!TextUtils.isEmpty(token)) {
                data.put("token", token);
            }

            jo.put("data", data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
