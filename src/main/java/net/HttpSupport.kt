package net

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/** The TLS socket factory and trust manager built once from config.Certificates, shared by every ReportService. */
object HttpSupport {
    @JvmStatic
    var sslPair: Pair<SSLSocketFactory, X509TrustManager>? = null
}
