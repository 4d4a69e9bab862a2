/*
 * Downloads a URL on a background thread into an OpenVPN folder under the app's external Downloads
 * directory, saving it as filename plus ".ovpn", then passes that file to
 * BodySetViewModel.serverData on the main thread. doInBackground returns the absolute path, or an
 * empty string on any exception, and onPostExecute treats the empty string as failure.
 */
package com.ixrovel.vpn.compose.data

import android.content.Context
import android.os.AsyncTask
import android.os.Environment
import com.ixrovel.vpn.compose.com.BodySetViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL

class DownloadFileTask(
    private val context: Context,
    private val filename: String,
    private val bodySetViewModel: BodySetViewModel
) : AsyncTask<String, Void, String>() {

    override fun doInBackground(vararg params: String): String {
        val url = params[0]
        val fileName = "$filename.ovpn"
        try {
            val url = URL(url)
            val urlConnection = url.openConnection()
            urlConnection.connect()
            val inputStream: InputStream = url.openStream()
            inputStream.use {
                val directory = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "OpenVPN")
                directory.mkdirs()
                val file = File(directory, fileName)
                val outputStream = FileOutputStream(file)
                outputStream.use {
                    val buffer = ByteArray(1024)
                    var bytesRead: Int
                    // read returns -1 at end of stream, and bytesRead holds the count actually
                    // filled, so a short final chunk writes only valid bytes.
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                    outputStream.flush()
                }

                return file.absolutePath
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    override fun onPostExecute(result: String) {
        // Rebuilds the path from the same folder and name as doInBackground instead of using
        // result, so both places must stay in step.
        if(result.isNotEmpty()){
            val directory = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "OpenVPN")
            val filePath = File(directory,"$filename.ovpn" )
            bodySetViewModel.serverData(filePath)
        }
    }
}
