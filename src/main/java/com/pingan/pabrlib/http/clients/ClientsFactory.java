package com.pingan.pabrlib.http.clients;

import android.net.Uri;

import com.pingan.pabrlib.Global;
import com.pingan.pabrlib.http.HttpUrls;
import com.pingan.pabrlib.http.MyTrustManager;

import java.security.GeneralSecurityException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.OkHttpClient;

/**
 * The two clients of the library: business requests (init, reports) and log reports, which may
 * carry more data and get a longer read timeout. With local certificates configured the server's
 * chain is checked by MyTrustManager.
 */
public class ClientsFactory {

    private static volatile Clients businessClients;
    private static volatile Clients reportClients;

    private ClientsFactory() {
    }

    public static Clients getBusinessClients() {
        if (businessClients == null) {
            synchronized (ClientsFactory.class) {
                if (businessClients == null) {
                    businessClients = new Clients(build(15));
                }
            }
        }
        return businessClients;
    }

    public static Clients getReportClients() {
        if (reportClients == null) {
            synchronized (ClientsFactory.class) {
                if (reportClients == null) {
                    reportClients = new Clients(build(60));
                }
            }
        }
        return reportClients;
    }

    private static OkHttpClient build(int readTimeoutSeconds) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(readTimeoutSeconds, TimeUnit.SECONDS);
        String[] certificates = Global.certificates;
        if (certificates != null && certificates.length > 0) {
            MyTrustManager trustManager = new MyTrustManager(certificates, Uri.parse(HttpUrls.getHostUrl()).getHost());
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustManager}, null);
                builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException("cannot set up TLS", e);
            }
        }
        return builder.build();
    }
}
