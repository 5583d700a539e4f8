/*
 * Builds a support archive for the About screen: it writes a text file of app, device and user
 * details into the app's files directory, then zips that file with a copy of the database into
 * SupportLog.zip under the cache directory. The class is itself a coroutine block, so launch calls
 * invoke, which runs load to its end. The zip File is posted to viewModel.zipFile whether or not
 * the zip steps succeeded; it stays null only if a failure comes before the file object is made.
 */
package app.about

import android.os.Build
import android.util.Log
import app.database.DaoOpenHelper
import app.support2.AppConstants
import com.soltator.CoreApplication
import com.soltator.viewModels.AboutViewModel
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.util.zip.ZipOutputStream
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ZipLogFileLoader(private val viewModel: AboutViewModel, completion: Continuation<*>?) :
    (CoroutineScope, Continuation<Unit>) -> Any? {
    // Started by launch as the coroutine's block; the work runs to its end without suspending.
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        load()
        return Unit
    }

    fun load() {
        // Overwritten on each run because the writer opens with append false.
        val basicBugData = File(viewModel.getApplication<android.app.Application>().filesDir, "basic_bug_data.txt")

        // Basic app and device details
        var fileWriter: FileWriter? = null
        try {
            fileWriter = FileWriter(basicBugData, false)
            fileWriter.write("app_platform: android" + "\n")
            fileWriter.write("app_version: 2022.8.0" + "\n")
            fileWriter.write("app_phone: " + AppConstants.DEVICE_NAME + "\n")
            fileWriter.write("app_phone: " + Build.VERSION.RELEASE + "\n")
            fileWriter.write("uuid: " + CoreApplication.getUuid() + "\n")
            fileWriter.write("MODEL: " + Build.MODEL + "\n")
            fileWriter.write("SDK_INT: " + Build.VERSION.SDK_INT + "\n")
            fileWriter.write("user_id: " + CoreApplication.getUserId() + "\n")
        } catch (e: IOException) {
            Log.e(viewModel.tag, "Exception while creating a basic bug data file: $e")
        } finally {
            try {
                fileWriter?.close()
            } catch (e: IOException) {
                Log.e(viewModel.tag, "Exception while closing file: $e")
            }
        }

        val path = File(viewModel.getApplication<android.app.Application>().cacheDir.absolutePath, "SoltatorLog")
        if (!path.exists()) {
            path.mkdirs()
        }
        var zipFile: File? = null

        try {
            val outputDirectory = File(path, "zip")
            if (!outputDirectory.exists()) {
                outputDirectory.mkdirs()
            }
            zipFile = File(outputDirectory, "SupportLog.zip")
            // createNewFile only matters for a missing file; FileOutputStream then truncates any
            // earlier archive.
            if (!zipFile.exists()) {
                zipFile.createNewFile()
            }

            val zipOut = ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile)))
            try {
                viewModel.addFileToZip(zipOut, basicBugData)
                // The database copy has its own catch so a failure there still leaves the details
                // file in the archive.
                try {
                    val copiedDatabse = DaoOpenHelper.copyDatabase(viewModel.getApplication<android.app.Application>(), "acme-db", "soltator.db")
                    viewModel.addFileToZip(zipOut, copiedDatabse)
                } catch (exc: Exception) {
                    Log.e(viewModel.tag, "Exception", exc)
                }
            } finally {
                zipOut.close()
            }
        } catch (exc: Exception) {
            Log.e(viewModel.tag, "Exception", exc)
        }

        viewModel.zipFile.postValue(zipFile)
    }
}
