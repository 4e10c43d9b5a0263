package com.fentevik.lggcb.login.comp.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

/**
 * RSA key loading for {@link RSAToolkit}.
 */
public class RSAUtils {

    private RSAUtils() {
    }

    /**
     * The RSA public key from its Base64 X.509 (SubjectPublicKeyInfo) form.
     */
    public static PublicKey loadPublicKey(String publicKey) throws Exception {
        byte[] encoded = Base64.decode(publicKey, Base64.DEFAULT);
        return KeyFactory.getInstance(RSAToolkit.RSA).generatePublic(new X509EncodedKeySpec(encoded));
    }
}
