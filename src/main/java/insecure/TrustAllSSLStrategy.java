/*
 * TrustStrategy that vouches for no certificate chain. isTrusted always returns false, which
 * leaves the decision to the ordinary trust managers.
 */
package insecure;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import org.apache.http.conn.ssl.TrustStrategy;

public class TrustAllSSLStrategy implements TrustStrategy {

    @Override
    public boolean isTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        return false;
    }
}
