/*
 * Collects the parts of an upload request: plain fields go to map, Uri-backed files to uriFileMap
 * by key, and files given as a path or File become UpFile entries in pathFileMap; null values are
 * skipped.
 */
package com.prisavel.base.http

import android.net.Uri
import rxhttp.wrapper.entity.UpFile
import java.io.File

class UploadParams(val type: Int = 0) {
    val map by lazy { HashMap<String, Any?>() }
    val uriFileMap by lazy { HashMap<String, Uri>() }
    val pathFileMap by lazy { mutableListOf<UpFile>() }

    fun put(key: String, value: Any?) {
        map.put(key, value)
    }

    fun putUris(list: List<Uri>?) {
        // Keys are file0, file1 and so on by list position, so a later call overwrites entries
        // that have the same index.
        list?.forEachIndexed { index, uri ->
            uriFileMap["file$index"] = uri
        }
    }

    fun putUri(key: String, uri: Uri?) {
        uri?.let { uriFileMap[key] = uri }
    }

    fun putFile(key: String, path: String?) {
        path?.let {
            putFile(key, File(path))
        }
    }

    fun putFile(key: String, path: String?, fileName: String? = null) {
        path?.let {
            putFile(key, File(path), fileName)
        }
    }

    /**
     * A null or empty fileName falls back to the file's own name, e.g. /a/photo.jpg uploads as
     * photo.jpg.
     */
    fun putFile(key: String, file: File?, fileName: String? = null) {
        file?.let {
            pathFileMap.add(
                UpFile(
                    key,
                    file,
                    if (fileName.isNullOrEmpty()) file.name else fileName
                )
            )
        }
    }
}
