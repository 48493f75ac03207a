/*
 * The main screen loads three lists from Data_Base_Manager in onCreate: the page image paths of
 * the document being built, the recent images, and the saved PDF history. Each list has its own
 * RecyclerView adapter, and the three lists sit inside a three-page ViewPager. Images from the
 * camera or the picker come back through onActivityResult, are copied into the internal share
 * folder, and are added to both the document list and the recent-image history. Clear and delete
 * work runs in Runnable helpers, mostly on AsyncTask's executor, which hand UI updates back to the
 * main thread. generatePDFinHaru writes PDFs with one centred image per page, and createFilePicker
 * lets the user save a copy that is then recorded in the PDF history.
 */
package talvaria.bharatscanner.pagescanner

import android.Manifest
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import pdf.writer.core.PdfWriter

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date

import kotlin.math.max

/**
 * The launcher screen: three pages (the document being built, recent images, saved files) over
 * one database, with the add, clear and action buttons.
 */
class Main_Activity : First_Activity() {

    companion object {
        /** The running screen, for PdfActivity's delete button. */
        lateinit var docMakerActivity: Main_Activity
        /**
         * Request codes for onActivityResult; the camera (3), picker (6) and share (8) codes are
         * written as literals at their call sites instead.
         */
        const val ACTIVITY_CREATE_DOCUMENT = 4
        const val ACTIVITY_CROP = 5
    }

    lateinit var mDBManager: Data_Base_Manager
    lateinit var mInternalStorageDir: File
    /**
     * Bound to the main looper, so Runnables posted here from worker threads, such as
     * ClearDocList, run on the UI thread.
     */
    val mHandler = Handler(Looper.getMainLooper())
    lateinit var mProgressDialog: ProgressDialog
    /**
     * Order in this list is the page order; addImageToDocList stores each path in the database
     * together with its index here.
     */
    lateinit var mImagesForDoc: ArrayList<String>
    lateinit var mRecentFiles: ArrayList<History_file>
    lateinit var mPDFHistory: ArrayList<History_file>
    lateinit var mAdapter: ImageAdapter
    lateinit var mImgHistoryAdapter: ImageHistoryAdapter
    lateinit var mHistoryAdapter: HistoryAdapter
    lateinit var mDocMakerView: View
    /**
     * Set by ImageOptionsClick before the options dialog opens; ImageOptionsChoice and
     * secondaryCrop read it later, so it must still point at the same row when the choice is made.
     */
    var mImageOptionPosition = 0
    /**
     * Shared by both confirm dialogs, so whichever confirmation ran last decides which entry its
     * listener removes; reading it before any confirmation throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mFileToDelete: History_file
    /** Set while a delete confirmation waits for this screen to be resumed. */
    var mConfirmOnResume = false
    /**
     * The ACTIVITY_CREATE_DOCUMENT result copies from this path, so it must be non-null by then or
     * the !! throws.
     */
    var mCreatedFile: String? = null
    var mClickedFile: String? = null
    val mItemTouchHelper by lazy(ImageTouchHelperInit.INSTANCE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        docMakerActivity = this
        setContentView(R.layout.activity_main)
        mDBManager = Data_Base_Manager(this)
        mInternalStorageDir = File(filesDir, "share")
        if (!mInternalStorageDir.exists()) mInternalStorageDir.mkdir()
        mProgressDialog = ProgressDialog(this)
        // The lists are loaded before the adapters are made, since every adapter's item count
        // reads them directly.
        mImagesForDoc = mDBManager.loadDocImages()
        mRecentFiles = mDBManager.loadRecentFiles()
        mPDFHistory = mDBManager.loadPdfHistory()
        mAdapter = ImageAdapter()
        mImgHistoryAdapter = ImageHistoryAdapter()
        mHistoryAdapter = HistoryAdapter()

        mDocMakerView = layoutInflater.inflate(R.layout.doc_page, null)
        val pages = mDocMakerView.findViewById<RecyclerView>(R.id.list)
        pages.adapter = mAdapter
        mItemTouchHelper.attachToRecyclerView(pages)
        val addSomething = mDocMakerView.findViewById<View>(R.id.add_somthing)
        addSomething.setOnClickListener(AddSomethingClick(this))
        addSomething.visibility = if (mImagesForDoc.isEmpty()) View.VISIBLE else View.GONE

        // Page order as ActionButtonClick and PageChangeListener read it: document, recent images, saved files
        val views = listOf(mDocMakerView, listPage(mImgHistoryAdapter), listPage(mHistoryAdapter))
        val pager = findViewById<ViewPager>(R.id.view_pager)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = views.size
            override fun isViewFromObject(view: View, item: Any) = view === item
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // destroyItem removes the same view instance, so it has no parent when the pager
                // instantiates that page again.
                container.addView(views[position])
                return views[position]
            }
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
        pager.addOnPageChangeListener(PageChangeListener(this))

        findViewById<View>(R.id.add_button).setOnClickListener { showDocImportOptions() }
        findViewById<View>(R.id.clear_button).setOnClickListener(ClearFilesClick(this))
        findViewById<View>(R.id.action_button).setOnClickListener(ActionButtonClick(this))
        // Set before setAdHolder, so the redraw listener is already in place when the ad holder is
        // attached.
        mBannerListener = BannerRedrawListener(this)
        setAdHolder(findViewById(R.id.ad_holder))
    }

    private fun listPage(adapter: RecyclerView.Adapter<*>): View {
        val list = layoutInflater.inflate(R.layout.list_page, null) as RecyclerView
        list.adapter = adapter
        return list
    }

    override fun onResume() {
        super.onResume()
        // A delete asked for by PdfActivity while this screen was paused
        if (mConfirmOnResume) confirmRemoveHistory(mFileToDelete)
    }

    class ImageHolder(v: View) : RecyclerView.ViewHolder(v) {
        val mImageView: ImageView = v.findViewById(R.id.image)
        val mDelete: View = v.findViewById(R.id.delete)
    }

    inner class ImageAdapter : RecyclerView.Adapter<ImageHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
            val holder = ImageHolder(layoutInflater.inflate(R.layout.image_item, parent, false))
            // Tagged with the position at click time: a dragged page keeps its row, not its position
            val options = ImageOptionsClick(this, this@Main_Activity)
            val delete = RemoveImageClick(this, this@Main_Activity)
            holder.mImageView.setOnClickListener { it.tag = holder.adapterPosition; options.onClick(it) }
            holder.mDelete.setOnClickListener { it.tag = holder.adapterPosition; delete.onClick(it) }
            return holder
        }

        override fun getItemCount() = mImagesForDoc.size

        override fun onBindViewHolder(holder: ImageHolder, position: Int) {
            val file = File(mImagesForDoc[position])
            // The modification time keys the thumbnail, so a cropped page is drawn anew
            Glide.with(this@Main_Activity).load(file).signature(ObjectKey(file.lastModified()))
                .thumbnail(0.1f).into(holder.mImageView)
        }

        fun moveItem(from: Int, to: Int) {
            // Each onMove call swaps just the two rows involved, and the whole order is re-saved
            // on AsyncTask's executor after every swap.
            Collections.swap(mImagesForDoc, from, to)
            AsyncTask.execute(SaveDocImages(this@Main_Activity))
        }
    }

    class PdfHistoryHolder(v: View) : RecyclerView.ViewHolder(v) {
        lateinit var mHistory: History_file
        val mImage: ImageView = v.findViewById(R.id.image)
        val mName: TextView = v.findViewById(R.id.name)
        val mAdd: View = v.findViewById(R.id.add)
        val mOpen: View = v.findViewById(R.id.open)
        val mShare: View = v.findViewById(R.id.share)
        val mDelete: View = v.findViewById(R.id.delete)
    }

    inner class ImageHistoryAdapter : RecyclerView.Adapter<PdfHistoryHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PdfHistoryHolder(layoutInflater.inflate(R.layout.history_item, parent, false))

        override fun getItemCount() = mRecentFiles.size

        override fun onBindViewHolder(holder: PdfHistoryHolder, position: Int) {
            // The holder keeps the entry, so AddImageHistoryClick and RemoveImageHistoryClick,
            // which reach the holder through the view tag, act on the row's current item.
            holder.mHistory = mRecentFiles[position]
            holder.mName.text = holder.mHistory.name
            Glide.with(this@Main_Activity).load(File(mInternalStorageDir, holder.mHistory.name))
                .thumbnail(0.1f).into(holder.mImage)
            // Recent-image rows reuse the PDF history layout with open and share hidden, leaving
            // only add and delete.
            holder.mOpen.visibility = View.GONE
            holder.mShare.visibility = View.GONE
            holder.mAdd.tag = holder
            // New listeners are set on every bind; the tag, not the listener, tells which row was
            // clicked.
            holder.mAdd.setOnClickListener(AddImageHistoryClick(this, this@Main_Activity))
            holder.mDelete.tag = holder
            holder.mDelete.setOnClickListener(RemoveImageHistoryClick(this, this@Main_Activity))
        }
    }

    inner class HistoryAdapter : RecyclerView.Adapter<PdfHistoryHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PdfHistoryHolder(layoutInflater.inflate(R.layout.history_item, parent, false))

        override fun getItemCount() = mPDFHistory.size

        override fun onBindViewHolder(holder: PdfHistoryHolder, position: Int) {
            val history = mPDFHistory[position]
            holder.mHistory = history
            holder.mName.text = history.name
            holder.mImage.setImageResource(android.R.drawable.ic_menu_agenda)
            // PDF rows hide the add button; tapping the row opens PdfActivity with the entry's
            // path, the entry itself and its name.
            holder.mAdd.visibility = View.GONE
            holder.itemView.setOnClickListener {
                startActivity(Intent(this@Main_Activity, PdfActivity::class.java)
                    .putExtra("keyPath", history.path)
                    .putExtra("activity", history)
                    .putExtra("fav", history.name))
            }
            holder.mOpen.tag = holder
            holder.mOpen.setOnClickListener(OpenHistoryClick(this, this@Main_Activity))
            holder.mShare.tag = holder
            holder.mShare.setOnClickListener(ShareHistoryClick(this, this@Main_Activity))
            holder.mDelete.tag = holder
            holder.mDelete.setOnClickListener(RemoveHistoryClick(this, this@Main_Activity))
        }
    }

    fun showDocImportOptions() {
        MaterialAlertDialogBuilder(this).setItems(R.array.import_options, DocImportChoice(this)).show()
    }

    fun requestCameraPermission(request: Int): Boolean {
        val permission = Manifest.permission.CAMERA
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(permission), request)
            // True means permission was only requested; the caller opens the camera on false.
            return true
        }
        return false
    }

    fun getTakePictureIntent(): Intent {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Without a camera app, the intent is returned with no output file and mClickedFile keeps
        // its earlier value.
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            try {
                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
                // createTempFile inserts a generated part before .png, so two captures within the
                // same second still get different files.
                val photoFile = File.createTempFile("IMG_" + timeStamp + "_", ".png", mInternalStorageDir)
                // Remembered so the camera result can be found after the capture activity returns.
                mClickedFile = photoFile.absolutePath
                // The camera writes into this content URI, so the file must lie under a path the
                // FileProvider exposes.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this, packageName, photoFile))
            } catch (ex: IOException) {
                Utils.log("exception : ${ex.message}")
            }
        }
        return takePictureIntent
    }

    fun pickImage(request: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        startActivityForResult(intent, request)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped for every request code, including an abandoned
        // crop.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            // The camera result carries no data, so the photo is read back from the path saved in
            // getTakePictureIntent.
            3 -> mClickedFile?.let { addNewImage(File(it)) }
            // Picker result: the chosen URI is first copied into the share folder, and a null copy
            // ends the chain so nothing is added.
            6 -> data?.data?.let { saveFileFromUri(it) }?.let { addNewImage(it) }
            // The temporary PDF at mCreatedFile is copied byte for byte into the document the user
            // created, and the history entry records that temporary path with the chosen
            // document's display name.
            ACTIVITY_CREATE_DOCUMENT -> data?.data?.let { uri ->
                contentResolver.openOutputStream(uri)!!.use { out ->
                    FileInputStream(mCreatedFile!!).use { it.copyTo(out) }
                }
                val history = History_file(mCreatedFile, displayName(uri))
                mDBManager.addPdfHistory(history)
                // Inserted at index 0, so the newest saved file shows first in the list.
                mPDFHistory.add(0, history)
                mHistoryAdapter.notifyDataSetChanged()
                // Posted: a result arrives before onResume, while showError skips dialogs
                mHandler.post { showError(getString(R.string.success_message), null) }
                mHandler.post(InformAboutAd(this))
            }
            // The crop overwrote the page file in place, and rebinding picks up its new
            // modification time through the Glide signature.
            ACTIVITY_CROP -> mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Each new image joins the document and also goes to the front of the recent-image history.
     */
    private fun addNewImage(file: File) {
        addImageToDocList(file.absolutePath)
        val history = History_file(file.absolutePath, file.name)
        mDBManager.addImageHistory(history)
        mRecentFiles.add(0, history)
        mImgHistoryAdapter.notifyDataSetChanged()
    }

    /**
     * Falls back to the URI's last path segment when the query fails, returns no row or gives a
     * null name; the result is null only if that segment is missing too.
     */
    private fun displayName(uri: Uri): String? = try {
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
    } catch (e: Exception) {
        null
    } ?: uri.lastPathSegment

    /** Copies the Uri's bytes into mInternalStorageDir; null when the Uri can't be read. */
    fun saveFileFromUri(uri: Uri): File? = try {
        // The copy takes the source's display name; when no name is found, the !! throws inside
        // the try and the method returns null.
        val file = File(mInternalStorageDir, displayName(uri)!!)
        contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        file
    } catch (e: Exception) {
        Utils.log("can't read $uri : ${e.message}")
        null
    }

    fun addImageToDocList(path: String) {
        mImagesForDoc.add(path)
        // The stored position is the new last index; for example, adding to a list of two stores
        // position 2.
        mDBManager.addImageItem(mImagesForDoc.size - 1, path, false)
        mDocMakerView.findViewById<View>(R.id.add_somthing).visibility = View.GONE
        mAdapter.notifyDataSetChanged()
    }

    fun removeImageItem(pos: Int) {
        // The list shrinks on the calling thread, and SaveDocImages then rewrites the stored order
        // on a worker thread.
        mImagesForDoc.removeAt(pos)
        AsyncTask.execute(SaveDocImages(this))
        runOnUiThread(NotifyImageAdapter(this))
        // The empty-document prompt comes back once the last page is removed.
        if (mImagesForDoc.isEmpty()) mDocMakerView.findViewById<View>(R.id.add_somthing).visibility = View.VISIBLE
    }

    fun showImageOptions() {
        MaterialAlertDialogBuilder(this).setItems(R.array.image_options, ImageOptionsChoice(this)).show()
    }

    fun shareImageItem(pos: Int) {
        // A position past the end of the list throws IndexOutOfBoundsException before anything is
        // shared.
        shareFile(mImagesForDoc[pos], "image/*")
    }

    fun shareAsPdf(pos: Int) {
        shareFile(generatePDFinHaru(arrayListOf(mImagesForDoc[pos])), "application/pdf")
    }

    fun secondaryCrop() {
        // The same URI serves as input and output, so the crop app writes over the page file,
        // which the ACTIVITY_CROP result then redraws.
        val uri = FileProvider.getUriForFile(this, packageName, File(mImagesForDoc[mImageOptionPosition]))
        val intent = Intent("com.android.camera.action.CROP")
            .setDataAndType(uri, "image/*")
            .putExtra("crop", "true")
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        try {
            startActivityForResult(intent, ACTIVITY_CROP)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, R.string.no_crop, Toast.LENGTH_SHORT).show()
        }
    }

    fun clearFiles() {
        // The three clear actions do their file and database work on AsyncTask's shared executor
        // rather than the main thread.
        AsyncTask.execute(ClearDocFiles(this))
    }

    fun clearImageHistory() {
        AsyncTask.execute(ClearImageHistory(this))
    }

    fun clearFileHistory() {
        AsyncTask.execute(ClearFileHistory(this))
    }

    fun notifyHistoryAdapter() {
        runOnUiThread(NotifyHistoryAdapter(this))
    }

    fun notifyImageAdapter() {
        runOnUiThread(NotifyImageHistoryAdapter(this))
    }

    fun confirmRemoveHistory(history: History_file) {
        mFileToDelete = history
        // mConfirmOnResume takes mDestroyed's current value, so a call made while mDestroyed is
        // true is repeated by onResume.
        mConfirmOnResume = mDestroyed
        showError(getString(R.string.confirm_delete), history.name, getString(R.string.delete),
            ConfirmRemoveHistory(this), getString(android.R.string.cancel), null)
    }

    fun confirmRemoveImageHistory(history: History_file) {
        mFileToDelete = history
        showError(getString(R.string.confirm_delete), history.name, getString(R.string.delete),
            ConfirmRemoveImageHistory(this), getString(android.R.string.cancel), null)
    }

    fun removeHistory(history: History_file, pos: Int) {
        mDBManager.deletePdfHistory(history)
        // Entries are matched by name, so every in-memory entry sharing the deleted entry's name
        // leaves the list.
        mPDFHistory.removeAll { it.name == history.name }
        mHistoryAdapter.notifyDataSetChanged()
    }

    fun removeImageHistoryItem(history: History_file, pos: Int) {
        mDBManager.deleteImageHistory(history)
        mRecentFiles.removeAll { it.name == history.name }
        mImgHistoryAdapter.notifyDataSetChanged()
    }

    fun shareFile(file: String, type: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = type
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, packageName, File(file)))
        try {
            // Request code 8 has no branch in onActivityResult, so the share result is ignored.
            startActivityForResult(intent, 8)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "Could not launch email composer", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * One A4 page (595 x 842) per image, each scaled into 485 x 732 when larger and centred;
     * returns the file's path, or "" when there are no images. Runs on a worker thread.
     */
    fun generatePDFinHaru(images: ArrayList<String>): String {
        if (images.isEmpty()) return ""
        // The millisecond timestamp gives each generated file its own name under the app's
        // external "files" folder.
        val fname = getExternalFilesDir("files")?.absolutePath + "/file1_" + System.currentTimeMillis() + ".bharatscanner"
        val writer = PdfWriter()
        for (i in images.indices) {
            val opt = BitmapFactory.Options()
            opt.inJustDecodeBounds = true
            // This decode reads only the size, so a large image can be sampled down before its
            // pixels are loaded.
            BitmapFactory.decodeFile(images[i], opt)
            // For example, a 3000 x 4000 photo exceeds the box and is scaled, while a 400 x 600
            // one is decoded at full size.
            val bitmap = if (opt.outWidth > 485 || opt.outHeight > 732) createScaledBitmap(images[i], 485, 732)
                else BitmapFactory.decodeFile(images[i])
            if (bitmap != null) {
                // Centring: a 485 x 646 bitmap is placed at x 55, y 98, which leaves equal margins
                // on opposite sides.
                writer.addImage((595 - bitmap.width) / 2, (842 - bitmap.height) / 2, bitmap)
                bitmap.recycle()
            }
            // A new page follows every image but the last, so n images give n pages; an image that
            // fails to decode leaves its page blank.
            if (i < images.size - 1) writer.newPage()
        }
        File(fname).writeBytes(writer.asString().toByteArray(Charset.forName("ISO-8859-1")))
        return fname
    }

    fun createScaledBitmap(path: String, dstWidth: Int, dstHeight: Int): Bitmap? {
        val o = BitmapFactory.Options()
        o.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, o)
        val o2 = BitmapFactory.Options()
        // Coarse downsampling first: 3000 x 4000 into 485 x 732 gives max(6, 5) = 6, which the
        // decoder rounds down to the power of two 4, giving 750 x 1000.
        o2.inSampleSize = max(o.outWidth / dstWidth, o.outHeight / dstHeight)
        val selected = BitmapFactory.decodeFile(path, o2) ?: return null
        // CENTER keeps the aspect ratio, so the result fits inside the box
        val m = Matrix()
        m.setRectToRect(RectF(0f, 0f, selected.width.toFloat(), selected.height.toFloat()),
            RectF(0f, 0f, dstWidth.toFloat(), dstHeight.toFloat()), Matrix.ScaleToFit.CENTER)
        val values = FloatArray(9)
        m.getValues(values)
        // Both axes use one factor, so 750 x 1000 is scaled by 485/750 (about 0.647) to 485 x 646.
        val scaled = Bitmap.createScaledBitmap(selected, (selected.width * values[Matrix.MSCALE_X]).toInt(),
            (selected.height * values[Matrix.MSCALE_Y]).toInt(), true)
        // createScaledBitmap can return the same object when the size is unchanged, so the source
        // is recycled only when a new bitmap came back.
        if (scaled !== selected) selected.recycle()
        return scaled
    }

    fun generateName(): String {
        // Pdf_<ddMMMyy>_<n>.bharatscanner, n counting up from 1 in pdf_prefs
        val prefs = getSharedPreferences("pdf_prefs", 0)
        // The count starts at 1 when unset and rises on every call, even if the save picker is
        // then cancelled.
        val count = prefs.getInt("count", 1)
        val name = "Pdf_${SimpleDateFormat("ddMMMyy").format(Calendar.getInstance().time)}_$count.bharatscanner"
        prefs.edit().putInt("count", count + 1).commit()
        return name
    }

    fun createFilePicker() {
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "application/bharatscanner"
        intent.putExtra(Intent.EXTRA_TITLE, generateName())
        // The result comes back as ACTIVITY_CREATE_DOCUMENT, where mCreatedFile is copied into the
        // chosen document.
        startActivityForResult(intent, ACTIVITY_CREATE_DOCUMENT)
    }

    fun informAboutAd() {
        // Also reached through InformAboutAd, which is posted after a successful save.
        loadInterstitialBase()
    }
}
