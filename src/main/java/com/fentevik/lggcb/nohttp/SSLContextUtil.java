package com.fentevik.lggcb.nohttp;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * https 支持：the platform's default TLS settings.
 */
public class SSLContextUtil {

    /**
     * Checks that the certificate names the host (RFC 2818), as Android's default verifier does.
     */
    public static final HostnameVerifier HOSTNAME_VERIFIER = OkHostnameVerifier.INSTANCE;

    /**
     * The platform's default SSLContext (default key and trust stores), or null when there is none.
     */
    public static SSLContext getDefaultSLLContext() {
        try {
            return SSLContext.getDefault();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
