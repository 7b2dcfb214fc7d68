/*
 * Shows one PDF in a PDFView, reached either by a courseware id or by a direct pdfUrl passed as
 * string params. initViews checks the params and picks one path, and the id wins when both are
 * given. The id path fetches the courseware record through ClassroomViewModel, then downloads its
 * first URL from the OSS private bucket and loads it on the UI thread. The URL path downloads
 * through the view model, whose downloadResult LiveData hands the local path to onPdfDownloaded.
 * Both paths show a loading dialog that is dismissed on success, on failure, or in onDestroy.
 */
package com.jalroria.app.jigou.course

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.oss.client.OssDownloader
import app.oss.client.OssManager
import app.common.util.ToastUtils
import app.config2.EnvConfig
import app.config2.getStringParam
import app.storage.FileHelper
import app.storage.LogUtil
import app.course.ClassroomViewModel
import app.course.GuideLayouts
import app.course.ViewIds
import j.d.a.b.i.dialog.LoadingDialogManager
import com.jalroria.app.jigou.course.base.JGBaseActivity
import com.jalroria.lib.biz.network.DefaultObserver
import com.github.barteksc.pdfviewer.PDFView
import java.io.File

class CoursePdfActivity : JGBaseActivity<ClassroomViewModel>(ClassroomViewModel::class.java) {

    /**
     * Holds the parsed courseware id. It is set only on the id path, before loadCoursewareData
     * reads it.
     */
    private var classwareId = 0
    private val tag = CoursePdfActivity::class.java.simpleName

    override fun getLayoutId(): Int = GuideLayouts.activity_course_pdf_img

    override fun initViews(savedInstanceState: Bundle?) {
        val pdfView = findViewById<PDFView>(ViewIds.pdfView)
        pdfView.visibility = View.VISIBLE

        val id = getStringParam(this, "classwareId") ?: ""
        val linkUrl = getStringParam(this, "pdfUrl") ?: ""
        // With neither param set there is nothing to show, so the activity shows a message and
        // finishes.
        if (id.isEmpty() && linkUrl.isEmpty()) {
            showMessageAndFinish("参数错误")
            return
        }

        findViewById<ImageView>(ViewIds.imgBack).setOnClickListener {
            finish()
        }

        // 有资源ID的情况
        if (id.isNotEmpty()) {
            classwareId = id.toInt()
            loadCoursewareData()
            return
        }

        // 只有链接的情况
        if (linkUrl.isNotEmpty()) {
            // The title is filled only by showCoursewareData, so in URL-only mode it is hidden
            // instead of left blank.
            findViewById<TextView>(ViewIds.tvTitle).visibility = View.INVISIBLE
            loadPdfByUrl(linkUrl)
            return
        }
    }

    /**
     * 根据URL加载PDF
     * @param url PDF链接
     */
    private fun loadPdfByUrl(url: String) {
        LoadingDialogManager.showLoading(this)

        // The observer is registered before downloadFile starts, so the result posted to
        // downloadResult reaches onPdfDownloaded.
        viewModel.downloadResult.observe(this) { filePath ->
            onPdfDownloaded(filePath)
        }

        val lastPathIndex = url.lastIndexOf("/") + 1
        val fileName = url.substring(lastPathIndex)
        val localPath = FileHelper.createFile("pdf/", fileName)!!

        val localFile = File(localPath)
        // Removes any file left at the same local path, so the downloaded copy is the one that
        // gets loaded.
        if (localFile.exists()) {
            localFile.delete()
        }
        viewModel.downloadFile(url, localPath)
    }

    /**
     * 加载课件数据 - PDF类型
     */
    private fun loadCoursewareData() {
        LoadingDialogManager.showLoading(this)

        viewModel.getCoursewareData(classwareId).observe(this,
            object : DefaultObserver<CoursewareDataBean>() {
                override fun onData(data: CoursewareDataBean?) {
                    if (data != null) {
                        showCoursewareData(data)
                    } else {
                        // A null payload goes through onError with code -1, which dismisses the
                        // loading dialog and shows a toast but keeps the activity open.
                        onError(-1, "未获取到数据")
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    LoadingDialogManager.dismissCurrent()
                    ToastUtils.show(
                        this@CoursePdfActivity,
                        msg ?: "网络错误，请重试"
                    )
                }
            })
    }

    /**
     * 显示课件数据 - PDF类型
     */
    private fun showCoursewareData(data: CoursewareDataBean) {
        val tvTitle = findViewById<TextView>(ViewIds.tvTitle)
        tvTitle.text = data.classwareName
        val classwareUrls = data.classwareUrls ?: ArrayList()
        // Only the first URL is used. It must be non-empty and end with ".pdf", otherwise the
        // activity finishes.
        if (classwareUrls.isNullOrEmpty()) {
            showMessageAndFinish("资源链接错误")
            return
        }
        var path = classwareUrls[0]
        if (path.isEmpty() || !path.endsWith(".pdf")) {
            showMessageAndFinish("资源链接错误")
            return
        }

        val lastPathIndex = path.lastIndexOf("/") + 1
        val fileName = path.substring(lastPathIndex)
        val localPath = FileHelper.createFile("pdf/", fileName)
        // Strips one leading slash, so "/pdf/a.pdf" is passed to download as "pdf/a.pdf". The
        // local file name was taken before this step.
        if (path.startsWith("/")) {
            path = path.substring(1)
        }
        val ossClient = OssManager.getClient(EnvConfig.getResourceUrl())
        ossClient?.download(
            localPath!!,
            EnvConfig.getPrivateBucket(), path, object : OssDownloader.DownloadListener {
                override fun onProgress(currentSize: Long, totalSize: Long) {
                    super.onProgress(currentSize, totalSize)
                }

                override fun onFailure(code: String, errorMessage: String) {
                    LogUtil.i(tag, "download PDF error：$errorMessage")
                    // Switches to the UI thread before touching the dialog and toast from the
                    // download callback.
                    runOnUiThread {
                        LoadingDialogManager.dismissCurrent()
                        ToastUtils.show(this@CoursePdfActivity, "资源文件缺失")
                    }
                }

                override fun onSuccess() {
                    // Loads the file written to localPath only after the download reports success.
                    runOnUiThread {
                        LoadingDialogManager.dismissCurrent()
                        val pdfView = findViewById<PDFView>(ViewIds.pdfView)
                        pdfView.fromFile(File(localPath))
                            .enableDoubletap(false)
                            .load()
                    }
                }
            }, null)
    }

    /**
     * PDF下载完成回调
     * @param filePath PDF文件路径
     */
    private fun onPdfDownloaded(filePath: String?) {
        LoadingDialogManager.dismissCurrent()
        // A null or empty path from downloadResult counts as a failed download and closes the
        // activity.
        if (filePath.isNullOrEmpty()) {
            showMessageAndFinish("出错了，请重试")
            return
        }
        val pdfView = findViewById<PDFView>(ViewIds.pdfView)
        pdfView.fromFile(File(filePath))
            .enableDoubletap(false)
            .load()
    }

    override fun onDestroy() {
        // Dismisses a loading dialog that may still be showing if the activity is destroyed
        // mid-download.
        LoadingDialogManager.dismissCurrent()
        super.onDestroy()
    }
}
