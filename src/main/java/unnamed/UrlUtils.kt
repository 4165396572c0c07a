/*
 * Holds two independent helpers: one picks the FragmentManager for a host given as a Context, and
 * one merges an extra query string into a URL.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.net.URI

/**
 * getFragmentManager
 * @param context Context (Fragment or FragmentActivity)
 * @return FragmentManager?
 */
fun getFragmentManager(context: Context): FragmentManager? {
    // A FragmentActivity yields its support manager; any other context, such as an application
    // context, yields null.
    val manager = when (val target: Any = context) {
        is Fragment -> target.childFragmentManager
        is FragmentActivity -> target.supportFragmentManager
        else -> null
    }
    return manager
}

/**
 * appendQueryParam
 * @param url String?
 * @param query String
 * @return String
 */
fun appendQueryParam(url: String?, query: String): String {
    // Null or empty input returns an empty string.
    if (TextUtils.isEmpty(url)) {
        return ""
    }
    val result = try {
        val uri = URI(url)
        val formerQuery = uri.rawQuery
        val appended = URI(uri.scheme, uri.authority, uri.path, query, uri.fragment).toString()
        if (formerQuery != null) {
            appended.replaceFirst("?", "?$formerQuery&")
        } else {
            appended
        }
    } catch (e: Exception) {
        url ?: ""
    }
    return result
}
