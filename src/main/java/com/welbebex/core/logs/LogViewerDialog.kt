/*
 * Full-screen dialog that shows the text log kept in payboxQA/file.txt under the app's external
 * files directory. Its buttons show a request or response filtered copy, empty the file, or share
 * it by email through a FileProvider. onViewCreated first wires the buttons, then reads the file
 * on BackgroundExecutor and posts the full text to logs_tv. The same background pass fills
 * requestLog and responseLog, which the request and response buttons display later, so those
 * buttons show empty text until the pass has finished.
 */
package com.welbebex.core.logs

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Button
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import com.welbebex.core.LayoutIds
import com.welbebex.core.ViewIds
import com.welbebex.core.utils.dimens.BackgroundExecutor
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date

class LogViewerDialog : DialogFragment() {
    /**
     * Written by the background read in onViewCreated and read by the request and response button
     * listeners.
     */
    private var requestLog: String = ""
    private var responseLog: String = ""

    companion object {
        @JvmStatic
        fun newInstance(): LogViewerDialog {
            return LogViewerDialog()
        }
    }

    /**
     * The attached uri goes in EXTRA_STREAM, and the subject carries the current local time
     * formatted as yyyy-MM-dd HH:mm:ss.
     */
    private fun createEmailIntent(uri: Uri): Intent {

        val intentSendEmail = Intent(Intent.ACTION_SEND)
        intentSendEmail.type = "vnd.android.cursor.dir/email"
        intentSendEmail.putExtra(Intent.EXTRA_STREAM, uri)
        intentSendEmail.putExtra(Intent.EXTRA_SUBJECT, "subject " +
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(Date()))
        return intentSendEmail
    }

    private fun setupButtons() {
        requireView().findViewById<ImageView>(ViewIds.close_icon)?.setOnClickListener {
            dismiss()
        }
        requireView().findViewById<Button>(ViewIds.request_button)?.setOnClickListener {
            requireView().findViewById<TextView>(ViewIds.logs_tv)?.text = requestLog
        }
        requireView().findViewById<Button>(ViewIds.response_button)?.setOnClickListener {
            requireView().findViewById<TextView>(ViewIds.logs_tv)?.text = responseLog
        }
        requireView().findViewById<Button>(ViewIds.clear_button)?.setOnClickListener {
            // Opening a PrintWriter on the file and closing it at once truncates file.txt to zero
            // length, creating it if it is absent, before the dialog closes.
            val path = context?.getExternalFilesDir(null)?.absolutePath + "/payboxQA"
            val fileLog = File(path + File.separator + "file.txt")
            val pw = PrintWriter(fileLog)
            pw.close()
            dismiss()
        }
        requireView().findViewById<Button>(ViewIds.email_button)?.setOnClickListener {
            // getUriForFile needs a FileProvider registered under this authority whose configured
            // paths cover payboxQA/file.txt.
            val authority = context?.packageName.toString() + ".provider"
            val path = context?.getExternalFilesDir(null)?.absolutePath + "/payboxQA"
            val filepath = File(path)
            val shareFile = File(filepath.toString() + File.separator + "file.txt")
            activity?.let { activity ->
                FileProvider.getUriForFile(
                    activity,
                    authority, shareFile
                ).let {
                    val sendIntent: Intent = createEmailIntent(it)
                    startActivity(Intent.createChooser(sendIntent, "Send email..."))
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.dialog_logs, container, false)
    }

    override fun onStart() {
        super.onStart()
        val width: Int = ViewGroup.LayoutParams.MATCH_PARENT
        val height: Int = ViewGroup.LayoutParams.MATCH_PARENT
        // Done in onStart because the dialog window exists by then. MATCH_PARENT in both
        // directions makes it full-screen, and the opaque white ColorDrawable (-0x1 is 0xFFFFFFFF)
        // with zero inset replaces the default framed background.
        dialog?.window?.setLayout(width, height)
        dialog?.window?.setBackgroundDrawable(InsetDrawable(ColorDrawable(-0x1), 0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupButtons()
        val path = context?.getExternalFilesDir(null)?.absolutePath + "/payboxQA"
        val fileLog = File(path + File.separator + "file.txt")
        // Reading and filtering run off the main thread, and logs_tv is updated only through post.
        BackgroundExecutor.execute2 {
            var strLine: String = ""


            val br = BufferedReader(
                InputStreamReader(FileInputStream(fileLog), Charsets.UTF_8)
            )
            var mline: String? = br.readLine()
            while (mline != null) {
                // readLine strips line terminators, so each line is re-appended with the platform
                // separator.
                strLine += mline + System.lineSeparator()
                mline = br.readLine()
            }

            this@LogViewerDialog.view?.findViewById<TextView>(ViewIds.logs_tv)?.post {
                this@LogViewerDialog.view!!.findViewById<TextView>(ViewIds.logs_tv).text = strLine
            }

            // REQUEST LOG
            requestLog = strLine
            // Every "-->" … "--> END" span is cut out. Because "--> END" itself contains "-->",
            // the first "-->" never comes after the first "--> END". Example: in "a --> GET x -->
            // END b" the start is 2 and the end is 12+7=19, and removing 2..19 leaves "a  b".
            var indexRequestStart = requestLog.indexOf("-->")
            var indexRequestEnd = requestLog.indexOf("--> END")
            // If the text has a "-->" but no "--> END", the loop never runs and nothing is
            // removed.
            while (indexRequestStart != -1 && indexRequestEnd != -1) {
                indexRequestEnd += "--> END".length
                requestLog = requestLog.removeRange(indexRequestStart, indexRequestEnd)
                indexRequestStart = requestLog.indexOf("-->")
                indexRequestEnd = requestLog.indexOf("--> END")
                // After at least one pair has been removed, a leftover "-->" with no closing END
                // has everything from it to the end of the text cut off.
                if (indexRequestStart != -1 && indexRequestEnd == -1) {
                    requestLog = requestLog.removeRange(indexRequestStart, requestLog.length)
                }
            }

            // RESPONSE LOG
            responseLog = strLine
            // Mirrors the request pass with "<--" and "<-- END", removing those spans to build
            // responseLog.
            var indexResponseStart = responseLog.indexOf("<--")
            var indexResponseEnd = responseLog.indexOf("<-- END")
            while (indexResponseStart != -1 && indexResponseEnd != -1) {
                indexResponseEnd += "<-- END".length
                responseLog = responseLog.removeRange(indexResponseStart, indexResponseEnd)
                indexResponseStart = responseLog.indexOf("<--")
                indexResponseEnd = responseLog.indexOf("<-- END")
                if (indexResponseStart != -1 && indexResponseEnd == -1) {
                    responseLog = responseLog.removeRange(indexResponseStart, responseLog.length)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
