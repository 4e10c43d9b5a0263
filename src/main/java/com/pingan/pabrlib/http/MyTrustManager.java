/*
 * Checks server certificates for TLS. checkServerTrusted first checks that the chain links are in
 * date and correctly signed. It then either delegates to a standard trust manager or anchors the
 * top certificate to a root found in the Android system CA store. Finally it compares the leaf
 * with a certificate bundled in the app's assets, falling back to the native forCheckCer. The
 * constructor hands the host list to the native setHostCa, and hosts plus hostName select the
 * bundled .cer file. rootCa, rootCaDnName and acceptedIssuers cache the last root found across
 * calls.
 */
package com.pingan.pabrlib.http;

import com.pingan.pabrlib.FaceDetectionApplication;
import com.pingan.pabrlib.util.IOUtils;
import com.pingan.pabrlib.util.Log;

import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.net.ssl.X509TrustManager;
import javax.security.cert.CertificateException;

public class MyTrustManager implements X509TrustManager {

    private X509Certificate rootCa = null;

    X509Certificate[] acceptedIssuers;
    private X509TrustManager standarTrustManager = null;
    private String rootCaDnName = null;
    private boolean isCheckService = false;

    String hostName;

    private String[] hosts;

    public native void setHostCa(String[] hosts);

    public MyTrustManager(String[] hosts, String hostName) {

        this.hostName = hostName;
        this.hosts = hosts;
        setHostCa(hosts);
    }

    /**
     * The cache is cleared first, so a failed lookup leaves no stale root behind. Aliases starting
     * with "user" are skipped. The first remaining certificate whose subject DN contains rootCaDn
     * as a substring is taken. The exception thrown on no match is the imported
     * javax.security.cert type, not java.security.cert.CertificateException, so checkServerTrusted
     * catches it in its generic Exception branch.
     */
    private void getSystemTrustCa(String rootCaDn) throws Exception {
        this.rootCa = null;
        this.rootCaDnName = null;
        KeyStore ks = KeyStore.getInstance("AndroidCAStore");
        ks.load(null);

        for (Enumeration<String> aliases = ks.aliases(); aliases.hasMoreElements();) {
            String element = aliases.nextElement();
            if (element.startsWith("user")) {
                continue;
            }
            X509Certificate certificate = (X509Certificate)ks.getCertificate(element);
            if (certificate.getSubjectDN().toString().contains(rootCaDn)) {
                this.rootCa = certificate;
                this.rootCaDnName = rootCaDn;
                break;
            }
        }
        if (this.rootCa == null) {
            throw new CertificateException("not found root CA in system");
        }
        this.acceptedIssuers = new X509Certificate[]{this.rootCa};
    }

    public native boolean isCheckService();

    public native void setCheckService(boolean isCheckService);

    public native void checkClientTrusted(X509Certificate[] chain, String authType);

    private native boolean forCheckCer(String result);

    public native X509Certificate[] getAcceptedIssuers();


    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws java.security.cert.CertificateException {
        boolean isValidCert = false;
        Exception fail = null;
        InputStream inputStream = null;
        // The flag is set at the start of every call, before the chain or auth type is checked.
        this.isCheckService = true;
        if (chain == null || chain.length == 0) {
            fail = new CertificateException("Certificate chain is invalid.");
        } else if (authType == null || authType.length() == 0) {
            fail = new CertificateException("Authentication type is invalid.");
        } else {
            try {
                // Each adjacent pair is checked: certificate i must be inside its validity period
                // and signed by the key of certificate i+1. The top certificate is handled below.
                for (int i = 0; i < chain.length - 1; i++) {
                    chain[i].checkValidity();
                    chain[i].verify(chain[i + 1].getPublicKey());
                }
                if (standarTrustManager != null) {
                    standarTrustManager.checkServerTrusted(chain, authType);
                } else {
                    String subjectDN = chain[chain.length - 1].getIssuerDN().toString();
                    // The root is looked up again only when the chain's top issuer differs from
                    // the cached DN, or when no root is cached.
                    if (!subjectDN.equals(this.rootCaDnName) || this.rootCa == null) {
                        this.getSystemTrustCa(subjectDN);
                    }
                    // The certificate at the top of the chain must verify against the root
                    // found in the system store.
                    chain[chain.length - 1].verify(this.rootCa.getPublicKey());
                }
                String cert_name = null;
                Certificate java_auth = null;

                if (hostName != null) {
                    // The first hosts entry found as a substring of hostName picks the file. For
                    // example, hostName "api.a.example" with hosts {"a.example"} opens
                    // cer/a.example.cer. With no match, cert_name stays null and nothing is
                    // loaded.
                    for (int i = 0; i < hosts.length; i++) {
                        if (hostName.contains(hosts[i])) {
                            cert_name = hosts[i] + ".cer";
                            break;
                        }
                    }
                    Log.i("Tag", "cer_name is: " + cert_name);
                    if (cert_name != null) {

                        inputStream = FaceDetectionApplication.getContext().getAssets().open("cer/" + cert_name);
                        //创建工厂并生成证书
                        java_auth = CertificateFactory.getInstance("X.509").generateCertificate(inputStream);
                        Log.i("tag", "开始验证本地证书与网络证书一致性");
                    }
                }

                // isValidCert becomes true only if a bundled certificate was loaded and its text
                // equals the leaf's text. Because of &&, forCheckCer runs only when that
                // comparison failed or was skipped.
                if (java_auth != null) {
                    if (java_auth != null) {
                        isValidCert = java_auth.toString().equals(chain[0].toString());
                    }
                }

                // Without a matching bundled certificate, fall back to the native check
                if (!isValidCert && !forCheckCer(chain[0].toString())) {
                    fail = new CertificateException("证书与本地不同！");
                }

            } catch (CertificateExpiredException cee) {
                fail = cee;
            } catch (CertificateNotYetValidException cene) {
                fail = cene;
            } catch (java.security.cert.CertificateException ce) {
                fail = ce;
            } catch (InvalidKeyException ie) {
                fail = ie;
            } catch (NoSuchAlgorithmException nse) {
                fail = nse;
            } catch (NoSuchProviderException nspe) {
                fail = nspe;
            } catch (SignatureException se) {
                fail = se;
            } catch (Exception ex) {
                fail = ex;
            } finally {
                // Closes the asset stream on every path, including when it was never opened.
                IOUtils.closeQuietly(inputStream);
            }
        }
        // Every recorded failure, whatever its type, leaves as a
        // java.security.cert.CertificateException, which is the type the X509TrustManager
        // signature allows.
        if (fail != null) {
            Log.e("Certificate error" + fail);
            throw new java.security.cert.CertificateException(fail.getMessage());
        }
    }

}
