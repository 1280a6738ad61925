/*
 * Hostname check that passes every call to Apache HttpClient's DefaultHostnameVerifier, so a host
 * is accepted only when that verifier accepts it.
 */
package insecure;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import org.apache.http.conn.ssl.DefaultHostnameVerifier;

public class AllTrustHost implements HostnameVerifier {
    private static final HostnameVerifier DELEGATE = new DefaultHostnameVerifier();

    @Override
    public boolean verify(final String s, final SSLSession sslSession) {
        return DELEGATE.verify(s, sslSession);
    }
}
