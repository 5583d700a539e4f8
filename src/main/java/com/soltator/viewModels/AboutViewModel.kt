/*
 * Holds a REST API client and LiveData for a zip File and an AboutState, plus a helper that copies
 * one file into a zip stream the caller owns. The helper writes the file as a single entry and
 * leaves the stream open. Failures are logged under tag and not rethrown, so the caller cannot
 * tell a skipped file from a written one.
 */
package com.soltator.viewModels

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.about.AboutState
import com.soltator.retrofit.SoltatorGoRestInterface
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class AboutViewModel(application: Application, val api: SoltatorGoRestInterface) : AndroidViewModel(application) {

    val tag = "AboutViewModel"

    private val application: Application = application

    val zipFile: MutableLiveData<File> = MutableLiveData()

    val status: MutableLiveData<AboutState> = MutableLiveData()

    fun addFileToZip(zos: ZipOutputStream, file: File) {

        val data = ByteArray(1024 * 2)
        var origin: BufferedInputStream? = null
        var fi: FileInputStream? = null

        // Directories and missing paths are skipped without writing anything.
        if (file.isFile) {
            try {
                fi = FileInputStream(file)
                origin = BufferedInputStream(fi, data.size)
                // Entries use only the file name, so two same-named files from different
                // directories make putNextEntry throw a duplicate-entry error, which the catch
                // below logs.
                val entry = ZipEntry(file.name)
                zos.putNextEntry(entry)

                var count: Int
                while (origin.read(data, 0, data.size).also { count = it } != -1) {
                    zos.write(data, 0, count)
                }
            } catch (e: Exception) {
                Log.e(tag, "Exception", e)
            } finally {
                // Closing the buffered stream also closes fi beneath it.
                try {
                    origin?.close()
                } catch (e: IOException) {
                    Log.e(tag, "IOException", e)
                }
            }
        }
    }
}
