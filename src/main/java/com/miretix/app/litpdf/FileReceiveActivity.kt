/*
 * Handles an incoming intent that hands the app a PDF: it checks the MIME type, takes the file URI
 * from a view or send action, opens it in the book viewer and finishes. Any other type or a
 * missing URI instead shows an error dialog over a visible top bar, and dismissing that dialog
 * finishes the activity.
 */
package com.miretix.app.litpdf

import android.content.Intent
import android.net.Uri
import android.view.View
import app.res.ids.ViewIds
import app.ui.base.RateLeadActivity
import app.file.type.FileType
import app.reader.Navigator
import com.miretix.android.ui.widget.Topbar
import com.miretix.reader.pdf.R
import java.util.Locale

class FileReceiveActivity : RateLeadActivity(R.layout.activity_file_receive) {

    override fun initData() {
        val action = intent.action
        // A missing type becomes empty and fails the check below. Lowercasing in the root locale
        // lets a mixed-case PDF type pass in any device language.
        val mimeType = intent.type?.lowercase(Locale.ROOT).orEmpty()
        if(mimeType != "application/pdf"
            && mimeType != "application/x-pdf"
            && mimeType != "text/pdf"
            && mimeType != "application/vnd.pdf") {
            showUnsupportedFileError()
            return
        }

        // ACTION_VIEW carries the URI in data and ACTION_SEND in the EXTRA_STREAM extra; any other
        // action yields null and leads to the open-file error.
        val fileUri = if(action == Intent.ACTION_VIEW) {
            intent.data
        } else if(action == Intent.ACTION_SEND) {
            intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        } else {
            null
        }
        if(fileUri != null) {
            Navigator.showBookViewer(this, fileUri, FileType.Pdf, 2)
            finish()
        } else {
            showOpenFileError()
        }
    }

    private fun showOpenFileError() {
        // Both error paths show the top bar before the dialog, and the dialog's callback ends the
        // activity.
        findViewById<Topbar>(ViewIds.topbar).visibility = View.VISIBLE
        showMessageDialog(R.string.error, R.string.error_open_file_fail) {
            finish()
        }
    }

    private fun showUnsupportedFileError() {
        findViewById<Topbar>(ViewIds.topbar).visibility = View.VISIBLE
        showMessageDialog(R.string.error, R.string.error_not_support_file) {
            finish()
        }
    }


}
