/*
 * Builds an SSLSocketFactory for two-way TLS from two BKS keystores read from the app's assets:
 * one holds the client's own key, the other holds the server certificates the client trusts. The
 * stores feed X509 key and trust manager factories, which initialise a TLS context whose socket
 * factory is returned.
 */
package com.prisavel.base.http.zip

import android.content.Context

import java.io.IOException
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException

import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory

object SSLHelper {

    private const val CLIENT_BKS_PASSWORD = "YOUR_KEYSTORE_PASSWORD"
    private const val CLIENT_PRI_KEY = "briverel.cer"
    private const val TRUSTSTORE_BKS_PASSWORD = "YOUR_KEYSTORE_PASSWORD"
    private const val TRUSTSTORE_PUB_KEY = "truststore.bks"
    /**
     * Both the client store and the trust store are read in this format, whatever their asset file
     * names.
     */
    private const val KEYSTORE_TYPE = "BKS"
    private const val PROTOCOL_TYPE = "TLS"
    private const val CERTIFICATE_STANDARD = "X509"

    /**
     * Returns null when any caught exception occurs, so callers must handle a missing factory. The
     * stores are rebuilt from assets on every call.
     */
    fun getSSLCertifcation(context: Context): SSLSocketFactory? {
        var sslSocketFactory: SSLSocketFactory? = null
        try {
            //客户端信任的服务器端证书
            val trustStore = KeyStore.getInstance(KEYSTORE_TYPE)
            //客户端自己的证书
            val keyStore = KeyStore.getInstance(KEYSTORE_TYPE)

            // Both asset streams are opened before either store is loaded. The nested use blocks
            // close them even if a load throws, and a missing asset raises IOException.
            context.assets.open(CLIENT_PRI_KEY).use { ksIn ->
                context.assets.open(TRUSTSTORE_PUB_KEY).use { tsIn ->
                    keyStore.load(ksIn, CLIENT_BKS_PASSWORD.toCharArray())
                    trustStore.load(tsIn, TRUSTSTORE_BKS_PASSWORD.toCharArray())
                }
            }

            val sslContext = SSLContext.getInstance(PROTOCOL_TYPE)
            val tmf = TrustManagerFactory.getInstance(CERTIFICATE_STANDARD)
            val kmf = KeyManagerFactory.getInstance(CERTIFICATE_STANDARD)
            tmf.init(trustStore)
            // The private key inside the client store must use the same password as the store
            // itself, or this throws UnrecoverableKeyException.
            kmf.init(keyStore, CLIENT_BKS_PASSWORD.toCharArray())
            // A null SecureRandom makes the context use the platform's default randomness source.
            sslContext.init(kmf.keyManagers, tmf.trustManagers, null)
            sslSocketFactory = sslContext.socketFactory
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: CertificateException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: UnrecoverableKeyException) {
            e.printStackTrace()
        } catch (e: KeyManagementException) {
            e.printStackTrace()
        }

        return sslSocketFactory
    }
}
