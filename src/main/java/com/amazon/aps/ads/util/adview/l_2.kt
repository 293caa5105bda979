/*
 * Routes a URL string to an Android ACTION_VIEW launch chosen by its URI scheme. e parses the
 * string through the overridable f, then dispatches: the shopping-web scheme goes to c, the
 * shopping scheme to b, market and amzn to a, and any other scheme to d. After a successful
 * launch, each handler calls the listener's onAdLeftApplication and returns true. e returns false
 * when parsing yields no scheme or when any exception escapes a handler.
 */
package com.amazon.aps.ads.util.adview

import adutil.AdLog
import adutil.UriOpener
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

open class l_2(webviewClientListener: k_2) {
    private val listener: k_2 = webviewClientListener
    /**
     * e compares the four scheme strings below by exact equality, and b passes this package name
     * to getLaunchIntentForPackage.
     */
    private val shoppingAppPackage = "com.amazon.mShop.android.shopping"
    private val shoppingWebScheme = "com.amazon.mobile.shopping.web"
    private val shoppingScheme = "com.amazon.mobile.shopping"
    private val marketScheme = "market"
    private val amznScheme = "amzn"

    // Falls back to an app store or a browser when no activity handles the URI
    protected open fun a(uri: Uri): Boolean {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            listener.adViewContext.startActivity(intent)
            listener.onAdLeftApplication()
        } catch (e: ActivityNotFoundException) {
            try {
                UriOpener.open(listener.adViewContext, uri)
                listener.onAdLeftApplication()
            } catch (e1: RuntimeException) {
                AdLog.log(this, "App stores and browsers not found")
                return false
            }
        }
        return true
    }

    // Without the shopping app installed, product links go to the web product page
    protected open fun b(url: String, uri: Uri): Boolean {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        // A null launch intent is taken to mean the package is absent, and only then is the URI
        // rewritten.
        if (listener.adViewContext.packageManager.getLaunchIntentForPackage(shoppingAppPackage) == null) {
            val startIndex = url.indexOf("products/")
            if (startIndex > 0) {
                intent.data = Uri.parse(
                    "https://www.amazon.com/dp/" + url.substring(startIndex + "products/".length)
                )
            }
        }
        listener.adViewContext.startActivity(intent)
        listener.onAdLeftApplication()
        return true
    }

    // Opens everything after "//" as an https URL
    protected open fun c(url: String): Boolean {
        var startIndex = url.indexOf("//")
        var protocolUrlToLoad: String
        var intent: Intent
        if (startIndex >= 0 && (startIndex + 2).also { startIndex = it } < url.length) {
            protocolUrlToLoad = "https://" + url.substring(startIndex)
            intent = Intent(Intent.ACTION_VIEW, Uri.parse(protocolUrlToLoad))
            listener.adViewContext.startActivity(intent)
            listener.onAdLeftApplication()
            return true
        } else {
            return false
        }
    }

    /**
     * ActivityNotFoundException is not caught here, so when called from e it turns into a false
     * result.
     */
    protected open fun d(uri: Uri?): Boolean {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        listener.adViewContext.startActivity(intent)
        listener.onAdLeftApplication()
        return true
    }

    // Picks the handler by URI scheme; returns false when the URL could not be handled
    fun e(url: String): Boolean {
        // Every Exception is swallowed, including launch failures from b, c and d, so callers only
        // ever see false.
        try {
            val uri = this.f(url)
            var urlScheme: String?
            if (uri != null && uri!!.scheme != null) {
                urlScheme = uri!!.scheme
                if (urlScheme == shoppingWebScheme) {
                    return this.c(url)
                }

                if (urlScheme == shoppingScheme) {
                    return this.b(url, uri)
                }

                return if (urlScheme != marketScheme && urlScheme != amznScheme) {
                    this.d(uri)
                } else {
                    this.a(uri)
                }
            }
        } catch (ex: Exception) {
        }

        return false
    }

    /**
     * Uri.parse does not validate its input, so malformed strings still produce a Uri here.
     */
    protected open fun f(url: String): Uri? {
        return Uri.parse(url)
    }
}
