/*
 * Supplies the Uri a download is written to. On Android 10 (API level Q) and later it creates a
 * new MediaStore entry in the Downloads folder and returns that entry's Uri. On older versions it
 * simply wraps the given File. The MIME type comes from a .png, .jpg or .jpeg file name, or else
 * from the response body's content type.
 */
package com.prisavel.base.http

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import java.io.File
import java.util.Objects

import okhttp3.Response

import rxhttp.wrapper.callback.UriFactory

class Android10DownloadFactory @JvmOverloads constructor(
    context: Context,
    val file: File,
    val queryUri: Uri? = null
) : UriFactory(context) {

    override fun insert(response: Response): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { //Android10
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            when {
                file.name.endsWith(".png") -> {
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                }
                file.name.endsWith(".jpg") -> {
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                }
                file.name.endsWith(".jpeg") -> {
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                }
                else -> {
                    // Both the body and its content type may be null, so the MIME column can end
                    // up stored as null.
                    values.put(
                        MediaStore.MediaColumns.MIME_TYPE,
                        response.body?.contentType()?.toString()
                    )
                }
            }
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            // ContentResolver.insert can return null. requireNonNull turns that into a
            // NullPointerException with this message, so insert never returns null. queryUri, when
            // given, replaces the default Downloads collection.
            Objects.requireNonNull(
                context.contentResolver.insert(
                    queryUri ?: MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                    values
                ),
                "Uri insert fail, Please change the file name"
            )!! //创建文件，这里可以指定自己的文件路径。
        } else {
            Uri.fromFile(file)
        }
    }
}
