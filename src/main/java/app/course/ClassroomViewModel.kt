/*
 * Wraps the course PPT directory, PPT page detail and courseware requests as BizLiveData from the
 * service, and turns resource paths into URLs that can be loaded. downloadFile resolves the path
 * on the IO dispatcher, then starts a FileDownloader task. That task reports the destination path,
 * or an empty string on error, through downloadResult. signResList resolves each key and posts one
 * TreeMap of key to URL to signedUrls. resolveUrl is the shared step for both flows.
 */
package app.course

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.config2.EnvConfig
import app.storage.LogUtil
import app.base.fragment.ServiceViewModel
import com.jalroria.app.jigou.course.CoursePptDirBean
import com.jalroria.app.jigou.course.CoursePptPageBean
import com.jalroria.app.jigou.course.CoursePptReq
import com.jalroria.app.jigou.course.CoursewareDataBean
import com.jalroria.app.jigou.course.CoursewareDataReq
import com.jalroria.lib.biz.network.BizLiveData
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import java.util.TreeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.oss.client.OssManager

/**
 * ClassName:      ClassroomViewModel
 */
class ClassroomViewModel : ServiceViewModel<CoursePptApi>(CoursePptApi::class.java) {
    private val tag = ClassroomViewModel::class.java.simpleName
    /**
     * Backing store for downloadResult, which exposes it read-only; it is created on first access.
     */
    private val liveData: MutableLiveData<String> by lazy { MutableLiveData() }
    val downloadResult: LiveData<String> = liveData

    /**OSS对象存储路径转成签名url*/
    val signedUrls = MutableLiveData<TreeMap<String, String>>()

    init {
        // 未使用的 LiveData 实例
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
    }

    /**
     * Each call builds a fresh request; page defaults to 0 and pageSize to 10.
     */
    fun getCoursePptDirs(
        stageCourseId: Int, page: Int = 0, pageSize: Int = 10
    ): BizLiveData<CoursePptDirBean> {
        val req = CoursePptReq(stageCourseId, page, pageSize)
        return service.getPptDirectory(req)
    }

    /**获取ppt大图详情*/
    fun getCoursePptPages(
        stageCourseId: Int,
        page: Int,
        pageSize: Int
    ): BizLiveData<CoursePptPageBean> {
        val req = CoursePptReq(stageCourseId, page, pageSize)
        return service.getPptDetail(req)
    }

    /**获取课件数据*/
    fun getCoursewareData(stageCourseId: Int): BizLiveData<CoursewareDataBean> {
        val req = CoursewareDataReq(stageCourseId)
        return service.getCoursewareData(req)
    }

    fun downloadFile(url: String, destPath: String) {
        // A storage key is signed first, as the PPT's pictures are; a link passes as it is.
        viewModelScope.launch { startDownload(withContext(Dispatchers.IO) { resolveUrl(url) }, destPath) }
    }

    private fun startDownload(url: String, destPath: String) {
        val downloadTask = FileDownloader.getImpl().create(url)
        downloadTask.path = destPath
        // Pending, progress, paused and warn callbacks do nothing, so only completion and error
        // reach downloadResult.
        downloadTask.setListener(object : FileDownloadListener() {
            override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            }

            override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            }

            override fun completed(task: BaseDownloadTask?) {
                liveData.value = destPath
            }

            override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            }

            override fun error(task: BaseDownloadTask?, e: Throwable?) {
                // An empty string is posted in place of a path when the task fails.
                liveData.value = ""
            }

            override fun warn(task: BaseDownloadTask?) {
            }
        })
        // Started only after path and listener are set, so no callback is missed.
        downloadTask.start()
    }

    fun signResList(objectKeyList: ArrayList<String>) {
        // The TreeMap orders entries by key string, not by list order, and a key listed twice
        // keeps its last signed URL.
        val signedTreeMap = TreeMap<String, String>()
        viewModelScope.launch {
            LogUtil.i(tag, "sign start")
            val start = System.currentTimeMillis()
            for (objectKey in objectKeyList) {
                // Empty keys are skipped and so never appear in the posted map.
                if (objectKey.isNullOrEmpty()) continue
                //签名
                val deferred = async(Dispatchers.IO) { resolveUrl(objectKey) }
                val signedUrl = deferred.await()
                LogUtil.i(tag, objectKey)
                signedTreeMap[objectKey] = signedUrl
            }
            LogUtil.i(tag, "sign complete:${System.currentTimeMillis() - start}")
            // Posted once after every key is handled; an empty list posts an empty map.
            signedUrls.postValue(signedTreeMap)
        }
    }

    /**把资源的objectKey转换成直接可用的url
     * 1. http开头的直接返回
     * 2. 兼容掉objectKey开头的/
     * 3. 无法签名时返回空字符串*/
    private fun resolveUrl(url: String): String {
        if (url.startsWith("http")) return url
        val objectKey = if (url.startsWith("/")) {
            url.substring(1)
        } else url
        // If no client is returned, the result is an empty string instead of a URL.
        val ossClient = OssManager.getClient(EnvConfig.getResourceUrl())
        return ossClient?.signUrl(EnvConfig.getBucketName(true), objectKey, 86400L) ?: ""
    }
}
